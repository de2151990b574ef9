/*
 * Manages the group settings of one collection through the inherited setting manager, with the
 * same flow as the filter command. Read methods list the groups or schemas, or fetch one group by
 * id. Add, modify and remove change the manager first and then call the inherited
 * modifyCollectionSetting, returning its result, so a manager error stops the method before that
 * call.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.GroupSetting;

import java.util.List;

public class CommandGroupSetting extends CommandSingleCollection{		

	private List groupList = null;
	private String userID;
	
	public CommandGroupSetting(AdminServerClient client, String user, String collectionID)
	throws IRException
    {
        super(client, user, collectionID);
    }
	
	public List getAllGroup()
	{
		// The fetched list is also stored in groupList, which is overwritten on every call.
		groupList = this.getCollectionSettingManager().getAllGroupSetting();
		return groupList;
	}
	
	public List getAllSchema()
	{
		return this.getCollectionSettingManager().getAllSchemaSetting();
	}
	
	public GroupSetting getGroup(String groupID) {
		return this.getCollectionSettingManager().getGroupSetting(groupID);
	}	
	
	public boolean addGroup(String groupID, String serverName, String description, String[] groupFieldList, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
	throws IRException
	{
		try
		{
			// The manager receives id, description, field list, then the four flags; an
			// IRException here is wrapped and ends the method.
			this.getCollectionSettingManager().addGroupSetting(groupID, description, groupFieldList, useEngMap, useHanjaMap, useSpCharMap, useBoostUp);
		}
		catch(IRException ire)
		{
			throw new IRException(ire);
		}
		// Reached only after the manager accepted the group; the boolean from
		// modifyCollectionSetting is returned as is.
		return this.modifyCollectionSetting();
	}		

	public boolean modifyGroup(String groupID, String serverName, String description, String[] groupFieldList, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
	throws IRException
	{
		try
		{
			this.getCollectionSettingManager().modifyGroupSetting(groupID, description, groupFieldList, useEngMap, useHanjaMap, useSpCharMap, useBoostUp);
		}
		catch(IRException ire)
		{
			throw new IRException(ire);
		}
		// Same as in add: a rejected modification never reaches modifyCollectionSetting.
		return this.modifyCollectionSetting();
	}	
	
	public boolean removeGroup(String groupID)
	throws IRException
	{
		// Not wrapped, unlike add and modify, so an IRException from removal propagates unchanged.
		this.getCollectionSettingManager().removeGroupSetting(groupID);
		return this.modifyCollectionSetting();
	}
	
}
