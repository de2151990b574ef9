/*
 * Command-line tool that moves keyword-to-profile pairs for one collection between a
 * comma-separated text file, a running server and an RDBMS table. main reads five arguments
 * (address, port, collection ID, type 1 to 4, file name), builds one instance holding address,
 * port and collection, and runs one operation per type. Types 1 and 2 parse the file line by line
 * through makeList and keep lines with at least two fields. Type 1 sends them as one dictionary in
 * a single server request, and type 2 writes them as rows in one transaction. Type 3 writes stored
 * rows back to the file in keyword order, type 4 deletes the collection's rows, and every database
 * operation opens its own connection with auto-commit off and closes it in finally.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.keywordprofile.KeywordProfile;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;
import com.seldatix.ir.common.msg.dictionary.KeywordProfileDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class KeywordProfileDicMaker {

	/**
	 * Usage text, printed by main when arguments are missing or the type is out of range.
	 */
	public static StringBuffer help = new StringBuffer();

	static {

		help.append("KeywordProfileDicMaker : Import or export Keyword-Profile Dictionary\n");
		help.append("[IP] [Port] [collectionID] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("CollectionID : Target collection ID\n");
		help.append("\t1 - text file => Keyword-Profile dictionary for one collection.\n");
		help.append("\t2 - text file => Keyword-Profile dictionary RDBMS table(PREFIX_KEYWORDPROFILE) for one collection.\n");
		help.append("\t3 - Keyword-Profile dictionary RDBMS table(PREFIX_KEYWORDPROFILE) for one collection => text file\n");
		help.append("\t4 - Remove Keyword-Profile dictionary RDBMS table(PREFIX_KEYWORDPROFILE) for one collection\n");
		help.append("filename : Keyword-Profile dictionary text file path.\n");
		help.append("(text file : Keyword-Profile for each line. ex) keyword,profile1\n\n");
		help.append("<notice>\n");
		help.append("Type 1, 2, not execute this process but register task to server. Server must be alive.\n");

	}

	public static final String NEW_LINE = "\n";
	public static final char KEY_DELIMITER = ',';
	public static final char COLLECTION = '1';

	/**
	 * Minimum field count for a line to be used; fields after the second are ignored.
	 */
	public static int KEYWORDPROFILE_ELEMENT_SIZE = 2;

	private final String ip;
	private final int port;
	private final String collection;

	public KeywordProfileDicMaker(String ip, int port, String collection) {
		this.ip = ip;
		this.port = port;
		// A null or empty collection becomes "", the same value main produces for "NULL" or "*".
		this.collection = StringUtil.isEmpty(collection) ? ""
				: collection;
	}

	/**
	 * These three wrappers only delegate to the operation of the same kind; main calls them for
	 * types 1 to 3.
	 */
	public void transTxtToCollectionDic(String file) {
		transTxtToDic(file);
	}

	public void transTxtToCollectionDB(String file) {
		transTxtToDB(file);
	}

	public void transCollectionDBToTxt(String file) {
		transDBToTxt(file);
	}

	public void transTxtToDic(String file) {

		BufferedReader in = null;
		try {

			KeywordProfileDictionary dic = new KeywordProfileDictionary(
					1 << 14);
			in = FileUtil.getBufferedReader(file);

			// empty lines are skipped: they give no keyword and profile
			String line = in.readLine();
			int count = 0;
			while (line != null) {

				// For example "apple, news ,x" gives ["apple", "news", "x"], so keyword "apple"
				// maps to profile "news".
				List list = makeList(line);
				if (list.size() >= KEYWORDPROFILE_ELEMENT_SIZE) {
					String keyword = (String) list.get(0);
					String profileName = (String) list.get(1);
					dic.add(keyword, profileName);
					count++;
				}

				line = in.readLine();
			}
			in.close();

			// The payload holds exactly two entries, and the request names the server-side message
			// class by its fully qualified name.
			DataT data = new DataT(2);
			data.put("collectionID", new StringT(collection));
			data.put("dictionary", dic);

			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.keywordprofile.ExtMessageKeywordProfileDicApply",
					data);

			ExtResponse response = ExternalClientPool.getInstance(ip, port)
					.invoke(request);

			// Success and the count are printed only for a positive error code; any other value
			// prints Failed.
			if (response.getErrorCode() > 0) {
				System.out.println(new StringBuffer("Success : ").append(count)
						.append(" is imported").toString());
			} else {
				System.out.println("Failed");
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// The reader may already be closed here; any exception from closing is ignored.
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
			}
		}

	}

	public void transTxtToDB(String file) {

		BufferedReader in = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			// With auto-commit off, all rows land in the single commit after the loop, and a read
			// error rolls back the whole batch.
			conn.setAutoCommit(false);

			in = FileUtil.getBufferedReader(file);

			String line = in.readLine();
			int count = 0;
			while (line != null) {

				List list = makeList(line);
				if (list.size() >= KEYWORDPROFILE_ELEMENT_SIZE) {
					String keyword = (String) list.get(0);
					String profileID = (String) list.get(1);

					// A failing row is printed and skipped, but count still grows, so the total
					// reports parsed lines rather than stored rows.
					try {
						KeywordProfileDB.put(conn, collection, keyword, profileID);
					} catch (Exception e) {
						e.printStackTrace();
					}
					count++;
				}

				line = in.readLine();
			}

			conn.commit();

			System.out.println(new StringBuffer("Success : ").append(count)
					.append(" is imported").toString());
		} catch (Exception e) {
			// Rolls back every row put so far in this run.
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception ix) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (in != null)
					in.close();
			} catch (Exception ex) {
			}
		}
	}

	public void transDBToTxt(String file) {

		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			out = FileUtil.getBufferedWriter(file);

			int count = 0;

			KeywordProfile[] keywordProfiles = null;
			// DBHandler.ORDER_KEYWORD makes the output file sorted by keyword.
			keywordProfiles = KeywordProfileDB.getList(conn, collection,
					DBHandler.ORDER_KEYWORD);

			for (int i = 0; i < keywordProfiles.length; i++) {

				KeywordProfile keywordProfile = keywordProfiles[i];

				// the delimiter inside a keyword would break the line format
				String keyword = keywordProfile.getKeyword().replace(
						KEY_DELIMITER, ' ');
				String profileName = keywordProfile.getProfileName();
				// Each row becomes "keyword,profile\n", the format types 1 and 2 read. For
				// example, keyword "a,b" with profile "p" is written as "a b,p".
				out.write(new StringBuffer(keyword).append(KEY_DELIMITER)
						.append(profileName).append(NEW_LINE).toString());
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
			} catch (Exception ix) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (out != null)
					out.close();
			} catch (Exception ex) {
			}
		}
	}

	public void removeEntry() {
		System.out.println("Remove Entry from DB...");

		System.out.println(new StringBuffer("Collection : ").append(collection)
				.toString());

		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);

			// Deletes all rows of the collection in one transaction, so a failure leaves them
			// unchanged.
			KeywordProfileDB.deleteCollection(conn, collection);
			conn.commit();
		} catch (Exception e) {

			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception ix) {
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Splits on every comma with no quoting and trims each field. For example, "a,,b" gives ["a",
	 * "", "b"], "" gives [""], and "a," gives ["a", ""], which passes the size check with an empty
	 * profile.
	 */
	private List makeList(String sequence) {
		List list = new ArrayList();
		char[] arr = sequence.toCharArray();
		int prevPos = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == KEY_DELIMITER) {

				list.add(new String(arr, prevPos, i - prevPos).trim());
				prevPos = i + 1;
			}
		}
		list.add(new String(arr, prevPos, arr.length - prevPos).trim());
		return list;
	}

	public static void main(String[] args) throws Exception {

		// The file name is required even for type 4, which does not use it.
		if (args.length < 5) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		if ("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID))
			collectionID = "";
		// A non-numeric port or type throws NumberFormatException here, outside the try, so main
		// ends with that exception.
		int cmdType = Integer.parseInt(args[3]);
		String fileName = args[4];

		if (1 > cmdType || cmdType > 4) {
			System.out
					.println(new StringBuffer("Illegal type :").append(cmdType)
							.append("\n").toString());
			System.out.println(help.toString());
			System.exit(-1);
		}

		System.out.println("start...");
		try {
			KeywordProfileDicMaker cmd = new KeywordProfileDicMaker(ip, port,
					collectionID);

			// The range check above has already rejected any type outside 1 to 4.
			switch (cmdType) {

			case 1:
				cmd.transTxtToCollectionDic(fileName);
				break;
			case 2:
				cmd.transTxtToCollectionDB(fileName);
				break;
			case 3:
				cmd.transCollectionDBToTxt(fileName);
				break;
			case 4:
				cmd.removeEntry();
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("end...");
	}

}
