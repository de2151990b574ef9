/*
 * Looks up recommend dictionary entries through the admin server and prints them from the command
 * line. Each getter opens a new CommandRecommend over a new AdminServerClient, makes one call, and
 * on IRException prints the stack trace and returns its default. There are two system lookups: one
 * takes only a key and returns a string, the other also takes a collection and returns an array.
 * main uses the array form when args[5] is "TRUE", otherwise the profile lookup, and prints
 * whichever result it gets.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandRecommend;
import com.seldatix.ir.common.exception.IRException;

public class RecommendDicReader {
	public String IP						= "localhost";
	public int	  PORT						= 5555;
	public static final String userid		= "super";

	public RecommendDicReader(String ip, String port) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
	}
	
	public String getRecommend(String key, String collectionID, String profileID) {
    	// An IRException leaves "" here, so this method returns an empty string rather than null.
    	String value = "";
    	CommandRecommend cs = new CommandRecommend(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getRecommend(key, collectionID, profileID, false);
		} catch (IRException e) {
			e.printStackTrace();
		}
    	return value.trim();
    }

	/**
	 * Returns a single string, which is null if the server call fails; main does not call this
	 * overload.
	 */
	public String getSystemRecommend(String key) {
    	String value = null;
    	CommandRecommend cs = new CommandRecommend(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getSystemRecommend(key);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

	/**
	 * This overload returns null on IRException, and main's loop guard relies on that.
	 */
	public String[] getSystemRecommend(String key, String collectionID) {
    	String[] value = null;
    	CommandRecommend cs = new CommandRecommend(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getSystemRecommend(key, collectionID);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

	public static void main(String[] args) {
		// args[0] and args[1] are host and port; the later branches read collectionID from
		// args[2], profileID from args[3], key from args[4] and the flag from args[5].
		RecommendDicReader reader = new RecommendDicReader(args[0], args[1]);
		String recommend = null;
		
		if( "TRUE".equalsIgnoreCase(args[5]) ) {
			String[] recommends = reader.getSystemRecommend(args[4], args[2]);
			StringBuffer buffer = new StringBuffer();
			// Because the loop checks for null, a failed lookup still builds "" and prints an
			// empty line. For ["a","b"] it builds "a\tb\t".
			for( int i = 0; recommends != null && i < recommends.length; i++ )
				buffer.append(recommends[i]).append("\t");
			recommend = buffer.toString();
		}
		else {
			recommend = reader.getRecommend(args[4], args[2], args[3]);			
		}
		
		// In practice only the profile branch could reach here with null.
		if( recommend != null ) {
			System.out.println( recommend );
		}
	}
}
