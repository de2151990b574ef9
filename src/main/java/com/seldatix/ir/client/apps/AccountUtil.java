/*
 * Command-line tool that resets management-tool accounts in the database. main reads a numeric
 * type: 1 calls initAccount, which recreates one member with the built-in initial password, and 2
 * calls initConnection, which empties the client table and reinserts a single loopback entry. Each
 * method takes its own connection from ConnectionFactory and releases it in finally, whether or
 * not the database calls fail.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.common.database.entity.CollectionAuthoritySet;
import com.seldatix.ir.common.database.entity.PageAccessAuthority;
import com.seldatix.ir.common.database.handler.AuthorityDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class AccountUtil {
	
	/**
	 * Built once at class load and printed when main gets no arguments.
	 */
	public static StringBuffer help = new StringBuffer();
	static {
		help.append("========================================================================\n");
		help.append("AccountUtil : Utility for Mariner4 Management Tool Account\n");
		help.append("[TYPE]\n");
		help.append("Type : 1, 2\n");
		help.append("\t1 - Set '$USER' member password to initial password(1111).\n");
		help.append("\t2 - Clear all Connection Infos and Initialize.\n");
		help.append("[USER]\n");
		help.append("\tUserName : Ir Administrator (TYPE=1)\n");
		help.append("========================================================================\n");
	}	
	
	public static final String SUPERUSER = "super";
	public static final String SUPERUSER_PASSWD = "1111";
	
	public static void initAccount(String cid){
		
		System.out.println("[AccountUtil] Initialize Account Info...");
		Connection conn = null;
		// An empty cid resets the super account itself; any other value names the member to
		// recreate.
		boolean changeMember = !(cid.equals(""));
		
		try{
			conn = ConnectionFactory.getConnection();
			
			AuthorityDB auth = new AuthorityDB();
			auth.getMember(conn, SUPERUSER);
			
			// Page authority for the recreated member, initialised with 'W', the value
			// PageAuthGetter also returns for the dashboard.
			PageAccessAuthority pa = new PageAccessAuthority();
			pa.init('W');
			
			System.out.print("[AccountUtil] Set '"+ (changeMember? cid : SUPERUSER)+"' member password to initial password...");
			// The super row is removed in both cases, and cid's row too when given. One member is
			// then pushed, under cid if given or else under super, with both time arguments set to
			// the same current millis.
			auth.removeMember(conn, SUPERUSER);
			if(changeMember) auth.removeMember(conn, cid);

			long current = System.currentTimeMillis();
			CollectionAuthoritySet ca = new CollectionAuthoritySet();
			auth.pushMember(conn, changeMember? cid : SUPERUSER, SUPERUSER, SUPERUSER_PASSWD, pa, ca, "Ir Administrator", current, current);

			System.out.println("done.");
		}catch(SQLException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
        }finally{
			ConnectionFactory.release(conn);
		}
	}
	
	public static void initConnection(){
		System.out.println("[AccountUtil] Initialize Connection Info...");
		Connection conn = null;
		
		try{
			System.out.print("[AccountUtil] Clear all infos of client table...");
			conn = ConnectionFactory.getConnection();
			
			AuthorityDB auth = new AuthorityDB();
			// All client rows are deleted first; if that throws, the loopback insert below is
			// skipped.
			auth.removeAllClient(conn);
			System.out.println("done.");
			
			System.out.print("[AccountUtil] Insert localhost info...");	
			long current = System.currentTimeMillis();
			auth.pushTrustedClient(conn, "127.0.0.1", "localhost", "super", current);
			System.out.println("done.");
			
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			ConnectionFactory.release(conn);
		}
	}
	
	public static void main(String[] args) {
		if(args.length < 1){
			System.out.println("[AccountUtil] Not Enough Arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		// A non-numeric type throws NumberFormatException. Numbers other than 1 and 2 match no
		// case, so only the start and end lines print.
		int type	= 	Integer.parseInt(args[0]);
		
		System.out.println("[AccountUtil] start...");
		switch(type){
			// args[1], when present, is the member id for initAccount; otherwise the empty string
			// selects the super account.
			case 1: initAccount((args.length > 1? args[1] : "")); break;
			case 2: initConnection();break;
		}

		System.out.println("[AccountUtil] end...");
	}

}
