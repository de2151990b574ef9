/*
 * Wraps one BrokerSetting in an XmlT with the broker package name. Build the manager through
 * readFromObject, because the no-argument constructor leaves the field null for getSettingObject
 * to cast.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.setting.broker.BrokerSetting;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

public class BrokerSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private XmlT setting;

	public BrokerSettingManager() {
	}

	public static BrokerSettingManager readFromObject(BrokerSetting brokerSetting) {
		BrokerSettingManager manager = new BrokerSettingManager();
		manager.setting = new XmlT(brokerSetting, "com.seldatix.ir.common.setting.broker");
		return manager;
	}

	public BrokerSetting getSettingObject() {
		return (BrokerSetting) setting.getSettingObject();
	}
}
