/*
 * Edits one collection's schema mapping setting: a read through the manager, plus add, modify and
 * remove methods that change the manager and then save it with modifyCollectionSetting.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.SchemaMappingSetting;

public class CommandSchemaMappingSetting extends CommandSingleCollection {

	private final String userID;
	
	public CommandSchemaMappingSetting(AdminServerClient client, String user,
			String collectionID) throws IRException {
		super(client, user, collectionID);
		userID = user;
	}
	
	public SchemaMappingSetting getSchemaMappingSetting(String collectionId) {
		return getCollectionSettingManager().getSchemaMappingSetting();
	}
	
	/**
	 * Only the manager call is inside the try: a rejected mapping is rethrown wrapped and the save
	 * is not attempted, while a failing save propagates as is.
	 */
	public boolean addSchemaMappingSetting(String pattern, String encoding, boolean useExtension, String extensionLabel,
			String extensionFields) throws IRException {
		try {
			getCollectionSettingManager().addSchemaMappingSetting(pattern, encoding, useExtension, extensionLabel, extensionFields);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}
	
	/**
	 * Modify and remove have no try block, so a manager failure reaches the caller unwrapped,
	 * again before any save.
	 */
	public boolean modifySchemaMappingSetting(String pattern, String encoding, boolean useExtension, String extensionLabel,
			String extensionFields) throws IRException {
		getCollectionSettingManager().modifySchemaMappingSetting(pattern, encoding, useExtension, extensionLabel, extensionFields);
		return modifyCollectionSetting();
	}
	
	public boolean removeSchemaMappingSetting() throws IRException {
		getCollectionSettingManager().removeSchemaMappingSetting();
		return modifyCollectionSetting();
	}
}
