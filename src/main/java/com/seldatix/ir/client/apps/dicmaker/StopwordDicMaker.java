/*
 * Moves stopword lists between plain text files, a remote search server and an RDBMS stopword
 * table, at one of three scopes: the user system, one collection (profile) or one field. main
 * reads seven arguments and builds one instance that holds the server address and the collection,
 * profile and field IDs. It then maps the numeric type to one of nine wrappers. Each wrapper fixes
 * the scope char and calls one of three workers: transTxtToDic sends dictionaries to the server as
 * apply requests, transTxtToDB inserts rows in a single transaction, and transDBToTxt writes table
 * rows to a file. Each worker prints its outcome and catches exceptions instead of throwing them.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.stopword.Stopword;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.common.msg.dictionary.StopwordDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Transform Stopword Dictionary Maker
 *
 */
public class StopwordDicMaker {
	/**
	 * Usage text that main prints when there are too few arguments or the type is out of range.
	 */
	public static StringBuffer help = new StringBuffer();  
	static {
		help.append("StopwordDicMaker : Import or export stopword dictionary.\n");
		help.append("[IP] [Port] [collectionID] [profileID] [fieldID] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("CollectionID : Target collection ID\n");
		help.append("ProfileID : Target profile ID (If null, default profile of target Collection.\n");
		help.append("fieldID : Target field ID (If null, for every field. If not null, target field Stopword dictionary.\n");
		help.append("type : 1, 2, 3, 4, 5, 6, 7, 8, 9\n");
		help.append("	1 - text file => Stopword dictionary for user system.\n");
		help.append("	2 - text file => Stopword dictionary for one collection(profile).\n");
		help.append("	3 - text file => Stopword dictionary for one field of collection.\n");
		help.append("	4 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for user system.\n");
		help.append("	5 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one collection(profile).\n");
		help.append("	6 - text file => Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one field of collections.\n");
		help.append("	7 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for user system => text file.\n");
		help.append("	8 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one collection(profile) => text file.\n");
		help.append("	9 - Stopword dictionary RDBMS table(PREFIX_STOPWORD) for one field of collection => text file.\n");
		help.append("filename : Stopword dictionary text file path.\n");
		help.append("(text file : stopword,field for each line. )\n\n");
		help.append("<notice>\n");
		help.append("Type 1, 2 and 3 does not execute this process but register task to server. Server must be alive.\n");
	}

	/**
	 * Separates a keyword from its field name in a text line, as in "THE,TITLE".
	 */
	private static final char KEY_DELIMITER = ',';
	/**
	 * Scope codes compared in the workers' switch statements; the public wrappers pass
	 * USER_SYSTEM, COLLECTION or FIELD.
	 */
	public static final char SYSTEM = '1';
	public static final char USER_SYSTEM = '2';
	public static final char COLLECTION = '3';
	public static final char FIELD = '4';
	
	private final String ip;
	private final int port;
	private final String collection;
	private final String profile;
	private final String field;
	
	/**
	 * Any ID that StringUtil.isEmpty reports as empty is stored as the empty string, and that
	 * empty string is what goes into requests and queries; the port is kept as given.
	 */
	public StopwordDicMaker(String ip, int port, String collection, String profile, String field) {
		this.ip = ip;
		this.port = port;
		this.collection = (StringUtil.isEmpty(collection))? "" : collection ; 
		this.profile = (StringUtil.isEmpty(profile))? "" : profile;
		this.field = (StringUtil.isEmpty(field))? "" : field;
	}
	
	/**
	 * The nine wrappers differ only in the worker they call and the scope char they pass, so
	 * adding a scope means adding a case to each worker's switch.
	 */
	public void transTxtToUserSystemDic(String file){
		transTxtToDic(file, USER_SYSTEM);
	}
	
	public void transTxtToCollectionDic(String file){
		transTxtToDic(file, COLLECTION);
	}
	
	public void transTxtToFieldDic(String file){
		transTxtToDic(file, FIELD);
	}
	
	public void transTxtToUserSystemDB(String file){
		transTxtToDB(file, USER_SYSTEM);
	}
	
	public void transTxtToCollectionDB(String file){
		transTxtToDB(file, COLLECTION);
	}
	
	public void transTxtToFieldDB(String file){
		transTxtToDB(file, FIELD);
	}
	
	public void transUserSystemDBToTxt(String file){
		transDBToTxt(file, USER_SYSTEM);
	}
	
	public void transCollectionDBToTxt(String file){
		transDBToTxt(file, COLLECTION);
	}
	
	public void transFieldDBToTxt(String file){
		transDBToTxt(file, FIELD);
	}

	/**
	 * Non-blank lines are uppercased, stripped of whitespace and split on the comma. Lines with
	 * two terms are grouped by field into sets, so a keyword repeated for the same field is kept
	 * once. Lines with one term go into a single dictionary for the chosen scope, and each apply
	 * request is then sent to the server at ip and port.
	 */
	public void transTxtToDic(String file, char type) {
		BufferedReader in = null;
		boolean hasField = false;
		try {
			StopwordDictionary dic = null;
			
			HashMap map = new HashMap();
			
			in = FileUtil.getBufferedReader(file);
			String line = in.readLine();
			
			int count = 0;
			while (line != null) {
				if (!line.trim().equals("")) {
					// Example: " the , Title " becomes "THE,TITLE", which gives terms[0] = THE and
					// terms[1] = TITLE.
					char[][] terms = StringTokenizer.token(StringUtil.removeWhitespaces(line.toUpperCase()), KEY_DELIMITER);
					
					if (terms.length > 2){
						// lines with more than two terms are ignored, but still counted
					} else if (terms.length == 2){
						// Once any two-term line is seen, one request per field is sent, and the
						// scope dictionary is sent only if one-term lines also existed.
						hasField = true;
						String keyword = new String(terms[0]);
						String field = new String(terms[1]);
						
						HashSet set = null;
						// The map goes from field name to its keyword set; putting back a set that
						// is already in the map changes nothing.
						if ( !map.containsKey(field) ){
							set = new HashSet();	
						} else {
							set = (HashSet)map.get(field);
						}
						
						set.add(keyword);
						map.put(field, set);
					} else {
						// The scope dictionary is created on the first one-term line, so it stays
						// null when every non-blank line carries a field.
						if (dic == null){
							dic = new StopwordDictionary(16384);
						}
						dic.add(StringUtil.removeWhitespaces(line));	
					}
					
					// Every non-blank line is counted, whatever branch it took, and this total is
					// what the success message reports.
					count++;
				}
				line = in.readLine();
			}
			
			// The reader is closed before the network calls; the later close in finally then has
			// no effect on the already closed BufferedReader.
			in.close();
			
			boolean occurError = false;
			
			ExtRequest request = null;
			ExtResponse response = null;
			
			if (hasField){ 
				Iterator iter = map.keySet().iterator();
				
				while ( iter.hasNext() ){
					String newField = (String)iter.next();
					
					// Each field gets its own dictionary, sent with the constructor's collection
					// and an empty profile whatever scope type was passed.
					StopwordDictionary newDic = new StopwordDictionary(16384);
					HashSet newSet = (HashSet)map.get(newField);
					
					Iterator iter2 = newSet.iterator();
					
					while( iter2.hasNext() ){
						newDic.add((String)iter2.next());
					}
					
					DataT data = new DataT(4);
					data.put("collectionID", new StringT(collection));
					data.put("profileID", new StringT(""));
					data.put("fieldID", new StringT(newField));
					data.put("dictionary", newDic);
					
					request = new ExtRequest(
						 "com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply", data);
					
					response = ExternalClientPool.getInstance(ip, port).invoke(request);
					
					// An error code of zero or less marks failure, and once set, occurError stays
					// true for the rest of the requests.
					occurError = (occurError || response.getErrorCode()<=0)? true: false; 
				}
				
				if (dic != null){
					DataT data = new DataT(4);
					
					// The type picks the IDs sent with the scope dictionary: USER_SYSTEM sends all
					// three empty, COLLECTION sends collection and profile, and FIELD sends
					// collection and the constructor's field.
					switch(type){
					case USER_SYSTEM:
						data.put("collectionID", new StringT(""));
						data.put("profileID", new StringT(""));
						data.put("fieldID", new StringT(""));
						data.put("dictionary", dic);
						break;
					case COLLECTION :
						data.put("collectionID", new StringT(collection));
						data.put("profileID", new StringT(profile));
						data.put("fieldID", new StringT(""));
						data.put("dictionary", dic);
						break;
					case FIELD :
						data.put("collectionID", new StringT(collection));
						data.put("profileID", new StringT(""));
						data.put("fieldID", new StringT(field));
						data.put("dictionary", dic);
						break;
					}
					
					request = new ExtRequest(
								"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply", data);
					
					response = ExternalClientPool.getInstance(ip, port).invoke(request);
					
					occurError = (occurError || response.getErrorCode()<=0)? true: false;
				}
			} else {
				// With no two-term line in the file, all keywords go in one request for the chosen
				// scope.
				DataT data = new DataT(4);
				
				switch(type){
				case USER_SYSTEM:
					data.put("collectionID", new StringT(""));
					data.put("profileID", new StringT(""));
					data.put("fieldID", new StringT(""));
					data.put("dictionary", dic);
					break;
				case COLLECTION :
					data.put("collectionID", new StringT(collection));
					data.put("profileID", new StringT(profile));
					data.put("fieldID", new StringT(""));
					data.put("dictionary", dic);
					break;
				case FIELD :
					data.put("collectionID", new StringT(collection));
					data.put("profileID", new StringT(""));
					data.put("fieldID", new StringT(field));
					data.put("dictionary", dic);
					break;
				}
				
				request = new ExtRequest(
							"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopwordDicApply", data);
				
				response = ExternalClientPool.getInstance(ip, port).invoke(request);
				
				occurError = (occurError || response.getErrorCode()<=0)? true: false;
			}
				
			if (!occurError){
				System.out.println("Success : " + count + " " + "is imported");
			} else {
				System.out.println("Failed");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Auto-commit is off, so all rows are committed together after the whole file is read, and any
	 * exception rolls back every insert made so far. USER_SYSTEM and COLLECTION store each
	 * normalized line whole as the keyword; FIELD stores only keyword,field lines.
	 */
	public void transTxtToDB(String file, char type) {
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
					// Example: " stop word " becomes "STOPWORD".
					String keyword = StringUtil.removeWhitespaces(line.toUpperCase());
					switch (type) {
					case USER_SYSTEM:
						StopwordDB.put(conn, null, null, null, keyword);
						break;
					case COLLECTION:
						StopwordDB.put(conn, collection, profile, null, keyword);
						break;
					case FIELD:
						// In FIELD scope only two-term lines are stored, under the constructor's
						// collection and a null profile; lines with one term or more than two
						// terms store nothing but are still counted.
						char[][] terms = StringTokenizer.token(keyword, KEY_DELIMITER);

						if (terms.length > 2) {
							break;
						} else if (terms.length == 2) {
							String key = new String(terms[0]);
							String field = new String(terms[1]);

							StopwordDB.put(conn, collection, null, field, key);
						} 
						break;
					}
					count++;
				}
				line = in.readLine();
			}

			conn.commit();
			System.out.println("Success : " + count + " " + "is imported");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (Exception e2) {
			}
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}

				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Reads the rows for the scope, ordered by keyword, and writes one per line. For FIELD each
	 * line gets ",field" appended, which is the same keyword,field format the import types read.
	 */
	public void transDBToTxt(String file, char type) {
		BufferedWriter out = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);
			
			// FileWriter creates or truncates the file before the query runs.
			out = new BufferedWriter(new FileWriter(file));
			
			int count = 0;

			Stopword[] stopwords = null;
			
			switch (type){
			case USER_SYSTEM :
				stopwords = StopwordDB.getListSystem(conn, DBHandler.ORDER_KEYWORD);
				break;
			case COLLECTION :
				if (collection == null) {
					System.out.println("Collection is null.");
					return;
				}
				stopwords = StopwordDB.getList(conn, collection, profile, DBHandler.ORDER_KEYWORD);
				break;
			case FIELD :
				if (field == null){
					System.out.println("Field is null.");
					return;
				}
				stopwords = StopwordDB.getListFieldStopword(conn, collection, field, DBHandler.ORDER_KEYWORD);
				break;
			}
			for (int i=0; i<stopwords.length; i++){
				Stopword stopword = stopwords[i];
				
				if (type==FIELD){
					// Example: keyword STOP with field TITLE writes "STOP,TITLE".
					out.write(stopword.getKeyword() + KEY_DELIMITER + field + "\n");
				} else {
					out.write(stopword.getKeyword() + "\n");
				}
				
				count++;
			}

			// count equals the number of rows returned, since every row is written.
			System.out.println("Success : " + count + " " + "is exported");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (Exception e2) {
			}
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Needs seven arguments in the order shown in the usage text; "NULL" in any case or "*" turns
	 * the collection or profile ID into the empty string, while the field ID is passed on
	 * unchanged.
	 */
	public static void main(String[] args) throws Exception{
		if (args.length < 7) {
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
		// A port or type that is not a number makes Integer.parseInt throw outside the try block,
		// so main ends with that exception and never prints "start...".
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		String fieldID = args[4];
		
		if("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) collectionID = "";
		if("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) profileID = "";
		
		int cmdType = Integer.parseInt(args[5]);
		String fileName = args[6];
		
	    if(1>cmdType || cmdType>10) {
	    	System.out.println("Illegal type : "+cmdType+"\n");
	    	System.out.println(help.toString());
	    	System.exit(-1);
	    }
	    
	    System.out.println("start...");
	    
	    try {
	    	// Exceptions from construction or dispatch are printed here, and "end..." is printed
	    	// whatever the outcome.
	    	StopwordDicMaker cmd = new StopwordDicMaker(ip, port, collectionID, profileID, fieldID);
	    	
	    	switch(cmdType) {

	    	case 1:
	    		cmd.transTxtToUserSystemDic(fileName);
	    		break;
	    	case 2:
	    		cmd.transTxtToCollectionDic(fileName);
	    		break;
	    	case 3:
	    		cmd.transTxtToFieldDic(fileName);
	    		break;
	    	case 4:
	    		cmd.transTxtToUserSystemDB(fileName);
	    		break;
	    	case 5:
	    		cmd.transTxtToCollectionDB(fileName);
	    		break;
	    	case 6:
	    		cmd.transTxtToFieldDB(fileName);
	    		break;
	    	case 7:
	    		cmd.transUserSystemDBToTxt(fileName);
	    		break;
	    	case 8:
	    		cmd.transCollectionDBToTxt(fileName);
	    		break;
	    	case 9:
	    		cmd.transFieldDBToTxt(fileName);
	    		break;
	    	}
	    	
	    	
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    System.out.println("end...");
	}
}
