/*
 * Root XML element for the error-mail settings: host, STARTTLS flag and port, login flag with user
 * and password, sender with display name, recipient, error level and an on/off switch. JAXB binds
 * it through its fields by the package-level setting. Fields that have only a setter, such as
 * errorLevel, starttls, starttlsPort and personal, are therefore still written to and read from
 * XML.
 */
package com.seldatix.ir.common.setting.mailreporter;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Where and how the error reports are mailed.
 */
@XmlRootElement
public class MailReporterSetting {
	private boolean auth;
	private int errorLevel;
	private String hostname;
	private boolean starttls;
	private String starttlsPort;
	private String username;
	private String password;
	private String from;
	private String personal;
	private String to;
	/**
	 * Off by default, like every boolean here, until set or read from XML.
	 */
	private boolean useMailReport;

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setStarttls(boolean starttls) {
		this.starttls = starttls;
	}

	public void setStarttlsPort(String starttlsPort) {
		this.starttlsPort = starttlsPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setPersonal(String personal) {
		this.personal = personal;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isUseMailReport() {
		return useMailReport;
	}

	public void setUseMailReport(boolean useMailReport) {
		this.useMailReport = useMailReport;
	}
}
