/*
 * JAXB object registry for this package, giving JAXB an empty MailReporterSetting to fill.
 */
package com.seldatix.ir.common.setting.mailreporter;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public MailReporterSetting createMailReporterSetting() throws JAXBException {
		return new MailReporterSetting();
	}
}
