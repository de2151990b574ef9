/*
 * Queries a search server at one host and port for the names of all collections, the indexing
 * status of one collection, and the status of one or more collections. Each request method builds
 * an external request that names a server message class, sends it through the pooled client for
 * that host and port, and on success stores the decoded body in a field that the matching getter
 * returns. Each failure path stores an ErrorMessage and returns a negative code instead. Callers
 * should check a request method's return value before reading its getter, because the getters
 * return null until a request has succeeded and keep their old values after a later failure.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetAllCollections;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.status.CollectionStatus;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandCollectionInfoServer {

	/**
	 * Host and port are used to look up the pooled connection again on every request, not once at
	 * construction.
	 */
	private String ip;
	private int port;
	
	/**
	 * Written only on failure paths and never cleared, so after a success it can still hold the
	 * error from an earlier call.
	 */
	private ErrorMessage failMsg;
	
	private String[] collectionNames;
	private IndexingStatus indexingStatus;
	private CollectionStatus[] collectionStatus;
	
	public CommandCollectionInfoServer(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	public String[] getCollectionNames() {
		return this.collectionNames;
	}
	
	public IndexingStatus getIndexingStatus() {
		return this.indexingStatus;
	}
	
	public CollectionStatus[] getCollectionStatus() {
		return this.collectionStatus;
	}
	
	/**
	 * Returns the server's error code, or -60000 when no response arrives; collectionNames changes
	 * only when the code is not negative.
	 */
	public int requestCollectionNames() {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAllCollection");
		
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		// A null response from the pool is reported as a failed connection with the fixed code
		// -60000, which keeps it apart from codes the server sends.
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		// A negative code means the body is an ErrorMessage rather than the expected payload, so
		// the body is cast to that type and the method returns early.
		if(response.getErrorCode() < 0) {
			failMsg = (ErrorMessage)response.getData();
			return response.getErrorCode();
		}
		
		@SuppressWarnings("deprecation")
		ResGetAllCollections responseData = (ResGetAllCollections)response.getData();
		collectionNames = responseData.getAllCollectionNames();
				
		return response.getErrorCode();
	}
	
	public int requestIndexingStatus(String collectionID) {
		
		// The collection ID travels as a single StringT body.
		StringT data = new StringT(collectionID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetIndexingStatus", data);
		
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
				
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		if(response.getErrorCode() < 0) {
			failMsg = (ErrorMessage)response.getData();
			return response.getErrorCode();
		}
		
		@SuppressWarnings("deprecation")
		IndexingStatus transmit = (IndexingStatus) response.getData();
		indexingStatus = transmit;
		
		return response.getErrorCode();
	}
	
	public int requestCollectionStatus(String collectionID) {
		
		// The single ID is wrapped in a one-element array under the "collections" key, so this
		// overload sends the same request shape as the array overload.
		StringT[] collectionsT = new StringT[1];
		collectionsT[0] = new StringT(collectionID);
		DataT data = new DataT();
		data.put("collections", new ArrayT(collectionsT));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetCollectionStatus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		if(response.getErrorCode() < 0) {
			failMsg = (ErrorMessage)response.getData();
			return response.getErrorCode();
		}
		
		Transmitable[] resultT = ((ArrayT)response.getData()).value;
		// Only the first entry of the returned array is kept, which matches the one collection
		// that was requested.
		collectionStatus = new CollectionStatus[1];
		collectionStatus[0] = (CollectionStatus) resultT[0];
				
		return response.getErrorCode();
	}
	
	/**
	 * Example: {"A","B"} is sent as two StringT entries, and on success collectionStatus[0] and
	 * [1] hold the statuses for A and B.
	 */
	public int requestCollectionStatus(String[] collections) {
		
		StringT[] collectionsT = new StringT[collections.length];
		for(int i=0; i<collections.length; ++i) {
			collectionsT[i] = new StringT(collections[i]);
		}
		DataT data = new DataT();
		data.put("collections", new ArrayT(collectionsT));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetCollectionStatus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		
		if(response.getErrorCode() < 0) {
			failMsg = (ErrorMessage)response.getData();
			return response.getErrorCode();
		}
		
		Transmitable[] resultT = ((ArrayT)response.getData()).value;
		// The result array is sized from the request, and entry i is read as the status of
		// collections[i], so the server's array is expected to match the request in length and
		// order.
		collectionStatus = new CollectionStatus[collections.length];
		
		for(int i=0; i<collections.length; ++i) {
			collectionStatus[i] = (CollectionStatus) resultT[i];
		}
				
		return response.getErrorCode();
	}
	
	/**
	 * Demo entry point that asks the server on localhost port 5555 for the status of the SHOP
	 * collection and prints each status with its serviceable flag.
	 */
	public static void main(String[] args) {
		
		CommandCollectionInfoServer command = new CommandCollectionInfoServer("localhost", 5555);
		
		command.requestCollectionStatus("SHOP");
		CollectionStatus[] collectionStatus = command.getCollectionStatus();
		
		for(int i=0; i<collectionStatus.length; ++i) {
			System.out.println(collectionStatus[i]);
			System.out.println("Serviceable = " + collectionStatus[i].getServiceable());
		}
	}
	
}
