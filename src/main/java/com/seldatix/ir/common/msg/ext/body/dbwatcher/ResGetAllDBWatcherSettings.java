/*
 * Carries DB watcher settings as an array of XmlT wrappers. The constructor wraps each setting
 * together with the package name of the setting classes, and getAllDBWatcherSettings unwraps them
 * in the same order by casting each wrapped setting object back.
 */
package com.seldatix.ir.common.msg.ext.body.dbwatcher;

import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

/**
 * Every DB watcher setting of a collection.
 */
public class ResGetAllDBWatcherSettings extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a body built by the no-argument constructor yields a zero-length array from
	 * the getter, not null.
	 */
	private XmlT[] settings = new XmlT[0];

	public ResGetAllDBWatcherSettings() {
	}

	public ResGetAllDBWatcherSettings(DbWatcherSetting[] dbWatcherSettings) {
		settings = new XmlT[dbWatcherSettings.length];
		for (int i = 0; i < settings.length; i++) {
			settings[i] = new XmlT(dbWatcherSettings[i], "com.seldatix.ir.common.setting.dbwatcher");
		}
	}

	public DbWatcherSetting[] getAllDBWatcherSettings() {
		DbWatcherSetting[] dbWatcherSettings = new DbWatcherSetting[settings.length];
		for (int i = 0; i < settings.length; i++) {
			dbWatcherSettings[i] = (DbWatcherSetting) settings[i].getSettingObject();
		}
		return dbWatcherSettings;
	}
}
