/*
 * A schema mapping of a union setting; its state and set come from MappedSchemaType.
 */
package com.seldatix.ir.common.setting.collection;

public class MappedSchema extends MappedSchemaType {
}
