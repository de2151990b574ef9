/*
 * Command-line tool that moves banned-word lists between text files, a running server's dictionary
 * and a database table. main picks one of six modes, and each public method maps its mode onto one
 * of three workers with a scope code. transTxtToDic builds a BannedWordDictionary from the file
 * and sends it to the server. transTxtToDB inserts each word in a single transaction, and
 * transDBToTxt writes the stored keywords one per line. Words are upper-cased and passed through
 * StringUtil.removeWhitespaces on import. Worker failures are printed and do not reach the caller.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.bannedword.BannedWord;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.msg.dictionary.BannedWordDictionary;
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

public class BannedWordDicMaker {

    /**
     * Usage text shown when arguments are missing or the type is outside 1 to 6.
     */
    public static StringBuffer help = new StringBuffer();
	
	private final String ip;
	private final int port;
	private final String collection;
    private final String profile;

	private static final char KEY_DELIMITER = ',';
	public static final char SYSTEM = '1';
	/**
	 * Scope codes passed to the workers. USER_SYSTEM sends empty collection and profile IDs or
	 * uses the system-wide DB calls; COLLECTION uses this instance's IDs.
	 */
	public static final char USER_SYSTEM = '2';
	public static final char COLLECTION = '3';
	/**
	 * A command-line ID equal to this marker, or to NULL in any letter case, means no ID and is
	 * turned into an empty string.
	 */
	public static final String EMPTY = "*";

	static {
		help.append("BannedWordDicMaker : Import or export banned word dictionary.\n");
		help.append("[IP] [Port] [collectionID] [profileID] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("CollectionID : Target collection ID\n");
		help.append("ProfileID : Target profile ID\n");
		help.append("type : 1, 2, 3, 4, 5, 6\n");
		help.append("	1 - text file => BannedWord dictionary for user system.\n");
        help.append("	2 - text file => BannedWord dictionary for one collection(profile).\n");
        help.append("	3 - text file => BannedWord dictionary RDBMS table(PREFIX_BANNEDWORD) for user system.\n");
        help.append("	4 - text file => BannedWord dictionary RDBMS table(PREFIX_BANNEDWORD) for one collection(profile).\n");
		help.append("	5 - BannedWord dictionary RDBMS table(PREFIX_BANNEDWORD) for user system => text file\n");
		help.append("	6 - BannedWord dictionary RDBMS table(PREFIX_BANNEDWORD) for one collection(profile) => text file\n");
		help.append("filename : BannedWord dictionary text file path.\n");
		help.append("(text file : banned word for each line.\n\n");
        help.append("<notice>\n");
        help.append("Type 1, 2, not execute this process but register task to server. Server must be alive.\n");
	}

	public BannedWordDicMaker(String ip, int port, String collection, String profile) {
		this.ip = ip;
		this.port = port;
		this.collection = StringUtil.isEmpty(collection) ? "" : collection;
		this.profile = StringUtil.isEmpty(profile) ? "" : profile;
	}

	public void transTxtToUserSystemDic(String file) {
		transTxtToDic(file, USER_SYSTEM);
	}

	public void transTxtToCollectionDic(String file) {
		transTxtToDic(file, COLLECTION);
	}

	public void transTxtToUserSystemDB(String file) {
		transTxtToDB(file, USER_SYSTEM);
	}
	
	public void transTxtToCollectionDB(String file) {
		transTxtToDB(file, COLLECTION);
	}

	public void transUserSystemDBToTxt(String file) {
		transDBToTxt(file, USER_SYSTEM);
	}

	public void transDBToCollectionTxt(String file) {
		transDBToTxt(file, COLLECTION);
	}

	/**
	 * Lines that trim to empty are skipped, and every other line is added upper-cased, so spam is
	 * stored as SPAM. The dictionary goes to the server in a three-entry DataT together with the
	 * collection and profile IDs, which are empty for USER_SYSTEM.
	 */
	private void transTxtToDic(String file, char type) {

		BufferedReader in = null;
		try {
			BannedWordDictionary dic = new BannedWordDictionary(1024 * 16);
			in = FileUtil.getBufferedReader(file);

			String line = in.readLine();
			int count = 0;

			while (line != null) {
				if (!"".equals(line.trim())) {
					dic.add(StringUtil.removeWhitespaces(line.toUpperCase()));
					count++;
				}
				line = in.readLine();
			}
			in.close();

			DataT data = new DataT(3);

			switch (type) {
			case USER_SYSTEM :
				data.put("collectionID", new StringT(""));
				data.put("profileID", new StringT(""));
                data.put("dic", dic);
				break;

			case COLLECTION :
				data.put("collectionID", new StringT(this.collection));
				data.put("profileID", new StringT(this.profile));
                data.put("dic", dic);
				break;
			}

			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.bannedword.ExtMessageBannedWordDicApply", data);
            ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

			// Only a positive error code counts as success; zero or negative prints Failed. The
			// printed count is the number of lines added locally, not a figure the server
			// confirmed.
			if (response.getErrorCode() > 0) {
				System.out.println("Success : " + count + " is imported");
			} else {
				System.out.println("Failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed here as well so it is released even when reading or the request
			// throws.
			try {
				if (in != null) in.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Auto-commit is off, so every insert from the file lands in one commit; any exception rolls
	 * back all inserts from this run.
	 */
	private void transTxtToDB(String file, char type) {

		BufferedReader in = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			in = FileUtil.getBufferedReader(file);

			String line = in.readLine();

			int count = 0;
			while (line != null) {
				if (!"".equals(line.trim())) {
					String keyword = StringUtil.removeWhitespaces(line.toUpperCase());
					switch (type) {
					case USER_SYSTEM :
						BannedWordDB.put(conn, keyword);
						break;
					case COLLECTION :
						BannedWordDB.put(conn, this.collection, this.profile, keyword);
						break;
					}
					count++;
				}
				line = in.readLine();
			}

			conn.commit();
			System.out.println("Success : " + count + " is imported");
		} catch (Exception e) {
			try {
				e.printStackTrace();
				if (conn != null) conn.rollback();
			} catch (Exception ex) {};
		} finally {
			try {
				// The nested finally closes the reader even if closing the connection throws.
				// Errors from either close are ignored.
				try {
					if (conn != null) conn.close();
				} finally {
					if (in != null) in.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Loads the list for the chosen scope ordered by keyword and writes each keyword followed by a
	 * newline. FileWriter replaces any existing file at that path.
	 */
	private void transDBToTxt(String file, char type) {
		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			out = new BufferedWriter(new FileWriter(file));

			int count = 0;
			BannedWord[] bannedWords = null;
			switch (type) {
			case USER_SYSTEM :
				bannedWords = BannedWordDB.getListSystem(conn, DBHandler.ORDER_KEYWORD);
				break;
			case COLLECTION :
				bannedWords = BannedWordDB.getList(conn, this.collection, this.profile, DBHandler.ORDER_KEYWORD);
				break;
			}

			int size = bannedWords.length;
			for (int i = 0; i < size; i++) {
				out.write(String.valueOf(bannedWords[i].getKeyword()) + "\n");
				count++;
			}

			// If flush fails, the IOException skips the commit and the success message.
			out.flush();
			conn.commit();
			
			System.out.println("Success : " + count + " is exported");
		} catch (Exception e) {
			try {
				e.printStackTrace();
				if (conn != null) conn.rollback();
			} catch (Exception ex) {};
		} finally {
			try {
				try {
					if (conn != null) conn.close();
				} finally {
					if (out != null) out.close();
				}
			} catch (Exception e) {}
		}
	}

	public static void main(String[] args) throws Exception {
		// Six arguments are required even when a mode ignores some of them. For example, type 1
		// still needs placeholders such as * for the collection and profile.
		if (args.length < 6) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		if(EMPTY.equals(collectionID) || "NULL".equalsIgnoreCase(collectionID)) {
			collectionID = "";
		}
		if(EMPTY.equals(profileID) || "NULL".equalsIgnoreCase(profileID)) {
			profileID = "";
		}
		int cmdType = Integer.parseInt(args[4]);
		String fileName = args[5];

		// Checks the range before any work. A parseInt failure above leaves main as an exception,
		// since main declares throws Exception.
		if (1 > cmdType || cmdType > 6) {
			System.out.println("Illegal type : " + cmdType + "\n");
			System.out.println(help.toString()); 
			System.exit(-1);
		}
		
		System.out.println("start...");
		try {
			BannedWordDicMaker cmd = new BannedWordDicMaker(ip, port, collectionID, profileID);
			// Types 1 and 2 send the list to the running server, 3 and 4 write it to the database,
			// and 5 and 6 export the database to the file. Odd types use the user-system scope;
			// even types use this collection and profile.
			switch (cmdType) {
			case 1 :
				cmd.transTxtToUserSystemDic(fileName);
				break;
			case 2 :
				cmd.transTxtToCollectionDic(fileName);
				break;
			case 3 :
				cmd.transTxtToUserSystemDB(fileName);
				break;
			case 4 :
				cmd.transTxtToCollectionDB(fileName);
				break;
			case 5 :
				cmd.transUserSystemDBToTxt(fileName);
				break;
			case 6 :
				cmd.transDBToCollectionTxt(fileName);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("end...");
	}
}
