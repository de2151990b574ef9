/*
 * Repository options of a collection: documents per segment and compression type. Both have
 * setters only and are bound as elements through field access.
 */
package com.seldatix.ir.common.setting.collection;

public class RepositorySettingType {
	protected int documentPerSegment;
	protected String compressType;

	public void setDocumentPerSegment(int documentPerSegment) {
		this.documentPerSegment = documentPerSegment;
	}

	public void setCompressType(String compressType) {
		this.compressType = compressType;
	}
}
