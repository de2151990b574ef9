/*
 * A request body pairing the id of a stored collection with a whole setting manager to compare
 * against it, so the manager travels inside the message.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks how the setting comparee differs from the stored setting of collection comparerCollectionID.
 */
public class ReqGetDiffCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String comparerCollectionID;
	private SingleCollectionSettingManager comparee;

	public ReqGetDiffCollection() {
	}

	/**
	 * Both fields stay null after the no-argument constructor, and there are no setters.
	 */
	public ReqGetDiffCollection(String comparerCollectionID, SingleCollectionSettingManager comparee) {
		this.comparerCollectionID = comparerCollectionID;
		this.comparee = comparee;
	}

	public String getComparerCollectionID() {
		return comparerCollectionID;
	}

	public SingleCollectionSettingManager getComparee() {
		return comparee;
	}
}
