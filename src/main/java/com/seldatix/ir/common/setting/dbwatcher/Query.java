package com.seldatix.ir.common.setting.dbwatcher;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One SQL statement of a DB watcher (a pre or post statement, an update check), known by its id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Query {
	/**
	 * id is an attribute and the SQL text is the element's own content, so the statement needs no
	 * child element.
	 */
	@XmlAttribute
	protected int id;
	@XmlValue
	protected String value;

	public Query() {
	}

	public Query(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
