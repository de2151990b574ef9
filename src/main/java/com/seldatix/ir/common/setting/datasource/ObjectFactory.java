/*
 * Lets a JAXB context built on this package create the data source list root and its entries
 * through these no-argument factories.
 */
package com.seldatix.ir.common.setting.datasource;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public DataSourceSettingList createDataSourceSettingList() {
		return new DataSourceSettingList();
	}

	public DataSourceSetting createDataSourceSetting() {
		return new DataSourceSetting();
	}
}
