/*
 * Deletes category ranking data in one transaction at one of three scopes: every row when the
 * collection is empty, a whole collection when only the profile is empty, or otherwise a single
 * profile. main maps "NULL" (any case) or "*" to "" for both arguments, so either value widens the
 * scope. Any exception rolls the transaction back, and the connection is always closed.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class CategoryRankingDicRemover {	
	
	public static StringBuffer help = new StringBuffer();
	
	static {
		help.append("========================================================================\n");
		help.append("CategoryRankingDicMaker : Import or export category ranking dictionary.\n");
		help.append("[IP] [Port] [Collection] [Profile] \n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("Collection : Collection name to apply category ranking dictionary\n");
		help.append("Profile : Profile name to apply category ranking dictionary\n");
		help.append("========================================================================\n");
	}
	
	private final String ip;
	private final int port;
	private final String collection;
	private final String profile;
	
	public CategoryRankingDicRemover(String ip, int port, String collection, String profile) {
		this.ip = ip;
		this.port = port;
		this.collection = collection;
		this.profile = profile;
	}
	
	public void remove() {
		
		Connection conn = null;
		BufferedReader in = null;
		
		try {
			
			conn = ConnectionFactory.getConnection();
			conn.setAutoCommit(false);			
			
			// An empty collection selects deleteAll and the profile is not checked, so "*" for the
			// collection clears everything whatever profile is given.
			if(collection.equals("")) {
				CategoryRankingDB.deleteAll(conn);
			} else {
				if(profile.equals("")) {					
					CategoryRankingDB.deleteCollection(conn, collection);
				} else {
					CategoryRankingDB.deleteProfile(conn, collection, profile);
				}
			}
			// The delete is committed here; on any exception the catch below rolls it back
			// instead.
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
				
				if(in != null) {
					in.close();
				}
			} catch(Exception exception) {
				
			}
		}		
	}
	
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
			
			list.add(new String(arr, prevPos, arr.length - prevPos));
			
			return list;
		}
		
		return null;
	}

	public static void main(String[] args) throws Exception {
		
		// Only four arguments are read, and any extra ones are ignored.
		if(args.length < 4) {			
			System.out.println("Not enough argument.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}

		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String collectionID = args[2];
		String profileID = args[3];
		
		if("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) {
			collectionID = "";
		}
		
		if("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) {
			profileID = "";
		}		
				
		System.out.println("start...");		
		// remove catches its own exceptions, so this handler only sees failures from building the
		// instance.
		try {
			CategoryRankingDicRemover dicRemover = new CategoryRankingDicRemover(ip, port, collectionID, profileID);
			dicRemover.remove();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("end...");
	}
	

}
