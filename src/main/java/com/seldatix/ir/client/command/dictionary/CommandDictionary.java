package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.noticelog.ClientDictionaryNoticeLogger;

import java.sql.Connection;

public abstract class CommandDictionary {
	final String EMPTY = "";
	AdminServerClient client;
	String userid;
	
	public CommandDictionary(AdminServerClient client, String userid) {
		this.client = client;
		this.userid = userid;
	}

	/**
	 * Builds a fresh logger on each call and passes conn through to it.
	 */
	public void logNotice(Connection conn, String collectionName, String profileName, int dicType){
		ClientDictionaryNoticeLogger noticeLogger = new ClientDictionaryNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setCollectionName(collectionName);
		noticeLogger.setProfileName(profileName);
		noticeLogger.setDicType(dicType);
		noticeLogger.logNotice(conn);
	}
	
	/**
	 * Null becomes EMPTY. Any other value, including blanks, is returned unchanged.
	 */
	protected String getNull(String str) {
		if(str == null)
			return EMPTY;
		
		return str;
	}
	/**
	 * 컬렉션, 프로파일 설정 값에 따라 applyImpl 메소드에서 각 기능을 구현한다.
	 * @throws IRException 
	 * @return 성공, 실패 여부
	 */
	public boolean apply(String collectionID, String profileID) throws IRException {
		// Normalised first, so applyImpl never receives null.
		collectionID = getNull(collectionID);
		profileID = getNull(profileID);

		String profileKey = null;

		// An empty collection means the system dictionary even when a profile is given. ("", "p1")
		// gives "[System]", ("news", "") gives "[Collection : news(default profile)]", and
		// ("news", "p1") gives "[Collection : news] [Profile : p1]".
		if (StringUtil.isEmpty(collectionID))
			profileKey = "[System]";
		else if (StringUtil.isEmpty(profileID))
			profileKey = new StringBuffer("[Collection : ").append(collectionID).append("(default profile)]").toString();
		else
			profileKey = new StringBuffer("[Collection : ").append(collectionID).append("] [Profile : ").append(profileID).append("]").toString();

		return applyImpl(collectionID, profileID, profileKey);
	}

	/**
	 * 사전을 현재 적용한다.
	 * @param collectionID 컬렉션 명. (시스템의 경우 "")
	 * @param profileID 프로파일 명. (시스템사전과 컬렉션 기본프로파일을 위해 "")
	 * @param profileKey 작업 설명에 쓰이는 대상 표시
	 * @throws IRException 
	 * @return 성공, 실패 여부
	 */
	public abstract boolean applyImpl(String collectionID, String profileID, String profileKey) throws IRException;
}
