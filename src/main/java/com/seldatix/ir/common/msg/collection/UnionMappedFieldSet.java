/*
 * Wraps a collection's setting manager and exposes only its union setting, read at each call
 * through getCollectionSetting. getUnionSetting needs a non-null manager, and only the
 * one-argument constructor sets it.
 */
package com.seldatix.ir.common.msg.collection;

import com.seldatix.ir.common.setting.collection.UnionSettingType;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The field mappings of a union collection.
 */
public class UnionMappedFieldSet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private SingleCollectionSettingManager union;

	public UnionMappedFieldSet() {
	}

	public UnionMappedFieldSet(SingleCollectionSettingManager union) {
		this.union = union;
	}

	public UnionSettingType getUnionSetting() {
		return union.getCollectionSetting().getUnionSetting();
	}
}
