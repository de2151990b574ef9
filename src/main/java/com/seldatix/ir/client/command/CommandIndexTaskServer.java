/*
 * Manages index snapshots of a collection on a running server, reached through the
 * ExternalClientPool instance for a host and port. Taking, reverting and removing a snapshot each
 * name it by a long label and return the server's error code, or -60000 with failMsg set when no
 * response comes back. requestSnapshotStatus must succeed before getSnapshotList is called,
 * because the list is read from the status object it stores.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.common.msg.status.SnapshotStatus;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommandIndexTaskServer {
	
	private String ip;
	private int port;
	private ErrorMessage failMsg;
	
	private SnapshotStatus snapshotStatus;
	
	public CommandIndexTaskServer(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * The label names the snapshot; the test below builds one as a millisecond time parsed from a
	 * timestamp string.
	 */
	public int takeSnapshot(String collectionId, long label) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(collectionId));
		data.put("label", new LongT(label));
		
		// Take and revert send the same DataT layout and differ only in the server handler name.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.index.ExtMessageTakeSnapshot", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response==null){
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		// Error codes are returned as they are, and failMsg is not filled from the payload here.
		return response.getErrorCode();
	}

	public int revertSnapshot(String collectionId, long label) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(collectionId));
		data.put("label", new LongT(label));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.index.ExtMessageRevertSnapshot", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response==null){
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		return response.getErrorCode();
	}
	
	public int removeSnapshot(String collectionId, long label) {
		// Unlike take and revert, removal sends a positional Message with the collection id in
		// slot 0 and the label in slot 1.
		Message data = new Message(2);
		data.set(0, new StringT(collectionId));
		data.set(1, new LongT(label));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.snapshot.ExtMessageRemoveSnapshot",data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response == null){
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		return response.getErrorCode();
	}
	
	/**
	 * Returns 0 on success, and -1 for any negative code or for a status whose collection id is
	 * empty. -60000 means no response, and failMsg is left unchanged in that case.
	 */
	public int requestSnapshotStatus(String collectionId){
		
		StringT data = new StringT(collectionId);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetSnapshotStatus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response==null)
			return -60000;
		
		// Any negative code counts as failure here, unlike the -100 threshold used by the key-list
		// commands.
		if(response.getErrorCode() < 0){
			failMsg = (ErrorMessage)response.getData();
			return -1;
		}
		
		snapshotStatus = (SnapshotStatus)response.getData();
		if (snapshotStatus.getCollectionID().equals(""))
			return -1;
		
		return 0;
	}
	
	/**
	 * Reads the status stored by the last requestSnapshotStatus call, which stores it even when it
	 * then returns -1 for an empty collection id.
	 */
	public String[] getSnapshotList(){
		return snapshotStatus.getSnapshotTimes();
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	private String validateStr(String value)
	{
		return (value == null) ? "" : value;
	}
	
	/**
	 * Manual test: removes the snapshot labeled by a parsed timestamp, then prints whether the
	 * collection's indexing status is taking a snapshot, reverting one, or finished.
	 */
	public static void main(String[] args) throws ParseException {	
		String collectionId = "SHOP";
		
		CommandIndexTaskServer command = new CommandIndexTaskServer("localhost", 5555);
		int rc = -1;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		// SimpleDateFormat parses in the default time zone, so the same string yields different
		// labels on hosts set to different zones.
		long label = formatter.parse("201907301546").getTime();
		
		rc = command.removeSnapshot(collectionId, label);
		if(rc >= 0){
			System.out.println(rc);
		}
		
		CommandCollectionInfoServer commandInfo = new CommandCollectionInfoServer("localhost", 5555);
		rc = commandInfo.requestIndexingStatus(collectionId);
		IndexingStatus indexingStatus;

		if(rc >= 0){
			indexingStatus = commandInfo.getIndexingStatus();
			System.out.println("TAKE_SNAPSHOT = " + (IndexingStatus.TAKE_SNAPSHOT == indexingStatus.getCurrentStatus()));
			System.out.println("REVERT_SNAPSHOT = " + (IndexingStatus.REVERT_SNAPSHOT == indexingStatus.getCurrentStatus()));
			System.out.println("FINISHED = " + (IndexingStatus.FINISHED == indexingStatus.getCurrentStatus()));
			System.out.println(indexingStatus);
		}
	}
	
}
