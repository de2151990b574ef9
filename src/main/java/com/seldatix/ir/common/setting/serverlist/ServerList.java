package com.seldatix.ir.common.setting.serverlist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The engine servers, one Group per server group.
 */
@XmlRootElement
public class ServerList {
	/**
	 * Each entry binds to one repeated group child element of the root.
	 */
	private List<Group> group = new ArrayList<Group>();

	public List getGroup() {
		return group;
	}
}
