/*
 * An index mapping of a union setting; its state and set come from MappedIndexType.
 */
package com.seldatix.ir.common.setting.collection;

public class MappedIndex extends MappedIndexType {
}
