/*
 * Holds one mapping element of a DB watcher setting. JAXB binds it to XML through its fields, and
 * each field is an attribute. One constructor ties a DB field to a schema field, with flags for
 * extension use, HTML tag removal, attach-file filtering, field update and file meta. The other
 * carries only an extension name with the tag-removal and filter flags. Only metaField and
 * appendMetaField have setters, so every other value is fixed once the object is constructed or
 * unmarshalled.
 */
package com.seldatix.ir.common.setting.dbwatcher;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Maps a DB field to a schema field, or (extension mapping) says how attached files of one extension are read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Mapping {
	/**
	 * Field access means JAXB writes and reads these values directly, not through the getters.
	 */
	@XmlAttribute
	protected String schemaId;
	@XmlAttribute
	protected String dbField;
	@XmlAttribute
	protected String extension;
	@XmlAttribute
	protected boolean useExtension;
	@XmlAttribute
	protected boolean removeHtmlTag;
	@XmlAttribute
	protected boolean useAttachFileFilter;
	@XmlAttribute
	protected boolean useFieldUpdate;
	@XmlAttribute
	protected boolean fileMeta;
	@XmlAttribute
	protected String metaField;
	@XmlAttribute
	protected boolean appendMetaField;

	public Mapping() {
	}

	/**
	 * Field form: extension stays null, and metaField and appendMetaField keep their defaults
	 * until set.
	 */
	public Mapping(String schemaId, String dbField, boolean useExtension, boolean removeHtmlTag, boolean useAttachFileFilter, boolean useFieldUpdate, boolean fileMeta) {
		this.schemaId = schemaId;
		this.dbField = dbField;
		this.useExtension = useExtension;
		this.removeHtmlTag = removeHtmlTag;
		this.useAttachFileFilter = useAttachFileFilter;
		this.useFieldUpdate = useFieldUpdate;
		this.fileMeta = fileMeta;
	}

	/**
	 * Extension form: schemaId and dbField stay null, and every flag not passed stays false.
	 */
	public Mapping(String extension, boolean removeHtmlTag, boolean useAttachFileFilter) {
		this.extension = extension;
		this.removeHtmlTag = removeHtmlTag;
		this.useAttachFileFilter = useAttachFileFilter;
	}

	public String getSchemaId() {
		return schemaId;
	}

	public String getDbField() {
		return dbField;
	}

	public String getExtension() {
		return extension;
	}

	public boolean isUseExtension() {
		return useExtension;
	}

	public boolean isRemoveHtmlTag() {
		return removeHtmlTag;
	}

	public boolean isUseAttachFileFilter() {
		return useAttachFileFilter;
	}

	public boolean isUseFieldUpdate() {
		return useFieldUpdate;
	}

	public boolean isFileMeta() {
		return fileMeta;
	}

	public String getMetaField() {
		return metaField;
	}

	public void setMetaField(String metaField) {
		this.metaField = metaField;
	}

	public boolean isAppendMetaField() {
		return appendMetaField;
	}

	public void setAppendMetaField(boolean appendMetaField) {
		this.appendMetaField = appendMetaField;
	}
}
