package com.seldatix.ir.common.setting.collection;

import javax.xml.bind.annotation.XmlTransient;

/**
 * An element of a collection setting named by its id.
 */
@XmlTransient
public abstract class IdType {
	protected String id;

	public String getId() {
		return id;
	}
}
