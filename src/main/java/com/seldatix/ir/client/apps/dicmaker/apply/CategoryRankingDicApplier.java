/*
 * Command-line tool that runs CommandCategoryRanking.apply for one collection and profile over an
 * AdminServerClient built from the given IP and port. main reads four arguments, turns NULL or *
 * into an empty string, builds the applier and calls apply. An IRException from apply is printed,
 * and End is printed in every case.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandCategoryRanking;
import com.seldatix.ir.common.exception.IRException;

public class CategoryRankingDicApplier extends AbstractDictionaryApplier {
	
	static {
		// Replaces the help buffer inherited from AbstractDictionaryApplier when this class
		// initializes, so main in this class prints this text.
		help = new StringBuffer();
		help.append("========================================================================\n");
		help.append("CategoryRankingDicApplier : Apply category ranking dictionary from RDBMS.\n");
		help.append("[IP] [Port] [Collection] [Profile] \n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("Collection : Collection name to apply category ranking dictionary\n");
		help.append("Profile : Profile name to apply category ranking dictionary\n");
		help.append("========================================================================\n");
	}

	public CategoryRankingDicApplier(String ip, int port, String collection,
			String profile) {
		super(ip, port, collection, profile);
	}
	
	public void apply() throws IRException
	{
		System.out.println("Apply CategoryRanking Dictionary from RDBMS.");

		System.out.println("adminServer IP : " + ip + " , PORT : " + port);
		
		CommandCategoryRanking command = new CommandCategoryRanking(new AdminServerClient(ip, port), "");
		
		System.out.println("collection=" + collection + " , profile=" + profile);
		command.apply(collection, profile);
	}

	public static void main(String[] args) {
        if(args.length < 4) {
			System.out.println("Not Enough Arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
        // parseInt runs outside the try, so a non-numeric port ends main with
        // NumberFormatException instead of the help text.
        int port = Integer.parseInt(args[1]);
        String collection = args[2];
        String profile = args[3];
        
        // NULL in any letter case, or exactly *, becomes an empty collection name; any other value
        // is passed through unchanged.
        if("NULL".equalsIgnoreCase(collection) || "*".equals(collection)) {
        	collection = "";
        }
        
        // Same conversion for the profile, done independently, so each of the two can be emptied
        // on its own.
        if("NULL".equalsIgnoreCase(profile) || "*".equals(profile)) {
        	profile = "";
        }
        
		CategoryRankingDicApplier categoryRankingDicApplier = new CategoryRankingDicApplier(ip, port, collection, profile);
		System.out.println("Start..");
		try {
			categoryRankingDicApplier.apply();
		} catch (IRException e) {
			e.printStackTrace();
		} finally {
			System.out.println("End...");
		}
	}
}
