/*
 * Holds a spelling-correction candidate together with the float weight given to it.
 */
package com.seldatix.ir.common.database.entity.spellcorrect;

/**
 * A spelling-correction candidate and its weight.
 */
public class SpellCorrectKeyword {
	private final String keyword;
	private final float weightVal;

	public SpellCorrectKeyword(String keyword, float weightVal) {
		this.keyword = keyword;
		this.weightVal = weightVal;
	}

	public String getKeyword() {
		return keyword;
	}

	public float getWeightVal() {
		return weightVal;
	}
}
