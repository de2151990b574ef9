/*
 * Manages how one collection joins with others. The read methods return the basis collection, the
 * support collections, the join setting and the join mappings from the inherited manager without
 * saving. The add and remove methods each edit the manager and then call modifyCollectionSetting,
 * returning its boolean.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.BasisCollection;
import com.seldatix.ir.common.setting.collection.JoinMapping;
import com.seldatix.ir.common.setting.collection.JoinSetting;

import java.util.List;

public class CommandJoinSetting extends CommandSingleCollection {

	public CommandJoinSetting(AdminServerClient client, String user,
			String collectionID) throws IRException {
		super(client, user, collectionID);
	}
	
	public BasisCollection getBasisCollectionSetting() {
		return getCollectionSettingManager().getBasisCollectionSetting();
	}

	public List getSupportCollectionSetting() {
		return getCollectionSettingManager().getSupportCollectionSettingList();
	}

	public JoinSetting getJoinSetting() {
		return getCollectionSettingManager().getJoinSetting();
	}

	/**
	 * Looks up a mapping by basis and support id pair; the overload below looks one up by support
	 * id alone.
	 */
	public JoinMapping getJoinMapping(String basisID, String supportID) {
		return getCollectionSettingManager().getJoinMapping(basisID, supportID);
	}

	public JoinMapping getJoinMapping(String supportID) {
		return getCollectionSettingManager().getJoinMapping(supportID);
	}

	/**
	 * The try covers both the manager change and the save, so an IRException from either is
	 * rethrown wrapped; a failing manager call means the save is skipped.
	 */
	public boolean addBasisCollection(String id) throws IRException {
		try {
			getCollectionSettingManager().addBasisCollection(id);
			return modifyCollectionSetting();
		} catch(IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * Same wrapping as addBasisCollection: a wrapped rethrow on failure, and no save if the
	 * manager fails.
	 */
	public boolean addSupportCollection(String id) throws IRException {
		try {
			getCollectionSettingManager().addSupportCollection(id);
			return modifyCollectionSetting();
		} catch(IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * Same wrapping; both ids go to the manager in basis, support order.
	 */
	public boolean addJoinMapping(String basisID, String supportID) throws IRException {
		try {
			getCollectionSettingManager().addJoinMapping(basisID, supportID);
			return modifyCollectionSetting();
		} catch(IRException e) {
			throw new IRException(e);
		}
	}

	/**
	 * Unlike the add methods, the removals have no try block, so their exceptions propagate
	 * unwrapped.
	 */
	public boolean removeBasisCollection() throws IRException {
		getCollectionSettingManager().removeBasisCollection();
		return modifyCollectionSetting();
	}

	public boolean removeSupportCollection(String id) throws IRException {
		getCollectionSettingManager().removeSupportCollection(id);
		return modifyCollectionSetting();
	}
}
