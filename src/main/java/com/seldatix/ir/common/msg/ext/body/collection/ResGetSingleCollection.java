/*
 * A response body carrying one collection setting, wrapped in an XmlT bound to the settings
 * package. getCollection unwraps it on each call, which needs the one-argument constructor to have
 * run.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

public class ResGetSingleCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private XmlT collection;

	public ResGetSingleCollection() {
	}

	public ResGetSingleCollection(CollectionSetting collection) {
		this.collection = new XmlT(collection, SingleCollectionSettingManager.PACKAGE);
	}

	public CollectionSetting getCollection() {
		return (CollectionSetting) collection.getSettingObject();
	}
}
