/*
 * Registers indexing tasks on a remote search server from the command line rather than running
 * them in this process. main validates the arguments and collects document IDs or rebuild options.
 * It builds one IndexTaskCommander bound to a server address and collection and calls the single
 * method that matches the type. Each method wraps the collection ID, plus extra data where needed,
 * in an ExtRequest naming a server-side message class. It sends that request through the pooled
 * client for the ip and port and returns the response's error code, or -2 when no response comes
 * back. main turns that code into a status line.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.index.AddDocT;
import com.seldatix.ir.common.msg.ext.body.index.DelDocT;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

import java.io.BufferedReader;
import java.util.StringTokenizer;

public class IndexTaskCommander {

	/**
	 * Fixed at construction: every request goes to the pooled client for this ip and port and
	 * carries this collection ID.
	 */
	private final String ip;
	private final int port;
	private final String collection;

	/**
	 * Printed after every argument error, just before the program exits with -1.
	 */
	public static StringBuffer help = new StringBuffer();
	static {
		help.append("IndexTaskCommander : Register index task for each type.\n");
		help.append("[IP] [Port] [CollectionID] [type] (option)(-file filename)\n\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port number\n");
		help.append("CollectionID : ID of collection to index\n");
		help.append("type : Index type(FULL, PIPE, INC, UPDATE, ADDDOC, DELDOC, REBUILD, REBUILD_ALL, INDEX_SYNC_ALL)\n");
		help.append("option : If type is ADDDOC or DELDOC, document IDs to be add or delete. (ex : 123,523,132,9)\n");
		help.append("dbwatcher : If type is ADDDOC and using DBwatcher, DBWatcher ID must be here. ");
		help.append("-file filename : If type is ADDDOC or DELDOC, filename contains document IDs. (File content is document ID for each line.)\n\n");
		help.append("file_size : If type is REBUILD_ALL, dqdoc file size (default 100MB)\n");
		help.append("(ex : FILE_SIZE=100, maximum file size 100MB)\n");
		help.append("encoding : If type is REBUILD_ALL, dqdoc file encoding (default UTF-8)\n");
		help.append("<Notice>\n");
		help.append("Each task does not execute in this process but register to server. Server must be alive.\n");
	}

	public IndexTaskCommander(String ip, int port, String collection) {
		this.ip = ip;
		this.port = port;
		this.collection = collection;
	}

	public int fullIndex() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexBuildAll",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		// A null response becomes -2, which main reports as a failed connection. Any non-null
		// response passes its error code through unchanged. The other task methods follow the same
		// pattern.
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * Same flow as fullIndex; only the named server message differs.
	 */
	public int fullPipeIndex() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessagePipeIndexBuildAll",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * Sends only the collection ID; unlike rebuildAll it carries no file size or encoding.
	 */
	public int rebuild() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexRebuild",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * fileSize and encoding are sent as the strings given. main passes "100" and "UTF-8" when the
	 * command line omits them.
	 */
	public int rebuildAll(String fileSize, String encoding) throws IRException {
		// Make request data
		//
		// collectionID : Collection Id
		// fileSize : dqdoc file size (default 100MB)
		// encoding : dqdoc file encoding (default UTF-8)
		//
		DataT data = new DataT(3);
		// Entries are keyed by name, so the body holds three named strings rather than a single
		// collection string.
		data.put("collectionID", new StringT(collection));
		data.put("fileSize", new StringT(fileSize));
		data.put("encoding", new StringT(encoding));
		
		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexRebuildAll",
				data);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}
	
	public int incIndex() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexBuildAdd",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	public int updateIndex() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexBuildUpdate",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * main never calls this form; it always uses the two-argument overload and passes an empty
	 * watcher ID when none is given.
	 */
	public int addDocIndex(String[] addDocIDs) throws IRException {

		// Make request data
		AddDocT requestData = new AddDocT(collection, addDocIDs);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageDocumentAdd",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * Sends the same ExtMessageDocumentAdd message as the single-argument form; only the AddDocT
	 * body also carries the watcher ID.
	 */
	public int addDocIndex(String[] addDocIDs, String dbWatcherID)
			throws IRException {

		// Make request data
		AddDocT requestData = new AddDocT(collection, addDocIDs, dbWatcherID);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageDocumentAdd",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * IDs go as parsed; an empty array is still sent when the list held only commas or blanks.
	 */
	public int delDocIndex(String[] delDocIDs) throws IRException {

		// Make request data
		DelDocT requestData = new DelDocT(collection, delDocIDs);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageDocumentDel",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	/**
	 * Reached from main through the TAKE_SNAPSHOT type.
	 */
	public int takeSnapshot() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageTakeSnapshot",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}
	
	/**
	 * Reached from main through the INDEX_SYNC_ALL type.
	 */
	public int indexSynchronizeAll() throws IRException {

		// Make request data
		StringT requestData = new StringT(collection);

		// Request index task
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.index.ExtMessageIndexSynchronizeAll",
				requestData);

		// Receive response
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(
				request);
		if (response == null) {
			return -2;
		}

		return response.getErrorCode();
	}

	public static void main(String[] args) {

		// Four positional arguments are required: ip, port, collection ID and type. Anything fewer
		// exits with -1 after the help text.
		if (args.length < 4) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		/*
		 * Check arguments
		 */
		String ip = args[0];
		// A non-numeric port throws NumberFormatException here, before the type is checked, and
		// ends the program.
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String cmdType = args[3];

		// The type is matched case-insensitively, and an unknown type exits before anything is
		// sent.
		if (!cmdType.equalsIgnoreCase("FULL")
				&& !cmdType.equalsIgnoreCase("REBUILD")
				&& !cmdType.equalsIgnoreCase("INC")
				&& !cmdType.equalsIgnoreCase("UPDATE")
				&& !cmdType.equalsIgnoreCase("ADDDOC")
				&& !cmdType.equalsIgnoreCase("DELDOC")
				&& !cmdType.equalsIgnoreCase("REBUILD")
				&& !cmdType.equalsIgnoreCase("REBUILD_ALL")
				&& !cmdType.equalsIgnoreCase("TAKE_SNAPSHOT")
				&& !cmdType.equalsIgnoreCase("REVERT_SNAPSHOT")
				&& !cmdType.equalsIgnoreCase("PIPE")
				&& !cmdType.equalsIgnoreCase("INDEX_SYNC_ALL")
				) {
			System.out.println(new StringBuffer("Unknown type : ")
					.append(cmdType).append("\n").toString());
			System.out.println(help.toString());
			System.exit(-1);
		}

		String[] docIDs = null;

		// Defaults used when optional arguments are absent: no watcher ID, a file size of "100"
		// and UTF-8 encoding.
		String dbWatcherID = "";
		String fileSize = "100";
		String encoding = "UTF-8";

		if (cmdType.equalsIgnoreCase("ADDDOC")
				|| cmdType.equalsIgnoreCase("DELDOC")) {

			if (args.length < 5) {
				System.out.println("Option(document ID list) does not exist.\n");
				System.out.println(help.toString());
				System.exit(-1);
			}

			// -file, in any case, switches from an inline comma list in args[4] to a file named by
			// args[5] that holds one ID per line.
			if (args[4].equalsIgnoreCase("-FILE")) {
				if (args.length < 6) {
					System.out.println("filename omitted.\n");
					System.out.println(help.toString());
					System.exit(-1);
				}

				// Read document IDs from a file
				StringBuffer docIDList = new StringBuffer();
				int lineNum = 0;
				try {

					BufferedReader br = FileUtil.getBufferedReader(args[5]);
					try {
						String str = null;

						// Each non-empty line becomes one ID followed by a comma, so the lines
						// "12", "" and "7" build "12,7," and later parse to {"12","7"}. Lines are
						// not trimmed here; listToStringArray trims each token.
						while ((str = br.readLine()) != null) {
							lineNum++;
							if (str.length() > 0) {
								docIDList.append(str).append(',');
								str = "";
							}
						}
					} finally {
						br.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				docIDs = listToStringArray(docIDList.toString());
			} else {
				docIDs = listToStringArray(args[4]);
			}

			// The watcher ID is the argument after the ID source and counts only when it is the
			// last one. That is args[6] with exactly 7 arguments for -file, and args[5] with
			// exactly 6 otherwise.
			if (cmdType.equalsIgnoreCase("ADDDOC")) {
				if (args[4].equalsIgnoreCase("-FILE")) {
					if (args.length == 7) {
						dbWatcherID = args[6];
					} else {
						dbWatcherID = "";
					}
				} else {
					if (args.length == 6) {
						dbWatcherID = args[5];
					} else {
						dbWatcherID = "";
					}
				}
			}
		} else if (cmdType.equalsIgnoreCase("REBUILD_ALL")) {
			// For REBUILD_ALL, args[4] overrides the file size and args[5] overrides the encoding,
			// each only when present.
			if (args.length > 4) {
				fileSize = args[4];
			}
			if (args.length > 5) {
				encoding = args[5];
			}
		}

		System.out.println("start...");

		try {
			IndexTaskCommander commander = new IndexTaskCommander(ip, port,
					collectionID);
			// Stays 0 when no branch below matches the type.
			int success = 0;

			if (cmdType.equalsIgnoreCase("FULL")) {
				success = commander.fullIndex();
			} else if (cmdType.equalsIgnoreCase("REBUILD")) {
				success = commander.rebuild();
			} else if (cmdType.equalsIgnoreCase("REBUILD_ALL")) {
				success = commander.rebuildAll(fileSize, encoding);
			} else if (cmdType.equalsIgnoreCase("INC")) {
				success = commander.incIndex();
			} else if (cmdType.equalsIgnoreCase("UPDATE")) {
				success = commander.updateIndex();
			} else if (cmdType.equalsIgnoreCase("ADDDOC")) {
				success = commander.addDocIndex(docIDs, dbWatcherID);
			} else if (cmdType.equalsIgnoreCase("DELDOC")) {
				success = commander.delDocIndex(docIDs);
			} else if (cmdType.equalsIgnoreCase("TAKE_SNAPSHOT")) {
				success = commander.takeSnapshot();
			} else if (cmdType.equalsIgnoreCase("PIPE")) {
				success = commander.fullPipeIndex();
			} else if (cmdType.equalsIgnoreCase("INDEX_SYNC_ALL")) {
				success = commander.indexSynchronizeAll();
			}
			
			// Codes above zero mean the task was registered, and -1 means it could not be
			// registered. -2, from a null response, or any code at or below -60000 is reported as
			// a connection failure. Zero and other negative codes print no status line.
			if (success > 0) {
				System.out.println(new StringBuffer("[").append(cmdType)
						.append("] Task is registered.").toString());
			} else if (success == -1) {
				System.out.println(new StringBuffer("[").append(cmdType)
						.append("] Cannot register task.").toString());
			} else if (success == -2 || success <= -60000) {
				System.out.println(new StringBuffer("[").append(cmdType)
						.append("] Cannot connect to server.").toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("end...");
	}

	/**
	 * Splits on commas, trims each token and drops any token that is blank after trimming;
	 * StringTokenizer already skips empty tokens between adjacent commas. Example: "123, ,9" gives
	 * 3 tokens, the middle one trims to empty, i ends at 2, and the array is copied down to
	 * {"123","9"}.
	 */
	private static String[] listToStringArray(String list) {
		StringTokenizer tokenizer = new StringTokenizer(list, ",");
		int countTokens = tokenizer.countTokens();
		String[] array = new String[countTokens];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			String trimmedToken = tokenizer.nextToken().trim();
			if (trimmedToken.length() > 0)
				array[i++] = trimmedToken;
		}

		// The array was sized from the raw token count, so it is shrunk only when blanks were
		// dropped, which leaves no null slots.
		if (i != countTokens) {
			String[] copy = new String[i];
			System.arraycopy(array, 0, copy, 0, i);
			array = copy;
		}

		return array;
	}
}
