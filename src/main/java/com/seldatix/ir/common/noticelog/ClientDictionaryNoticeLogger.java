/*
 * An audit logger with category dictionary. It records collection and profile names and stores the
 * dictionary type as decimal text in typeCode.
 */
package com.seldatix.ir.common.noticelog;

public class ClientDictionaryNoticeLogger extends NoticeLogger {
	public ClientDictionaryNoticeLogger() {
		super("dictionary");
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setDicType(int dicType) {
		this.typeCode = String.valueOf(dicType);
	}
}
