/*
 * Asks a server for the document frequency of each keyword in one field of a collection. request
 * wraps the collection, field and keywords in a DFReqT, sends it through the pooled client, and
 * stores either the DFResT result or an ErrorMessage based on the returned code. main is a
 * command-line front end that parses its arguments, makes the request and prints each keyword with
 * its frequency.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.index.df.DFReqT;
import com.seldatix.ir.common.msg.ext.body.index.df.DFResT;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class CommandDFInfo {

	private final String ip;
	private final int port;
	ErrorMessage failMsg;
	
	private DFResT result;
	
	public CommandDFInfo(String ip, int port) {
		this.ip   = ip;
		this.port = port;
	}
	
	public int request(String collection, String keywordInfoField, String[] keywords) throws IRException {
		DFReqT reqData = new DFReqT(collection, keywordInfoField, keywords);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageDFInfo", reqData);
		
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to server.");
			return -60000;
		}
		// Codes above -100, including small negatives such as -1, are read as a DFResT result;
		// -100 and below carry an ErrorMessage.
		if(response.getErrorCode() > -100) {
			result = (DFResT)response.getData();
		} else {
			failMsg = (ErrorMessage)response.getData();
		}
		
		return response.getErrorCode();
	}
	
	public DFResT getResult() {
		return this.result;
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	/**
	 * Expects IP, port, collection ID, field ID and then one or more keywords; with fewer than
	 * five arguments it exits with the argument count as its status.
	 */
	public static void main(String[] args) throws IRException {
		
		if(args.length < 5) {
			System.out.println("Not enough arguments.");
			System.out.println("[IP] [PORT] [COLLECTIONID] [FIELDID] [KEYWORDS ....]");
			System.exit(args.length);
		}
		
		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String collection = args[2];
		String field = args[3];
		String[] keywords = null;
		
		// Example: six arguments give keywordSize 2, so keywords are args[4] and args[5].
		int keywordSize = args.length - 4;
		
		if(keywordSize > 0) {
			keywords = new String[keywordSize];
			for(int i = 0; i < keywordSize; i++) {
				keywords[i] = args[i+4];
			}
		} else {
			System.out.println("Empty keywords.");
			System.exit(-1);
		}
		
		CommandDFInfo command = new CommandDFInfo(ip, port);
		
		int resultCode = command.request(collection, field, keywords);
		
		// Only code 1 prints results, pairing dfs[i] with resultKeywords[i]; any other code prints
		// the stored error message.
		if(resultCode == 1) {
			DFResT result = command.getResult();
			String[] resultKeywords = result.getKeywords();
			int[] dfs = result.getDfs();
			for(int i = 0; i < resultKeywords.length; i++) {
				System.out.println("[" + resultKeywords[i] + "]" + "[" + dfs[i] + "]");
			}
		} else {
			System.out.println("[ERROR]");
			ErrorMessage errorMessage = command.getException();
			System.out.println(errorMessage.getErrorMessage());
			System.out.println(errorMessage.getStackTrace());
		}
		
	}
	
	
}
