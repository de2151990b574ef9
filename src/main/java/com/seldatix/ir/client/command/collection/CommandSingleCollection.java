/*
 * Base for the single-collection commands. It reads the named collection once, at construction,
 * into a SingleCollectionSettingManager; subclasses edit that manager in memory and pass it whole
 * to modifyCollection through modifyCollectionSetting.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;

public class CommandSingleCollection extends CommandCollection {

	private SingleCollectionSettingManager collectionSettingManager;
	protected final String collectionID;

	public CommandSingleCollection(AdminServerClient client, String user, String collectionID) throws IRException {
		super(client, user);
		this.collectionID = collectionID;
		try {
			// If fetching or reading the collection fails, the constructor throws a wrapped
			// IRException, so no command object is created.
			collectionSettingManager = SingleCollectionSettingManager.readFromObject(getCollection(collectionID));
		} catch (IRException e) {
			throw new IRException(e);
		}
	}
    
	public SingleCollectionSettingManager getCollectionSettingManager() {
		return collectionSettingManager;
	}

	/**
	 * Passes the current in-memory manager, including every edit made on this instance so far, and
	 * returns the result of modifyCollection.
	 */
	public boolean modifyCollectionSetting() throws IRException {
		return modifyCollection(collectionSettingManager);
	}
}
