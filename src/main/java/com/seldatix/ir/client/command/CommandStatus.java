/*
 * Queries engine status from the admin server and caches each kind of result in its own field for
 * later getters. Each request method sends one named ExtRequest through the AdminServerClient and
 * returns a code. The code is 0 on success, -1 when the server answers with a negative error code
 * (its ErrorMessage is then stored in failMsg), and -60000 when no response comes back. Callers
 * should check the code before reading the matching getter, because fields are never cleared and
 * may hold values from earlier calls.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.common.msg.status.RecommendSystemStatus;
import com.seldatix.ir.common.msg.status.SnapshotStatus;
import com.seldatix.ir.common.msg.status.SystemStatus;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandStatus {
	
	AdminServerClient adminServerClient;
	private ErrorMessage failMsg;
	private SystemStatus systemStatus;
	private IndexingStatus indexingStatus;
	private SnapshotStatus snapshotStatus;
	private RecommendSystemStatus recommendSystemStatus;
	
	/**
	 * Expects getAdminServer() to hold the host string at index 0 and an Integer port at index 1.
	 */
	public CommandStatus(ClientProperties properties){
		Object[] adminserver = properties.getAdminServer();
		properties.getServerManagers();
		
		adminServerClient = new AdminServerClient((String)adminserver[0], ((Integer)adminserver[1]).intValue());
	}
	
	public CommandStatus(AdminServerClient client) {
		adminServerClient = client;
	}
	
	public CommandStatus(String ip, int port) {
		adminServerClient = new AdminServerClient(ip, port);
	}
	
	/**
	 * 시스템 상태 정보 요청
	 */
	public int requestSystemStatus(int serverGroup, int serverID) throws IRException{
		// Two-slot message: slot 0 holds the server group and slot 1 the server ID.
		Message msg = new Message(2);
		msg.set(0, new IntegerT(serverGroup));
		msg.set(1, new IntegerT(serverID));

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetSystemStatus", msg);
		ExtResponse response = adminServerClient.invoke(request);
		
		if(response == null)
			return -60000;
		else if(response.getErrorCode() < 0) {
			// failMsg is only written on error responses, so after a successful call it may still
			// hold an earlier error.
			this.failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		
		// The data is cast directly, and the cached status is replaced only when the call
		// succeeds.
		this.systemStatus = (SystemStatus)response.getData();
		return 0;
	}
	
	public int requestIndexingStatus(String collectionName) throws IRException {
		StringT st = new StringT(collectionName);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetIndexingStatus", st);
		ExtResponse response = adminServerClient.invoke(request);
		
		if(response == null)
			return -60000;
		else if(response.getErrorCode() < 0) {
			this.failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		
		this.indexingStatus = (IndexingStatus)response.getData();
		return 0;
	}

	public int requestSnapshotStatus(String collectionName) throws IRException {
		StringT st = new StringT(collectionName);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetSnapshotStatus", st);
		ExtResponse response = adminServerClient.invoke(request);
		
		if(response == null)
			return -60000;
		else if(response.getErrorCode() < 0) {
			this.failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		
		this.snapshotStatus = (SnapshotStatus)response.getData();
		// A snapshot with an empty collection ID is reported as -1 even though the response
		// succeeded; failMsg is not set in that case and snapshotStatus still holds this result.
		if(this.snapshotStatus.getCollectionID().equals("")){
			return -1;
		}
		
		return 0;
	}
	
	public int requestRecommendSystemStatus(String collectionName) throws IRException{
		StringT st = new StringT(collectionName);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetRecommendSystemStatus", st);
		ExtResponse response = adminServerClient.invoke(request);
		if(response == null)
			return -60000;
		else if(response.getErrorCode() < 0) {
			this.failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		
		this.recommendSystemStatus = (RecommendSystemStatus)response.getData();
		return 0;
	}
	
	public ErrorMessage getException(){
		return failMsg;
	}
	
	public IndexingStatus getIndexingStatus() {
		return indexingStatus;
	}
	
	public SystemStatus getSystemStatus(){
		return systemStatus;
	}
	
	public SnapshotStatus getSnapshotStatus() {
		return snapshotStatus;
	}
	
	public RecommendSystemStatus getRecommendSystemStatus(){
		return this.recommendSystemStatus;
	}
	
	/**
	 * Unlike the request methods, this returns the answer itself: false whenever the response is
	 * null, carries an error code or has no data.
	 */
	public boolean isIndexTaskWorkable() throws IRException {
		boolean isWorkable = false;
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageIndexTaskWorkableCheck");
		ExtResponse response = adminServerClient.invoke(request);

		if (response != null && response.getErrorCode() >= 0 && response.getData() != null) {
			BooleanT booleanT = (BooleanT) response.getData();
			isWorkable = booleanT.value;
		}

		return isWorkable;
	}
	
	/**
	 * Reports only the outcome code; nothing is cached on success.
	 */
	public int requestSetCancelIndexStatus(String collectionName) throws IRException {
		StringT st = new StringT(collectionName);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageSetCancelIndexingStatus", st);
		ExtResponse response = adminServerClient.invoke(request);
		
		if(response == null)
			return -60000;
		else if(response.getErrorCode() < 0) {
			this.failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		return 0;
	}
	
	/**
	 * Manual polling loop: builds properties for a local admin server and server manager, then
	 * once a second creates a new CommandStatus and prints the BASE snapshot status, ignoring the
	 * returned code.
	 */
	public static void main(String[] args) throws Exception {

		String home = "E:\\apps\\mariner4.0.0.0";
		
		Object[] adminserver = { "localhost", new Integer(5555) };
		Object[] servermanagers = {new Object[]{"localhost"  , new Integer(5005)}};
		ClientProperties properties = new ClientProperties(adminserver, servermanagers,home);
		
		
		for(int i = 0;i<10000;i++){
			CommandStatus command = new CommandStatus(properties);
			
			System.out.println("===================================================");
			
			command.requestSnapshotStatus("BASE");
			SnapshotStatus snapshotStatus = command.getSnapshotStatus();
			System.out.println(snapshotStatus);
			
			Thread.sleep(1000);
		}
	}
	
}
