/*
 * Command-line client that checks, sets or removes task monitor entries on a server through the
 * pooled external client. main reads ip, port and a command number, builds one instance and runs
 * one operation. Each operation first checks its arguments and exits the JVM with -1 on bad input.
 * It then sends an ExtRequest naming a server message class and prints the outcome. The pool is
 * looked up by ip and port inside each operation, so the instance holds no connection state.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.TaskMonitorKey;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.StringT;

public class TaskMonitorControl {

	private final String ip;
	private final int port;
	private final int cmdType;

	public TaskMonitorControl(String ip, int port, int cmdType) {
		this.ip = ip;
		this.port = port;
		this.cmdType = cmdType;
	}

	/**
	 * Sends the task name wrapped in a StringT and reads a ByteT status from the response, printed
	 * through TaskMonitorKey.statusToString.
	 */
	public void checkMonitor(String taskName) {
		System.out.println("[TaskMonitorControl] Start...");

		if (taskName == null) {
			System.out.println("TaskName is null.");
			System.exit(-1);
		}
		
		if (taskName.equals("") || taskName.length() == 0) {
			System.out.println("TaskName is empty.");
			System.exit(-1);
		}

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageGetTaskMonitor", new StringT(taskName));
		ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		// The cast relies on the server answering this message with a ByteT; any other data type
		// throws ClassCastException here.
		ByteT statusT = (ByteT)response.getData();
		System.out.println("[TaskMonitorControl] Check monitor : " + taskName 
				+ " is " +  TaskMonitorKey.statusToString(statusT.value) );
		
		System.out.println("[TaskMonitorControl] End...");
	}

	public void setMonitor(String taskName, int status) {
		System.out.println("[TaskMonitorControl] Start...");

		if (taskName == null) {
			System.out.println("TaskName is null.");
			System.exit(-1);
		}
		
		if (taskName.equals("") || taskName.length() == 0) {
			System.out.println("TaskName is empty.");
			System.exit(-1);
		}
		
		// Only statuses 1, 2 and 3 pass. For example, 4 exits here before any request is sent, and
		// narrowing a value in this range to byte loses nothing.
		if (status < 1 || status > 3) {
			System.out.println("Illegal status number. (must be 1/2/3) ");
			System.exit(-1);
		}

		// The set request carries a TaskMonitorKey pairing name and status. Its response is not
		// read, so the printed status echoes the input rather than anything the server returned.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageSetTaskMonitor", new TaskMonitorKey(taskName, (byte)status));
		ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		System.out.println("[TaskMonitorControl] Set monitor : " + taskName 
				+ " is " + TaskMonitorKey.statusToString((byte)status));
		
		System.out.println("[TaskMonitorControl] End...");
	}

	public void removeMonitor(String taskName) {
		System.out.println("[TaskMonitorControl] Start...");

		if (taskName == null) {
			System.out.println("TaskName is null.");
			System.exit(-1);
		}
		
		if (taskName.equals("") || taskName.length() == 0) {
			System.out.println("TaskName is empty.");
			System.exit(-1);
		}

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageRemoveTaskMonitor", new StringT(taskName));
		ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		System.out.println("[TaskMonitorControl] Remove monitor : " + taskName);
		
		System.out.println("[TaskMonitorControl] End...");
	}
	
	public void removeAllMonitor() {
		System.out.println("[TaskMonitorControl] Start...");

		// This request carries no data object, only the message class name.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageRemoveAllTaskMonitor");
		ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		System.out.println("[TaskMonitorControl] Remove All monitor.");
		
		System.out.println("[TaskMonitorControl] End...");
	}

	public static void main(String[] args) {
		if(args.length < 3) {
			System.out.println("Not enough argument!! \n");
			System.exit(-1);
		}
		
		String ip = args[0];
		// A non-numeric port or type makes parseInt throw NumberFormatException, which leaves main
		// uncaught. After parsing, only types 1 to 4 and 99 pass the check; for example, 0, 5 or
		// 98 exit.
		int port = Integer.parseInt(args[1]);
		int cmdType = Integer.parseInt(args[2]);
		
		// 1 <= cmdType <= 4 (except 99)
		if((cmdType <= 0 || cmdType > 4) && cmdType != 99) {
			System.out.println("Illegal command type : " + cmdType + "\n");
			System.exit(-1);
		}
		
		TaskMonitorControl control = new TaskMonitorControl(ip, port, cmdType);
		String taskName = null;
		int status = 0;
		// Arguments after ip, port and type depend on the type. Types 1 and 3 read a task name
		// from args[3], type 2 also reads a status from args[4], and type 4 reads nothing more.
		switch(cmdType) {
			case 1 : 
				if(args.length < 4) {
					System.out.println("Not enough argument!! \n");
					System.exit(-1);
				}
				taskName = args[3];
				control.checkMonitor(taskName);
				break;
				
			case 2 :
				if(args.length < 5) {
					System.out.println("Not enough argument!! \n");
					System.exit(-1);
				}
				taskName = args[3];
				status = Integer.parseInt(args[4]);
				control.setMonitor(taskName, status);
				break;
				
			case 3 :
				if(args.length < 4) {
					System.out.println("Not enough argument!! \n");
					System.exit(-1);
				}
				taskName = args[3];
				control.removeMonitor(taskName);
				break;
				
			case 4 :
				control.removeAllMonitor();
				break;

			case 99 :
				// Type 99 removes the monitor named SearchProfile_DB_JOB without needing a fourth
				// argument.
				control.removeMonitor("SearchProfile_DB_JOB");
				break;
				
			default :
				break; // nothing to do
		}
		
	}

}
