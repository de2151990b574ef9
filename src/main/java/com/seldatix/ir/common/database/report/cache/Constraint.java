package com.seldatix.ir.common.database.report.cache;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What a cached report was built from: equal constraints give the same report.
 */
public abstract class Constraint implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The values that make up this constraint. */
	protected abstract Object[] values();

	/**
	 * The exact class must match, so two subclasses with equal values stay distinct cache keys.
	 */
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Arrays.deepEquals(values(), ((Constraint) o).values());
	}

	public int hashCode() {
		// Uses a deep hash, so arrays hash by their contents, as equals compares them.
		return Arrays.deepHashCode(values());
	}

	public String toString() {
		return getClass().getSimpleName() + Arrays.deepToString(values());
	}
}
