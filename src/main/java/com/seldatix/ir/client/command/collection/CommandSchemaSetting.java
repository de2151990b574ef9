/*
 * Reads and edits one collection's field schema definitions through the inherited manager. Unlike
 * the other collection commands, the add, modify, remove and clear methods here only change the
 * manager and do not call modifyCollectionSetting. Calling modifyCollectionSetting on this object
 * afterwards passes the whole manager, schema changes included, to modifyCollection.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.SchemaSetting;

import java.util.List;

public class CommandSchemaSetting extends CommandSingleCollection {

	private final String userID;
	
	public CommandSchemaSetting(AdminServerClient client, String user,
			String collectionID) throws IRException {
		super(client, user, collectionID);
		userID = user;
	}
	
	/**
	 * Clears every schema setting in the manager; nothing is saved here.
	 */
	public void clear() {
		getCollectionSettingManager().clearAllSchemaSetting();
	}
	
	public List getAllSchemaSetting() throws IRException {
    	return getCollectionSettingManager().getAllSchemaSetting();
	}
	
	public SchemaSetting getSchemaSetting(String schemaID) throws IRException {
		return getCollectionSettingManager().getSchemaSetting(schemaID);
	}
	
	/**
	 * A manager IRException is rethrown wrapped. The method returns nothing, so success shows only
	 * as the absence of an exception.
	 */
	public void addSchemaSetting(String schemaID, String description,
			boolean isAllowNull, boolean isIdField, boolean isMultiple,
			boolean isMutable, int precision, boolean strictCheck,
			String type, String defaultValue, String deliminator, int multipleValueSize) throws IRException {
		try {
			getCollectionSettingManager().addSchemaSetting(schemaID, description,
					isAllowNull, isIdField, isMultiple, isMutable, precision, strictCheck,
					type, defaultValue, deliminator, multipleValueSize);
		} catch (IRException e) {
			throw new IRException(e);
		}		
	}

	/**
	 * Returns the SchemaSetting the manager gives back from the modify call; failures are rethrown
	 * wrapped.
	 */
	public SchemaSetting modifySchemaSetting(String schemaID, String description,
			boolean isAllowNull, boolean isIdField, boolean isMultiple,
			boolean isMutable, int precision,
			boolean strictCheck, String type, String defaultValue, String deliminator, int multipleValueSize) throws IRException {
		try {
			return getCollectionSettingManager().modifySchemaSetting(schemaID, description,
					isAllowNull, isIdField, isMultiple, isMutable, precision, strictCheck, type, defaultValue, deliminator, multipleValueSize);
		} catch (IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * Returns the manager's boolean directly and declares no checked exception.
	 */
	public boolean removeSchemaSetting(String schemaID) {
		return getCollectionSettingManager().removeSchemaSetting(schemaID);
	}
}
