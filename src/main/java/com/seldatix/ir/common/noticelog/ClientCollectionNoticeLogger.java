/*
 * An audit logger with category collection. It stores the execute type char as one-character text
 * in typeCode.
 */
package com.seldatix.ir.common.noticelog;

public class ClientCollectionNoticeLogger extends NoticeLogger {
	public ClientCollectionNoticeLogger() {
		super("collection");
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public void setExcuteType(char excuteType) {
		this.typeCode = String.valueOf(excuteType);
	}
}
