/*
 * Looks up feedback-word dictionary entries through the admin server and prints them from the
 * command line. Each getter builds a new CommandFeedbackWord with the stored host, port and fixed
 * user, makes a single call, and on IRException logs the error and returns its default. main takes
 * ip, port, collectionID, profileID, key and a flag. A flag of "TRUE" prints the system entries
 * joined by tabs, and any other value prints the single entry.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandFeedbackWord;
import com.seldatix.ir.common.exception.IRException;

public class FeedbackWordDicReader {
	public String IP						= "localhost";
	public int	  PORT						= 5555;
	public static final String userid		= "super";

	/**
	 * Integer.parseInt makes a non-numeric port fail with NumberFormatException at construction.
	 */
	public FeedbackWordDicReader(String ip, String port) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
	}
	
	public String getFeedbackWord(String key, String collectionID, String profileID) {
    	// An IRException leaves this as "", so the caller gets an empty string rather than null.
    	String value = "";
    	CommandFeedbackWord cs = new CommandFeedbackWord(new AdminServerClient(IP, PORT), userid);
    	try {
    		// Only key is passed to this command call.
    		value = cs.getFeedbackWord(key);
		} catch (IRException e) {
			e.printStackTrace();
		}
    	return value.trim();
    }

	public String[] getSystemFeedbackWord(String key, String collectionID) {
    	// Stays null on IRException, and main skips printing in that case.
    	String[] value = null;
    	CommandFeedbackWord cs = new CommandFeedbackWord(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getSystemFeedbackWord(key);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

	public static void main(String[] args) {
		String ip = args[0];
		String port = args[1];
		String collectionID = args[2];
		String profileID = args[3];
		String key = args[4];
		String isSystem = args[5];

		FeedbackWordDicReader reader = new FeedbackWordDicReader(ip, port);
		// The comparison ignores case, so "true" and "True" also select the system lookup.
		if( "TRUE".equalsIgnoreCase(isSystem) ) {
			String[] feedbackWords = reader.getSystemFeedbackWord(key, collectionID);
			if( feedbackWords != null ) {
				for( int i = 0; i < feedbackWords.length; i++ ) {
					// Output is tab-terminated per entry with no trailing newline.
					System.out.print(feedbackWords[i] + "\t");
				}
			}
		}
		else {
			String feedbackWord = reader.getFeedbackWord(key, collectionID, profileID);
			if( feedbackWord != null ) {
				System.out.print(feedbackWord);
			}
		}
	}
}
