/*
 * Holds, as XML attributes, how attached files with one extension are read: the extension name,
 * whether HTML tags are removed, whether the file or the text filter is used, and whether the
 * encoding is detected or the given one is taken. Extension inherits all of it unchanged.
 */
package com.seldatix.ir.common.setting.affilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * How attached files of one extension are read: through the file filter or the text filter, with or without
 * HTML tags, in a given or detected encoding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExtensionType {
	@XmlAttribute
	protected String name;
	/**
	 * A boolean attribute that is missing from the XML leaves its field false.
	 */
	@XmlAttribute
	protected boolean removeHtmlTag;
	@XmlAttribute
	protected boolean useFileFilter;
	@XmlAttribute
	protected boolean useTextFilter;
	@XmlAttribute
	protected boolean autoDetect;
	@XmlAttribute
	protected String encoding;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRemoveHtmlTag() {
		return removeHtmlTag;
	}

	public void setRemoveHtmlTag(boolean removeHtmlTag) {
		this.removeHtmlTag = removeHtmlTag;
	}

	/**
	 * This accessor does not follow the isX naming, but that does not matter to JAXB, since field
	 * access binds the field itself.
	 */
	public boolean useFileFilter() {
		return useFileFilter;
	}

	public void setUseFileFilter(boolean useFileFilter) {
		this.useFileFilter = useFileFilter;
	}

	public boolean useTextFilter() {
		return useTextFilter;
	}

	public void setUseTextFilter(boolean useTextFilter) {
		this.useTextFilter = useTextFilter;
	}

	public boolean isAutoDetect() {
		return autoDetect;
	}

	public void setAutoDetect(boolean autoDetect) {
		this.autoDetect = autoDetect;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
