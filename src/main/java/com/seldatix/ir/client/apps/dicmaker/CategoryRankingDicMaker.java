/*
 * Loads category ranking entries into the database from a binary MapDic dictionary or from a
 * tab-separated text file, or deletes entries by creator tag. main reads nine arguments, builds
 * one instance that holds the collection, profile, field, rank type and rank, and calls dicToDB,
 * txtToDB or removeEntry depending on the command number. Both import paths split each keyword's
 * category string on '|' with makeCategoryList, write one SYSTEM-tagged CategoryRanking row per
 * category, then insert or update the keyword row using the count that CategoryRankingDB reports.
 * Each method uses one connection with auto-commit off and commits once at the end. A single
 * failed row insert is printed and skipped, so the rest of the batch still commits.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRankingKeyword;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.queryanalyzer.QueryAnalyzerException;
import com.seldatix.queryanalyzer.dic.HashDic;
import com.seldatix.queryanalyzer.dic.MapDic;

import java.io.BufferedReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryRankingDicMaker {	
	
	public static StringBuffer help = new StringBuffer();
	
	static {
		help.append("========================================================================\n");
		help.append("CategoryRankingDicMaker : Import or export category ranking dictionary.\n");
		help.append("[IP] [Port] [Collection] [Profile] [Type] [Filename] [Field] [RankType] [Rank]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("Collection : Collection name to apply category ranking dictionary\n");
		help.append("Profile : Profile name to apply category ranking dictionary\n");
		help.append("\n");
		help.append("Type : 1, 2, 3\n");
		help.append("\n");
		help.append("\t1 - Binary dictionary file (Diver4) => Category Ranking RDBMS table ($PREFIX_CATEGORY_RANKING, $PREFIX_CATEGORY_RANKING_KEYWORD)\n");
		help.append("\t2 - text file => Category Ranking RDBMS table ($PREFIX_CATEGORY_RANKING, $PREFIX_CATEGORY_RANKING_KEYWORD)\n");
		help.append("\t3 - remove system entry from Category Ranking RDBMS table ($PREFIX_CATEGORY_RANKING, $PREFIX_CATEGORY_RANKING_KEYWORD)\n");
		help.append("\t4 - remove user entry from Category Ranking RDBMS table ($PREFIX_CATEGORY_RANKING, $PREFIX_CATEGORY_RANKING_KEYWORD)\n");
		help.append("\n");
		help.append("Filename : text user dictionary file path / binary dictionary file\n");
		help.append("(text file : keyword category|category|category... per each line)\n");
		help.append("\n");
		help.append("Field : Name of Category Field\n");
		help.append("\n");
		help.append("RankType : 1,2,3\n");
		help.append("\t1 - Absolute Rank \n");
		help.append("\t2 - Weighted Rank\n");
		help.append("\t3 - Remove\n");
		help.append("\n");
		help.append("Rank : Integer, rank number when RankType=1, weight when RankType=2\n");
		help.append("========================================================================\n");
	}
	
	private final String ip;
	private final int port;
	private final String collection;
	/**
	 * Not final because dicToDB and txtToDB replace a "NULL" profile with "" on first use, and
	 * later calls on the same instance then see "".
	 */
	private String profile;
	private final String field;
	private final int type;
	private final int rank;
	
	/**
	 * Creator tags: imports always write SYSTEM, and removeEntry deletes only rows carrying the
	 * tag it is given.
	 */
	private static final char SYSTEM = 'S';
	private static final char USER = 'U';
	
	public CategoryRankingDicMaker(String ip, int port, String collection, String profile, String field, int type, int rank) {
		
		this.ip = ip;
		this.port = port;
		this.collection = collection;
		this.profile = profile;
		this.field = field;
		this.type = type;
		this.rank = rank;
		
	}
	
	public void dicToDB(String file) {			
		
		Connection conn = null;
		MapDic dic = null;
		CategoryRankingKeyword categoryRankingKeyword = null;
		
		// dic
		int[] keyPos;
		char[] key;
		char[] keyData;
		String categoryString;
		
		int totalKeyword = 0;
		int totalCategory = 0;
		
		List categoryList;
		
		// The comparison ignores case, so "null" and "Null" also become the empty profile.
		if(profile.equalsIgnoreCase("NULL")) {
			profile = "";
		}
		
		try {
			
			conn = ConnectionFactory.getConnection();
			// Auto-commit is off so every row in this import goes into one transaction, committed
			// after the loop.
			conn.setAutoCommit(false);
			
			dic = (MapDic)HashDic.getInstance(file);
			
			// MapDic keeps its keys in private arrays, read them through reflection
			Field privateKeyPos = MapDic.class.getDeclaredField("keyPos");
			Field privateKeyData = MapDic.class.getDeclaredField("keyData");
			
			privateKeyPos.setAccessible(true);
			privateKeyData.setAccessible(true);
			
			// keyData holds all keys back to back, and keyPos[i] is the offset where key i starts
			// in it.
			keyPos = (int[])privateKeyPos.get(dic);
			keyData = (char[])privateKeyData.get(dic);
			
			for(int i =0; i<keyPos.length; i++) {
				
				int len;
				
				// The last key runs to the end of keyData, and every other key ends where the next
				// one starts; with keyPos {0,3,7} and keyData.length 10 the lengths are 3, 4 and
				// 3.
				if(i == keyPos.length-1) {
					len = keyData.length - keyPos[i];
				} else {
					len = keyPos[i+1] - keyPos[i];
				}
				
				key = new char[len];
				
				System.arraycopy(keyData, keyPos[i], key, 0, len);
				// If the dictionary has no value for the key, makeCategoryList returns null and
				// the keyword is skipped without touching the counters.
				categoryString = dic.get(key);
				
				categoryList = makeCategoryList(categoryString, '|');				
				
				int count = 0;
				
				if(categoryList != null && categoryList.size() > 0) {					
					
					for(Iterator categoryIterator = categoryList.iterator(); categoryIterator.hasNext();) {
												
						String category = (String)categoryIterator.next();
						
						// type is cast to byte, so values outside -128..127 wrap around.
						CategoryRanking entry = new CategoryRanking(collection, profile, String.valueOf(key), field, category, (byte)type, rank, 0, 0, 0, false, true, SYSTEM);
						
						try {
							CategoryRankingDB.putCategory(conn, entry);
						} catch(SQLException e) {
							e.printStackTrace();
						}
					}	
					
					try {
						categoryRankingKeyword = CategoryRankingDB.getKeyword(conn, collection, profile, String.valueOf(key));
						// The count is read back from the database after the puts instead of taken
						// from categoryList.size(), so totalCategory sums the counts the database
						// reports for each keyword.
						count = CategoryRankingDB.getCountCategory(conn, collection, profile, String.valueOf(key));
						
						if(categoryRankingKeyword == null) {							
							CategoryRankingDB.putKeyword(conn, collection, profile, String.valueOf(key), count);
						} else {
							CategoryRankingDB.updateKeyword(conn, collection, profile, String.valueOf(key), count);
						}							
						
					} catch(SQLException e) {
						e.printStackTrace();
					}	
					
					totalKeyword++;
					totalCategory += count;
				}
			}			
			
			// freeMemory runs only on the success path, before the commit; an exception earlier in
			// the try skips it.
			dic.freeMemory();
			conn.commit();
			
			System.out.println("Keywords : " + totalKeyword + " , Categories : " + totalCategory + " inserted...");
			
		} catch (QueryAnalyzerException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			// Only a SQLException that escapes the inner catches triggers a rollback; the
			// reflection and dictionary exceptions go straight to finally, where the connection is
			// closed without a commit.
			e.printStackTrace();
			try {
				if(conn != null) {
					conn.rollback();
				}
			} catch(Exception exception) {
				
			}
		} finally {
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Exception exception) {
				
			}
		}		
	}
	
	public void txtToDB(String file) {						
		
		Connection conn = null;
		BufferedReader in = null;
		
		int totalKeyword = 0;
		int totalCategory = 0;
		
		List categoryList;
		
		if(profile.equalsIgnoreCase("NULL")) {
			profile = "";
		}
		
		try {
			
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);			
			
			in = FileUtil.getBufferedReader(file);
			
			String line = in.readLine();
			CategoryRankingKeyword categoryRankingKeyword = null;
			
			int count = 0;
			while(line != null) {
				// Empty lines are skipped before tokenizing. The next line has to be read here,
				// because continue bypasses the read at the bottom of the loop.
				if(line.length() == 0) { line = in.readLine(); continue; }
				
				// The line is trimmed and split on tabs: token 0 is the keyword and token 1 the
				// '|'-separated categories. Any further tokens are ignored.
				char[][] tokens = StringTokenizer.token(line.trim(), '\t');
				
				String[] categoryString = new String[tokens.length];
				
				for(int i=0; i < tokens.length; i++) {
					categoryString[i] =  new String(tokens[i]);
				}								
				
				String keyword = categoryString[0];
				
				categoryList = null;
				
				// A line with only a keyword is reported and left with a null list, so the block
				// below skips it.
				if(categoryString.length < 2) {
					System.out.println("Invalid Line : Keyword = " + keyword);
				} else {
					categoryList = makeCategoryList(categoryString[1], '|');
				}
				
				// count is reset for each line, so a skipped line adds nothing to totalCategory.
				count = 0;
				
				if(categoryList != null && categoryList.size() > 0) {
					
					for(Iterator categoryIterator = categoryList.iterator(); categoryIterator.hasNext();) {
						
						String category = (String)categoryIterator.next();
						
						CategoryRanking entry = new CategoryRanking(collection, profile, keyword, field, category, (byte)type, rank, 0, 0, 0, false, true, SYSTEM);
						
						try {
							
							CategoryRankingDB.putCategory(conn, entry);
						} catch(SQLException e) {
							e.printStackTrace();
						}
					}	
					
					try {
						categoryRankingKeyword = CategoryRankingDB.getKeyword(conn, collection, profile, keyword);
						count = CategoryRankingDB.getCountCategory(conn, collection, profile, keyword);
						
						if(categoryRankingKeyword == null) {
							CategoryRankingDB.putKeyword(conn, collection, profile, keyword, count);
						} else {
							CategoryRankingDB.updateKeyword(conn, collection, profile, keyword, count);
						}						
					} catch(SQLException e) {
						e.printStackTrace();
					}
					
					totalKeyword++;
					totalCategory += count;
				}				
				
				line = in.readLine();
			}
			conn.commit();
			
			System.out.println("Keywords : " + totalKeyword + " , Categories : " + totalCategory + " inserted...");
			
		} catch(Exception e) {
			e.printStackTrace();
			try {
				if(conn != null) {
					conn.rollback();
				}
			} catch(Exception exception) {
				
			}
		} finally {
			try {
				if(conn != null) {
					conn.close();
				}
				
				if(in != null) {
					in.close();
				}
			} catch(Exception exception) {
				
			}
		}		
	}
	
	public void removeEntry(char creator) {
		
		System.out.println("Remove Entry from DB...");
		System.out.println("Collection : " + this.collection);
		System.out.println("Profile : " + this.profile);
		System.out.println("Creator : " + creator);
		
		Connection conn = null;
		
		try {			
			
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			
			// This deletes only rows with the given creator, so a profile can keep entries with
			// the other tag. The loop below then brings each keyword's count back into line with
			// what remains.
			CategoryRankingDB.deleteProfileCategory(conn, collection, profile, creator);
			
			int count;
			
			CategoryRankingKeyword[] categoryRankingKeywords = CategoryRankingDB.getListKeyword(conn, collection, profile, null);
			
			for(int i=0; i < categoryRankingKeywords.length; i++) {
				String keyword = categoryRankingKeywords[i].getKeyword();
				
				count = CategoryRankingDB.getCountCategory(conn, collection, profile, keyword);
				
				// A keyword with no categories left loses its keyword row; otherwise its stored
				// count is set to the recount.
				if(count == 0) {
					
					CategoryRankingDB.deleteCategoryKeywordByKeyword(conn, collection, profile, keyword);
				} else {
					CategoryRankingDB.updateKeyword(conn, collection, profile, keyword, count);					
				}				
			}
			conn.commit();
			
		} catch(Exception e) {
			e.printStackTrace();
			try {
				if(conn != null) {
					conn.rollback();
				}
			} catch(Exception exception) {
				
			}
		} finally {
			try {
				if(conn != null) {
					conn.close();
				}
			} catch(Exception exception) {
				
			}
		}	
	}
	
	/**
	 * Splits on every delimiter and keeps empty fields: "a||b" gives ["a", "", "b"] and "a|" gives
	 * ["a", ""]. It returns null for null or "", which callers treat the same as an empty list.
	 */
	private List makeCategoryList(String categoryList, char delim) {
		
		if(categoryList != null && !categoryList.equals("")) {
			
			List list = new ArrayList();
			
			char[] arr = categoryList.toCharArray();
			int prevPos = 0;
			
			for(int i=0; i < arr.length; i++) {
				if(arr[i] == delim) {					
					
					list.add(new String(arr, prevPos, i-prevPos));
					prevPos = i + 1;
				}
			}
			
			// Adds the text after the last delimiter, or the whole string when there is no
			// delimiter.
			list.add(new String(arr, prevPos, arr.length - prevPos));
			
			return list;
		}
		
		return null;
	}

	public static void main(String[] args) throws Exception {
		// All nine positional arguments are needed even for commands 3 and 4, which ignore the
		// file name, field, rank type and rank.
		if(args.length < 9) {			
			System.out.println("Not enough argument.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		
		// "NULL" in any case or "*" becomes the empty string for both collection and profile
		// before the instance is built.
		if("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) {
			collectionID = "";
		}
		
		if("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) {
			profileID = "";
		}		
		
		// Integer.parseInt runs outside the try, so a non-numeric port, command, rank type or rank
		// ends main with a NumberFormatException before "start..." is printed.
		int cmdType = Integer.parseInt(args[4]);
		String fileName = args[5];
		String field = args[6];
		int type = Integer.parseInt(args[7]);		
		int rank = Integer.parseInt(args[8]);		
		
		if(! ( 1 <= cmdType && cmdType <= 4) ) {
			System.out.println("Illegal type : " + cmdType + "\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		System.out.println("start...");		
		try {			
			
			CategoryRankingDicMaker dicMaker = new CategoryRankingDicMaker(ip, port, collectionID, profileID, field, type, rank);

			switch (cmdType) {
			case 1:				
				dicMaker.dicToDB(fileName);
				break;
			case 2:				
				dicMaker.txtToDB(fileName);
				break;
			// Command 3 removes SYSTEM-tagged entries and command 4 removes USER-tagged ones.
			case 3:				
				dicMaker.removeEntry(SYSTEM);
				break;
			case 4:				
				dicMaker.removeEntry(USER);
				break;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("end...");
	}
	

}
