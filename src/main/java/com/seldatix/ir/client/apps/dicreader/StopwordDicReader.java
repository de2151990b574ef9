/*
 * Looks up stopword dictionary entries through the admin server and prints them from the command
 * line. The profile lookup adds a field identifier, so main expects seven arguments. Each getter
 * opens a new CommandStopword with the stored host, port and fixed user, calls it once, and on
 * IRException prints the stack trace. After an IRException the profile lookup returns "" and the
 * system lookup returns null.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandStopword;
import com.seldatix.ir.common.exception.IRException;

public class StopwordDicReader {
	public String IP						= "localhost";
	public int	  PORT						= 5555;
	public boolean	  isSystem	= false;
	public static final String userid		= "super";

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric port string.
	 */
	public StopwordDicReader(String ip, String port) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
	}
	
	public String getStopword(String key, String collectionID, String profileID, String fieldID) {
    	// Kept as "" on IRException, so the trimmed result is an empty string.
    	String value = "";
    	CommandStopword cs = new CommandStopword(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getStopword(key, collectionID, profileID, fieldID, false);
		} catch (IRException e) {
			e.printStackTrace();
		}
    	return value.trim();
    }

	public String[] getSystemStopword(String key, String collectionID) {
    	// Null on IRException, and main skips output when it sees null.
    	String[] value = null;
    	CommandStopword cs = new CommandStopword(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cs.getSystemStopword(key, collectionID);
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
		// fieldID takes args[4], which moves key to args[5] and the flag to args[6] compared with
		// the other dictionary readers.
		String fieldID = args[4];
		String key = args[5];
		String isSystem = args[6];

		StopwordDicReader reader = new StopwordDicReader(ip, port);
		if( "TRUE".equalsIgnoreCase(isSystem) ) {
			String[] stopwords = reader.getSystemStopword(key, collectionID);
			if( stopwords != null ) {
				for( int i = 0; i < stopwords.length; i++ ) {
					// Each stopword is printed followed by a tab, with no final newline.
					System.out.print(stopwords[i] + "\t");
				}
			}
		}
		else {
			String stopword = reader.getStopword(key, collectionID, profileID, fieldID);
			if( stopword != null ) {
				System.out.print(stopword);
			}
		}
	}
}
