package com.seldatix.ir.common.setting.collection;

/**
 * How the collected files map onto the schema: file name pattern, encoding, extension.
 */
public class SchemaMappingSetting {
	protected String pattern;
	protected String encoding;
	protected boolean useExtension;
	protected String extensionLabel;
	protected String extensionFields;

	public SchemaMappingSetting() {
	}

	/**
	 * Sets every field at once; the class has no accessors, so JAXB reads the fields directly.
	 */
	public SchemaMappingSetting(String pattern, String encoding, boolean useExtension, String extensionLabel, String extensionFields) {
		this.pattern = pattern;
		this.encoding = encoding;
		this.useExtension = useExtension;
		this.extensionLabel = extensionLabel;
		this.extensionFields = extensionFields;
	}
}
