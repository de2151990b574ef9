/*
 * Describes a column data type by its name, a minimum and maximum precision, and two flags. Six
 * shared public static instances cover the built-in types. toString returns the name, so an
 * instance prints as its type name.
 */
package com.seldatix.ir.client.schema.type;

public class SchemaType {
	public static SchemaType INTEGER = new SchemaType("INTEGER", 1, 10,false,false);
	public static SchemaType LONG = new SchemaType("LONG", 0, 19,false,false);
	public static SchemaType CHAR = new SchemaType("CHAR", 0, 128,true,false);
	public static SchemaType VARCHAR = new SchemaType("VARCHAR", 0, 0,true,true);
	public static SchemaType DATE = new SchemaType("DATE", 0, 6,false,false);
	public static SchemaType ENUM = new SchemaType("ENUM", 0, 1,false,false);
	public String name;
	public int min;
	public int max;
	public boolean isIndexing;
	public boolean isVariable;
	
	
	public SchemaType(String name, int minimumPrecision, int maximumPrecision, boolean isIndexing, boolean isVariable) {
		this.name = name;
		this.min = minimumPrecision;
		this.max = maximumPrecision;
		this.isIndexing = isIndexing;
		this.isVariable = isVariable;
	}
	
	public String toString() {
		return name;
	}
}
