package com.seldatix.ir.common.msg.ext.body.index.df;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Each keyword with the number of documents that contain it (dfs[i] is the frequency of keywords[i]).
 */
public class DFResT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String[] keywords;
	private int[] dfs;

	public DFResT() {
	}

	/**
	 * The two arrays must have the same length and order, since dfs[i] belongs to keywords[i].
	 * Nothing checks this here.
	 */
	public DFResT(String[] keywords, int[] dfs) {
		this.keywords = keywords;
		this.dfs = dfs;
	}

	public String[] getKeywords() {
		return keywords;
	}

	public int[] getDfs() {
		return dfs;
	}
}
