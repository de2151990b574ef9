/*
 * Command-line test driver that reads queries from a file, one per line, sends each to a search
 * server and prints group counts, documents and timing. execute creates the CommandSearchRequest
 * and calls search for each non-empty line. search parses the line with the shared QueryParser,
 * wraps it in a one-query QuerySet, sends it and prints the first result. search uses the command
 * that only execute creates, so it must not run before execute. An IRException from any line ends
 * the whole run.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QueryParser;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.result.GroupResult;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.common.msg.protocol.result.ResultSet;
import com.seldatix.ir.util.common.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;

public class TestSearchCommander {

	private String ip;
	private int port;
	private String queryFile;
	
	/**
	 * Reassigned for each line, then read again later in search for its select fields and result
	 * start offset.
	 */
	private Query query;
	private QueryParser parser;
	
	private CommandSearchRequest command;
	
	/**
	 * Usage text that main prints when arguments are missing or the port is not a number.
	 */
	public static StringBuffer help = new StringBuffer();
	
	static {
		help.append("TestSearchCommander : execute search and return result.\n");
		help.append("[IP] [Port] [Query file]\n");
		help.append("IP : Destination Server IP Address\n");
		help.append("Port : Destination Server search port\n");
		help.append("Query file : Filename contains Query String.(query for each line)\n");
	}
	
	
	public TestSearchCommander(String ip, int port, String queryFile) {
		this.ip = ip;
		this.port = port;
		this.queryFile = queryFile;
		
		this.parser = new QueryParser();
	}

	public void execute() throws IRException {
		System.out.println("◆ IP : " + this.ip);
		System.out.println("◆ Port : " + this.port + "\n");
		
		command = new CommandSearchRequest(this.ip, this.port);
		
		String str = "";
		int lineNum = 0;
		try {
			BufferedReader br = FileUtil.getBufferedReader(this.queryFile);
			while((str = br.readLine()) != null) {
				lineNum++;
				// The line count includes skipped empty lines, so printed numbers match the file.
				// A whitespace-only line is not equal to "" and still reaches the parser.
				if(!str.equals("")){
					search(str, lineNum);
					str = "";
				}
			}
			br.close();
		} catch (IRException e) {
			// IRException from search passes through unchanged, while a read failure becomes an
			// IRException with code 2.
			throw e;
		} catch (IOException e) {
			throw new IRException((byte) 2, "An IOException is occurred during reading query file.");
		}
	}
	
	public void search(String queryStr, int lineNum) throws IRException {
		System.out.println("=================================================");
		System.out.println("◆ Query(" + lineNum + " line) : " + queryStr);
		
		// PARSE
		query = null;
		try {
			query = parser.parseQuery(queryStr);
		} catch (IRException e) {
			throw new IRException((byte) 2, "Incorrect query format.", e);
		}
		
		QuerySet querySet = new QuerySet(1);
		querySet.addQuery(query);

		// COMMAND
		Result result = null;
		long st = System.currentTimeMillis();
		// A negative error code means the request failed. The method then returns right after
		// printing the code, so it shows no results or search time for that query.
		int errorCode = command.request(querySet);
		System.out.println("ErrorCode = " + errorCode);
		if(errorCode < 0){
			return;
		} else {
			ResultSet results = command.getResultSet();
			// Only index 0 is read because the QuerySet holds exactly one query.
			result = results.getResultList()[0];
		}
		long et = System.currentTimeMillis();
			
		// PRINT RESULT
		if(result != null) {
			GroupResult[] groupResults = result.getGroupResults();
			for(int i = 0 ; i < groupResults.length ; i++) {
				GroupResult groupResult = groupResults[i];
				char[][] ids = groupResult.getIds();
				int[] values = groupResult.getIntValues();
				int groupSize = values.length;

				if(groupSize > 0){
					// The group header shows the sum of the values. For example, values 3 and 5
					// print Group size : 2 (Total Size : 8). A group with no values prints
					// nothing.
					int total = 0;
					for(int j = 0 ; j < groupSize ; j++){
						total += values[j];
					}
					System.out.println("Group size : " + groupSize + " (Total Size : " + total + ")");
					for(int j = 0 ; j < groupSize ; j++){
						System.out.println("\t[" + String.valueOf(ids[j]) + "] : " + values[j]);
					}
				}
			}
		}
		SelectSet[] selectSets = query.getSelectFields();
		
		int totalSize = result.getTotalSize();
		System.out.println("Result size : " + totalSize + " Documents");
		

		if(totalSize > 0) {
			int realSize = result.getRealSize();
			// The loop runs to getRealSize rather than totalSize. Each printed number is offset by
			// the query's result start, so a start of 10 prints rows 10, 11 and so on.
			for(int i = 0 ; i < realSize ; i++){
				
				System.out.println("-------------------------------------------------");
				System.out.println("[No] : " + (query.getResultStart() + i));
				
				for(int j = 0 ; j < selectSets.length ; j++){
					// Column j of each row matches select field j, so fields print in select order
					// next to their values.
					System.out.println("[" + String.valueOf(selectSets[j].getField()) + "] : " + String.valueOf(result.getResult(i, j)));
				}
			}
		}else{
			System.out.println("Empty Result");
		}
		
		// The time covers only the request and fetching the result set, between st and et; parsing
		// and printing are not included.
		System.out.println("\nSearch Time : " + ((et - st)/1000.0) + " secs");
		
	}
	

	public static void main(String[] args) {
		if(args.length < 3){
			System.out.println("Not enough arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		String ip = args[0];
		int port = 0;
		// A non-numeric port is caught here and reported with the usage text instead of a stack
		// trace.
		try {
			port = Integer.parseInt(args[1]);
		} catch (Exception e) {
			System.out.println("Illegal port number.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		String queryFile = args[2];
		
		try {
			System.out.println("start...");
			long st = System.currentTimeMillis();
			
			TestSearchCommander cmd = new TestSearchCommander(ip, port, queryFile);
			cmd.execute();
			
			long et = System.currentTimeMillis();
			System.out.println("=================================================");
			System.out.println("end...");
			System.out.println("Total Execute Time : " + ((et - st)/1000.0) + " secs");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
