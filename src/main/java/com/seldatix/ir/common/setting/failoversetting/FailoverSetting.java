/*
 * Root XML element for failover settings, bound through its fields by the package-level JAXB
 * setting. In code, values enter only through the full constructor. Only the candidate servers
 * have a getter; JAXB reads and writes the other fields directly.
 */
package com.seldatix.ir.common.setting.failoversetting;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * How the servers watch each other and which servers stand in for a failed one, in which order.
 */
@XmlRootElement
public class FailoverSetting {
	private long checkAliveTimeout;
	private int retries;
	private boolean serverMirrorDelay;
	private boolean replaceAdmin;
	private int checkAliveInterval;
	private String[] candidateServer;
	private String[] candidateServerOrder;
	private boolean serverReplaceMaster;
	private boolean dictionaryMirrorDelay;

	public FailoverSetting() {
	}

	/**
	 * The plural parameters go to the singular fields candidateServer and candidateServerOrder,
	 * whose names JAXB uses for the elements. Both arrays are stored as given, not copied.
	 */
	public FailoverSetting(long checkAliveTimeout, int retries, boolean serverMirrorDelay, boolean replaceAdmin, int checkAliveInterval,
			String[] candidateServers, String[] candidateServerOrders, boolean serverReplaceMaster, boolean dictionaryMirrorDelay) {
		this.checkAliveTimeout = checkAliveTimeout;
		this.retries = retries;
		this.serverMirrorDelay = serverMirrorDelay;
		this.replaceAdmin = replaceAdmin;
		this.checkAliveInterval = checkAliveInterval;
		this.candidateServer = candidateServers;
		this.candidateServerOrder = candidateServerOrders;
		this.serverReplaceMaster = serverReplaceMaster;
		this.dictionaryMirrorDelay = dictionaryMirrorDelay;
	}

	public String[] getCandidateServers() {
		return candidateServer;
	}
}
