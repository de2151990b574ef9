/*
 * Lets a JAXB context built on this package create CollectionSetting, its root element.
 */
package com.seldatix.ir.common.setting.collection;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public CollectionSetting createCollectionSetting() {
		return new CollectionSetting();
	}
}
