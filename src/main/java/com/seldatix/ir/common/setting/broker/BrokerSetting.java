package com.seldatix.ir.common.setting.broker;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The brokers: each one a union of collections.
 */
@XmlRootElement
public class BrokerSetting {
	/**
	 * Bound by field, so with no broker elements this list stays empty.
	 */
	private List<Broker> broker = new ArrayList<Broker>();

	public List getBroker() {
		return broker;
	}
}
