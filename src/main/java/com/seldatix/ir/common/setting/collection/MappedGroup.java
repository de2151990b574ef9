/*
 * A group mapping of a union setting; it adds nothing to MappedFieldType.
 */
package com.seldatix.ir.common.setting.collection;

public class MappedGroup extends MappedFieldType {
}
