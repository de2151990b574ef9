/*
 * Carries the morphemes of one analyzed sentence; toString prints them in array order.
 */
package com.seldatix.ir.common.msg.morph;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Arrays;

/**
 * The morphemes of an analyzed sentence, in order.
 */
public class MorphResultT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String[] morphemes;

	public MorphResultT() {
	}

	public MorphResultT(String[] morphemes) {
		this.morphemes = morphemes;
	}

	/**
	 * Prints "null" when no array was set, as happens after the default constructor.
	 */
	public String toString() {
		return Arrays.toString(morphemes);
	}
}
