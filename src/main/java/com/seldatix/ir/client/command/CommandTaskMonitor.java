/*
 * Reads and changes named task-monitor entries on the admin server. Each operation is one
 * ExtRequest whose body is the task name, or a TaskMonitorKey of name and status byte for
 * setStatus. Every method that takes a name checks it first. The userid field is set by the
 * constructors, but no method here sends it.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.TaskMonitorKey;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandTaskMonitor {

	AdminServerClient client;
	
	String userid;
	
	public CommandTaskMonitor(String serverIP,int serverPort,String userid){
		client = new AdminServerClient(serverIP, serverPort);
		this.userid = userid;
	}
	
	public CommandTaskMonitor(AdminServerClient client,String userid){
		this.client = client;
		this.userid = userid;
	}

	public CommandTaskMonitor(String serverIP,int serverPort){
		client = new AdminServerClient(serverIP, serverPort);
		// Sets userid to an empty string rather than leaving it null.
		this.userid = "";
	}

	public CommandTaskMonitor() {
	}
	
	/**
	 * Task 명에 해당하는 Task가 수행 중인가 여부를 체크
	 * 
	 * @param taskName
	 * @return
	 * @throws IRException
	 */
	public boolean isRunning(String taskName) throws IRException{
		
		// Null and empty names are rejected before any network call, with different exceptions:
		// NullPointerException for null and IRException for empty.
		if(taskName ==null)		throw new NullPointerException("TaskName is null.");
		if(taskName.equals("") || taskName.length() == 0)		throw new IRException("TaskName is empty.");
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageIsRunningTaskMonitor", new StringT(taskName));
		ExtResponse response = client.invoke(request);
		
		// The response data must be a BooleanT; a null response throws instead of returning false.
		BooleanT isRunning = (BooleanT)response.getData();
		
		return isRunning.value;
	}
	
	/**
	 * Task 명에 해당하는 Task의 현재 상태값을 BYTE로 리턴
	 * 
	 * @param taskName
	 * @return 상태값
	 * @throws IRException
	 */
	public byte getStatus(String taskName) throws IRException{
		
		if(taskName ==null)		throw new NullPointerException("TaskName is null.");
		if(taskName.equals("") || taskName.length() == 0)		throw new IRException("TaskName is empty.");
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageGetTaskMonitor", new StringT(taskName));
		ExtResponse response = client.invoke(request);
		
		// The status byte is returned exactly as the server sent it; this class gives no meaning
		// to its values.
		ByteT statusT = (ByteT)response.getData();
		
		return statusT.value;
	}
	
	/**
	 * Task 명에 해당하는 Task를 추출하여 상태값을 설정
	 *   
	 * @param taskName
	 * @param status 변경할 값
	 * @throws IRException
	 */
	public void setStatus(String taskName,byte status) throws IRException{
		
		if(taskName ==null)		throw new NullPointerException("TaskName is null.");
		if(taskName.equals("") || taskName.length() == 0)		throw new IRException("TaskName is empty.");

		// Name and new status travel together in one TaskMonitorKey, and the response is
		// discarded.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageSetTaskMonitor", new TaskMonitorKey(taskName, status));
		client.invoke(request);
	}

	/**
	 *	Task 명에 해당하는 Task를 삭제
	 *    
	 * @param taskName
	 * @throws IRException
	 */
	public void removeStatus(String taskName) throws IRException{
		
		if(taskName ==null)		throw new NullPointerException("TaskName is null.");
		if(taskName.equals("") || taskName.length() == 0)		throw new IRException("TaskName is empty.");

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageRemoveTaskMonitor", new StringT(taskName));
		// The response is discarded, so only an IRException from invoke signals failure.
		client.invoke(request);
	}
	
	/**
	 *	현재 설정되어있는 모든 Task 해시를 삭제
	 *    
	 * @throws IRException
	 */
	public void removeAllStatus() throws IRException{
		// Takes no name, so no checks run, and the request has no body.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.taskmonitor.ExtMessageRemoveAllTaskMonitor");
		client.invoke(request);
	}
}
