/*
 * Wraps one MailReporterSetting in an XmlT with the mailreporter package name. Build it through
 * readFromObject, because the no-argument constructor leaves the field null for getSettingObject
 * to cast.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.setting.mailreporter.MailReporterSetting;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.XmlT;

public class MailReporterSettingManager extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private XmlT setting;

	public MailReporterSettingManager() {
	}

	public static MailReporterSettingManager readFromObject(MailReporterSetting mailReporterSetting) {
		MailReporterSettingManager manager = new MailReporterSettingManager();
		manager.setting = new XmlT(mailReporterSetting, "com.seldatix.ir.common.setting.mailreporter");
		return manager;
	}

	public MailReporterSetting getSettingObject() {
		return (MailReporterSetting) setting.getSettingObject();
	}
}
