/*
 * Applies and reads stopword dictionaries on the admin server. applyImpl registers a job with the
 * collection and profile IDs. Every lookup overload funnels into the five-argument getStopword,
 * which also scopes by field and returns the server's "stopword" string. The system variants set
 * isSystem and split the reply on commas. Empty strings act as the "any" markers for collection,
 * profile and field.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandStopword extends CommandDictionary {
	
	// 정의된 모든 컬렉션을 가리키기 위해 사용
	public static final String ANY_COLLECTION = "";
	// 해당 컬렉션에서 정의된 모든 프로파일을 가리키기 위해 사용
	public static final String ANY_PROFILE = "";
	// 모든 필드를 가리키기 위해 사용
	public static final String ANY_FIELD = "";

	/**
	 * Separator of the system stopword reply, used only by getSystemStopword.
	 */
	private static final String DELIMITER = ","; 

	public CommandStopword(AdminServerClient client, final String userid) {
		super(client, userid);
	}

	/**
	 * The profile key only names the job; the server receives the collection and profile IDs.
	 */
	public boolean applyImpl(String collectionID, String profileID, final String profileKey) throws IRException {
		final JobDescription jd = new JobDescription("applying Stopword Dictionary " + profileKey);

		final DataT param = new DataT(2);
		param.put("collectionID", new StringT(collectionID));
		param.put("profileID", new StringT(profileID));

		final ExtRequest msg = new ExtRequest(
				"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageJobApplyStopword",
				param);
		return client.registerJob(msg, jd, userid);
	}
	
	/**
	 * System lookup across all collections.
	 */
	public String[] getSystemStopword(String key) throws IRException {
		return getSystemStopword(key, ANY_COLLECTION);
	}

	/**
	 * Splits the comma-separated reply. For example "a,b" gives {"a","b"}, and "a,b," also gives
	 * {"a","b"} because trailing empty items are dropped. An empty reply has no comma, so it gives
	 * {""}.
	 */
	public String[] getSystemStopword(String key, String collectionID) throws IRException {
		String rs = getStopword(key, collectionID, ANY_PROFILE, ANY_FIELD, true);
		return rs.split(DELIMITER);
	}

	public String getStopword(String key) throws IRException {
		return getStopword(key, ANY_COLLECTION, ANY_PROFILE, ANY_FIELD, false);
	}
	
	public String getStopword(String key, String collectionID) throws IRException {
		return getStopword(key, collectionID, ANY_PROFILE, ANY_FIELD, false);
	}
	
	public String getStopword(String key, String collectionID, String profileID) throws IRException {
		return getStopword(key, collectionID, profileID, ANY_FIELD, false);
	}
	
	/**
	 * The caller chooses system or non-system, with the profile and field left as "any".
	 */
	public String getStopword(String key, String collectionID, boolean isSystem) throws IRException {
		return getStopword(key, collectionID, ANY_PROFILE, ANY_FIELD, isSystem);
	}

	/**
	 * A null profile or field becomes the empty "any" marker. The collection ID is passed through
	 * without that substitution.
	 */
	public String getStopword(String key, String collectionID, String profileID, String fieldID, boolean isSystem)
			throws IRException {
//		입력 구조
//		+--- key : 질의어 텍스트
//		+--- collectionID : 컬렉션명
//		+--- profileID : 프로파일 ID
//		+--- fieldID : 필드 ID
//		+--- isSystem : system 용 stopword 사전인지 판별
		final DataT data = new DataT(5);
		data.put("key", new StringT(key));
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT((profileID != null) ? profileID : ANY_PROFILE));
		data.put("fieldID", new StringT((fieldID != null) ? fieldID : ANY_FIELD));
		data.put("isSystem", new BooleanT(isSystem));

		final ExtRequest msg = new ExtRequest(
				"com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageStopword", data);
		final ExtResponse res = client.invoke(msg);

		final DataT resData = (DataT) res.getData();
		// The casts assume the reply data is a DataT holding a StringT under "stopword".
		final StringT stopwords = (StringT) resData.get("stopword");
		return stopwords.value;
	}
}
