/*
 * Client-side commands for the mail-report setting: each call wraps a fixed server message class
 * name in an ExtRequest and sends it through the AdminServerClient given to, or built by, the
 * constructor. The field-by-field overloads of modifySetting and testMailReport fill a fresh
 * MailReporterSetting from the JAXB ObjectFactory. They convert it with
 * MailReporterSettingManager.readFromObject and hand the result to the manager-taking overload,
 * which does the actual send. getSetting reads the stored setting back. applySetting asks the
 * server to put the setting into effect and keeps the exception map it returns for a later
 * getExceptions call.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.mailreporter.MailReporterSetting;
import com.seldatix.ir.common.setting.mailreporter.ObjectFactory;
import com.seldatix.ir.common.setting.manager.MailReporterSettingManager;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.Collections;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class CommandMailReporterSetting {
	/**
	 * Holds the exception map from the last applySetting. It starts as the shared immutable empty
	 * map and is reset to it at the start of every apply, so an apply that gets no data leaves it
	 * empty.
	 */
	private Map exceptions = Collections.EMPTY_MAP;
	
	private final String userid;
	private final AdminServerClient client;
	
	/**
	 * Builds its own AdminServerClient for the given address; an IRException from that constructor
	 * propagates to the caller.
	 */
	public CommandMailReporterSetting(String ip, int port, String userid) throws IRException {
		client = new AdminServerClient(ip, port);
		this.userid = userid;
	}
	
	public CommandMailReporterSetting(AdminServerClient client, String userid) {
		this.client = client;
		this.userid = userid;
	}
	
	/**
	 * The response data is an XmlT whose setting object is cast to MailReporterSetting. Only
	 * IRException is rewrapped, with code 2 and the original as cause.
	 */
	public MailReporterSetting getSetting() throws IRException {

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetMailReporterSetting");

		ExtResponse response;

		try {
			response = client.invoke(request);
			XmlT xmlT = (XmlT)response.getData();
			return (MailReporterSetting)xmlT.getSettingObject();

		} catch (IRException e) {
			throw new IRException((byte) 2, "An Error is occurred during getting mailreporter setting: ", e);
		}	
	}
	
	/**
	 * Variant without errorLevel and STARTTLS: those properties keep whatever the fresh factory
	 * object holds, and the password is sent exactly as given.
	 */
	public boolean modifySetting(boolean auth, String hostname, String username, String password, 
			String from, String personal, String to, boolean useMailReport) throws IRException {
		ObjectFactory OF = new ObjectFactory();
		MailReporterSetting mailReporterSetting = null;
		
		try {
			mailReporterSetting = OF.createMailReporterSetting();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		mailReporterSetting.setAuth(auth);
		mailReporterSetting.setHostname(hostname);
		mailReporterSetting.setUsername(username);
		mailReporterSetting.setPassword(password);
		mailReporterSetting.setFrom(from);
		mailReporterSetting.setPersonal(personal);
		mailReporterSetting.setTo(to);
		mailReporterSetting.setUseMailReport(useMailReport);
		
		return modifySetting(mailReporterSetting);
	}
	
	/**
	 * Full variant used for saving. Before the object is filled, the credentials are adjusted
	 * according to auth, so the setters below always see the adjusted values.
	 */
	public boolean modifySetting(boolean auth, int errorLevel, String hostname, boolean starttls, String starttlsPort, String username, String password, 
			String from, String personal, String to, boolean useMailReport) throws IRException {
		ObjectFactory OF = new ObjectFactory();
		MailReporterSetting mailReporterSetting = null;
		
		try {
			mailReporterSetting = OF.createMailReporterSetting();
			
			// an empty password keeps the currently stored one
			if(auth) {
				if(password.equals("")) {
					// This is the only path here that calls the server before saving, which costs
					// an extra round trip. An IRException from getSetting escapes this method
					// directly, because the surrounding catch only handles JAXBException.
					password = getSetting().getPassword();
				}
			}
			else {
				// With authentication off, the credentials are always sent as empty strings,
				// whatever the caller passed.
				username = "";
				password = "";
			}
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		mailReporterSetting.setAuth(auth);
		mailReporterSetting.setErrorLevel(errorLevel);
		mailReporterSetting.setHostname(hostname);
		mailReporterSetting.setUsername(username);
		mailReporterSetting.setPassword(password);
		mailReporterSetting.setFrom(from);
		mailReporterSetting.setPersonal(personal);
		mailReporterSetting.setTo(to);
		mailReporterSetting.setUseMailReport(useMailReport);
		mailReporterSetting.setStarttls(starttls);
		mailReporterSetting.setStarttlsPort(starttlsPort);
		
		return modifySetting(mailReporterSetting);
	}

	/**
	 * An IRException from the conversion or from the send in the next overload is rewrapped with
	 * code 2.
	 */
	public boolean modifySetting(MailReporterSetting mailReporterSetting) throws IRException {
		try {
			return modifySetting(MailReporterSettingManager.readFromObject(mailReporterSetting));
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Error is occurred during modifyinging MailReporter setting: ", e);
		}
	}
	
	/**
	 * Returns true for any non-negative error code. It returns false when there is no response or
	 * the code is negative; the response data is not examined.
	 */
	public boolean modifySetting(MailReporterSettingManager mailReporterSettingManager) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyMailReportSetting", mailReporterSettingManager);
		ExtResponse response = client.invoke(request);

		if (response == null || response.getErrorCode() < 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Test variant that sets STARTTLS but not errorLevel. Unlike modifySetting, it never
	 * substitutes the stored password, so the test uses exactly the credentials passed in.
	 */
	public boolean testMailReport(boolean auth, String hostname, boolean starttls, String starttlsPort, String username, String password, 
			String from, String personal, String to, boolean useMailReport) throws IRException {
		ObjectFactory OF = new ObjectFactory();
		MailReporterSetting mailReporterSetting = null;
		
		try {
			mailReporterSetting = OF.createMailReporterSetting();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		mailReporterSetting.setAuth(auth);
		mailReporterSetting.setHostname(hostname);
		mailReporterSetting.setUsername(username);
		mailReporterSetting.setPassword(password);
		mailReporterSetting.setFrom(from);
		mailReporterSetting.setPersonal(personal);
		mailReporterSetting.setTo(to);
		mailReporterSetting.setUseMailReport(useMailReport);
		mailReporterSetting.setStarttls(starttls);
		mailReporterSetting.setStarttlsPort(starttlsPort);
		
		return testMailReport(mailReporterSetting);
	}
	
	/**
	 * Same as the previous overload plus errorLevel. The object goes to the test request, not to
	 * the modify request.
	 */
	public boolean testMailReport(boolean auth, int errorLevel, String hostname, boolean starttls, String starttlsPort, String username, String password, 
			String from, String personal, String to, boolean useMailReport) throws IRException {
		ObjectFactory OF = new ObjectFactory();
		MailReporterSetting mailReporterSetting = null;
		
		try {
			mailReporterSetting = OF.createMailReporterSetting();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		mailReporterSetting.setAuth(auth);
		mailReporterSetting.setErrorLevel(errorLevel);
		mailReporterSetting.setHostname(hostname);
		mailReporterSetting.setUsername(username);
		mailReporterSetting.setPassword(password);
		mailReporterSetting.setFrom(from);
		mailReporterSetting.setPersonal(personal);
		mailReporterSetting.setTo(to);
		mailReporterSetting.setUseMailReport(useMailReport);
		mailReporterSetting.setStarttls(starttls);
		mailReporterSetting.setStarttlsPort(starttlsPort);
		
		return testMailReport(mailReporterSetting);
	}
	
	public boolean testMailReport(MailReporterSetting mailReporterSetting) throws IRException {
		try {
			return testMailReport(MailReporterSettingManager.readFromObject(mailReporterSetting));
		} catch (IRException e) {
			throw new IRException((byte) 2, "An Error is occurred during modifyinging MailReporter setting: ", e);
		}
	}
	
	/**
	 * Same success rule as the modify request: a non-null response with a non-negative code.
	 */
	public boolean testMailReport(MailReporterSettingManager mailReporterSettingManager) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageTestMailReportSetting", mailReporterSettingManager);
		ExtResponse response = client.invoke(request);

		if (response == null || response.getErrorCode() < 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Success needs a response with a non-negative code and non-null data, and then the server's
	 * own isSuccess flag. The exception map is replaced only when data arrives.
	 */
	public boolean applySetting() throws IRException {
		exceptions = Collections.EMPTY_MAP;

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyMailReporter");
		ExtResponse response = client.invoke(request);
		if (response == null || response.getErrorCode() < 0 || response.getData() == null) 
			return false;

		ResApplySettingT data = (ResApplySettingT) response.getData();
		exceptions = data.getExceptions();

		return data.isSuccess();
	}
	
	/**
	 * Returns the map from the most recent applySetting, or the empty map if none has run or the
	 * last one got no data.
	 */
	public Map getExceptions() {
		return exceptions;
	}
}
