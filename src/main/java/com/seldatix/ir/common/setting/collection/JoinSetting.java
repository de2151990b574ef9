package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A join collection: its basis collection, the collections that support it and how they join.
 */
public class JoinSetting {
	protected BasisCollection basisCollection;
	/**
	 * Both lists start empty and the getters return them live, so callers fill them in place;
	 * there are no setters.
	 */
	protected List<String> supportCollection = new ArrayList<String>();
	protected List<JoinMapping> joinMapping = new ArrayList<JoinMapping>();

	public BasisCollection getBasisCollection() {
		return basisCollection;
	}

	public void setBasisCollection(BasisCollection basisCollection) {
		this.basisCollection = basisCollection;
	}

	public List getSupportCollection() {
		return supportCollection;
	}

	public List getJoinMapping() {
		return joinMapping;
	}
}
