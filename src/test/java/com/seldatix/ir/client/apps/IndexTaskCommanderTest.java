/*
 * Drives IndexTaskCommander's main as a command line of IP, port, collection, task type and
 * options against a StandIn, and checks what it prints and what the server then reports. One test
 * registers every task type and reads back the indexing and snapshot status. Another shows that a
 * collection's tasks register only once the collection is added, and that removed documents drop
 * out of search. The last runs against the port of a StandIn that has already been closed.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandIndexDBManagement;
import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.client.command.CommandStatus;
import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.test.Mains;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class IndexTaskCommanderTest {
	private static String run(String... args) throws Exception {
		return Mains.run(IndexTaskCommander.class, args);
	}

	@Test
	public void registersEachTaskType() throws Exception {
		File ids = File.createTempFile("docids", ".txt");
		ids.deleteOnExit();
		// Document IDs one per line, with an empty line among them, read by the -file forms of
		// ADDDOC and DELDOC.
		Files.write(ids.toPath(), "7\n8\n\n9\n".getBytes("UTF-8"));
		try (StandIn standIn = StandIn.start("engine=0:A:0", "engine=0:S:1:search1", "collections=SHOP")) {
			String port = String.valueOf(standIn.port(0));
			String[][] tasks = { { "FULL" }, { "PIPE" }, { "INC" }, { "UPDATE" }, { "REBUILD" }, { "ADDDOC", "1,2,3" }, { "ADDDOC", "-file", ids.getPath(), "w1" },
					{ "DELDOC", "4, 5" }, { "DELDOC", "-file", ids.getPath() }, { "TAKE_SNAPSHOT" }, { "INDEX_SYNC_ALL" }, { "REBUILD_ALL", "50", "EUC-KR" } };
			for (int i = 0; i < tasks.length; i++) {
				String[] args = new String[3 + tasks[i].length];
				args[0] = "127.0.0.1";
				args[1] = port;
				args[2] = "SHOP";
				System.arraycopy(tasks[i], 0, args, 3, tasks[i].length);
				String printed = run(args);
				// The bracketed name is the task type, the first word of each task.
				assertTrue(printed.contains("[" + tasks[i][0] + "] Task is registered."), printed);
			}
			CommandStatus status = new CommandStatus("127.0.0.1", standIn.port(0));
			assertEquals(0, status.requestIndexingStatus("SHOP"));
			// the options of REBUILD_ALL follow the type
			assertTrue(status.getIndexingStatus().toString().contains("REBUILD_ALL 50MB EUC-KR status=7"), status.getIndexingStatus().toString());
			assertEquals(0, status.requestSnapshotStatus("SHOP"));
			// Exactly one snapshot time is expected once the tasks above are registered.
			assertEquals(1, status.getSnapshotStatus().getSnapshotTimes().length);
			assertTrue(run("127.0.0.1", port, "SHOP", "REBUILD_ALL").contains("Task is registered."));
			assertEquals(0, status.requestIndexingStatus("SHOP"));
			// Without options REBUILD_ALL is reported with 100MB and UTF-8, where the earlier run
			// gave 50 and EUC-KR.
			assertTrue(status.getIndexingStatus().toString().contains("REBUILD_ALL 100MB UTF-8"), status.getIndexingStatus().toString());

			// NOPE is not among the collections the StandIn was started with, so nothing is
			// registered.
			assertTrue(run("127.0.0.1", port, "NOPE", "FULL").contains("[FULL] Cannot register task."));
			assertTrue(run("127.0.0.1", port, "SHOP", "JUMP").contains("Unknown type : JUMP\n\nIndexTaskCommander : Register index task"));
			// DELDOC with no further word finds no ID list and prints that instead of registering.
			assertTrue(run("127.0.0.1", port, "SHOP", "DELDOC").contains("Option(document ID list) does not exist."));
		}
	}

	@Test
	public void deletedDocumentsAreNoLongerFound() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0", "docs=stubs/data/sample-docs.txt"); Connection conn = ConnectionFactory.getConnection()) {
			String port = String.valueOf(standIn.port(0));
			AdminServerClient client = new AdminServerClient("127.0.0.1", standIn.port(0));
			// the index tasks know a collection once it is added
			assertTrue(run("127.0.0.1", port, "BOOKS", "DELDOC", "B003,B004").contains("[DELDOC] Cannot register task."));
			assertTrue(new CommandCollection(client, "admin").addCollection("BOOKS", "books", "S1", false));
			assertTrue(run("127.0.0.1", port, "BOOKS", "DELDOC", "B003,B004").contains("[DELDOC] Task is registered."));
			// The document is removed through the database connection as well as the client; the
			// last two numbers are passed as they stand.
			assertTrue(new CommandIndexDBManagement(client, "admin").documentRemove(conn, "BOOKS", new String[] { "B001" }, "admin", new JobDescription("del"), 1, 2));

			Query query = new Query("[", "]");
			query.setFrom("BOOKS");
			query.setSelect(new SelectSet[] { new SelectSet("ID") });
			query.setWhere(new WhereSet[] { new WhereSet("IDX_ALL", WhereSet.OP_HASANY, "자바 검색 학술") });
			query.setResult(0, 9);
			QuerySet querySet = new QuerySet(1);
			querySet.addQuery(query);
			CommandSearchRequest search = new CommandSearchRequest("127.0.0.1", standIn.port(0));
			// After the DELDOC task for B003 and B004 and the removal of B001, only B002 still
			// matches.
			assertEquals(1, search.request(querySet));
			assertEquals(1, search.getResultSet().getResult(0).getTotalSize());
			assertEquals("B002", new String(search.getResultSet().getResult(0).getResult(0, 0)));
		}
	}

	@Test
	public void aClosedPortCannotConnect() throws Exception {
		int port;
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			// The port is only read while the StandIn runs; once it is closed nothing answers
			// there, so the tool prints that it cannot connect.
			port = standIn.port(0);
		}
		assertTrue(run("127.0.0.1", String.valueOf(port), "SHOP", "INC").contains("[INC] Cannot connect to server."));
	}
}
