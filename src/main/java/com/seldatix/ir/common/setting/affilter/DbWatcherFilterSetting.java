/*
 * JAXB bean for a dbWatcherFilterSetting element. The id and the default encoding are XML
 * attributes, and the extension list becomes repeated child elements, because field access binds
 * every field, annotated or not.
 */
package com.seldatix.ir.common.setting.affilter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An attach-file filter setting that DB watchers name: its default encoding and its extensions.
 */
@XmlRootElement(name = "dbWatcherFilterSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class DbWatcherFilterSetting {
	@XmlAttribute
	protected String id;
	@XmlAttribute
	protected String internalFileFilterDefaultEncoding;
	protected List<Extension> extension;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInternalFileFilterDefaultEncoding() {
		return internalFileFilterDefaultEncoding;
	}

	public void setInternalFileFilterDefaultEncoding(String internalFileFilterDefaultEncoding) {
		this.internalFileFilterDefaultEncoding = internalFileFilterDefaultEncoding;
	}

	public List<Extension> getExtension() {
		// The list is created on first access, so callers can add to it directly, and a setting
		// read with no extension entries yields an empty list rather than null.
		if (extension == null) {
			extension = new ArrayList<Extension>();
		}
		return extension;
	}
}
