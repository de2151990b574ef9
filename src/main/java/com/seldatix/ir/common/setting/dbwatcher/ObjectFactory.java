/*
 * JAXB object registry for this package, giving JAXB an empty DbWatcherSetting to fill.
 */
package com.seldatix.ir.common.setting.dbwatcher;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public DbWatcherSetting createDbWatcherSetting() {
		return new DbWatcherSetting();
	}
}
