/*
 * Moves stopword lists between a plain-text file (one entry per line) and either a running server
 * or a relational table. main reads seven positional arguments and builds one instance holding the
 * server address and the target collection, profile and field IDs. It then dispatches on a numeric
 * type to one of twelve transfer methods. Types 1–4 collect the file into a StopwordDictionary and
 * send it to the server in one ExtRequest; types 5–8 insert each line through StopwordDB inside a
 * single transaction; types 9–12 query StopwordDB and write one keyword per line. Each transfer
 * method catches its own exceptions and reports the outcome on standard output.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.stopword.Stopword;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.common.msg.dictionary.StopwordDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;

/**
 * Immutable after construction: every transfer method reads the same five fields, and which of
 * them matter depends on the method chosen.
 */
public class StopwordDicMaker_old {

	/**
	 * Usage text printed by main when there are fewer than seven arguments or the type is outside
	 * 1–12; it is filled once in the static initializer below.
	 */
	public static StringBuffer help = new StringBuffer();

	static {
		help.append("StopwordDicMaker : Import or export stopword dictionary.\n");
		help
				.append("[IP] [Port] [collectionID] [profileID] [fieldID] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("CollectionID : Target collection ID\n");
		help
				.append("ProfileID : Target profile ID (If null, default profile of target Collection.\n");
		help
				.append("fieldID : Target field ID (If null, for every field. If not null, target field Stopword dictionary.\n");
		help
				.append("type : 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12\n");
		help.append("\t1 - text file => Stopword dictionary for all collections(System).\n");
		help.append("\t2 - text file => Stopword dictionary for one collection(profile).\n");
		help.append("\t3 - text file => Stopword dictionary for one profile of collection.\n");
		help.append("\t4 - text file => Stopword dictionary for one field of collection.\n");
		help.append("\t5 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for all collections(System)\n");
		help.append("\t6 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one collection(profile).\n");
		help.append("\t7 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one profile of collections\n");
		help.append("\t8 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one field of collections\n");
		help.append("\t9 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for all collections(System) => text file\n");
		help.append("\t10 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one collection(profile) => text file\n");
		help.append("\t11 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one profile of collection => text file\n");
		help.append("\t12 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one field of collection => text file\n");
		help.append("filename : Stopword dictionary text file path.\n");
		help.append("(text file : field\tstopword for each line.\n\n");
		help.append("<notice>\n");
		help.append("Type 1, 2, 3 and 4 does not execute this process but register task to server. Server must be alive.\n");
	}

	/**
	 * ip and port are read only by the server-bound methods (types 1–4), through
	 * ExternalClientPool.getInstance.
	 */
	private final String ip;
	private final int port;
	/**
	 * Scope selectors; main turns a "NULL" argument for profile or field into an empty string
	 * before passing it in.
	 */
	private final String collection;
	private final String profile;
	private final String field;

	public StopwordDicMaker_old(String ip, int port, String collection,
			String profile, String field) {
		this.ip = ip;
		this.port = port;
		this.collection = collection;
		this.profile = profile;
		this.field = field;
	}

	/**
	 * Sends the whole file to the server as the system-wide dictionary, passing all three scope
	 * IDs as empty strings.
	 */
	public void transTxtToSystemDic(String file) {
		BufferedReader in = null;

		try {
			StopwordDictionary dic = new StopwordDictionary(16 * 1024);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				// Trimming before the length test drops whitespace-only lines and stores entries
				// without surrounding blanks, e.g. "  the  " is added as "the".
				line = line.trim();
				if (line.length() > 0) {

					dic.add(line);
					count++;
				}
				line = in.readLine();

			}
			// Closed as soon as reading ends, so the file is not held open during the network
			// call; the second close in finally has no effect on an already closed reader.
			in.close();

			// These four keys form the payload the server-side message handler reads.
			DataT data = new DataT(4);
			data.put("collectionID", new StringT(""));
			data.put("profileID", new StringT(""));
			data.put("fieldID", new StringT(""));
			data.put("dictionary", dic);

			// The handler is named by its fully qualified server class name, so this string must
			// match that class exactly.
			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply",
					data);

			ExtResponse response = ExternalClientPool.getInstance(ip, port)
					.invoke(request);

			// Success is printed when the response error code is greater than zero, Failed
			// otherwise. The count is the number of non-blank lines added, e.g. lines "a", "", " b
			// " give 2.
			if (response.getErrorCode() > 0) {
				System.out.println(new StringBuffer("Success : ").append(count)
						.append(" is imported").toString());
			} else {
				System.out.println("Failed");
			}

		} catch (Exception e) {
			// File and network failures are printed and swallowed, so main still reaches its
			// "end..." line.
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Same flow as transTxtToSystemDic, but the payload carries the collection ID with empty
	 * profile and field IDs.
	 */
	public void transTxtToCollectionDic(String file) {
		BufferedReader in = null;

		try {
			StopwordDictionary dic = new StopwordDictionary(16 * 1024);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				// Blank-line test and stored keyword both use the trimmed line, so the result
				// matches the system variant.
				if (!line.trim().equals("")) {
					String keyword = line.trim();

					dic.add(keyword);
					count++;
				}
				line = in.readLine();

			}
			in.close();

			DataT data = new DataT(4);
			data.put("collectionID", new StringT(collection));
			data.put("profileID", new StringT(""));
			data.put("fieldID", new StringT(""));
			data.put("dictionary", dic);

			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply",
					data);

			ExtResponse response = ExternalClientPool.getInstance(ip, port)
					.invoke(request);

			if (response.getErrorCode() > 0) {
				System.out.println(new StringBuffer("Success : ").append(count)
						.append(" is imported").toString());
			} else {
				System.out.println("Failed");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Same flow as the other Dic methods, with both collection and profile IDs set and an empty
	 * field ID.
	 */
	public void transTxtToProfileDic(String file) {
		BufferedReader in = null;

		try {
			StopwordDictionary dic = new StopwordDictionary(16 * 1024);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				if (!line.trim().equals("")) {
					String keyword = line.trim();

					dic.add(keyword);
					count++;
				}
				line = in.readLine();

			}
			in.close();

			DataT data = new DataT(4);
			data.put("collectionID", new StringT(collection));
			data.put("profileID", new StringT(profile));
			data.put("fieldID", new StringT(""));
			data.put("dictionary", dic);

			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply",
					data);

			ExtResponse response = ExternalClientPool.getInstance(ip, port)
					.invoke(request);

			if (response.getErrorCode() > 0) {
				System.out.println(new StringBuffer("Success : ").append(count)
						.append(" is imported").toString());
			} else {
				System.out.println("Failed");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Same flow as the other Dic methods, with collection and field IDs set and an empty profile
	 * ID.
	 */
	public void transTxtToFieldDic(String file) {
		BufferedReader in = null;

		try {
			StopwordDictionary dic = new StopwordDictionary(16 * 1024);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				if (!line.trim().equals("")) {
					String keyword = line.trim();

					dic.add(keyword);
					count++;
				}
				line = in.readLine();

			}
			in.close();

			DataT data = new DataT(4);
			data.put("collectionID", new StringT(collection));
			data.put("profileID", new StringT(""));
			data.put("fieldID", new StringT(field));
			data.put("dictionary", dic);

			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply",
					data);

			ExtResponse response = ExternalClientPool.getInstance(ip, port)
					.invoke(request);

			if (response.getErrorCode() > 0) {
				System.out.println(new StringBuffer("Success : ").append(count)
						.append(" is imported").toString());
			} else {
				System.out.println("Failed");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Writes the file straight into the stopword table for system scope without contacting the
	 * server.
	 */
	public void transTxtToSystemDB(String file) {
		BufferedReader in = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			// Auto-commit is off so every line lands in one transaction: either the whole file is
			// stored at commit, or the rollback in catch undoes all inserts.
			conn.setAutoCommit(false);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {
				line = line.trim();
				if (line.length() > 0) {

					// null for collection, profile and field is how system-scope rows are
					// requested from StopwordDB here.
					StopwordDB.put(conn, null, null, null, line);
					count++;
				}
				line = in.readLine();

			}
			// Committed only after the last line, so the printed count reflects rows that are all
			// part of this one commit.
			conn.commit();
			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is imported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Any failure mid-file, e.g. on the fifth insert, discards the four earlier
				// inserts too.
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Table import scoped to the collection: profile and field are passed as null.
	 */
	public void transTxtToCollectionDB(String file) {
		BufferedReader in = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				if (!line.trim().equals("")) {
					String keyword = line.trim();

					StopwordDB.put(conn, collection, null, null, keyword);
					count++;
				}
				line = in.readLine();

			}
			conn.commit();
			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is imported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Table import for collection plus profile, with field null.
	 */
	public void transTxtToProfileDB(String file) {
		BufferedReader in = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				if (!line.trim().equals("")) {
					String keyword = line.trim();

					StopwordDB.put(conn, collection, profile, null, keyword);
					count++;
				}
				line = in.readLine();

			}
			conn.commit();
			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is imported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Table import for collection plus field, with profile null.
	 */
	public void transTxtToFieldDB(String file) {
		BufferedReader in = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);

			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;

			while (line != null) {

				if (!line.trim().equals("")) {
					String keyword = line.trim();

					StopwordDB.put(conn, collection, null, field, keyword);
					count++;
				}
				line = in.readLine();

			}
			conn.commit();
			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is imported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (in != null)
					in.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Exports system-scope rows, ordered by keyword, to the file, one keyword per line.
	 */
	public void transSystemDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			// This method only reads, so the rollback in catch has no changes of its own to undo.
			conn.setAutoCommit(false);
			// FileWriter creates or truncates the file before the query runs, so a failed query
			// leaves an empty file; the platform default charset is used.
			out = new BufferedWriter(new FileWriter(file));

			int count = 0;

			Stopword[] stopwords = StopwordDB.getListSystem(conn,
					DBHandler.ORDER_KEYWORD);

			for (int i = 0; i < stopwords.length; i++) {
				Stopword stopword = stopwords[i];

				out.write(new StringBuffer(String.valueOf(stopword.getKeyword())).append("\n")
						.toString());
				count++;
			}
			// Flushed and closed before the success line, so the reported count refers to data
			// already written; the close in finally then has no further effect.
			out.flush();
			out.close();

			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is exported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (out != null)
					out.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Same export as transSystemDBToTxt, but rows come from StopwordDB.getList for the collection
	 * with a null profile.
	 */
	public void transCollectionDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			out = new BufferedWriter(new FileWriter(file));

			int count = 0;

			Stopword[] stopwords = StopwordDB.getList(conn, collection, null,
					DBHandler.ORDER_KEYWORD);

			for (int i = 0; i < stopwords.length; i++) {
				Stopword stopword = stopwords[i];

				out.write(new StringBuffer(String.valueOf(stopword.getKeyword())).append("\n")
						.toString());
				count++;
			}
			out.flush();
			out.close();

			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is exported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (out != null)
					out.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Exports rows for one profile of the collection.
	 */
	public void transProfileDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			out = new BufferedWriter(new FileWriter(file));

			int count = 0;
			// Checked after the output file is already created, so returning here leaves an empty
			// file; finally still closes the connection and writer. main never passes null, since
			// it maps "NULL" to an empty string.
			if (profile == null) {
				System.out.println("Profile is null.");
				return;
			}

			Stopword[] stopwords = StopwordDB.getList(conn, collection, profile,
					DBHandler.ORDER_KEYWORD);

			for (int i = 0; i < stopwords.length; i++) {
				Stopword stopword = stopwords[i];

				out.write(new StringBuffer(String.valueOf(stopword.getKeyword())).append("\n")
						.toString());
				count++;
			}

			// Unlike the system and collection exports there is no explicit flush here; buffered
			// lines reach disk when finally closes the writer, after this message is printed.
			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is exported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (out != null)
					out.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Exports field-level rows for the collection via StopwordDB.getListFieldStopword, with the
	 * same early return and close-in-finally behaviour as transProfileDBToTxt.
	 */
	public void transFieldDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			out = new BufferedWriter(new FileWriter(file));

			int count = 0;
			if (field == null) {
				System.out.println("Field is null.");
				return;
			}

			Stopword[] stopwords = StopwordDB.getListFieldStopword(conn,
					collection, field, DBHandler.ORDER_KEYWORD);

			for (int i = 0; i < stopwords.length; i++) {
				Stopword stopword = stopwords[i];

				out.write(new StringBuffer(String.valueOf(stopword.getKeyword())).append("\n")
						.toString());
				count++;
			}

			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is exported").toString());

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (out != null)
					out.close();
			} catch (Exception e1) {
			}
		}
	}

	public static void main(String[] args) throws Exception {
		// Exactly the first seven arguments are used; extra ones are echoed below but otherwise
		// ignored.
		if (args.length < 7) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		// Echoes every argument with its index so a mistaken argument order is visible in the
		// output.
		for (int i = 0; i < args.length; i++) {
			System.out.println(new StringBuffer("[").append(i).append("] ")
					.append(args[i]).toString());
		}

		String ip = args[0];
		// parseInt here and for the type runs outside the try block, so a non-numeric port or type
		// ends main with a NumberFormatException.
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		// Case-insensitive, so "null", "Null" and "NULL" all become an empty string rather than a
		// Java null.
		if (profileID.equalsIgnoreCase("NULL")) {
			profileID = "";
		}
		String fieldID = args[4];
		if (fieldID.equalsIgnoreCase("NULL")) {
			fieldID = "";
		}
		int cmdType = Integer.parseInt(args[5]);
		String fileName = args[6];

		// Range check before dispatch, which is why the switch below needs no default branch.
		if (1 > cmdType || cmdType > 12) {
			System.out.println(new StringBuffer("Illegal type : ")
					.append(cmdType).append("\n").toString());
			System.out.println(help.toString());
			System.exit(-1);
		}

		System.out.println("start...");

		try {
			StopwordDicMaker_old cmd = new StopwordDicMaker_old(ip, port, collectionID,
					profileID, fieldID);

			// Types map one-to-one onto the usage list: 1–4 file to server, 5–8 file to table,
			// 9–12 table to file.
			switch (cmdType) {
			case 1:
				cmd.transTxtToSystemDic(fileName);
				break;
			case 2:
				cmd.transTxtToCollectionDic(fileName);
				break;
			case 3:
				cmd.transTxtToProfileDic(fileName);
				break;
			case 4:
				cmd.transTxtToFieldDic(fileName);
				break;
			case 5:
				cmd.transTxtToSystemDB(fileName);
				break;
			case 6:
				cmd.transTxtToCollectionDB(fileName);
				break;
			case 7:
				cmd.transTxtToProfileDB(fileName);
				break;
			case 8:
				cmd.transTxtToFieldDB(fileName);
				break;
			case 9:
				cmd.transSystemDBToTxt(fileName);
				break;
			case 10:
				cmd.transCollectionDBToTxt(fileName);
				break;
			case 11:
				cmd.transProfileDBToTxt(fileName);
				break;
			case 12:
				cmd.transFieldDBToTxt(fileName);
				break;

			}
		} catch (Exception e) {
			// Catches failures from construction or dispatch; the transfer methods already catch
			// their own exceptions.
			e.printStackTrace();
		}

		System.out.println("end...");
	}

}
