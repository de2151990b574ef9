package com.seldatix.ir.common.setting.serverlist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * The servers of one group; code is the character code of the group (A, S, B).
 */
public class Group {
	/**
	 * Bound as an attribute, so the code is read from the group element itself.
	 */
	@XmlAttribute
	private int code;
	/**
	 * Each entry binds to one repeated server child element, with no wrapper element.
	 */
	private List<Server> server = new ArrayList<Server>();

	public Group() {
	}

	public Group(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public List getServer() {
		return server;
	}
}
