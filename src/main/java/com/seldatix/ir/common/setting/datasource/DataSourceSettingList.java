package com.seldatix.ir.common.setting.datasource;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * All JDBC data sources the collections may collect from.
 */
@XmlRootElement
public class DataSourceSettingList {
	/**
	 * Starts empty and is returned live; add data sources to the returned list.
	 */
	private List<DataSourceSetting> dataSourceSetting = new ArrayList<DataSourceSetting>();

	public List getDataSourceSetting() {
		return dataSourceSetting;
	}
}
