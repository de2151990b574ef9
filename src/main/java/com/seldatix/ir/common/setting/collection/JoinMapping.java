/*
 * One pair of a join setting: a basis id and a support id, both set only through the constructor.
 */
package com.seldatix.ir.common.setting.collection;

public class JoinMapping {
	protected String basisID;
	protected String supportID;

	public JoinMapping() {
	}

	public JoinMapping(String basisID, String supportID) {
		this.basisID = basisID;
		this.supportID = supportID;
	}

	public String getBasisID() {
		return basisID;
	}

	public String getSupportID() {
		return supportID;
	}
}
