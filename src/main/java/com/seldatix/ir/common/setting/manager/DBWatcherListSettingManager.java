package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.List;

/**
 * The DB watchers of a collection and the number of threads they run on.
 */
public class DBWatcherListSettingManager extends FieldTransmitable {
	/**
	 * The list passed to the constructor is stored as given, not copied.
	 */
	private static final long serialVersionUID = 1L;

	private List dbWatcherIDs = new ArrayList();
	/**
	 * A manager made with the empty constructor runs one thread.
	 */
	private int numThread = 1;

	public DBWatcherListSettingManager() {
	}

	public DBWatcherListSettingManager(List dbWatcherIDs, int numThread) {
		this.dbWatcherIDs = dbWatcherIDs;
		this.numThread = numThread;
	}

	public List getDBWatcherIDs() {
		return dbWatcherIDs;
	}

	public int getNumThread() {
		return numThread;
	}
}
