/*
 * Command-line tool that moves thesaurus (synonym) sets between comma-separated text files, a
 * running search server and an RDBMS table. main checks seven arguments, turns the dictionary name
 * and command type into a thesaurus ID, builds one instance holding server address, collection,
 * profile and that ID, then calls one of twelve thin wrappers. Each wrapper passes a scope code
 * (SYSTEM, USER_SYSTEM, COLLECTION) and a direction code (SINGLE_WAY, MULTI_WAY) to one of three
 * workers. transTxtToDic builds a ThesaurusDictionary and sends it to the server, transTxtToDB
 * replaces table rows in one transaction, and transDBToTxt writes table rows back to a file.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.thesaurus.Thesaurus;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ThesaurusDicMaker {
	
	/**
	 * Usage text, filled once by the static block and printed by main whenever the arguments are
	 * rejected.
	 */
	public static StringBuffer help = new StringBuffer();
	
	/**
	 * Scope codes passed as the type argument of the worker methods; they share character values
	 * with the way codes, so the two must not be swapped.
	 */
	public static final char SYSTEM = '1';
	public static final char USER_SYSTEM = '2';
	public static final char COLLECTION = '3';
	
	public static final char SINGLE_WAY = '1';
	public static final char MULTI_WAY = '2';
	
	/**
	 * DELIMETER_DB joins terms in makeInput, DELIMETER_FILE separates the keyword from its list on
	 * export, and DELIMETER_DIC (tab) joins terms in the dictionary values sent to the server.
	 */
	private static final char DELIMETER_DB = ',';
	private static final char DELIMETER_FILE = ',';
	private static final char DELIMETER_DIC = '\t';
	
	private final String ip;
	private final int port;
	private final String collection;
	private final String profile;
	private final byte thesaurus;
	
	static {
        help.append("ThesaurusDicMaker : Import or export Thesaurus dictionary.\n");
        help.append("[IP] [Port] [collectionID] [profileID] [dictionary] [type] [filename]\n");
        help.append("IP : Destination server IP address\n");
        help.append("Port : Destination server port\n");
        help.append("CollectionID : Target collection ID\n");
        help.append("ProfileID : Target profile ID\n");
        help.append("dictionary : EQUIV_SYNONYM, QUASI_SYNONYM \n");
        help.append("type : 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12\n");
        help.append("\t1 - text file => System Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t2 - text file => System Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t3 - text file => User System Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t4 - text file => User System Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t5 - text file => Collection(profile) Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t6 - text file => Collection(profile) Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t7 - text file => User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). single-way(first keyword to the others.)\n");
        help.append("\t8 - text file => User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). multi-way(each keyword to the others.)\n");
        help.append("\t9 - text file => Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). single-way(first keyword to the others.)\n");
        help.append("\t10 - text file => Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). multi-way(each keyword to the others.)\n");
        help.append("\t11 - User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM) => text file\n");
        help.append("\t12 - Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). => text file\n");
        help.append("filename : Thesaurus Dictionary text file path\n");
        help.append("(text file : thesaurus set for each line, ex) keyword,thesaurus,thesaurus)\n\n");
        help.append("<notice>\n");
        help.append("Type 1, 2, 3, 4, 5, 6 does not execute this process but register task to server. Server must be alive.\n");
        help.append("System Thesaurus dictionary : preserve only binary format. Does not store to RDBMS\n");
        help.append("User System Thesaurus dictionary : does not subordinate to collection, can be inherited by any collection.\n");
        help.append("Collection(profile) Thesaurus dictionary : subordinated to collection or profile.\n");
        help.append("When expand Thesaurus, use both System Thesaurus dictionary and {User System Thesaurus dictionary or Collection(profile) Thesaurus dictionary}.\n");
        help.append("When expand Thesaurus, expand Thesaurus using {User System Thesaurus dictionary or Collection(profile) Thesaurus dictionary} first.\n");
        help.append("If there is no expanded Thesauruss, expand Thesaurus using System Thesaurus Dictionary.\n");
    }
	
	public ThesaurusDicMaker(String ip, int port, String collection, String profile, byte thesaurus) {
		this.ip = ip;
		this.port = port;
		// Whatever StringUtil.isEmpty reports as empty is stored as "", so the later StringT
		// values and DB calls get "" for an unscoped run.
		this.collection = StringUtil.isEmpty(collection) ? "" : collection;
		this.profile = StringUtil.isEmpty(profile) ? "" : profile;
		this.thesaurus = thesaurus;
	}
	
	// txt -> System Dic
	public void transTxtToSystemDic(String file) {
		transTxtToDic(file, SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToSystemDic(String file) {
		transTxtToDic(file, SYSTEM, MULTI_WAY);
	}
	
	// txt -> User System Dic
	public void transTxtToUserSystemDic(String file) {
		transTxtToDic(file, USER_SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToUserSystemDic(String file) {
		transTxtToDic(file, USER_SYSTEM, MULTI_WAY);
	} 
	
	// txt -> Collection Dic
	public void transTxtToCollectionDic(String file) {
		transTxtToDic(file, COLLECTION, SINGLE_WAY);
	}
	
	public void transAllTxtToCollectionDic(String file) {
		transTxtToDic(file, COLLECTION, MULTI_WAY);
	}
	
	// txt -> User System DB
	public void transTxtToUserSystemDB(String file) {
		transTxtToDB(file, USER_SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToUserSystemDB(String file) {
		transTxtToDB(file, USER_SYSTEM, MULTI_WAY);
	} 
	
	// txt -> Collection DB
	public void transTxtToCollectionDB(String file) {
		transTxtToDB(file, COLLECTION, SINGLE_WAY);
	}
	
	public void transAllTxtToCollectionDB(String file) {
		transTxtToDB(file, COLLECTION, MULTI_WAY);
	}
	
	// save DB -> txt
	public void transUserSystemDBToTxt(String file) {
		transDBToTxt(file, USER_SYSTEM);
	}
	
	public void transCollectionDBToTxt(String file) {
		transDBToTxt(file, COLLECTION);
	}

	/**
	 * 메시지를 사용하여 동의어를 적용한다
	 * @param file 동의어 사전 파일
	 */
	public void transTxtToDic(String file, char type, char way) {
		
		BufferedReader in = null;
		
		try {
			ThesaurusDictionary dic = new ThesaurusDictionary(16384);
		
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			String value;
			List list;
			int count = 0;
			// Lines that reduce to fewer than two distinct terms are skipped; count counts
			// dictionary entries, not lines.
			while(line != null) {
				list = makeList(line);
				value = "";				
				if (list.size() > 1) {
					switch (way) {
					// Only the first term becomes a key. Example: "a,b,c" gives A -> "B\tC" and
					// count goes up by 1.
					case SINGLE_WAY :
						value = makeDicInput(list, 0);						
						dic.add((String) list.get(0), value.toCharArray(), 
								0, value.length());
						count ++;
						break;
					// Every term becomes a key mapped to all the others. Example: "a,b,c" gives A
					// -> "B\tC", B -> "A\tC", C -> "A\tB", and count goes up by 3.
					case MULTI_WAY :
						for (int i=0; i<list.size(); i++) {
							value = makeDicInput(list, i);
							dic.add((String) list.get(i), value.toCharArray(), 
									0, value.length());
							count ++;
						
						}
						break;
					}
				}
				line = in.readLine();
			}
			// The finally block closes the reader as well, for the case where reading fails before
			// this point.
			in.close();
			DataT data = new DataT(5);
			// SYSTEM sets isSystem and leaves both scope IDs empty, USER_SYSTEM clears isSystem
			// with empty IDs, and COLLECTION sends the instance's collection and profile.
			switch (type) {
			case SYSTEM :
				data.put("isSystem", new BooleanT(true));
				data.put("collectionID", new StringT(""));
				data.put("profileID", new StringT(""));
				data.put("thesaurusID", new ByteT(thesaurus));
				data.put("dictionary", dic);
				break;
			case USER_SYSTEM :
				data.put("isSystem", new BooleanT(false));
				data.put("collectionID", new StringT(""));
				data.put("profileID", new StringT(""));
				data.put("thesaurusID", new ByteT(thesaurus));
				data.put("dictionary", dic);
				break;
			case COLLECTION :
				data.put("isSystem", new BooleanT(false));
				data.put("collectionID", new StringT(collection));
				data.put("profileID", new StringT(profile));
				data.put("thesaurusID", new ByteT(thesaurus));
				data.put("dictionary", dic);
				break;
			}
			ExtRequest request = new ExtRequest(
					"com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageThesaurusDicApply", 
						data);
			
			// The whole dictionary goes in one request to the server at ip:port, so the server
			// must be running.
			ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
			
			// The success message with the entry count is printed only when getErrorCode() returns
			// a positive value; otherwise "Failed" is printed.
			if (response.getErrorCode() > 0) {
				System.out.println(
						new StringBuffer("Success : ")
							.append(count)
							.append(" is imported")
							.toString());
			} else {
				System.out.println("Failed");
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch(Exception ignored) {}
		}
			
	}
	
	/**
	 * DB에 동의어를 적용한다
	 * @param file 동의어 사전 파일
	 */
	public void transTxtToDB(String file, char type, char way) {
		
		BufferedReader in = null;
		Connection conn = null;
		
		try {
			
			conn = ConnectionFactory.getConnection();
			// Auto-commit is off so that the deletes and all inserts are committed together at the
			// end, or rolled back by the outer catch.
			conn.setAutoCommit(false);
			
			// Existing rows for this thesaurus ID are cleared before import. A COLLECTION run with
			// an empty collection ID also takes the deleteSystemThesaurus branch, and with a
			// collection but no profile the whole collection scope is cleared.
			if (type == USER_SYSTEM || StringUtil.isEmpty(collection)) {
				ThesaurusDB.deleteSystemThesaurus(conn, thesaurus);
			} else {
				if (StringUtil.isEmpty(profile)) {
					ThesaurusDB.deleteCollection(conn, collection, thesaurus);
				} else {
					ThesaurusDB.deleteProfile(conn, collection, profile, thesaurus);
				}
			}
			
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			int count = 0;
			
			int lineNum = 0;
			while(line != null) {
				// lineNum counts every physical line from 1, skipped ones included, so error_line
				// points at the line in the file.
				lineNum ++;
				// Lines here are split by ThesaurusDB.makeThesaurusList, not by makeList, so this
				// path does not get makeList's upper-casing and de-duplication.
				String row[] = ThesaurusDB.makeThesaurusList(line);
				
				if (row.length > 1) {
					// Example: row ["a","b","c"] gives keyword "a" and keywords ["b","c"].
					String keyword = row[0];
					String[] keywords = new String[row.length-1];
					System.arraycopy(row, 1, keywords, 0, row.length - 1);
					
					try {
						// Exactly one of the four conditions matches for any valid type and way;
						// null collection and profile mark the user-system scope.
						if (type == USER_SYSTEM && way == SINGLE_WAY) {
							ThesaurusDB.put(conn, null, null, thesaurus, keyword, keywords);
						}
						if (type == USER_SYSTEM && way == MULTI_WAY) {
							ThesaurusDB.putFullDuplex(conn, null, null, thesaurus, keyword, keywords);
						}
						if (type == COLLECTION && way == SINGLE_WAY) {
							ThesaurusDB.put(conn, collection, profile, thesaurus, keyword, keywords);
						}
						if (type == COLLECTION && way == MULTI_WAY) {
							ThesaurusDB.putFullDuplex(conn, collection, profile, thesaurus, keyword, keywords);
						}
						// Here count counts stored lines, not terms as in transTxtToDic.
						count ++;
					} catch (SQLException e) {
						System.out.println(new StringBuffer(String.valueOf(e.getMessage()))
									.append(" [error_string: ")
									.append(keyword)
									.append("] [error_line: ")
									.append(lineNum)
									.append("]")
									.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				line = in.readLine();
			}
			
			// Reached only if reading the file and the deletes did not throw; such failures go to
			// the outer catch and roll back.
			conn.commit();
			
			System.out.println(
					new StringBuffer("Success : ")
						.append(count)
						.append(" is imported")
						.toString());
			
		} catch(Exception e) {
			e.printStackTrace();
			
			try {
				if (conn != null) conn.rollback();
			} catch(Exception ignored) {}
			
		} finally {
			try {
				if (conn != null) conn.close();
				if (in != null) in.close();
			} catch(Exception ignored) {}
		}
		
	}
	
	/**
	 * DB내의 동의어를 텍스트화일로 저장한다
	 * @param file 동의어 텍스트화일
	 */
	public void transDBToTxt(String file, char type) {
		
		BufferedWriter out = null;
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getConnection();
			// Auto-commit is off as in the import; nothing is committed here, and the catch block
			// rolls back on failure.
			conn.setAutoCommit(false);
			
			out = FileUtil.getBufferedWriter(file);
			int count = 0;
			
			Thesaurus[] thesauruses = null;
			switch (type) {
			case USER_SYSTEM :
				// this.thesaurus is needed because the local variable declared below shadows the
				// field.
				thesauruses = ThesaurusDB.getList(conn, null, null, this.thesaurus, DBHandler.ORDER_KEYWORD);
				break;
			case COLLECTION :
				thesauruses = ThesaurusDB.getList(conn, collection, profile, this.thesaurus, DBHandler.ORDER_KEYWORD);
				break;
			}
			Thesaurus thesaurus;
			// Rows come ordered by keyword, and each is written as one line: keyword, a comma,
			// then the keyword list as formatted by ThesaurusDB.makeThesaurusList.
			for (int i=0; i<thesauruses.length; i++) {
				thesaurus = thesauruses[i];
				out.write(new StringBuffer(String.valueOf(thesaurus.getKeyword()))
							.append(DELIMETER_FILE)
							.append(ThesaurusDB.makeThesaurusList(thesaurus.getKeywords()))
							.append("\n")
							.toString());
				count ++;
			}
			
			out.flush();
			out.close();
			
			System.out.println(
					new StringBuffer("Success : ")
						.append(count)
						.append(" is exported")
						.toString());
			
		} catch(Exception e) {
			e.printStackTrace();
			
			try {
				if (conn != null) conn.rollback();
			} catch(Exception ignored) {}
			
		} finally {
			try {
				if (conn != null) conn.close();
				if (out != null) out.close();
			} catch(Exception ignored) {}
		}
		
	}
	
	/**
	 * 콤마로 구분된 문자열을 리스트로 바꾼다
	 * @param sequence 문자열
	 * @return List 
	 */
	private List makeList(String sequence) {
		
		List list = new ArrayList();
		
		char[] arr = sequence.toCharArray();
		int prevPos = 0;
		// Splits on every comma, so a trailing comma yields an empty final term, which is kept.
		// Each term is upper-cased and passed through StringUtil.removeWhitespaces.
		for (int i=0; i<arr.length; i++) {
			if (arr[i] == ',') {
				list.add(StringUtil.removeWhitespaces((new String(arr, prevPos, i - prevPos).toUpperCase())));
				prevPos = i + 1;
			}
		}
		
		// The text after the last comma, or the whole line when there is no comma, is always
		// added, so an empty line gives [""] and is later skipped.
		list.add(StringUtil.removeWhitespaces((new String(arr, prevPos, arr.length - prevPos).toUpperCase())));
		
		return refine(list);
		
	}
	
	/**
	 * De-duplicates in place and keeps the first occurrence of each term. Example: [A,B,A] becomes
	 * a set of size 2, not 3, so the list is refilled as [A,B]. A list without duplicates is
	 * returned untouched.
	 */
	private List refine(List list) {
		
		LinkedHashSet set = new LinkedHashSet(list);
		if (set.size() == list.size()) return list;
		
		list.clear();
		list.addAll(set);
		return list;
		
	}
	
	/**
	 * 리스트의 값들을 tuple형태의 문자열로 만들되 특정 Position 값만 제외한다
	 * @param list List
	 * @param index 제외하려는 Position 번호
	 * @return String 
	 */
	private String makeInput(List list, int index) {
		
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<index; i++) {
			buf.append(StringUtil.removeWhitespaces((String) list.get(i)).toUpperCase());
			buf.append(DELIMETER_DB);
		}
		
		for (int i=index+1; i<list.size(); i++) {
			buf.append(StringUtil.removeWhitespaces((String) list.get(i)).toUpperCase());
			buf.append(DELIMETER_DB);
		}
		
		// Drops the trailing delimiter left by the loops.
		return new String(buf.toString().substring(0, buf.toString().length() - 1));
		
	}
	
	/**
	 * Same as makeInput but joined with tabs. Example: [A,B,C] with index 1 builds "A\tC\t", and
	 * the last character is cut to give "A\tC". Callers pass lists of at least two terms, so buf
	 * is never empty there.
	 */
	private String makeDicInput(List list, int index) {
		
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<index; i++) {
			buf.append(StringUtil.removeWhitespaces((String) list.get(i)).toUpperCase());
			buf.append(DELIMETER_DIC);
		}
		
		for (int i=index+1; i<list.size(); i++) {
			buf.append(StringUtil.removeWhitespaces((String) list.get(i)).toUpperCase());
			buf.append(DELIMETER_DIC);
		}
		
		if (buf == null) {
			System.out.println("empty");
			return "";
		} else {
			return new String(buf.toString().substring(0, buf.toString().length() - 1));
		}
		
	}
	
	
	/**
	 * 명령행 유틸리티의 시작점(main function)
	 * @param args 명령행 인자
	 */
	public static void main(String[] args) throws Exception {
		
		// Exactly seven positional arguments are read; extra ones are ignored.
		if (args.length < 7) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
		// The port and type are parsed before the try block, so a non-numeric value throws
		// NumberFormatException out of main.
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		// "NULL" in any case, or "*", means no collection or profile, and is stored as "".
		if ("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) collectionID = "";
		if ("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) profileID = "";
		
		String thesaurusName = args[4];
		byte thesaurusID = 0;
		
		int cmdType = Integer.parseInt(args[5]);
		String fileName = args[6];
		
		if (1 > cmdType || cmdType > 12) {
			System.out.println(
				new StringBuffer("Illegal type : ")
					.append(cmdType)
					.append("\n")
					.toString());
			
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		// types 1, 2, 5, 6 send the dictionary to the server and use other ids than the DB types
		if (thesaurusName.equalsIgnoreCase("EQUIV_SYNONYM")) {
			// Example: QUASI_SYNONYM with type 6 gives ID 8, and with type 4 or 9 gives 4.
			// EQUIV_SYNONYM likewise gives 2 or 1.
			if ((cmdType >= 1 && cmdType < 3) || (cmdType >= 5 && cmdType < 7)) {
				thesaurusID = 2;
			} else {
				thesaurusID = 1;
			}
			
		} else if (thesaurusName.equalsIgnoreCase("QUASI_SYNONYM")) {
			if ((cmdType >= 1 && cmdType < 3) || (cmdType >= 5 && cmdType < 7)) {
				thesaurusID = 8;
			} else {
				thesaurusID = 4;
			}
					
		} else {
			System.out.println(
					new StringBuffer("Illegal dic type : ")
						.append(thesaurusName)
						.append("\n")
						.toString());
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		System.out.println("start...");
		
		try {
		
			ThesaurusDicMaker cmd = new ThesaurusDicMaker(ip, port, collectionID, profileID, thesaurusID);
			
			// Each case maps one help-text type number to its wrapper; the range check above means
			// no default case is reached.
			switch (cmdType) {
			
			// txt -> System Dic
			case 1 :
				cmd.transTxtToSystemDic(fileName);
				break;
			
			case 2 : 
				cmd.transAllTxtToSystemDic(fileName);
				break;
				
			// txt -> User System Dic
			case 3 :
				cmd.transTxtToUserSystemDic(fileName);
				break;
			
			case 4 : 
				cmd.transAllTxtToUserSystemDic(fileName);
				break;
			
			// txt -> Collection/Profile Dic
			case 5 :
				cmd.transTxtToCollectionDic(fileName);
				break;
			
			case 6 : 
				cmd.transAllTxtToCollectionDic(fileName);
				break;
			
			// txt -> User System DB
			case 7 : 
				cmd.transTxtToUserSystemDB(fileName);
				break;
				
			case 8 : 
				cmd.transAllTxtToUserSystemDB(fileName);
				break;
				
			// txt -> Collection DB
			case 9 :
				cmd.transTxtToCollectionDB(fileName);
				break;
				
			case 10 :
				cmd.transAllTxtToCollectionDB(fileName);
				break;
				
			// DB -> txt
			case 11 :
				cmd.transUserSystemDBToTxt(fileName);
				break;
				
			case 12 :
				cmd.transCollectionDBToTxt(fileName);
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Printed even after a failure, because the worker methods catch and print their own
		// exceptions.
		System.out.println("end...");
	}
}
