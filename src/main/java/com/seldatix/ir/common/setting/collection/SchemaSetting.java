/*
 * A schema field of a collection: id, type, null and id flags, multiple values with their
 * delimiter and size, precision, mutability, default value and strict check. Every value comes in
 * through the full constructor. Besides the inherited id, only the type and the id flag can be
 * read back.
 */
package com.seldatix.ir.common.setting.collection;

public class SchemaSetting extends IdType {
	protected String description;
	protected boolean allowNull;
	protected boolean idField;
	protected boolean multiple;
	protected boolean mutable;
	protected int precision;
	protected boolean strictCheck;
	protected String type;
	protected String defaultValue;
	protected String deliminator;
	protected int multipleValueSize;

	public SchemaSetting() {
	}

	/**
	 * Stores each argument as given, with no checks. A precision or multipleValueSize of 0 is kept
	 * as 0.
	 */
	public SchemaSetting(String id, String description, boolean allowNull, boolean idField, boolean multiple, boolean mutable,
			int precision, boolean strictCheck, String type, String defaultValue, String deliminator, int multipleValueSize) {
		this.id = id;
		this.description = description;
		this.allowNull = allowNull;
		this.idField = idField;
		this.multiple = multiple;
		this.mutable = mutable;
		this.precision = precision;
		this.strictCheck = strictCheck;
		this.type = type;
		this.defaultValue = defaultValue;
		this.deliminator = deliminator;
		this.multipleValueSize = multipleValueSize;
	}

	public String getType() {
		return type;
	}

	public boolean isIdField() {
		return idField;
	}
}
