/*
 * Edits the document-info settings of one collection through the setting manager inherited from
 * CommandSingleCollection, and lists document infos and schemas from that manager. Each add,
 * modify and remove first changes the manager and then calls the inherited
 * modifyCollectionSetting, returning its boolean as the result. If the manager call throws,
 * modifyCollectionSetting is never reached, so the change stops at the manager.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.DocumentInfoSetting;

import java.util.List;

public class CommandDocumentInfoSetting extends CommandSingleCollection
{
    public static final String OPTION_DOC_WEIGHT_BM25 = "weight-BM25";

    public CommandDocumentInfoSetting(AdminServerClient client, String user, String collectionID)
    throws IRException
    {
        // The superclass constructor declares IRException, so creating this command can itself
        // fail.
        super(client, user, collectionID);
    }

    public List getAllDocumentInfo()
    {
    	return this.getCollectionSettingManager().getAllDocumentInfoSetting();
    }

    public List getAllSchema()
    {
    	return this.getCollectionSettingManager().getAllSchemaSetting();
    }

    public DocumentInfoSetting getDocumentInfo(String documentInfoId)
    {
    	return this.getCollectionSettingManager().getDocumentInfoSetting(documentInfoId);
    }

    public boolean addDocumentInfo(String   documentInfoId,
                                   String   description,
                                   String   option,
                                   String[] schemaFieldIdList,
                                   String   extractor,
                                   boolean  useEngMap,
                                   boolean  useHanjaMap,
                                   boolean  useSpCharMap ) throws IRException
    {
    	try
    	{
    		// The arguments reach the manager in the same order they are received here.
    		this.getCollectionSettingManager().addDocumentInfoSetting( documentInfoId,
    																   description,
    																   option,
    														           schemaFieldIdList,
    														           extractor,
    														           useEngMap,
    														           useHanjaMap,
    														           useSpCharMap);
    	}
    	catch(IRException ire)
    	{
    		// The manager's IRException is wrapped in a new IRException, and throwing here skips
    		// modifyCollectionSetting.
    		throw new IRException(ire);
    	}
    	// Reached only after the manager accepted the new entry; the boolean from
    	// modifyCollectionSetting becomes this method's result.
    	return this.modifyCollectionSetting();
    }

    public boolean modifyDocumentInfo(String   documentInfoId,
                                      String   description,
                                      String   option,
                                      String[] schemaFieldIdList,
                                      String   extractor,                                      
                                      boolean  useEngMap,
                                      boolean  useHanjaMap,
                                      boolean  useSpCharMap )throws IRException
    {
    	try
    	{
    		this.getCollectionSettingManager().modifyDocumentInfoSetting( documentInfoId,
    																	  description,
    																	  option,
                                                                          schemaFieldIdList,
                                                                          extractor,                                                                          
                                                                          useEngMap,
                                                                          useHanjaMap,
                                                                          useSpCharMap);
    	}
    	catch(IRException ire)
    	{
    		// Same as in add: a rejected change is wrapped and never followed by
    		// modifyCollectionSetting.
    		throw new IRException(ire);
    	}
    	return this.modifyCollectionSetting();
    }

    public boolean removeDocumentInfo(String documentInfoId) throws IRException
    {
    	// Unlike add and modify, the removal is not wrapped, so any IRException from it propagates
    	// unchanged.
    	this.getCollectionSettingManager().removeDocumentInfoSetting(documentInfoId);
    	return this.modifyCollectionSetting();
    }
}
