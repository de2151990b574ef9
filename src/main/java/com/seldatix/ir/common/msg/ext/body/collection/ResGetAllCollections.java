/*
 * A response body with every collection's name and setting, meant to be index-aligned. The
 * constructor wraps each CollectionSetting in an XmlT bound to the settings package, and
 * getAllCollectionList unwraps them into a new array on every call.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

/**
 * Every collection: the names and the settings, in the same order.
 */
public class ResGetAllCollections extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String[] names;
	private XmlT[] collections;

	public ResGetAllCollections() {
	}

	public ResGetAllCollections(String[] names, CollectionSetting[] settings) {
		this.names = names;
		// A null settings array throws here, and an empty one gives an empty list. The lengths of
		// names and settings are not compared.
		collections = new XmlT[settings.length];
		for (int i = 0; i < settings.length; i++) {
			collections[i] = new XmlT(settings[i], SingleCollectionSettingManager.PACKAGE);
		}
	}

	public String[] getAllCollectionNames() {
		return names;
	}

	/**
	 * Needs the two-argument constructor to have run, since collections is null otherwise.
	 */
	public CollectionSetting[] getAllCollectionList() {
		CollectionSetting[] settings = new CollectionSetting[collections.length];
		for (int i = 0; i < settings.length; i++) {
			settings[i] = (CollectionSetting) collections[i].getSettingObject();
		}
		return settings;
	}
}
