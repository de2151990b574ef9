/*
 * A broker of BrokerSetting: its id and its member collections, both bound as child elements
 * through the package's field access.
 */
package com.seldatix.ir.common.setting.broker;

import java.util.ArrayList;
import java.util.List;

public class Broker {
	private String id;
	private List<Collection> collection = new ArrayList<Collection>();

	public String getId() {
		return id;
	}

	public List getCollection() {
		return collection;
	}
}
