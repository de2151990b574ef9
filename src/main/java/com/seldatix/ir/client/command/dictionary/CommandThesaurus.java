/*
 * Applies and reads thesaurus dictionaries on the admin server, where one of several thesauri is
 * picked by a byte ID. The thesaurusID field, 0 unless set by the constructor, feeds the
 * three-argument applyImpl and every lookup. getThesaurus sends the key, scope, ID and isSystem
 * flag and returns the "thesaurus" string. The system variants split that string into single
 * tokens.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandThesaurus extends CommandDictionary {
	
	// 정의된 모든 컬렉션을 가리키기 위해 사용
	public static final String ANY_COLLECTION = "";
	// 해당 컬렉션에서 정의된 모든 프로파일을 가리키기 위해 사용
	public static final String ANY_PROFILE = "";
	
	/**
	 * Reply lines are split on this separator, then re-joined with the tab separator, so one last
	 * split yields a flat array.
	 */
	private static final String KEYWORD_DELIMITER = "\n";
	private static final String THESAURUS_DELIMITER = "\t";
	
	/**
	 * A public, mutable field that is read at call time. Changing it between calls switches which
	 * thesaurus later lookups and the three-argument apply target.
	 */
	public byte thesaurusID = 0;
	
	public CommandThesaurus(AdminServerClient client, final String userid) {
		super(client, userid);
	}
	
	public CommandThesaurus(AdminServerClient client, final String userid, byte thesaurusID) {
		super(client, userid);
		this.thesaurusID = thesaurusID;
	}
	
	/**
	 * Delegates using the current value of the thesaurusID field.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException {
		return applyImpl(collectionID, profileID, profileKey, this.thesaurusID);
	}
	
	/**
	 * This overload uses the explicit ID and ignores the field.
	 */
	public boolean applyImpl(String collectionID, String profileID, String profileKey, byte thesaurusID) throws IRException
	{
		final JobDescription jd = new JobDescription("applying Thesaurus Dictionary " + profileKey);

		final DataT param = new DataT(3);
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));
		param.put("thesaurusID", new ByteT(thesaurusID));

		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageJobApplyThesaurus", param);
		return client.registerJob(msg, jd, userid);
	}

	public boolean applySystemThesaurus(ThesaurusDictionary dic) {
		DataT data = new DataT(1);
		data.put("dictionary", dic);
		return true;
	}

	/**
	 * Flattens lines of tab-separated words into one array. For example "x\ty\nz" becomes
	 * "x\ty\tz\t" and then {"x","y","z"}. An empty reply becomes "\t", which splits to an empty
	 * array. The profile is left as "any".
	 */
	public String[] getSystemThesaurus(String key, String collectionID) throws IRException {
		String rs = getThesaurus(key, collectionID, ANY_PROFILE, true);
		String[] thesaurusArr = rs.split(KEYWORD_DELIMITER);
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < thesaurusArr.length; i++) 
		{
			sb.append(thesaurusArr[i]).append(THESAURUS_DELIMITER);
		}
		return sb.toString().split(THESAURUS_DELIMITER);
	}

	/**
	 * Same flattening, but scoped to one profile as well.
	 */
	public String[] getSystemThesaurus(String key, String collectionID, String profileID) throws IRException {
		String rs = getThesaurus(key, collectionID, profileID, true);
		String[] thesaurusArr = rs.split(KEYWORD_DELIMITER);
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < thesaurusArr.length; i++) 
		{
			sb.append(thesaurusArr[i]).append(THESAURUS_DELIMITER);
		}
		return sb.toString().split(THESAURUS_DELIMITER);
	}

	/**
	 * Non-system lookups, each narrowing the scope by one more ID.
	 */
	public String getThesaurus(String key) throws IRException {
		return getThesaurus(key, ANY_COLLECTION, ANY_PROFILE, false);
	}
	
	public String getThesaurus(String key, String collectionID) throws IRException {
		return getThesaurus(key, collectionID, ANY_PROFILE, false);
	}

	public String getThesaurus(String key, String collectionID, String profileID) throws IRException {
		return getThesaurus(key, collectionID, profileID, false);
	}
	
	/**
	 * The collection and profile are sent as given, with no null substitution. The thesaurus ID
	 * comes from the field, and the reply is read from the key "thesaurus" as a StringT inside a
	 * DataT.
	 */
	public String getThesaurus(String key, String collectionID, String profileID, boolean isSystem) throws IRException {
//		입력 구조
//		+--- key : 유사어를 찾을 단어
//		+--- collectionID : 컬렉션명
//		+--- profileID : 프로파일 ID
//		+--- thesaurusID : byte 값으로 입력된 dictionary id
//		+--- isSystem : system 용 thesaurus 사전인지 판별
		final DataT data = new DataT(5);
		data.put("key", new StringT(key));
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		data.put("thesaurusID", new ByteT(thesaurusID));
		data.put("isSystem", new BooleanT(isSystem));
		
		final ExtRequest msg = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageThesaurus", data);
		final ExtResponse res = client.invoke(msg);

		final DataT resData = (DataT) res.getData();
		final StringT thesauruses = (StringT) resData.get("thesaurus");
		return thesauruses.value;
	}
}
