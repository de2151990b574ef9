/*
 * Command-line tool that moves user dictionary keywords between a text file (one term per line), a
 * remote server and an RDBMS table. main checks the arguments and dispatches on the type. Type 1
 * reads the file and sends all keywords in one ExtRequest through ExternalClientPool. Type 2
 * inserts them into the database through UserDicDB in a single transaction, and type 3 writes
 * every stored keyword back out to a file. The ip and port given to the constructor are read only
 * by transTxtToDic, and userid must be set before that method runs.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.userdic.UserDic;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.UserDicDB;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;

public class UserDicMaker {

	/**
	 * Usage text that main prints before exiting when arguments are missing or the type is out of
	 * range.
	 */
	public static StringBuffer help = new StringBuffer();
	static {
		help.append("UserDicMaker : Import or export user dictionary.\n");
		help.append("(type 1) [IP] [Port] [type] [filename] [userid]\n");
		help.append("(type 2,3) [IP] [Port] [type] [filename]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("type : 1, 2, 3\n");
		help.append("\t1 - text file => User dictionary \n");
		help.append("\t2 - text file => User dictionary RDBMS table (PREFIX_USER_DIC)\n");
		help.append("\t3 - RDBMS table => text file\n");
		help.append("filename : text user dictionary file path\n");
        help.append("(text file : term for each line)\n\n");
        help.append("userid : user id of mariner management tool\n");
        help.append("<notice>\n");
        help.append("Type 1, not execute this process but register task to server. Server must be alive.\n");
	}
	
	private final String ip;
	private final int port;
	/**
	 * Set only through setUserID, which main calls for type 1; for types 2 and 3 it stays null and
	 * is never read.
	 */
	private String userid;
	
	public UserDicMaker(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	private void setUserID(String id) {
		this.userid = id;
	}
	
	/**
	 * Collects every non-empty keyword into one newline-terminated string and sends it in a single
	 * request, so nothing reaches the server until the whole file is read. If removeWhitespaces
	 * turns three lines into "a", "" and "b", the payload is "a\nb\n" and count is 2. Exceptions,
	 * including a failed connection, are printed and not rethrown, so the caller gets no failure
	 * signal.
	 */
	public void transTxtToDic(String file) {
		BufferedReader in = null;
		
		try {
			in = FileUtil.getBufferedReader(file);
            String line = in.readLine();
            int count = 0;
            
            StringBuffer sb = new StringBuffer();
            while(line != null) {
                String keyword = StringUtil.removeWhitespaces(line);
                // A line that is empty after whitespace removal is neither sent nor counted.
                if(keyword.length() > 0) {
                	sb.append(keyword).append("\n");
                	count++;
                }
                line = in.readLine();
            }
            in.close();
            
            String userCnDicStr = "";

			DataT data = new DataT(5);
			data.put("dic", new StringT(sb.toString()));
			data.put("cnDic", new StringT(userCnDicStr));
			data.put("ip", new StringT(ip));
			data.put("port", new IntegerT(port));
			data.put("userid", new StringT(userid));
			// The server message is addressed by this fully qualified class name string, carried
			// in the request together with the data map.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageNetApplyUserDic", data);
			ExtResponse response = null;
			response = ExternalClientPool.getInstance(ip, port).invoke(request);
			// An error code above zero prints success and anything else prints Failed; the count
			// shown is the number of keywords sent, not a figure returned by the server.
			if(response.getErrorCode() > 0) {
				System.out.println("Success : " + count + " will be imported.");
			} else {
				System.out.println("Failed");
			}							
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	// Runs on every path, including after the explicit close above; any exception from
        	// close is ignored.
        	try{
            	if(in != null)
            		in.close();
        	} catch(Exception x) { }
        }
	}
	
	/**
	 * Inserts each non-empty keyword with UserDicDB.put on one connection with auto-commit off,
	 * committing once after the last line. If any read or insert throws, the catch rolls back, so
	 * no keyword from this run is kept and no success count is printed.
	 */
	public void transTxtToDB(String file) {
        BufferedReader in = null;
        Connection conn = null;
        
        try {
        	conn = ConnectionFactory.getConnection();
        	conn.setAutoCommit(false);
            in = FileUtil.getBufferedReader(file);

            String line = in.readLine();
            int count = 0;

            while(line != null) {
                String keyword = StringUtil.removeWhitespaces(line);
                if(keyword.length() > 0) {
                	
                	UserDicDB.put(conn, keyword);

                    count++;
                }
                line = in.readLine();
            }
            // Single commit for the whole file, so the printed count is the number of keywords put
            // in this one transaction.
            conn.commit();
            System.out.println("Success : " + count + " is imported");
        } catch(Exception e) {
        	e.printStackTrace();
        	try {
				if(conn != null)
					conn.rollback();
			} catch (Exception e1) {}
        	
        } finally {
        	try {
        		if(conn != null)
        			conn.close();
            	if(in != null)
            		in.close();
        	} catch(Exception x) { }
        }
	}
	
	/**
	 * Reads all keywords from UserDicDB in DBHandler.ORDER_KEYWORD order and writes one per line
	 * to the file. On failure the stack trace is printed and the connection rolled back, and the
	 * file may hold only the lines written before the error.
	 */
	public void transDBToTxt(String file) {
        BufferedWriter out = null;
        Connection conn = null;
        
        try {
        	conn = ConnectionFactory.getConnection();
        	conn.setAutoCommit(false);
            out = FileUtil.getBufferedWriter(file);
            
            
            
            int count = 0;
            
        	UserDic[] dics = UserDicDB.getList(conn, DBHandler.ORDER_KEYWORD);

            for (int i = 0; i < dics.length; i++) {

            	out.write(dics[i].getKeyword() + "\n");
            	count++;
            }
            out.flush();
            
            // Clearing out after the close keeps the finally block from closing the writer a
            // second time.
            out.close(); out = null;
            
            System.out.println("Success : " + count + " is exported");
        } catch(Exception e) {
        	e.printStackTrace();
        	try {
				if(conn != null)
					conn.rollback();
			} catch (Exception e1) {}
        	
        } finally {
        	try {
        		if(conn != null)
        			conn.close();
            	if(out != null)
            		out.close();
        	} catch(Exception x) { }
        }
	}
	
	/**
	 * 파라미터를 각 객체에 설정하고 해당 명령을 실행한다.
	 * @param   String[] args
	 * @return  void
	 */
	public static void main(String[] args) throws Exception {
		// Four arguments are the minimum for every type; the fifth, the user id, is checked below
		// once the type is known to be 1.
		if (args.length < 4) {
			System.out.println("Not enough argument.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
		// parseInt runs outside the try block, so a non-numeric port or type throws
		// NumberFormatException out of main without printing the help text.
		int port = Integer.parseInt(args[1]);
		int cmdType = Integer.parseInt(args[2]);
		String fileName = args[3];
		
		if(cmdType < 1 || cmdType > 3) {
			System.out.println("Illegal type : " + cmdType + "\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		if(cmdType == 1) {
			if (args.length < 5) {
				System.out.println("Not enough argument of cmdType[" + cmdType + "].\n");
				System.out.println(help.toString());
				System.exit(-1);
			}
		}
		
		System.out.println("start...");
	    
        try {
        	UserDicMaker cmd = new UserDicMaker(ip, port);
            
        	switch(cmdType)
        	{
        		case 1:
        		{
        			// The user id must be set before transTxtToDic, which puts it in the request.
        			cmd.setUserID(args[4]);
        			cmd.transTxtToDic(fileName);
        		}
        		break;
        		case 2:
        		{
        			cmd.transTxtToDB(fileName);
        		}
        		break;
        		case 3:
        		{
        			cmd.transDBToTxt(fileName);
        		}
        		break;
        		default:
        			break;
        	}
        } catch(Exception e) {
        	e.printStackTrace();	
        }
        
        // Each trans method catches its own exceptions, so end is printed even when the operation
        // failed.
        System.out.println("end...");
	}
}
