/*
 * Looks up redirect dictionary entries through the admin server and prints them from the command
 * line. Every getter returns a String, untrimmed, and returns null when the command throws
 * IRException, which is printed. A new CommandRedirect and AdminServerClient are built for each
 * call from the host and port given at construction. main uses args[5] to choose between the
 * collection-level system lookup and the profile lookup, and prints a line only for a non-null
 * result.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandRedirect;
import com.seldatix.ir.common.exception.IRException;

public class RedirectDicReader {
	public String IP						= "localhost";
	public int	  PORT						= 5555;
	public static final String userid		= "super";

	/**
	 * A non-numeric port throws NumberFormatException from Integer.parseInt.
	 */
	public RedirectDicReader(String ip, String port) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
	}
	
	public String getRedirect(String key, String collectionID, String profileID) {
    	// Unlike the banned-word and stopword readers, no trim is applied, so null is a possible
    	// result.
    	String value = null;
    	CommandRedirect cr = new CommandRedirect(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cr.getRedirect(key, collectionID, profileID, false);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }
    
	/**
	 * This key-only system lookup is not called from main, which uses the two-argument form.
	 */
	public String getSystemRedirect(String key) {
    	String value = null;
    	CommandRedirect cr = new CommandRedirect(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cr.getSystemRedirect(key);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }
    
	public String getSystemRedirect(String key, String collectionID) {
    	String value = null;
    	CommandRedirect cr = new CommandRedirect(new AdminServerClient(IP, PORT), userid);
    	try {
    		value = cr.getSystemRedirect(key, collectionID);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

	public static void main(String[] args) {
		RedirectDicReader reader = new RedirectDicReader(args[0], args[1]);
		String redirect = null;
		
		// Expects at least six arguments: ip, port, collectionID, profileID, key, flag; the flag
		// is matched against "TRUE" in any letter case.
		if( "TRUE".equalsIgnoreCase(args[5]) ) {
			redirect = reader.getSystemRedirect(args[4], args[2]);
		}
		else {
			redirect = reader.getRedirect(args[4], args[2], args[3]);			
		}
		
		// println is used here, so the output ends with a newline, unlike the print calls in some
		// other readers.
		if( redirect != null ) {
			System.out.println( redirect );
		}
	}
}
