/*
 * Manages hot keywords on an admin server: it reads a category's modification count, runs a direct
 * apply as a registered job, modifies entries and deletes them. Each method sends one request and
 * unwraps a typed reply body, a LongT or a BooleanT, except execHotKeyword, which returns the
 * result of job registration.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.log.HotKeywordDeleteReqT;
import com.seldatix.ir.common.msg.ext.body.log.HotKeywordModifyReqT;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandHotKeyword {
	
	String userid;
	AdminServerClient client;
	
	public CommandHotKeyword( AdminServerClient client, String userid ) {
		this.client = client;
		this.userid = userid;
	}
	
	public long getHotKeywordModCount( String category ) throws IRException {
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.hotkeyword.ExtMessageHotKeywordModCount", new StringT( category ) );
		ExtResponse invoked = client.invoke( request );
		return ((LongT)invoked.getData()).value;
	}
	
	/**
	 * The request is not invoked directly; it is passed to registerJob together with the
	 * description and the stored user id.
	 */
	public boolean execHotKeyword( JobDescription description, String param ) throws IRException {
		StringT paramStr = new StringT( param );
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.hotkeyword.ExtMessageHotKeywordDirectApplyReqMsg", paramStr );
		
		return client.registerJob( request, description, userid );
	}
	
	public boolean modifyHotKeyword( HotKeywordModifyReqT param ) throws IRException {
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.hotkeyword.ExtMessageHotKeywordModify", param );
		ExtResponse invoked = client.invoke(request);
		return ((BooleanT)invoked.getData()).value;
	}

	/**
	 * The delete request carries the category, the text and a long modification count, the same
	 * kind of value that getHotKeywordModCount returns.
	 */
	public boolean hotKeywordToDel( String category, String text, long modcount ) throws IRException {
		ExtRequest request = new ExtRequest( "com.seldatix.ir.server.msg.management.hotkeyword.ExtMessageHotKeywordDelete", new HotKeywordDeleteReqT( category, text, modcount ) );
		ExtResponse invoked = client.invoke(request);
		return ((BooleanT)invoked.getData()).value;
	}
	
}
