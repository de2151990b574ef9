/*
 * Sends a search-simulation request for a single Query to one server through ExternalClientPool.
 * It keeps the returned SimulationResult or ErrorMessage for the getters. The request body is a
 * five-slot positional Message. main times one run of simulation(), a manual driver; search() is a
 * similar driver for a plain search through CommandSearchRequest.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.common.msg.protocol.result.ResultSet;
import com.seldatix.ir.common.msg.simulation.SimulationResult;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.IOException;

public class CommandSearchSimulation {

	private final String ip;
	private final int    port;

	SimulationResult simulationResult;
	ErrorMessage failMsg;

	public CommandSearchSimulation(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Both result fields are cleared first, so after a call only one of them is filled. The reply
	 * wait is fixed at 20000 ms here, not the pool's wait timeout used by the search command. The
	 * same above -100 rule chooses between result and error, and -60000 means no response came
	 * back.
	 */
	public int request(Query query, boolean displayRemoved, boolean fromDB, String keyStartTag, String keyEndTag) throws IRException, IOException {
		simulationResult = null;
		failMsg = null;
		
		// Slots are positional: 0 and 1 hold the displayRemoved and fromDB flags, 2 and 3 hold the
		// key start and end tags, and 4 holds the query.
		Message data = new Message(5);
		data.setBoolean(0, displayRemoved);
		data.setBoolean(1, fromDB);
		data.setString(2, keyStartTag);
		data.setString(3, keyEndTag);
		data.set(4, query);

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageSearchSimulation", data);
		ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);
		ExtResponse response = targetPool.invoke(request, 20000);
		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}

		if (response.getErrorCode() > -100) {
			simulationResult = (SimulationResult)response.getData();
		}
		else
			failMsg = (ErrorMessage)response.getData();
		return response.getErrorCode();
	}

	/**
	 * Tunes the shared pool for this host and port, the same pool that request draws from.
	 */
	public static boolean setProps(String ip, int port, int poolWaitTimeout, int minPoolSize, int maxPoolSize) {
		return ExternalClientPool.getInstance(ip, port).setProps(poolWaitTimeout, minPoolSize, maxPoolSize);
	}
	
	public SimulationResult getSimulationResult() {
		return simulationResult;
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	/**
	 * Prints the wall-clock time of one simulation run, including the server round trip, in
	 * milliseconds.
	 */
	public static void main(String[] args) throws IRException, IOException {
		long st, ed;
		st = System.currentTimeMillis();
		simulation();
		ed = System.currentTimeMillis();
		System.out.println(ed - st + "ms");
	}
	
	/**
	 * Builds one query that matches the keyword in CONTS_TITL or CONTENT, joined by an OR
	 * WhereSet, sorted on NUM1NUM2. It then prints the first result. The host comes from a system
	 * property with a fixed fallback.
	 */
	public static void search() throws IRException {
		String keyword = "와인";
		CommandSearchRequest command = new CommandSearchRequest(System.getProperty("seldatix.host", "203.0.113.7"), 3333);

		// The set is sized for one query, and only one is added.
		QuerySet querySet = new QuerySet(1);

		Query query = new Query("[", "]");
		query.setFrom("WINE");
		query.setSearchOption(10);
		query.setThesaurusOption(3);
		query.setResult(0, 10);

		query.setSelect(new SelectSet[] { new SelectSet("DOCID"), new SelectSet("CONTS_TITL"), new SelectSet("CONTS_CONTS"),
			       new SelectSet("CONTS_KGCD"), new SelectSet("SALES_COUNT"), new SelectSet("STOCK_COUNT"), new SelectSet("SALES_PRICE"),
			       new SelectSet("WEIGHT")});
		query.setWhere(new WhereSet[] { new WhereSet("CONTS_TITL", WhereSet.OP_HASANY, keyword, 1000),
		      new WhereSet(WhereSet.OP_OR),
		      new WhereSet("CONTENT", WhereSet.OP_HASANY, keyword, 100)});
		query.setOrderby(new OrderBySet[] { new OrderBySet(true, "NUM1NUM2") });
		querySet.addQuery(query);
		command.request(querySet);
		ResultSet resultSet = command.getResultSet();
		System.out.println(resultSet.getResult(0).toString());
	}

	/**
	 * Builds a query much like search() but with a ranking option and profile set. It sends the
	 * bare query with displayRemoved on, fromDB off, and angle brackets as the key tags.
	 */
	public static void simulation() throws IRException, IOException {
		String keyword = "다이버";
		CommandSearchSimulation command = new CommandSearchSimulation(System.getProperty("seldatix.host", "192.168.0.188"), 5555);

		QuerySet querySet = new QuerySet(1);

		Query query = new Query("[", "]");
		query.setFrom("test");
		query.setSearchOption(10);
		query.setThesaurusOption(3);
		query.setRankingOption(7);
		query.setProfile("test2");
		query.setResult(0, 10);

		query.setSelect(new SelectSet[] { new SelectSet("ID"), new SelectSet("TITLE"), new SelectSet("CONTENT"),
				new SelectSet("NUM1"), new SelectSet("NUM2"), new SelectSet("CAT1"), new SelectSet("CAT2"), new SelectSet("WEIGHT")});
		query.setWhere(new WhereSet[] { new WhereSet("TITLE", WhereSet.OP_HASANY, keyword, 1000),
		      new WhereSet(WhereSet.OP_OR),
		      new WhereSet("CONTENT", WhereSet.OP_HASANY, keyword, 100)});
		query.setOrderby(new OrderBySet[] { new OrderBySet(true, "NUM1NUM2") });
		querySet.addQuery(query);
		command.request(query, true, false, "<", ">");
		SimulationResult resultSet = command.getSimulationResult();
		System.out.println("[EXTRACTED RESULT]");
		System.out.println(resultSet.getExtractedResult().toString());
		System.out.println(resultSet.getDocumentResults().toString());
		System.out.println(resultSet.getSearchResult().toString());
	}
}
