/*
 * Command-line tool that asks a server manager, reached by address and port, to restart one
 * server. main reads the manager IP, the port, a server group letter and a numeric id. restart
 * then sends a ServerKey in an ExtRequest through a new ExternalClientWorker. Send failures and
 * negative error codes become an IRException.
 */
package com.seldatix.ir.client.common;

import com.seldatix.ir.client.network.ExternalClientWorker;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.common.ServerKey;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class ServerRestartCommand {
	private String serverManagerIP;
	private int serverManagerPort;
	
	public ServerRestartCommand(String serverManagerIP, int serverManagerPort)
	{
		this.serverManagerIP = serverManagerIP;
		this.serverManagerPort = serverManagerPort;
	}

	public static void main(String[] args) {
		
		// Echoes each argument with its length in brackets, such as "[S][1]", so stray spaces in
		// the input show up.
		for(int i=0;i<args.length;i++){
			System.out.println("["+args[i]+"]["+args[i].length()+"]");
		}
		String serverManagerIP = args[0];
		int serverManagerPort = Integer.parseInt(args[1]);
		
		// Only the first letter counts, upper-cased and held as its char code, so "sa" becomes
		// 'S'; an empty third argument makes charAt(0) throw.
		int serverGroup = args[2].toUpperCase().charAt(0);
		int serverId = 0;
		System.out.println("restarting...");
		// A, S and B are the only accepted groups; any other letter exits with -1 before the id is
		// parsed.
		if(serverGroup != 'A' && serverGroup != 'S' && serverGroup != 'B')
		{			
			System.out.println("Unknown server group ["+(char)serverGroup+"]");
			System.exit(-1);
		}
		
		try{
			serverId = Integer.parseInt(args[3]);			
		}catch(NumberFormatException ne){
			System.out.println("Unsupported server ID ["+args[3]+"]");
			System.exit(-1);
		}			
			
		ServerRestartCommand client = new ServerRestartCommand(serverManagerIP, serverManagerPort);
		try{
			client.restart(serverGroup, serverId);
			System.out.println("Server restarted successfully.");
		}
		catch(IRException ie){
			System.out.println("Fail to send restart message.");
			System.out.println(ie.getLocalMessage());
			System.out.println(ie.getRawTraceText());
			System.exit(-1);
		}
	}
	
	public void restart(int group, int id) throws IRException
	{
		ServerKey body = new ServerKey(group, id);
		
		ExtRequest request;
		request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageRestartServer", body);		
		ExtResponse response = null;
		
		try{
			System.out.print("Sending message to restart Server["+
		               "Group="+(char)group + " ID="+ id + "] ...");
			response = this.invoke(request, serverManagerIP, serverManagerPort);
			System.out.println("Send success.");
		}
		catch(Exception e){
			throw new IRException((byte) 2,
					"Cannot restart server["+
					"Group="+group + " ID="+ id + "]. " + 
					"An Exception is occurred during sending a message to "+
					"ServerManager["+
					"ip:"+serverManagerIP+",port:"+serverManagerPort+"]"
					, e);
		}		
		// A negative code means the manager rejected the request; the data is then read as an
		// ErrorMessage, and its text goes into the exception.
		if(response.getErrorCode() < 0) {
			ErrorMessage errMsg = (ErrorMessage)response.getData();
			throw new IRException((byte) 2,
					"Cannot restart server["+
					"Group="+group + " ID="+ id + "]. " + 
					errMsg.getErrorMessage());
		}		
	}
	
	/**
	 * Opens a new worker for each call and wraps any failure in an IRException with code 2.
	 */
	private ExtResponse invoke(ExtRequest request, String ip, int port) throws IRException
	{
		ExternalClientWorker worker;
		worker = new ExternalClientWorker(ip, port);
		ExtResponse response = null;
		try{
			response = worker.invoke(request);
		} catch(Exception e) {
        	throw new IRException((byte) 2,
					"Cannot send a message to ServerManager[" +
					"ip:"+serverManagerIP + ",port:" +
					serverManagerPort + "]", e);
        }
		return response;
	}
}
