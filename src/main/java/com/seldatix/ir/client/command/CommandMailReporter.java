/*
 * Asks the admin server to send mail reports for one or more error-log ids. Either constructor
 * provides an AdminServerClient, either given or built from a host and port. The single-id
 * overload wraps its id in a one-element array, and the array overload converts each id to an
 * IntegerT and sends them all as one ArrayT. The result is true only for a non-null response with
 * a non-negative code.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.database.entity.ErrorLog;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.IntegerT;

import java.sql.SQLException;
import java.util.Date;

public class CommandMailReporter {
    
    private final AdminServerClient client;
    
    private final String user;
	
	/**
	 * Builds its own AdminServerClient for the given host and port.
	 */
	public CommandMailReporter(String ip, int port, String user){
		this.client = new AdminServerClient(ip, port);
		this.user = user;
	}
	
	public CommandMailReporter(AdminServerClient client, String user){
		this.client = client;
		this.user = user;
	}	
	
	public boolean sendMailReport(int errorID) throws SQLException, IRException {
		int[] errorIDs = {errorID};
		return sendMailReport(errorIDs);
	}
	
	public boolean sendMailReport(int[] errorID) throws SQLException, IRException {
		
		IntegerT[] errorIDs = new IntegerT[errorID.length];
		// Ids keep their order, and an empty array sends an empty ArrayT.
		for( int i = 0; i < errorID.length; i++) errorIDs[i] = new IntegerT(errorID[i]);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.ExtMessageSendMailReport", new ArrayT(errorIDs));
		
		ExtResponse response = client.invoke(request);
		
		if((response != null) && (response.getErrorCode() >= 0)){
			return true;
		}else{
			return false;
		}

	}
	
	/**
	 * Manual test: builds a reporter for a local server on port 5555 and an ErrorLog entry.
	 */
	public static void main(String args[]) throws IRException, SQLException {
		
		String irHome = System.getProperty("IR_HOME");
		CommandMailReporter cmd = new CommandMailReporter("localhost", 5555, "user");
		
		ErrorLog log = new ErrorLog(0, 65, 0, "adminServer", 
				"localhost", new Date(System.currentTimeMillis()), 1, "ErrorMessage", "ServiceStack", "RawStack");
	}

}
