/*
 * Edits the DB watcher filter settings held by an admin server. The constructor fetches the
 * server's current settings manager, and every add, modify and delete method changes only that
 * local copy. Those changes reach the server only when applySetting sends the whole manager with a
 * modify message, or when applySetting2 sends it with an apply message and records any per-item
 * exceptions the server returns. modifyFilterSetting creates or updates one filter and then brings
 * its extension list in line with a given list.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.affilter.DbWatcherFilterSetting;
import com.seldatix.ir.common.setting.affilter.Extension;
import com.seldatix.ir.common.setting.affilter.ExtensionType;
import com.seldatix.ir.common.setting.manager.AttachFileFilterSettingManager;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDBWatcherFilterSetting {

	/**
	 * Reset to empty at the start of applySetting2 and replaced by the server's map only when that
	 * call gets a body, so it stays empty after a failed apply.
	 */
	private Map exceptions = Collections.EMPTY_MAP;
	
	AttachFileFilterSettingManager filterSettingManager;
	private final String userid;

	AdminServerClient client;
	
	public CommandDBWatcherFilterSetting(AdminServerClient client, String userid) throws IRException {
		this.client = client;
		this.userid = userid;
	
		setFilterSettingManager();
		
	}
	
	/**
	 * Throws IRException when no response arrives; otherwise it replaces the local manager, which
	 * discards any local edits that were not yet sent.
	 */
	public void setFilterSettingManager() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetDbWatcherFilter");
		ExtResponse response = client.invoke(request);
		if (response == null) throw new IRException("Cannot get the DB watcher filter setting.");
		filterSettingManager = (AttachFileFilterSettingManager)response.getData();
	}
	
	/**
	 * Returns true for any non-null response with a non-negative code; the body of the reply is
	 * not read.
	 */
	public boolean applySetting() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDbWatcherFilter", filterSettingManager);
		ExtResponse response = client.invoke(request);
		if (response == null || response.getErrorCode() < 0 ) {
			return false;
		}
		return true;
		
	}
	
	/**
	 * Unlike applySetting, this also needs a non-null body, and its result is the server's success
	 * flag rather than the error code.
	 */
	public boolean applySetting2() throws IRException {
		
		exceptions = Collections.EMPTY_MAP;
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyDbWatcherFilter", filterSettingManager);
		ExtResponse response = client.invoke(request);
		if (response == null || response.getErrorCode() < 0 || response.getData() == null) {
			return false;
		}
		
		ResApplySettingT data = (ResApplySettingT) response.getData();
		this.exceptions = data.getExceptions();
		return data.isSuccess();
		
	}
	
	public List getFilterSettingList() {
		return filterSettingManager.getFilterSettingList();
	}

	public DbWatcherFilterSetting getFilterSetting(String id) {
		return filterSettingManager.getFilterSetting(id);
	}
	
	/**
	 * An IRException from the manager is wrapped in a new IRException, so callers see the original
	 * as its cause.
	 */
	public void addFilterSetting(String id, String internalFileFilterDefaultEncoding) throws IRException {
		try {
			filterSettingManager.addFilterSetting(id, internalFileFilterDefaultEncoding);
		}catch(IRException e) {       
		    throw new IRException(e);
		}
	}
	
	public void removeFilterSetting(String id) throws IRException {	
		filterSettingManager.removeFilterSetting(id);
	}
	
	/**
	 * Creates the filter if the id is unknown, otherwise updates its encoding, then adds, updates
	 * or deletes extensions by name to match list.
	 */
	public void modifyFilterSetting(String id, String internalFileFilterDefaultEncoding, List list) throws IRException {
		try {
			
			if (filterSettingManager.getFilterSetting(id) == null) {
				filterSettingManager.addFilterSetting(id, internalFileFilterDefaultEncoding);
			} else {
				filterSettingManager.updateAttributes(id, internalFileFilterDefaultEncoding);
			}
			
			// Old extension names are gathered before any change, because they decide both what to
			// delete and whether each new entry is updated or created.
			List old = filterSettingManager.retrieveExtensionList(id);
			Set oldExts = new HashSet(old.size());
			for(Iterator it = old.iterator(); it.hasNext(); ) {
				ExtensionType oldExt = (ExtensionType)it.next();
				oldExts.add(oldExt.getName());
			}
			
			Set newExts = new HashSet(list.size());
			for(Iterator it = list.iterator(); it.hasNext(); ) {
				ExtensionType newExt = (ExtensionType)it.next();
				newExts.add(newExt.getName());
			}
			
			// Example: old {pdf, doc} and new {doc, txt} give removed = {pdf}; the loop below then
			// updates doc and creates txt.
			Set removed = new HashSet(oldExts);
			removed.removeAll(newExts);
			for(Iterator it = removed.iterator(); it.hasNext(); ) {
				filterSettingManager.deleteExtension(id, (String)it.next());
			}
			
			for(Iterator it = list.iterator(); it.hasNext(); ) {
				ExtensionType ext = (ExtensionType)it.next();
				String encoding = ext.getEncoding();
				String name = ext.getName();
				boolean autoDetect = ext.isAutoDetect();
				
				boolean removeHtmlTag = ext.isRemoveHtmlTag();
				boolean useFileFilter = ext.useFileFilter();
				boolean useTextFilter = ext.useTextFilter();
				
				// Names are compared as strings, so an entry whose name already exists is updated
				// in place, with all of its flags and its encoding overwritten.
				if(oldExts.contains(name)) {
					filterSettingManager.updateExtension(id, name, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
				} else {
					filterSettingManager.createExtension(id, name, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
				}
			}
		}catch(IRException e) {       
		    throw new IRException(e);
		}
	}
	
	/**
	 * Shorter overload that passes autoDetect false and a null encoding.
	 */
	public void createExtension(String parentId, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter) throws IRException {
		createExtension(parentId, name, removeHtmlTag, useFileFilter, useTextFilter, false, null);
	}
	public void createExtension(String parentId, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) throws IRException {
		try {
			filterSettingManager.createExtension(parentId, name, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
		} catch(IRException e) {
			throw new IRException(e);
		}
	}
	
	public Extension retrieveExtension(String parentId, String name) {
		return filterSettingManager.retrieveExtension(parentId, name);
	}
	public List retrieveExtensionList(String parentId) {
		return filterSettingManager.retrieveExtensionList(parentId);
	}
	
	/**
	 * Shorter overload that passes autoDetect false and a null encoding, as the create overload
	 * does.
	 */
	public void updateExtension(String parentId, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter) {
		updateExtension(parentId, name, removeHtmlTag, useFileFilter, useTextFilter, false, null);
	}
	public void updateExtension(String parentId, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) {
		filterSettingManager.updateExtension(parentId, name, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
	}
	public void deleteExtension(String parentId, String name) {
		filterSettingManager.deleteExtension(parentId, name);
	}

	public Map getExceptions() {
		return exceptions;
	}
	
}
