package com.seldatix.ir.common.setting.affilter;

/**
 * An extension entry of a filter setting.
 */
public class Extension extends ExtensionType {
}
