/*
 * A command-line tool that moves redirect dictionary entries (keyword, start time, end time, URL)
 * between tab-separated text files, a remote server and an RDBMS table. main checks six arguments,
 * builds an instance holding the server address plus collection and profile, and dispatches by
 * type to one of six methods. Import methods split each line with makeList and turn dates into
 * epoch milliseconds with dateToLong. They then either collect entries into a RedirectDictionary
 * sent to the server in one request, or write rows through RedirectDB in a single transaction.
 * Export methods read rows ordered by keyword and write them in the same four-column tab layout;
 * the system variants ignore the instance's collection and profile.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.redirect.Redirect;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;
import com.seldatix.ir.common.msg.dictionary.RedirectDictionary;
import com.seldatix.ir.util.common.DateUtil;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * desc : Redirect 사전 Import/Export를 위한 class<br>
 * 
 */
public class RedirectDicMaker {
	/**
	 * Usage text that main prints when the arguments are too few or the type is out of range; the
	 * static block fills it once when the class loads.
	 */
	public static StringBuffer help = new StringBuffer();
	/**
	 * Pattern the export methods use to write start and end dates; it is also embedded in the help
	 * text.
	 */
	public final static String dateFormatString = "yyyyMMddHHmmss";
	static {
		help.append("RedirectDicMaker : Import or export Redirect dictionary\n");
		help.append("[IP] [Port] [collectionID] [profileID] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("CollectionID : Target collection ID\n");
		help.append("ProfileID : Target profile ID\n");
		help.append("	1 - text file => Redirect dictionary for System.\n");
		help.append("	2 - text file => Redirect dictionary for one collection(profile).\n");
		help.append("	3 - text file => Redirect dictionary RDBMS table(PREFIX_REDIRCT) for one collection(profile).\n");
		help.append("	4 - Redirect dictionary RDBMS table(PREFIX_REDIRECT) for one collection(profile) => text file\n");
		help.append("	5 - text file => Redirect dictionary RDBMS table(PREFIX_STOPWORD) for System\n");
		help.append("	6 - Redirect dictionary RDBMS table(PREFIX_REDIRECT) for System => text file\n");
		help.append("filename : Redirect dictionary text file path.\n");
		help.append("(text file : Redirects for each line. dateformat : "+ dateFormatString +")\n\n");
		help.append("<notice>\n");
		help.append("Type 1, 2, not execute this process but register task to server. Server must be alive.\n");
	}

	/**
	 * Server IP address
	 */
	private final String ip;

	/**
	 * Server port number
	 */
	private final int port;

	/**
	 * Collection ID
	 */
	private final String collection;

	/**
	 * Profile ID
	 */
	private final String profile;
	
	/**
	 * Constructor.
	 * 
	 * @param ip
	 *            Server IP address
	 * @param port
	 *            Server port number
	 * @param collection
	 *            Collection ID
	 * @param profile
	 *            Profile ID
	 */
	public RedirectDicMaker(String ip, int port, String collection, String profile) {
		this.ip = ip;
		this.port = port;
		this.collection = collection;
		this.profile = profile;
	}
	
	/**
	 * date를 long 형으로 변환한다.
	 */
	private long dateToLong(String date) {
		// Yields milliseconds since the epoch. Any exception raised while parsing propagates to
		// the caller's catch, which sits outside the read loop, so one bad date ends the whole
		// import.
		Date d = DateUtil.getDate(date);
		return d.getTime();
	}
	
	/**
	 * Import Redirect dictionary for system
	 * 
	 * @param file
	 *            Redirect import text file
	 */
	public void transTxtToSystemDic(String file) {
		BufferedReader in = null;
		try {
			RedirectDictionary dic = new RedirectDictionary(16*1024);
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;
			while(line != null) {
				List list = makeList(line);
				// Lines with fewer than four tab-separated fields are skipped without being
				// counted, including blank lines, which makeList returns as a single empty field.
				// Fields beyond the fourth are ignored.
				if(list.size() > 3) {
					char[] keyword = ((String)list.get(0)).toCharArray();
					String startDateString = (String)list.get(1);
					long start = dateToLong(startDateString);
					String endDateString = (String)list.get(2);
					long end = dateToLong(endDateString);
					char[] url = ((String)list.get(3)).toCharArray();
					// Redirect dic 객체에 추가
					dic.add(keyword, start, end , url);
					count++;
				}
				line = in.readLine();
			}
			// The reader is closed before the network call; the second close in finally is a no-op
			// on an already closed BufferedReader.
			in.close();
			
			// 서버에 사전 반영 요청
			DataT data = new DataT(3);
			// Empty IDs are what separate this system import from transTxtToDic, which sends the
			// instance's collection and profile.
			data.put("collectionID", new StringT(""));
			data.put("profileID", new StringT(""));
			data.put("dic", dic);
			// The server-side handler is named by a class-name string, so the compiler does not
			// check it against the server code.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.redirect.ExtMessageRedirectDicApply", data);
			// The whole dictionary travels in one request, so nothing is sent until every line has
			// been read and parsed.
			ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
			if(response.getErrorCode() > 0) {
				System.out.println("Success : "+count+" is imported");
			} else {
				System.out.println("Failed");
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(in!=null) in.close();
			} catch(Exception ignore){}
		}
	}

	/**
	 * Import Redirect dictionary for a collection
	 * 
	 * @param file
	 *            Redirect import text file
	 */
	public void transTxtToDic(String file) {
		BufferedReader in = null;
		try {
			RedirectDictionary dic = new RedirectDictionary(16*1024);
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;
			// This loop matches the one in transTxtToSystemDic; a change to the line format has to
			// be made in both.
			while(line != null) {
				List list = makeList(line);
				if(list.size() > 3) {
					char[] keyword = ((String)list.get(0)).toCharArray();
					String startDateString = (String)list.get(1);
					long start = dateToLong(startDateString);
					String endDateString = (String)list.get(2);
					long end = dateToLong(endDateString);
					char[] url = ((String)list.get(3)).toCharArray();
					// Redirect dic 객체에 추가
					dic.add(keyword, start, end , url);
					count++;
				}
				line = in.readLine();
			}
			in.close();
			
			// 서버에 사전 반영 요청
			DataT data = new DataT(3);
			// profile is the empty string when main was given NULL in any letter case.
			data.put("collectionID", new StringT(collection));
			data.put("profileID", new StringT(profile));
			data.put("dic", dic);
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.redirect.ExtMessageRedirectDicApply", data);
			ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
			if(response.getErrorCode() > 0) {
				System.out.println("Success : "+count+" is imported");
			} else {
				System.out.println("Failed");
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(in!=null) in.close();
			} catch(Exception ignore){}
		}
	}

	/**
	 * Reads Redirect entries from a text file within an RDBMS transaction
	 * 
	 * @param file
	 *            Redirect import text file
	 */
	public void transTxtToDB(String file) {
		BufferedReader in = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			// With auto-commit off, every put below joins one transaction that is committed only
			// after the loop. An exception on any line rolls back the rows already put from
			// earlier lines.
			conn.setAutoCommit(false); 
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;
			while(line != null) {
				List list = makeList(line);
				if(list.size() > 3) {
					String keyword = (String)list.get(0);
					String startDate = (String)list.get(1);
					long start = dateToLong(startDate);
					String endDate = (String)list.get(2);
					long end = dateToLong(endDate);
					String redirectURL = (String)list.get(3);
					RedirectDB.put(conn, collection, profile, keyword, keyword, null, start, end, redirectURL);
					count++;
				}
				line = in.readLine();
			}
			// The commit happens only after the last line has been read, so a partial file is
			// never committed.
			conn.commit();
			System.out.println("Success : "+count+" is imported");
		} catch(Exception e) {
			e.printStackTrace();
			try { if(conn != null) conn.rollback(); } 
			catch(Exception ignore){}
		} finally {
			try { 
				if(conn != null) conn.close(); 
				if(in!=null) in.close(); 
			} catch(Exception ignore){}
		}
	}
	
	/**
	 * Export Redirect dictionary from RDBMS
	 * 
	 * @param file
	 *            Redirect export text file
	 */
	public void transDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false); 
			RedirectDB redirectDB = new RedirectDB();
			out = FileUtil.getBufferedWriter(file);
			int count = 0;
			// Rows come back sorted by keyword through DBHandler.ORDER_KEYWORD, so the output file
			// is in keyword order.
			Redirect[] list = RedirectDB.getList(conn, this.collection, this.profile, DBHandler.ORDER_KEYWORD);
			for(int i = 0, size = list.length; i < size; i++) {
				Redirect redirect = list[i];
				// Tabs inside a keyword become spaces so the written line still splits into
				// exactly four fields on import; for example, "a\tb" is written as "a b".
				String keyword = redirect.getKeyword().replace('\t', ' ');
				// Dates are written with dateFormatString, giving fourteen digits such as
				// 20240101093000 for the start value.
				String startDate = DateUtil.changeFormat(new Date(redirect.getStart()), dateFormatString);
				String endDate = DateUtil.changeFormat(new Date(redirect.getEnd()), dateFormatString);
				String redirectURL = redirect.getRedirectURL();
				// Uses the same field order the import methods read: keyword, start, end, URL.
				out.write(keyword + "\t" + startDate + "\t" + endDate + "\t" + redirectURL + "\n");
				count++;
			}
			out.flush();
			out.close();
			System.out.println("Success : "+count+" is exported");
		} catch(Exception e) {
			e.printStackTrace();
			try { if(conn != null) conn.rollback(); } 
			catch(Exception ignore){}
		} finally {
			try { 
				if(conn != null) conn.close(); 
				if(out!=null) out.close(); 
			} catch(Exception ignore){}
		}
	}

	/**
	 * Reads system Redirect entries from a text file within an RDBMS transaction
	 * 
	 * @param file
	 *            Redirect import text file
	 */
	public void transTxtToSystemDB(String file) {
		BufferedReader in = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			// As in transTxtToDB, all system rows form one transaction that is committed after the
			// loop or rolled back on any exception.
			conn.setAutoCommit(false); 
			RedirectDB redirectDB = new RedirectDB();
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;
			while(line != null) {
				List list = makeList(line);
				if(list.size() > 3) {
					String keyword = (String)list.get(0);
					String startDate = (String)list.get(1);
					long start = dateToLong(startDate);
					String endDate = (String)list.get(2);
					long end = dateToLong(endDate);
					String redirectURL = (String)list.get(3);
					// Null collection and profile mark the row as a system entry; the server
					// import for type 1 sends empty strings instead.
					RedirectDB.put(conn, null, null, keyword, keyword, null, start, end, redirectURL);
					count++;
				}
				line = in.readLine();
			}
			in.close();
			
			conn.commit();
			System.out.println("Success : "+count+" is imported");
		} catch(Exception e) {
			e.printStackTrace();
			try { if(conn != null) conn.rollback(); } 
			catch(Exception ignore){}
		} finally {
			try { 
				if(conn != null) conn.close(); 
				if(in!=null) in.close(); 
			} catch(Exception ignore){}
		}
	}
	
	/**
	 * Export system Redirect dictionary from RDBMS
	 * 
	 * @param file
	 *            Redirect export text file
	 */
	public void transSystemDBToTxt(String file) {
		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			RedirectDB redirectDB = new RedirectDB();
			out = FileUtil.getBufferedWriter(file);
			int count = 0;
			// The same null pair as in transTxtToSystemDB selects the system rows for export.
			Redirect[] list = RedirectDB.getList(conn, null, null, DBHandler.ORDER_KEYWORD);
			for(int i = 0, size = list.length; i < size; i++) {
				Redirect redirect = list[i];
				String keyword = redirect.getKeyword().replace('\t', ' ');
				String startDate = DateUtil.changeFormat(new Date(redirect.getStart()), dateFormatString);
				String endDate = DateUtil.changeFormat(new Date(redirect.getEnd()), dateFormatString);
				String redirectURL = redirect.getRedirectURL();
				out.write(keyword + "\t" + startDate + "\t" + endDate + "\t" + redirectURL + "\n");
				count++;
			}
			out.flush();
			out.close();
			System.out.println("Success : "+count+" is exported");
		} catch(Exception e) {
			e.printStackTrace();
			try { if(conn != null) conn.rollback(); } 
			catch(Exception ignore){}
		} finally {
			try { 
				if(conn != null) conn.close(); 
				if(out!=null) out.close(); 
			} catch(Exception ignore){}
		}
	}
	
	/**
	 * Splits a line on every tab and keeps empty fields. For example, "kw\tA\t\turl" gives ["kw",
	 * "A", "", "url"], and "a\t" gives ["a", ""].
	 */
	private List makeList(String sequence) {
		List list = new ArrayList();
		char[] arr = sequence.toCharArray();
		int prevPos = 0;
		for(int i = 0; i < arr.length; i++) {
			if(arr[i] == '\t') {
				list.add(new String(arr, prevPos, i - prevPos));
				prevPos = i+1;
			}
		}
		// Adds the text after the last tab, so the list always has at least one element; an empty
		// line gives [""].
		list.add(new String(arr, prevPos, arr.length - prevPos));
		return list;
	}
	
	public static void main(String[] args) throws Exception {
		// Extra arguments beyond six are ignored.
		if (args.length < 6) {
			System.out.println("Not enough arguments.\n");
			System.out.println(RedirectDicMaker.help.toString());
			System.exit(-1);
		}
		String ip = args[0];
		// A non-numeric port or type throws NumberFormatException out of main, because these
		// parses sit outside the try block.
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		// Only the profile has this NULL-to-empty mapping; the collection ID is used exactly as
		// given.
		if(profileID.equalsIgnoreCase("NULL"))
			profileID = "";
		int cmdType = Integer.parseInt(args[4]);
		String fileName = args[5];
		
		// The type is checked before "start..." is printed, so an invalid type never constructs
		// the tool.
		if (cmdType < 1 || cmdType > 6) {
			System.out.println("Illegal type :" + cmdType + "\n");
			System.out.println(RedirectDicMaker.help.toString());
			System.exit(-1);
		}

		System.out.println("start...");

		try {
			RedirectDicMaker cmd = new RedirectDicMaker(ip, port, collectionID, profileID);
			switch(cmdType) {
			case 1:
				cmd.transTxtToSystemDic(fileName);
				break;
			case 2:
				cmd.transTxtToDic(fileName);
				break;
			case 3:
				cmd.transTxtToDB(fileName);
				break;
			case 4:
				cmd.transDBToTxt(fileName);
				break;
			case 5:
				cmd.transTxtToSystemDB(fileName);
				break;
			case 6:
				cmd.transSystemDBToTxt(fileName);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Printed even when the chosen method failed, because each method reports failures only
		// through its own stack trace or message.
		System.out.println("end...");
	}
}
