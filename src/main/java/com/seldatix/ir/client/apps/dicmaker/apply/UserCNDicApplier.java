/*
 * Command-line tool that runs CommandUserCnDic.apply, with no collection or profile, over an
 * AdminServerClient built from the given IP and port. main reads only the IP and port, builds the
 * applier and calls apply. An IRException is printed and End is still printed.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandUserCnDic;
import com.seldatix.ir.common.exception.IRException;

public class UserCNDicApplier extends AbstractDictionaryApplier {
	
	static {
		// Overwrites the shared help buffer from AbstractDictionaryApplier when this class
		// initializes.
		help = new StringBuffer();
		help.append("========================================================================\n");
		help.append("UserCNDicApplier : Apply User CN dictionary from RDBMS.\n");
		help.append("[IP] [Port] \n");
		help.append("IP : Destination server IP address\n");
		help.append("Port : Destination server port\n");
		help.append("========================================================================\n");
	}

	public UserCNDicApplier(String ip, int port) {
		// Collection and profile are null here; apply never reads them, since
		// CommandUserCnDic.apply takes no arguments.
		super(ip, port, null, null);
	}
	
	public void apply() throws IRException
	{
		System.out.println("Apply User CN Dictionary from RDBMS.");

		System.out.println("adminServer IP : " + ip + " , PORT : " + port);
		
		CommandUserCnDic commandUserCNDic = new CommandUserCnDic(new AdminServerClient(ip, port), "");
		
		commandUserCNDic.apply();
	}

	public static void main(String[] args) {
        // Only IP and port are read; any further arguments are ignored.
        if(args.length < 2) {
			System.out.println("Not Enough Arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		String ip = args[0];
        int port = Integer.parseInt(args[1]);
        
		UserCNDicApplier userCNDicApplier = new UserCNDicApplier(ip, port);
		System.out.println("Start..");
		try {
			userCNDicApplier.apply();
		} catch (IRException e) {
			e.printStackTrace();
		} finally {
			System.out.println("End...");
		}
	}
}
