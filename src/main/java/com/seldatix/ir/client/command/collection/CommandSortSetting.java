/*
 * Reads and edits one collection's sort settings through the inherited manager; getAllSchema also
 * returns the manager's schema settings. Each edit calls the manager and then
 * modifyCollectionSetting, returning its boolean.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.SortSetting;

import java.util.List;

public class CommandSortSetting extends CommandSingleCollection {

	public CommandSortSetting(AdminServerClient client, String user,
			String collectionID) throws IRException {
		super(client, user, collectionID);
	}

	public List getAllSortSetting() {
		return getCollectionSettingManager().getAllSortSetting();
	}

	public List getAllSchema() {
		return getCollectionSettingManager().getAllSchemaSetting();
	}

	public SortSetting getSortSetting(String sortID) {
		return getCollectionSettingManager().getSortSetting(sortID);
	}

	/**
	 * The try covers the manager change and the save, so an IRException from either comes back
	 * wrapped; sortFields goes to the manager as the same two-dimensional array.
	 */
	public boolean addSortSetting(String sortID, String server,
			String description, String[][] sortFields, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
			throws IRException {
		try {
			getCollectionSettingManager().addSortSetting(sortID, description,
					sortFields, useEngMap, useHanjaMap, useSpCharMap,
					useBoostUp);
			return modifyCollectionSetting();
		} catch (IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * Same flow as addSortSetting, applied to an existing sortID.
	 */
	public boolean modifySortSetting(String sortID, String server,
			String description, String[][] sortFieldList, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
			throws IRException {
		try {
			getCollectionSettingManager().modifySortSetting(sortID, description,
					sortFieldList, useEngMap, useHanjaMap, useSpCharMap,
					useBoostUp);
			return modifyCollectionSetting();
		} catch (IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * There is no try block here, so exceptions from the removal or the save propagate unwrapped.
	 */
	public boolean removeSortSetting(String sortID) throws IRException {
		getCollectionSettingManager().removeSortSetting(sortID);
		return modifyCollectionSetting();
	}
}
