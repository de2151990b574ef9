/*
 * Command-line tool that runs CommandThesaurus.apply for one collection and profile, with a
 * thesaurus type id given to the command's constructor. main needs five arguments, maps NULL or *
 * in collection and profile to an empty string, and turns the fifth argument, a type name, into a
 * byte id. apply builds the command over an AdminServerClient for the given IP and port. An
 * IRException is printed and End is printed in every case.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import com.seldatix.ir.client.apps.dicmaker.ThesaurusDicMaker;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandThesaurus;
import com.seldatix.ir.common.exception.IRException;

public class ThesaurusDicApplier extends AbstractDictionaryApplier {

	/**
	 * Type id chosen in main from the type name and passed unchanged to CommandThesaurus.
	 */
	private final byte thesaurus;
	
	static {
		// Overwrites the help buffer shared through AbstractDictionaryApplier when this class
		// initializes.
		help = new StringBuffer();
		help.append("========================================================================\n");
		help.append("ThesaurusDicApplier : Apply thesaurus (equiv/quasi) dictionary from RDBMS.\n");
		help.append("[IP] [Port] [Collection] [Profile] [Thesaurus]\n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("Collection : Collection name to apply thesarus dictionary\n");
		help.append("Profile : Profile name to apply thesarus dictionary\n");
		help.append("Thesaurus : Thesaurus type to apply thesarus dictionary (EQUIV_SYNONYM, QUASI_SYNONYM) \n");
		help.append("========================================================================\n");
	}
	
	public ThesaurusDicApplier(String ip, int port, String collection,
			String profile, byte thesaurus) {
		super(ip, port, collection, profile);
		this.thesaurus = thesaurus;
	}
	
	public void apply() throws IRException {
		System.out.println("Apply Thesaurus Dictionary from RDBMS.");

		System.out.println("adminServer IP : " + ip + " , PORT : " + port);
		
		CommandThesaurus command = new CommandThesaurus(new AdminServerClient(ip, port), "", thesaurus);
		
		System.out.println("collection=" + collection + " , profile=" + profile + " , thesaurus=" + thesaurus);
		command.apply(collection, profile);
	}
	
	public static void main(String[] args) {
		// The fifth argument, the thesaurus type name, is required here, unlike the other
		// appliers, which need four or two.
		if(args.length < 5) {
			System.out.println("Not Enough Arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
        // A non-numeric port throws NumberFormatException here, outside the try block.
        int port = Integer.parseInt(args[1]);
        String collection = args[2];
        String profile = args[3];
        String thesaurusName = args[4];
        
        // Starts at 0, but every path that reaches the constructor has set it to 1 or 4, because
        // any other name exits.
        byte thesaurusID = 0;
        
        // NULL in any letter case, or exactly *, becomes an empty collection, and likewise for the
        // profile below.
        if("NULL".equalsIgnoreCase(collection) || "*".equals(collection)) {
        	collection = "";
        }
        
        if("NULL".equalsIgnoreCase(profile) || "*".equals(profile)) {
        	profile = "";
        }
        
        // thesaurus type ids: 1 = equivalent synonym, 4 = quasi synonym
        if(thesaurusName.equalsIgnoreCase("EQUIV_SYNONYM")) {
        	thesaurusID = 1;
        } else if(thesaurusName.equalsIgnoreCase("QUASI_SYNONYM")) {
        	thesaurusID = 4;
        } else {
			System.out.println("Illegal dic type : " + thesaurusName + "\n");
			// Prints the help text of ThesaurusDicMaker, not the help of this class.
			System.out.println(ThesaurusDicMaker.help.toString());
			System.exit(-1);
        }
        
        ThesaurusDicApplier thesaurusDicApplier = new ThesaurusDicApplier(ip, port, collection, profile, thesaurusID);
        System.out.println("Start..");
		try {
			thesaurusDicApplier.apply();
		} catch (IRException e) {
			e.printStackTrace();
		} finally {
			System.out.println("End...");
		}
	}

}
