/*
 * Registers server jobs that rebuild collection category data, either for one collection's fields
 * or for a named field setting. A command-line entry point builds its own client and runs the
 * per-collection update.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandCollectionCategory {

	private AdminServerClient client;
	
	private String userId;
	
	/**
	 * Builds a new AdminServerClient for the given address instead of sharing an existing one.
	 */
	public CommandCollectionCategory(String ip, int port, String userId) {
		this.client = new AdminServerClient(ip, port);
		this.userId = userId;
	}
	
	public CommandCollectionCategory(AdminServerClient client, String userId) {
		this.client = client;
		this.userId = userId;
	}
	
	/**
	 * To update one collectionCategory.
	 * 
	 * @param collectionID  Collection Name
	 * @param fields  CategorySchema
	 * @return
	 * @throws IRException
	 */
	public boolean regist(String collectionID, String[] fields) throws IRException {
		// Sends the collection ID and its category fields as an array of strings, and returns
		// registerJob's result.
		JobDescription description = new JobDescription(new StringBuffer("Update CollectionCategory : ").append(collectionID).toString());

		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		// Each field is wrapped in a StringT so the list can be sent as an ArrayT; an empty array
		// sends an empty list.
		StringT[] fieldT = new StringT[fields.length];
		for (int i = 0; i < fields.length; i++) {
			fieldT[i] = new StringT(fields[i]);
		}
		data.put("fields", new ArrayT(fieldT));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.categoryranking.ExtMessageJobUpdateCollectionCategory", data);

		return client.registerJob(request, description, userId);
	}
	
	/**
	 * To update collectionCategoryFields
	 * @param settingName
	 * @param collectionID
	 * @param fields
	 * @return
	 * @throws IRException
	 */
	public boolean registFields(String settingName, String collectionID, String[] fields) throws IRException {
		// The request payload carries only the setting name; collectionID and fields appear only
		// in the job description text.
		DataT data = new DataT(1);
		data.put("name", new StringT(settingName));
		
		// Joins the fields with ", " and no trailing separator, so {"a","b","c"} becomes "a, b, c"
		// and an empty array gives "".
		String fieldSeq = "";
		for (int i = 0; i < fields.length; i++) {
			fieldSeq += fields[i];
			if (i < fields.length - 1)
				fieldSeq += ", ";
		}
		
		JobDescription description = new JobDescription(
				new StringBuffer("Update CollectionCategory Fields: ").append(collectionID).append(", ").append(fieldSeq).toString());

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.categoryranking.ExtMessageJobUpdateCollectionCategoryFields", data);

		return client.registerJob(request, description, userId);
	}

	/**
	 * Expects IP, port, collection ID and at least one field.
	 */
	public static void main(String[] args) throws IRException {
		if (args.length < 4) {
			StringBuffer help = new StringBuffer();
			help.append("CommandCollecitonCategory : update CollectionCategory tables from running collection.\n");
			help.append("[IP] [Port] [CollectionID] [field1] [field2] ...)\n\n");
			help.append("IP : Destination server IP address\n");
			help.append("Port : Destination server port number\n");
			help.append("CollectionID : ID of collection to index\n");
			help.append("field : update field");
			System.out.println(help);
			// The exit status is the number of arguments given, so it ranges from 0 to 3 when the
			// usage text is printed.
			System.exit(args.length);
		}
		String ip = args[0].trim();
		int port = Integer.parseInt(args[1].trim());
		String collectionID = args[2].trim();
		// Every argument after the collection ID becomes a field, copied in order.
		String[] fields = new String[args.length - 3];
		System.arraycopy(args, 3, fields, 0, fields.length);
		
		// Jobs started from the command line are registered under the user ID "test".
		CommandCollectionCategory command = new CommandCollectionCategory(ip, port, "test");
		boolean success = command.regist(collectionID, fields);
		System.out.println(success);
	}

}
