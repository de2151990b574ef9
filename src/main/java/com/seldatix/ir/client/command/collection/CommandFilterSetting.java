/*
 * Manages the filter settings of one collection through the inherited setting manager. Read
 * methods list the filters or schemas, or fetch one filter by id. Add, modify and remove change
 * the manager first and then call the inherited modifyCollectionSetting, returning its result, so
 * a manager error stops the method before that call.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.FilterSetting;

import java.util.List;

public class CommandFilterSetting extends CommandSingleCollection
{
	private List filterList = null;

	public CommandFilterSetting(AdminServerClient client, String user, String collectionID)
	throws IRException
    {
        super(client, user, collectionID);
    }

	public List getAllFilter()
	{
    	return this.getCollectionSettingManager().getAllFilterSetting();
	}
	
	public List getAllSchema() {
		return this.getCollectionSettingManager().getAllSchemaSetting();
	}
	
	public FilterSetting getFilter(String filterID)
	{
		return this.getCollectionSettingManager().getFilterSetting(filterID);
	}
	
	public boolean addFilter(String filterID, String serverName, String description, String[] filterFieldList, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
	throws IRException
	{
		try
		{
			// The manager receives id, description, field list, then the four flags in that order;
			// an IRException here is wrapped and ends the method.
			this.getCollectionSettingManager().addFilterSetting(filterID, description, filterFieldList, useEngMap, useHanjaMap, useSpCharMap, useBoostUp);
		}
		catch(IRException ire)
		{
			throw new IRException(ire);
		}
		// Reached only if the manager accepted the filter; the boolean from
		// modifyCollectionSetting is returned as is.
		return this.modifyCollectionSetting();
	}
	
	public boolean modifyFilter(String filterID, String serverName, String description, String[] filterFieldList, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp)
	throws IRException
	{
		try
		{
			this.getCollectionSettingManager().modifyFilterSetting(filterID, description, filterFieldList, useEngMap, useHanjaMap, useSpCharMap, useBoostUp);
		}
		catch(IRException ire)
		{
			throw new IRException(ire);
		}
		// Same as in add: a rejected modification never reaches modifyCollectionSetting.
		return this.modifyCollectionSetting();
	}
	
	public boolean removeFilter(String filterID)
	throws IRException
	{
		// Not wrapped, unlike add and modify, so an IRException from removal propagates unchanged.
		this.getCollectionSettingManager().removeFilterSetting(filterID);
		return this.modifyCollectionSetting();
	}
	
	
}
