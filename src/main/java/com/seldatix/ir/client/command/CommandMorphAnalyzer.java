/*
 * Sends a sentence, an analyzer class name and analyzer properties to the server's morph-analysis
 * message and returns the MorphResultT it sends back. main is a manual driver: it sets up
 * ClientProperties for one admin server and one server manager, then analyzes one sample sentence.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.morph.MorphRequestT;
import com.seldatix.ir.common.msg.morph.MorphResultT;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;

import java.util.Properties;

public class CommandMorphAnalyzer {
	
	AdminServerClient client;
	
	public CommandMorphAnalyzer(AdminServerClient client) {
		this.client = client;
	}
	
	/**
	 * The properties are wrapped in a DataT and packed with the class name and sentence into a
	 * MorphRequestT. The call blocks on the client until the reply arrives, and the reply data is
	 * returned cast to MorphResultT.
	 */
	public MorphResultT request(String sentence, String clazz, Properties prop) throws IRException {
		DataT sendData = new DataT(prop);
		
		MorphRequestT morphRequest = new MorphRequestT(clazz, sendData, sentence);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.morph.ExtMessageMorphAnalyzer", morphRequest);

		// send & wait
		ExtResponse response = client.invoke(request);
		return (MorphResultT)response.getData();
	}
	
	public static void main(String[] args) throws IRException {
		String home = "D:/m2s_deploy";
		
		Object[] adminserver = new Object[2];
		adminserver[0] = "localhost";
		adminserver[1] = new Integer(5555);
		
		// Each server-manager entry is itself a two-element array of host and port, here a single
		// entry.
		Object[] servermanagers = new Object[1];
		servermanagers[0] = new Object[2];
		((Object[])servermanagers[0])[0] = "localhost";
		((Object[])servermanagers[0])[1] = new Integer(5005);
		
		new ClientProperties(adminserver, servermanagers, home);
		
		// The client uses the same host and port that were passed to ClientProperties.
		AdminServerClient adminclient = new AdminServerClient((String)adminserver[0], ((Integer)adminserver[1]).intValue());
		
		CommandMorphAnalyzer commandMorphAnalyzer = new CommandMorphAnalyzer(adminclient);
		
		Properties prop = new Properties();
		
		MorphResultT response  = commandMorphAnalyzer.request("오늘은 졸려운 날", "com.seldatix.ir.core.index.morpher.korean.JianaCottonMorpher", prop);
		
		System.out.println(response);
	}

}
