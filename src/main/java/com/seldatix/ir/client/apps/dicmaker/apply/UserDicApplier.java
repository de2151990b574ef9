/*
 * Command-line tool that runs CommandUserDic.apply, with no collection or profile, over an
 * AdminServerClient built from the given IP and port. main reads only the IP and port, builds the
 * applier and calls apply. An IRException is printed and End still follows.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandUserDic;
import com.seldatix.ir.common.exception.IRException;

public class UserDicApplier extends AbstractDictionaryApplier {
	
	static {
		// Overwrites the shared help buffer from AbstractDictionaryApplier when this class
		// initializes.
		help = new StringBuffer();
		help.append("========================================================================\n");
		help.append("UserDicApplier : Apply User dictionary from RDBMS.\n");
		help.append("[IP] [Port] \n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("========================================================================\n");
	}

	public UserDicApplier(String ip, int port) {
		// Collection and profile are left null because apply calls CommandUserDic.apply without
		// them.
		super(ip, port, null, null);
	}
	
	public void apply() throws IRException
	{
		System.out.println("Apply User Dictionary from RDBMS.");

		System.out.println("adminServer IP : " + ip + " , PORT : " + port);
		
		CommandUserDic commandUserDic = new CommandUserDic(new AdminServerClient(ip, port), "");
		
		commandUserDic.apply();
	}

	public static void main(String[] args) {
        if(args.length < 2) {
			System.out.println("Not Enough Arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
        // parseInt is outside the try, so a non-numeric port throws NumberFormatException out of
        // main.
        int port = Integer.parseInt(args[1]);
        
		UserDicApplier userDicApplier = new UserDicApplier(ip, port);
		System.out.println("Start..");
		try {
			userDicApplier.apply();
		} catch (IRException e) {
			e.printStackTrace();
		} finally {
			System.out.println("End...");
		}
	}
}
