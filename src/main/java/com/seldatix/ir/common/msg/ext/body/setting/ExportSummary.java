package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The summary of an engine's settings for export: the basic part and one part a collection.
 */
public class ExportSummary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private ExportBasicSummary basic;
	/**
	 * One entry per collection. The array is stored and returned as given, not copied, and is null
	 * after the no-argument constructor.
	 */
	private ExportCollectionSummary[] collections;

	public ExportSummary() {
	}

	public ExportSummary(ExportBasicSummary basic, ExportCollectionSummary[] collections) {
		this.basic = basic;
		this.collections = collections;
	}

	public ExportBasicSummary getBasic() {
		return basic;
	}

	public ExportCollectionSummary[] getCollections() {
		return collections;
	}
}
