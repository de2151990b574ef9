/*
 * Declares an empty public class with no fields or methods.
 */
package com.seldatix.ir.util.compress;

public class GZipCompressor {
	
}
