/*
 * Imports or exports a recommend dictionary, in which each keyword maps to a list of other
 * keywords, from the command line. Each text line of comma-separated keywords becomes
 * keyword-to-others entries, either for the first keyword only (single-way) or for every keyword
 * on the line (multi-way). Those entries are either packed into one RecommendDictionary and sent
 * to a server in a single ExtRequest, or written to the RDBMS through RecommendDB in one
 * transaction. The export path reads RecommendDB rows back into the same comma-separated line
 * format, and main maps a numeric type from 1 to 12 onto one of these paths.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.recommend.Recommend;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;
import com.seldatix.ir.common.msg.dictionary.RecommendDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RecommendDicMaker {
	
	/**
	 * Usage text that main prints when there are too few arguments or the type is out of range.
	 */
	public static StringBuffer help = new StringBuffer();
	static {
		help.append("RecommendDicMaker : Import or export recommend dictionary.");
		help.append("\n");
		help.append("[IP] [Port] [collectionID] [profileID] [type] [filename]");
		help.append("\n");
		help.append("IP : Destination server IP address");
		help.append("\n");
		help.append("Port : Destination server port");
		help.append("\n");
		help.append("CollectionID : Target collection ID");
		help.append("\n");
		help.append("ProfileID : Target profile ID");
		help.append("\n");
		help.append("type : 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12");
		help.append("\n");
		help.append("	1 - text file => Recommend dictionary for system. single-way(first keyword to the others.)");
		help.append("\n");
		help.append("	2 - text file => Recommend dictionary for system. multi-way(each keyword to the others.)");
		help.append("\n");
		help.append("\n");
		help.append("	3 - text file => Recommend dictionary for user system. single-way(first keyword to the others.)");
		help.append("\n");
		help.append("	4 - text file => Recommend dictionary for user system. multi-way(each keyword to the others.)");
		help.append("\n");
		help.append("\n");
		help.append("	5 - text file => Recommend dictionary for one collection(profile). single-way(first keyword to the others.)");
		help.append("\n");
		help.append("	6 - text file => Recommend dictionary for one collection(profile). multi-way(each keyword to the others.)");
		help.append("\n");

		help.append("	7 - text file => Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for user system. single-way(first keyword to the others.)");
		help.append("\n");
		help.append("	8 - text file => Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for user system. multi-way(each keyword to the others.)");
		help.append("\n");
		help.append("	9 - text file => Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for one collection. single-way(first keyword to the others.)");
		help.append("\n");
		help.append("	10 - text file => Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for one collection. multi-way(each keyword to the others.)");
		help.append("\n");
		help.append("	11 - Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for user system. => text file");
		help.append("\n");
		help.append("	12 - Recommend dictionary RDBMS table(PREFIX_RECOMMEND) for one collection. => text file");
		help.append("\n");
		help.append("filename : Recommend Dictionary text file path");
		help.append("\n");
		help.append("(text file : Recommend set for each line, ex) keyword,recommend,recommend )");
		help.append("\n");
		help.append("\n");
		help.append("<notice>");
		help.append("\n");
		help.append("Type 1-6 not execute this process but register task to server. Server must be alive.");
		help.append("\n");
	}
	
	/**
	 * Separates keywords within one line of the text file, for both import and export.
	 */
	private static final char KEY_DELIMITER = ',';
	/**
	 * Joins the recommended keywords into the single value stored per dictionary entry.
	 */
	private static final char DELIMETER_DIC = '\t';

	/**
	 * Scope codes passed as the type argument; only COLLECTION makes the instance's collection and
	 * profile ids reach the server or the database.
	 */
	public static final char SYSTEM = '1';
	public static final char USER_SYSTEM = '2';
	public static final char COLLECTION = '3';
	
	/**
	 * Expansion codes: SINGLE_WAY adds an entry for the line's first keyword only, MULTI_WAY adds
	 * one for every keyword on the line.
	 */
	public static final char SINGLE_WAY = '1';
	public static final char MULTI_WAY = '2';

	private final String ip;
	private final int port;
	private final String collection;
	private final String profile;

	/**
	 * Empty collection or profile ids are stored as "" so later code can wrap them in StringT
	 * without a null check.
	 */
	public RecommendDicMaker(String ip, int port, String collection, String profile) {
		this.ip = ip;
		this.port = port;
		this.collection = StringUtil.isEmpty(collection) ? "" : collection;
		this.profile = StringUtil.isEmpty(profile) ? "" : profile;
	}
	public void transTxtToSystemDic(String file) {
		transTxtToDic(file, SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToSystemDic(String file) {
		transTxtToDic(file, SYSTEM, MULTI_WAY);
	}
	
	public void transTxtToUserSystemDic(String file) {
		transTxtToDic(file, USER_SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToUserSystemDic(String file) {
		transTxtToDic(file, USER_SYSTEM, MULTI_WAY);
	}
	
	public void transTxtToCollectionDic(String file) {
		transTxtToDic(file, COLLECTION, SINGLE_WAY);
	}
	
	public void transAllTxtToCollectionDic(String file) {
		transTxtToDic(file, COLLECTION, MULTI_WAY);
	}
	
	public void transTxtToUserSystemDB(String file) {
		transTxtToDB(file, USER_SYSTEM, SINGLE_WAY);
	}
	
	public void transAllTxtToUserSystemDB(String file) {
		transTxtToDB(file, USER_SYSTEM, MULTI_WAY);
	}
	
	public void transTxtToCollectionDB(String file) {
		transTxtToDB(file, COLLECTION, SINGLE_WAY);
	}
	
	public void transAllTxtToCollectionDB(String file) {
		transTxtToDB(file, COLLECTION, MULTI_WAY);
	}
	
	public void transUserSystemDBToTxt(String file) {
		transDBToTxt(file, USER_SYSTEM);
	}
	
	public void transCollectionDBToTxt(String file) {
		transDBToTxt(file, COLLECTION);
	}
	
	/**
	 * Reads the whole file into memory before sending anything, so nothing reaches the server if
	 * reading fails. Exceptions are printed and not rethrown, so callers cannot tell success from
	 * failure.
	 */
	public void transTxtToDic(String file, char type, char way) {
		BufferedReader in = null;
		try {
			RecommendDictionary dic = new RecommendDictionary(16*1024);
			
			in = FileUtil.getBufferedReader(file);
			
			String line = in.readLine();
			int count = 0;
			while(line != null) {
				// Lines with fewer than two keywords produce no entry and are skipped silently.
				List list = makeList(line);
				
				String value = "";
				if(list.size() > 1) {
					switch(way) {
					case SINGLE_WAY :
						// For "a, b, c" makeList gives [A, B, C], so this adds the single entry A
						// -> "B\tC" and count becomes 1.
						value = makeDicInput(list, 0);
						dic.add((String)list.get(0), value.toCharArray(), 0, value.length());
						count++;
						break;
					case MULTI_WAY :
						// Each keyword becomes a key mapped to all the others: A -> "B\tC", B ->
						// "A\tC", C -> "A\tB", and count rises by 3 for that line.
						for(int i=0; i<list.size(); i++) {
							value = makeDicInput(list, i); 
							dic.add((String)list.get(i), value.toCharArray(), 0, value.length());
							count++;
						}
						break;
					}
				}
				line = in.readLine();
			}
			
			
			DataT data = new DataT(3);
			
			// SYSTEM and USER_SYSTEM differ only in the isSystem flag; both send empty collection
			// and profile ids.
			switch(type) {
			case SYSTEM:
				data.put("isSystem", new BooleanT(true));
				data.put("collectionID", new StringT(""));
				data.put("profileID", new StringT(""));
				data.put("dictionary", dic);
				break;
			case USER_SYSTEM:
				data.put("isSystem", new BooleanT(false));
				data.put("collectionID", new StringT(""));
				data.put("profileID", new StringT(""));
				data.put("dictionary", dic);
				break;
			case COLLECTION:
				data.put("isSystem", new BooleanT(false));
				data.put("collectionID", new StringT(collection));
				data.put("profileID", new StringT(profile));
				data.put("dictionary", dic);
				break;
			}
			
			// The server-side message class is named by its fully qualified string, so renaming
			// that class on the server breaks this call without any compile error.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.recommend.ExtMessageRecommendDicApply", data );
			ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
			
			// The printed count is the number of entries added, not the number of lines read.
			if(response.getErrorCode() > 0) {
				System.out.println("Success : " + count + " is imported");
			} else {
				System.out.println("Failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Keywords are not upper-cased on this path, unlike transTxtToDic. Auto-commit is off, so
	 * every put in the file is committed together at the end or, if an error escapes the loop,
	 * rolled back together.
	 */
	public void transTxtToDB(String file, char type, char way) {
		Connection conn = null;
		BufferedReader in = null;
		try {  
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			
			in = FileUtil.getBufferedReader(file);
			
			String line = in.readLine();
			int count = 0;
			while(line != null) {
				// StringTokenizer drops empty tokens, so "a,,b" gives two keywords here, whereas
				// makeList would keep the empty one.
				StringTokenizer tokenizer = new StringTokenizer(StringUtil.removeWhitespaces(line), KEY_DELIMITER + "");
				int tokencnt = tokenizer.countTokens();
				
				if(tokencnt > 1) {
					String[] keywordList = new String[tokencnt];
					for(int i=0; i<keywordList.length; i++) {
						keywordList[i] = tokenizer.nextToken(); 
					}
					
					// A failure while storing one line is printed and skipped; later lines still
					// go into the same transaction and are committed.
					try {
						String keyword = "";
						switch(way) {
						case SINGLE_WAY :
							keyword = keywordList[0];
							String[] recommendList = new String[keywordList.length - 1];
							for(int i=0; i<recommendList.length; i++) {
								recommendList[i] = keywordList[i+1];
							}
							
							if(type == USER_SYSTEM) {
								// Null collection and profile ids are what RecommendDB receives
								// for the user-system scope.
								RecommendDB.put(conn, null, null, keyword, recommendList.length, recommendList);
							} else if(type == COLLECTION) {
								RecommendDB.put(conn, collection, profile, keyword, recommendList.length, recommendList);
							}
							count++;
							break;
						case MULTI_WAY :
							for(int i=0; i<keywordList.length; i++) {
								keyword = keywordList[i];
								// Every keyword except the one at index i, kept in file order; for
								// [a, b, c] and i = 1 this gives [a, c].
								String[] recommendList2 = new String[keywordList.length - 1];
								int recommendIdx = 0;
								for(int j=0; j<keywordList.length; j++) {
									if(j != i) {
										recommendList2[recommendIdx] = keywordList[j];
										recommendIdx++;
									}
								}

								if(type == USER_SYSTEM) {
									RecommendDB.put(conn, null, null, keyword, recommendList2.length, recommendList2);
								} else if(type == COLLECTION) {
									RecommendDB.put(conn, collection, profile, keyword, recommendList2.length, recommendList2);
								}
								count++;
							}
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				line = in.readLine();
			}
			
			conn.commit();
			
			System.out.println("Success : " + count + " is imported");
		} catch (Exception e) {
			e.printStackTrace();
			if(conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
				}
			}
		} finally {
			if(conn != null) ConnectionFactory.release(conn);
			if(in != null) try {in.close();} catch (IOException e) {}
		}
	}

	/**
	 * Writes one line per stored Recommend, as the keyword followed by ",recommend" for each of
	 * its recommendations, so the output can be imported again as a text file.
	 */
	public void transDBToTxt(String file, char type) {
		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			
			out = FileUtil.getBufferedWriter(file);
			
			int count = 0;
			StringBuffer buf = new StringBuffer();
			Recommend[] recommends = null;
			
			switch(type) {
			case USER_SYSTEM:
				// Rows come back ordered by keyword through DBHandler.ORDER_KEYWORD, which gives
				// the exported file a stable order.
				recommends = RecommendDB.getList(conn, null, null, DBHandler.ORDER_KEYWORD);
				break;
			case COLLECTION:
				recommends = RecommendDB.getList(conn, collection, profile, DBHandler.ORDER_KEYWORD);
				break;
			}
			
			String keyword = null;
			String[] recommendList = null;
			Recommend recommend = null;
			
			for(int i=0; i<recommends.length; i++) {
				recommend = recommends[i];
				keyword = recommend.getKeyword();
				recommendList = recommend.getRecommendList();

				buf.append(keyword);
				appendRecommendString(recommendList, buf);
				buf.append('\n');

				out.write(buf.toString());
				// The buffer is reused for every row and cleared after each write.
				buf.setLength(0);
				count++;
			}
			out.flush();
			
			System.out.println("Success : " + count + " is exported");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Only reads take place here, so the rollback just closes the transaction that was
				// opened when auto-commit was turned off.
				if(conn != null) conn.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				if(conn != null) conn.close();
				if(out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Splits on every comma, including a leading or trailing one, so "a,b," gives [A, B, ""]. Each
	 * piece is passed through StringUtil.removeWhitespaces and upper-cased. An empty line gives a
	 * one-element list, which callers skip.
	 */
	private List makeList(String sequence) {
		List list = new ArrayList();
		
		char[] arr = sequence.toCharArray();
		int prevPos = 0;
		for(int i=0; i<arr.length; i++) {
			if(arr[i] == KEY_DELIMITER) {
				list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, i - prevPos)).toUpperCase());
				prevPos = i + 1;
			}
		}
		list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, arr.length - prevPos)).toUpperCase());
		
		return list;
	}
	
	/**
	 * Joins every element except the one at index, with a tab after each, then cuts off the last
	 * character to drop the trailing tab. Callers pass a list of at least two elements, so the
	 * buffer is never empty when it is cut. Example: [A, B, C] with index 0 gives "B\tC".
	 */
	private String makeDicInput(List list, int index) {
		StringBuffer buf = new StringBuffer();
		
		for(int i=0; i<index; i++) {
			buf.append(StringUtil.removeWhitespaces((String)list.get(i)).toUpperCase());
			buf.append(DELIMETER_DIC);
		}
		
		for(int i=index+1; i<list.size(); i++) {
			buf.append(StringUtil.removeWhitespaces((String)list.get(i)).toUpperCase());
			buf.append(DELIMETER_DIC);
		}

		return new String(buf.toString().substring(0, buf.toString().length() - 1));
	}

	/**
	 * Expects IP, port, collection id, profile id, type and file name in that order; any extra
	 * arguments are ignored.
	 */
	public static void main(String[] args) throws Exception {
		if(args.length < 6) {
            System.out.println("Not enough arguments.\n");
            System.out.println(help.toString());
            System.exit(-1);
		}
        
        String ip = args[0];
        // This parse, and the type parse below, run outside the try block, so a non-numeric value
        // is thrown out of main.
        int port = Integer.parseInt(args[1]);
        String collectionID = args[2];
        String profileID = args[3];
        
        // "NULL" in any letter case, or "*", means no collection or profile id; the constructor
        // stores "" for it.
        if("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) collectionID = "";
        if("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) profileID = "";
        
        int cmdType = Integer.parseInt(args[4]);
        String fileName = args[5];
        
        // Rejects types outside 1 to 12 before any file, server or database is touched.
        if(!(1 <= cmdType && cmdType <= 12)) {
            System.out.println("Illegal type : " + cmdType + "\n");
            System.out.println(help.toString());
            System.exit(-1);
        }
        
		System.out.println("start...");
		try {
			RecommendDicMaker cmd = new RecommendDicMaker(ip, port, collectionID, profileID);
			
			switch(cmdType) {
			case 1:
				cmd.transTxtToSystemDic(fileName);
				break;
			case 2:
				cmd.transAllTxtToSystemDic(fileName);
				break;
			case 3:
				cmd.transTxtToUserSystemDic(fileName);
				break;
			case 4:
				cmd.transAllTxtToUserSystemDic(fileName);
				break;
			case 5:
				cmd.transTxtToCollectionDic(fileName);
				break;
			case 6:
				cmd.transAllTxtToCollectionDic(fileName);
				break;
			
			case 7:
				cmd.transTxtToUserSystemDB(fileName);
				break;
			case 8:
				cmd.transAllTxtToUserSystemDB(fileName);
				break;
			case 9:
				cmd.transTxtToCollectionDB(fileName);
				break;
			case 10:
				cmd.transAllTxtToCollectionDB(fileName);
				break;
			case 11:
				cmd.transUserSystemDBToTxt(fileName);
				break;
			case 12:
				cmd.transCollectionDBToTxt(fileName);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("end...");
	}

	/**
	 * Puts a comma before each recommendation, so an empty array adds nothing and the line holds
	 * only the keyword.
	 */
	private void appendRecommendString(String[] keywords, StringBuffer buf) {
		if(keywords.length > 0) {
			for(int i=0; i<keywords.length; i++) {
				buf.append(',');
				buf.append(keywords[i]);
			}
		}
	}
}
