/*
 * Handles trend keyword operations on the admin server: fetching, modifying, deleting and running,
 * each sent as one ExtRequest through a supplied AdminServerClient. The private no-argument
 * constructor means callers must supply a client.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.database.entity.trends.TrendsKeywordList;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandTrends {

	AdminServerClient client;
	
	private CommandTrends(){}
	
	public CommandTrends(AdminServerClient client){
		this.client = client;
	}
	
	public TrendsKeywordList getTrends(String trendsId) throws IRException {
		// Each method rejects a null argument with NullPointerException before sending anything.
		if (trendsId == null) throw new NullPointerException();

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.trends.ExtMessageGetTrends", new StringT(trendsId));
		ExtResponse invoked = this.client.invoke(request);
		
		// The data is cast directly, so the server must answer with a TrendsKeywordList.
		return (TrendsKeywordList)invoked.getData();
	}
	
	public boolean modifyTrends(TrendsKeywordList trends) throws IRException {
		if(trends == null) throw new NullPointerException();
		
		// The whole list object is sent as the request body.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.trends.ExtMessageModifyTrends", trends);
		ExtResponse invoked = this.client.invoke(request);
		
		// modifyTrends, removeTrends and runTrends each return the BooleanT value the server sends
		// back.
		BooleanT modifyResult = (BooleanT)invoked.getData();
		
		return modifyResult.value;
	}
	
	public boolean removeTrends(String trendsId) throws IRException {
		if(trendsId == null) throw new NullPointerException();
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.trends.ExtMessageDeleteTrends", new StringT(trendsId));
		ExtResponse invoked = this.client.invoke(request);
		
		BooleanT deleteResult = (BooleanT)invoked.getData();
		
		return deleteResult.value;
	}
	
	public boolean runTrends(String trendsId) throws IRException {
		if(trendsId == null) throw new NullPointerException();
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.trends.ExtMessageRunTrends", new StringT(trendsId));
		ExtResponse invoked = this.client.invoke(request);
		
		BooleanT runResult = (BooleanT)invoked.getData();
		
		return runResult.value;
	}
}
