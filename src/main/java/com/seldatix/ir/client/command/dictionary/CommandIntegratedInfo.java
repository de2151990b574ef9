/*
 * Fetches integrated information for one collection from a server at a fixed ip and port and keeps
 * the result in fields. Call getInfo first; isVirtual, isUnion and getIntegratedInfo then return
 * what the last successful call stored, and getException returns the last failure message.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandIntegratedInfo {
	private String ip;
	private int port;
	private ErrorMessage failMsg;
	private boolean isVirtual;
	private boolean isUnion;
	private String integratedInfo[];
	
	public CommandIntegratedInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public int getInfo(String collectionId) {
		// Null, empty or "*" returns 1 at once with no request, leaving the stored fields
		// unchanged.
		if(collectionId == null || collectionId.equals("") || collectionId.equals("*")) {
			return 1;
		}
		DataT data = new DataT();
		data.put("collectionId", new StringT(collectionId));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.integrated.ExtMessageIntegratedInfo", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		} 
		// Only a positive error code is read as success; zero or a negative code sets failMsg and
		// leaves the earlier values in place.
		if(response.getErrorCode() > 0) {
			DataT result = (DataT)response.getData();
			this.isVirtual = ((BooleanT)result.get("isVirtual")).value;
			this.isUnion = ((BooleanT)result.get("isUnion")).value;
			
			Transmitable integratedInfoT[] = ((ArrayT)result.get("integratedInfo")).value;
			// StringT.convert turns the transmitted array into the String array that
			// getIntegratedInfo returns.
			this.integratedInfo = StringT.convert(integratedInfoT);
		} else {
			failMsg = new ErrorMessage("Cannot get integrated info.");
		}
		return response.getErrorCode();
	}
	
	public boolean isVirtual() {
		return this.isVirtual;
	}
	
	public boolean isUnion() {
		return this.isUnion;
	}
	
	public String[] getIntegratedInfo() {
		return this.integratedInfo;
	}
	
	public ErrorMessage getException() {
		return this.failMsg;
	}
}
