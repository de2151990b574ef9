/*
 * An audit logger with category index. It stores the index execute type number as decimal text in
 * typeCode.
 */
package com.seldatix.ir.common.noticelog;

public class ClientIndexNoticeLogger extends NoticeLogger {
	public ClientIndexNoticeLogger() {
		super("index");
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public void setIndexExecuteType(int indexExecuteType) {
		this.typeCode = String.valueOf(indexExecuteType);
	}
}
