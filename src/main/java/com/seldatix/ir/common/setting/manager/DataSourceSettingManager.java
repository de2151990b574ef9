/*
 * Keeps a DataSourceSettingList, wrapped in an XmlT with the datasource package name, and adds,
 * changes and deletes its DataSourceSetting entries by id. The wrapped list starts as a new
 * DataSourceSettingList when the manager is built. Each operation first looks the id up by linear
 * search. It throws IRException with code 2 when the id is already taken on add, or missing on
 * modify or delete.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.datasource.DataSourceSetting;
import com.seldatix.ir.common.setting.datasource.DataSourceSettingList;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.List;

/**
 * The data sources, edited by id and sent back whole.
 */
public class DataSourceSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private XmlT setting = new XmlT(new DataSourceSettingList(), "com.seldatix.ir.common.setting.datasource");

	public DataSourceSettingManager() {
	}

	public DataSourceSettingList getRootSettingObject() {
		return (DataSourceSettingList) setting.getSettingObject();
	}

	/**
	 * Returns the first entry in list order whose id equals the argument, or null.
	 */
	public DataSourceSetting get(String id) {
		List list = getRootSettingObject().getDataSourceSetting();
		for (int i = 0; i < list.size(); i++) {
			if (((DataSourceSetting) list.get(i)).getId().equals(id)) {
				return (DataSourceSetting) list.get(i);
			}
		}
		return null;
	}

	/**
	 * Appends a setting carrying only the id, then fills the rest through modify, so both paths
	 * share one set of field rules; the duplicate check keeps ids unique.
	 */
	public void add(String id, String desc, String driver, String url, String userid, String password) throws IRException {
		if (get(id) != null) {
			throw new IRException((byte) 2, "The data source " + id + " already exists.");
		}
		DataSourceSetting ds = new DataSourceSetting();
		ds.setId(id);
		getRootSettingObject().getDataSourceSetting().add(ds);
		modify(id, desc, driver, url, userid, password);
	}

	public void modify(String id, String description, String driver, String url, String userid, String password) throws IRException {
		DataSourceSetting ds = get(id);
		if (ds == null) {
			throw new IRException((byte) 2, "No data source " + id + ".");
		}
		ds.setDesc(description);
		ds.setDriver(driver);
		ds.setUrl(url);
		ds.setUserid(userid);
		ds.setPassword(password);
	}

	/**
	 * For an unknown id get returns null, and remove(null) finds nothing in a list without null
	 * entries, so the missing-id error comes from the false result.
	 */
	public void delete(String id) throws IRException {
		if (!getRootSettingObject().getDataSourceSetting().remove(get(id))) {
			throw new IRException((byte) 2, "No data source " + id + ".");
		}
	}
}
