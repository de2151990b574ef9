/*
 * Keeps a list of DbWatcherFilterSetting objects, each wrapped in an XmlT with the affilter
 * package name, and edits them by id. Lookups unwrap each entry and compare ids in list order, so
 * the first match wins. Adding refuses an id that is already present. The extension methods first
 * find a filter setting, then an extension by name inside it, and change the objects that setting
 * holds in place.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.affilter.DbWatcherFilterSetting;
import com.seldatix.ir.common.setting.affilter.Extension;
import com.seldatix.ir.common.setting.affilter.ExtensionType;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attach-file filter settings (DbWatcherFilterSetting by id), edited in place and sent back whole.
 */
public class AttachFileFilterSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw list of XmlT entries, each wrapping one DbWatcherFilterSetting; every cast below relies
	 * on that.
	 */
	private List filterSettings = new ArrayList();

	public AttachFileFilterSettingManager() {
	}

	/**
	 * Returns a new list of the unwrapped settings in the same order, so adding to or removing
	 * from it leaves this manager's list as it is.
	 */
	public List getFilterSettingList() {
		List list = new ArrayList(filterSettings.size());
		for (Iterator it = filterSettings.iterator(); it.hasNext();) {
			list.add(((XmlT) it.next()).getSettingObject());
		}
		return list;
	}

	/**
	 * Linear search by id that returns the first match, or null when none matches; a null id
	 * argument simply finds nothing.
	 */
	public DbWatcherFilterSetting getFilterSetting(String id) {
		for (Iterator it = filterSettings.iterator(); it.hasNext();) {
			DbWatcherFilterSetting setting = (DbWatcherFilterSetting) ((XmlT) it.next()).getSettingObject();
			if (setting.getId().equals(id)) {
				return setting;
			}
		}
		return null;
	}

	/**
	 * Works like getFilterSetting but throws IRException with code 2 for an unknown id. Every
	 * method below that needs an existing setting calls it.
	 */
	private DbWatcherFilterSetting existing(String id) throws IRException {
		DbWatcherFilterSetting setting = getFilterSetting(id);
		if (setting == null) {
			throw new IRException((byte) 2, "No filter setting " + id + ".");
		}
		return setting;
	}

	/**
	 * The duplicate check runs before anything is built, so an id added through here appears at
	 * most once.
	 */
	public void addFilterSetting(String id, String internalFileFilterDefaultEncoding) throws IRException {
		if (getFilterSetting(id) != null) {
			throw new IRException((byte) 2, "The filter setting " + id + " already exists.");
		}
		DbWatcherFilterSetting setting = new DbWatcherFilterSetting();
		setting.setId(id);
		setting.setInternalFileFilterDefaultEncoding(internalFileFilterDefaultEncoding);
		// Stored wrapped, paired with the package of its JAXB classes, like every entry in
		// filterSettings.
		filterSettings.add(new XmlT(setting, "com.seldatix.ir.common.setting.affilter"));
	}

	/**
	 * Finds the setting, throwing if it is absent, then removes every entry wrapping that very
	 * object, compared by identity rather than equals.
	 */
	public void removeFilterSetting(String id) throws IRException {
		DbWatcherFilterSetting setting = existing(id);
		for (Iterator it = filterSettings.iterator(); it.hasNext();) {
			if (((XmlT) it.next()).getSettingObject() == setting) {
				it.remove();
			}
		}
	}

	/**
	 * Only the default encoding can be changed here; an unknown id throws.
	 */
	public void updateAttributes(String id, String internalFileFilterDefaultEncoding) throws IRException {
		existing(id).setInternalFileFilterDefaultEncoding(internalFileFilterDefaultEncoding);
	}

	/**
	 * Throws if the filter setting is missing or already has an extension of that name. Otherwise
	 * it appends a new Extension carrying the given flags and encoding.
	 */
	public void createExtension(String id, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) throws IRException {
		DbWatcherFilterSetting setting = existing(id);
		if (retrieveExtension(id, name) != null) {
			throw new IRException((byte) 2, "The filter setting " + id + " has the extension " + name + " already.");
		}
		Extension extension = new Extension();
		extension.setName(name);
		set(extension, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
		setting.getExtension().add(extension);
	}

	/**
	 * Returns null both for an unknown id and for an unknown name, because an unknown id yields an
	 * empty list to search.
	 */
	public Extension retrieveExtension(String id, String name) {
		for (Iterator it = retrieveExtensionList(id).iterator(); it.hasNext();) {
			Extension extension = (Extension) it.next();
			if (extension.getName().equals(name)) {
				return extension;
			}
		}
		return null;
	}

	/** The extensions of a filter setting, none for an unknown one. */
	public List retrieveExtensionList(String id) {
		DbWatcherFilterSetting setting = getFilterSetting(id);
		// For a known setting this is its own list, so callers can change it in place; the fresh
		// empty list for an unknown id is not kept anywhere.
		return setting == null ? new ArrayList() : setting.getExtension();
	}

	/**
	 * Unlike createExtension, an unknown id or name is ignored without an error.
	 */
	public void updateExtension(String id, String name, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) {
		Extension extension = retrieveExtension(id, name);
		if (extension != null) {
			set(extension, removeHtmlTag, useFileFilter, useTextFilter, autoDetect, encoding);
		}
	}

	/**
	 * With no match retrieveExtension gives null, and removing null leaves a list without null
	 * entries unchanged, so unknown ids and names are ignored.
	 */
	public void deleteExtension(String id, String name) {
		retrieveExtensionList(id).remove(retrieveExtension(id, name));
	}

	/**
	 * Writes all five values, so an update replaces every flag and the encoding, not only the ones
	 * that changed. It takes ExtensionType, which Extension satisfies.
	 */
	private static void set(ExtensionType extension, boolean removeHtmlTag, boolean useFileFilter, boolean useTextFilter, boolean autoDetect, String encoding) {
		extension.setRemoveHtmlTag(removeHtmlTag);
		extension.setUseFileFilter(useFileFilter);
		extension.setUseTextFilter(useTextFilter);
		extension.setAutoDetect(autoDetect);
		extension.setEncoding(encoding);
	}
}
