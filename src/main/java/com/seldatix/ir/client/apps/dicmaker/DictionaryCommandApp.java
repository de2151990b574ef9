/*
 * A command-line launcher that asks an AdminServer to register one dictionary command. It reads
 * the server address, a command name and an optional collection and profile from the arguments. It
 * matches the command name without regard to case, builds the matching command object on a new
 * AdminServerClient, calls its apply method and prints whether the registration succeeded.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.dictionary.CommandBannedWord;
import com.seldatix.ir.client.command.dictionary.CommandCategoryRanking;
import com.seldatix.ir.client.command.dictionary.CommandDocumentRanking;
import com.seldatix.ir.client.command.dictionary.CommandFeedbackWord;
import com.seldatix.ir.client.command.dictionary.CommandRecommend;
import com.seldatix.ir.client.command.dictionary.CommandRedirect;
import com.seldatix.ir.client.command.dictionary.CommandStopword;
import com.seldatix.ir.client.command.dictionary.CommandThesaurus;
import com.seldatix.ir.client.command.dictionary.CommandUserDic;
import com.seldatix.ir.common.exception.IRException;

public class DictionaryCommandApp {
	/**
	 * Passed to every command constructor below as the name of the user issuing the command.
	 */
	private static final String userName = "console command";

	public static void main(String[] args) throws IRException {
		StringBuffer helpStringBuf = new StringBuffer();
		helpStringBuf.append("arguments : $IP $PORT $COMMAND $COLLECTION(optional) $PROFILE(optional)\n");
		helpStringBuf.append("$IP : AdminServer IP Address\n");
		helpStringBuf.append("$PORT : AdminServer port\n");
		helpStringBuf.append("$COMMAND : (ignors case) BANNEDWORD, CATEGORYRANKING, DOCUMENTRANKING, RECOMMEND, REDIRECT, STOPWORD, EQUIV_SYNONYM, QUASI_SYNONYM, USERDIC, FEEDBACKWORD\n");
		helpStringBuf.append("$COLLECTION : Destination collectionID. if null, destionation is System Dictionary\n");
		helpStringBuf.append("$PROFILE : Destination profileID. if null, destionation is System Dictionary\n");
		
		// The first three arguments are required; with fewer, the help text is printed and the
		// process exits with the negated argument count, for example -2 when two arguments are
		// given.
		if(args.length <3){
			System.out.println(helpStringBuf.toString());
			System.exit(0 - args.length);
		}
		
		String IP = null;
		int PORT = 0;
		String commandType = null;
		String collectionID = null;
		String profileID = null;
		IP = args[0];
		// A port that is not numeric makes Integer.parseInt throw NumberFormatException, which
		// main does not catch.
		PORT = Integer.parseInt(args[1]);
		commandType = args[2];
		// The collection and profile stay null when their arguments are absent, and those nulls
		// are passed straight to apply.
		if(args.length >3) collectionID = args[3];
		if(args.length >4) profileID = args[4];

		boolean result = false;
		if(commandType.equalsIgnoreCase("BANNEDWORD")){
			CommandBannedWord command = new CommandBannedWord(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("CATEGORYRANKING")){
			CommandCategoryRanking command = new CommandCategoryRanking(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("DOCUMENTRANKING")){
			CommandDocumentRanking command = new CommandDocumentRanking(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("RECOMMEND")){
			CommandRecommend command = new CommandRecommend(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("REDIRECT")){
			CommandRedirect command = new CommandRedirect(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("STOPWORD")){
			CommandStopword command = new CommandStopword(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("EQUIV_SYNONYM")){
			// EQUIV_SYNONYM and QUASI_SYNONYM both use CommandThesaurus and differ only in the
			// byte passed to its constructor.
			CommandThesaurus command = new CommandThesaurus(new AdminServerClient(IP, PORT), userName, (byte) 1);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("QUASI_SYNONYM")){
			CommandThesaurus command = new CommandThesaurus(new AdminServerClient(IP, PORT), userName, (byte) 4);
			result = command.apply(collectionID, profileID);
		}else if(commandType.equalsIgnoreCase("USERDIC")){
			CommandUserDic command = new CommandUserDic(new AdminServerClient(IP, PORT), userName);
			// USERDIC is the only branch that calls apply with no arguments, so any collection or
			// profile given is ignored for it.
			result = command.apply();
		}else if(commandType.equalsIgnoreCase("FEEDBACKWORD")){
			CommandFeedbackWord command = new CommandFeedbackWord(new AdminServerClient(IP, PORT), userName);
			result = command.apply(collectionID, profileID);
		}else{
			// An unknown command prints the help text and exits with -1, so the result line below
			// is reached only after a recognised command has run.
			System.out.println(new StringBuffer().append("Illegal command : ").append(commandType).toString());
			System.out.println(helpStringBuf.toString());
			System.exit(-1);
		}
		System.out.println(new StringBuffer().append("command register ").append(result ? "success." : "failed.").toString());

	}

}
