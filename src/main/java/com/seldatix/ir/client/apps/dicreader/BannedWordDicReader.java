/*
 * Looks up banned-word dictionary entries through the admin server and prints them from the
 * command line. Each getter builds a new CommandBannedWord over a new AdminServerClient for the
 * stored host and port, makes one call, and on IRException prints the stack trace and returns its
 * default. main reads six arguments and uses the last one to choose between the system lookup,
 * which returns an array, and the profile lookup, which returns a single string.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandBannedWord;
import com.seldatix.ir.common.exception.IRException;

public class BannedWordDicReader {
	public String IP					= "localhost";
	public int	PORT					= 5555;
	public static final String userid	= "super";

	/**
	 * The port string goes through Integer.parseInt, so a non-numeric port throws
	 * NumberFormatException here, before any server call.
	 */
	public BannedWordDicReader(String ip, String port) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
	}
	
	public String getBannedWord(String key, String collectionID, String profileID) {
    	// Starting from "" means an IRException yields an empty string after the trim.
    	String value = "";
    	CommandBannedWord cs = new CommandBannedWord(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getBannedWord(key, collectionID, profileID, false);
		} catch (IRException e) {
			e.printStackTrace();
		}
    	return value.trim();
    }

	public String[] getSystemBannedWord(String key, String collectionID) {
    	// Stays null on IRException, which is why main checks for null before printing.
    	String[] value = null;
    	CommandBannedWord cs = new CommandBannedWord(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getSystemBannedWord(key, collectionID);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

	public static void main(String[] args) {
		// Argument order is ip, port, collectionID, profileID, key, isSystem; with fewer than six
		// arguments this throws ArrayIndexOutOfBoundsException.
		String ip = args[0];
		String port = args[1];
		String collectionID = args[2];
		String profileID = args[3];
		String key = args[4];
		String isSystem = args[5];

		BannedWordDicReader reader = new BannedWordDicReader(ip, port);
		// Only "TRUE" in any letter case selects the system lookup; any other value, such as
		// "yes", falls through to the profile lookup.
		if( "TRUE".equalsIgnoreCase(isSystem) ) {
			String[] bannedWords = reader.getSystemBannedWord(key, collectionID);
			if( bannedWords != null ) {
				for( int i = 0; i < bannedWords.length; i++ ) {
					// Every word is followed by a tab, the last one included, and no newline is
					// printed.
					System.out.print(bannedWords[i] + "\t");
				}
			}
		}
		else {
			String bannedWord = reader.getBannedWord(key, collectionID, profileID);
			if( bannedWord != null ) {
				System.out.print(bannedWord);
			}
		}
	}
}
