/*
 * Holds a DB watcher's Mapping elements together with two XML attributes, an extension flag and a
 * schema id, bound by JAXB through its fields.
 */
package com.seldatix.ir.common.setting.dbwatcher;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The field mappings of a DB watcher. extension: attached files are read by their extension, into schemaId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MappingListType {
	@XmlAttribute
	protected boolean extension;
	@XmlAttribute
	protected String schemaId;
	protected List<Mapping> mapping;

	public MappingListType() {
	}

	public MappingListType(boolean extension, String schemaId) {
		this.extension = extension;
		this.schemaId = schemaId;
	}

	public boolean isExtension() {
		return extension;
	}

	public String getSchemaId() {
		return schemaId;
	}

	/**
	 * Creates the list on first call, so callers never get null and add straight to the returned
	 * list, which is this object's own.
	 */
	public List<Mapping> getMapping() {
		if (mapping == null) {
			mapping = new ArrayList<Mapping>();
		}
		return mapping;
	}
}
