/*
 * Looks up synonyms through the admin server for one thesaurus, chosen at construction by a byte
 * identifier. Each call builds a new CommandThesaurus with the host, port, fixed user and that
 * identifier. On IRException the profile lookup returns an empty string and the system lookup
 * returns null. No command-line entry point is provided here.
 */
package com.seldatix.ir.client.apps.dicreader;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandThesaurus;
import com.seldatix.ir.common.exception.IRException;

public class ThesaurusDicReader {
	public String IP						= "localhost";
	public int	  PORT						= 5555;
	public static final String userid		= "super";
	/**
	 * Passed unchanged into every CommandThesaurus this reader creates, so one instance serves
	 * exactly one thesaurus.
	 */
	private byte thesaurusID;

	public ThesaurusDicReader(String ip, String port, byte thesaurusID) {
		this.IP = ip;
		this.PORT = Integer.parseInt(port);
		this.thesaurusID = thesaurusID;
	}
	
	public String getSynonym(String key, String collectionID, String profileID) {
    	// An IRException leaves "" here, giving an empty string after the trim.
    	String value = "";
    	CommandThesaurus cs = new CommandThesaurus(new AdminServerClient(IP, PORT), userid, thesaurusID);
    	try {
    		value = cs.getThesaurus(key, collectionID, profileID, false);
		} catch (IRException e) {
			e.printStackTrace();
		}
    	return value.trim();
    }

	public String[] getSystemSynonym(String key, String collectionID) {
    	// Null when the command throws IRException.
    	String[] value = null;
    	CommandThesaurus cs = new CommandThesaurus(new AdminServerClient(IP, PORT), userid, thesaurusID);
    	try {
    		value = cs.getSystemThesaurus(key, collectionID);
		} catch (IRException e) {
			e.printStackTrace();
		}    	
    	return value;
    }

}
