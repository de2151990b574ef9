/*
 * Registers a job that reloads one dictionary type on the admin server, independent of the shared
 * dictionary command base. reload turns null IDs into empty strings and builds a readable scope
 * label. It then checks dicType against DictionaryType.dicNames, prints the label, uses it as the
 * job description, and sends isSystem, both IDs and the type. main builds the same call from
 * command-line arguments.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.dictionary.DictionaryType;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandReloadDictionary
{
	// collection이 정해지지 않았을 경우 공백을 지칭하기 위해 사용
	final String EMPTY = "";

	private String userID;
	private AdminServerClient client;

	/**
	 * Creates its own AdminServerClient from host and port. The other constructor reuses a
	 * caller's client.
	 */
	public CommandReloadDictionary(String ip, int port, String userID)
	{
		client = new AdminServerClient(ip, port);
		this.userID = userID;
	}

	public CommandReloadDictionary(AdminServerClient client, String userID)
	{
		this.client = client;
		this.userID = userID;
	}
	
	/**
	 * Returns EMPTY for null; any other string, including an empty one, passes through unchanged.
	 */
	protected String getNull(String str) {
		if(str == null) {
			return EMPTY;
		}
		return str;
	}

	public boolean reload(boolean isSystem, String collectionID, String profileID,
					   int dicType) throws IRException
	{
		collectionID = getNull(collectionID);
		profileID = getNull(profileID);
	
		// Scope label: an empty collection gives "[System]". A collection without a profile gives
		// the default-profile form. Both give, for example, "[Collection : news] [Profile : p1]".
		// The profile is checked only once the collection is non-empty.
		String dictionaryKey = null;
		if(StringUtil.isEmpty(collectionID))
		{
			dictionaryKey = "[System]";
		}
		else if(StringUtil.isEmpty(profileID))
		{
			dictionaryKey = new StringBuffer("[Collection : ").append(collectionID).append("(default profile)]").toString();
		}
		else
		{
			dictionaryKey = new StringBuffer("[Collection : ").append(collectionID).append("] [Profile : ").append(profileID).append("]").toString();
		}
		// dicType indexes DictionaryType.dicNames. An out-of-range value prints a message and
		// returns false without contacting the server.
		if (dicType < 0 || dicType >= DictionaryType.dicNames.length)
		{
			System.out.println(new StringBuffer("Illegal DictionaryType : ").append(dicType).toString());
			return false;
		}
		String system = (isSystem) ? "(System)" : "";
		// Final label = dictionary name + "(System)" when isSystem + scope label. For example,
		// name N with isSystem true and an empty collection gives "N(System)[System]".
		dictionaryKey = new StringBuffer(String.valueOf(DictionaryType.dicNames[dicType])).append(system).append(dictionaryKey).toString();
		System.out.println(new StringBuffer("Reload Dictionary ").append(dictionaryKey).toString());
		
		final JobDescription jd = new JobDescription(new StringBuffer("Reload Dictionary ").append(dictionaryKey).toString());

		final DataT param = new DataT(4);
		param.put("isSystem", new BooleanT(isSystem));
		// The normalised IDs are sent, so an omitted ID arrives as an empty string.
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));
		param.put("type", new IntegerT(dicType));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.reload.ExtMessageReloadDic", param);

		return client.registerJob(msg, jd, userID);
	}

	/**
	 * Arguments in order are host, port, user ID, isSystem (true only for "true" in any case after
	 * trimming), dicType, and an optional collection and profile. Fewer than five arguments throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric port or type throws NumberFormatException.
	 */
	public static void main(String[] args) throws IRException
	{
		String ip = args[0];
		int port = Integer.parseInt(args[1]);
		String userID = args[2];
		boolean isSystem = args[3].trim().equalsIgnoreCase("TRUE");
		System.out.println(new StringBuffer("isSystem = ").append(isSystem).toString());
		int dicType = Integer.parseInt(args[4]);
		String collectionID = (args.length >= 6) ? args[5] : null;
		String profileID = (args.length >= 7) ? args[6] : null;
		CommandReloadDictionary command = new CommandReloadDictionary(ip, port, userID);
		final boolean registered = command.reload(isSystem, collectionID, profileID, dicType);

		// Reports only whether the reload job was registered, not how the reload itself ended.
		if (registered)
		{
			System.out.println("Register Reload message finished. (see log for detail.)");
		}
		else
		{
			System.out.println("Register Reload message failed. (see log for detail.)");
		}
	}
}
