package com.seldatix.ir.common.setting.collection;

/**
 * A schema field that an index setting indexes.
 */
public class IndexFieldType extends IdType {
}
