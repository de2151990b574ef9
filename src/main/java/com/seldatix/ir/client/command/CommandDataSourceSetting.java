/*
 * Manages database data source settings held by an admin server. The constructor fetches the
 * server's DataSourceSettingManager into a local field. The add, modify and remove methods change
 * that local copy and then push the whole manager back at once through applySetting, returning its
 * result. applySetting2 sends a separate apply request and records the per-item exceptions the
 * server returns.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.datasource.DataSourceSetting;
import com.seldatix.ir.common.setting.datasource.ObjectFactory;
import com.seldatix.ir.common.setting.manager.DataSourceSettingManager;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandDataSourceSetting {

	static ObjectFactory OF = new ObjectFactory();

	private Map exceptions = Collections.EMPTY_MAP;
	
	DataSourceSettingManager dataSourceSettingMgr = null;

	private final String userid;

	AdminServerClient client;
	
	/**
	 * Convenience constructor that opens a new AdminServerClient for the given host and port.
	 */
	public CommandDataSourceSetting(String ip, int port, String userid) throws IRException {
		this(new AdminServerClient(ip, port), userid);
	}
	
	public CommandDataSourceSetting(AdminServerClient client, String userid) throws IRException {
		this.client = client;
		this.userid = userid;
		
		// The fetch happens in the constructor, so creating this command makes a network round
		// trip.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetDataSourceSetting");
		ExtResponse response = this.client.invoke(request);
		dataSourceSettingMgr = (DataSourceSettingManager)response.getData();
	}
	
	
	/**
	 * The manager's add takes the description second, whereas this method takes it last, so the
	 * arguments are reordered on the way through.
	 */
	public boolean addDataSourceSetting(String id, String driver, String url, String userid, String password, String desc) throws IRException {
		try {
			dataSourceSettingMgr.add(id, desc, driver, url, userid, password);
			return applySetting();
		} catch(Exception e) {
			// Any exception from the local edit or from sending it is rethrown with code 2 and the
			// id; a false from applySetting is returned, and the local change is kept.
			throw new IRException((byte) 2, "Cannot add a data source setting : " + id, e);
		}
	}
	
	public boolean modifyDataSourceSetting(String id, String driver, String url, String userid, String password, String description) throws IRException {
		try {
			// parameter : id , description , driverName , dbUrl ,  loginID , password 
			dataSourceSettingMgr.modify(id, description, driver, url, userid, password);
			return applySetting();
		} catch(Exception e) {
			throw new IRException((byte) 2, "Cannot modify a data source setting : " + id, e);
		}
	}
	
	public boolean applySetting() throws IRException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyDataSourceSetting", dataSourceSettingMgr);
		ExtResponse response = client.invoke(request);
		if( response == null || response.getErrorCode() < 0 ){
			return false;
		}
		return true;
	}	
	
	public boolean applySetting2() throws IRException {

		exceptions = Collections.EMPTY_MAP;
		
		// Sends no body, so local edits reach the server only through applySetting.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyDataSource");
		ExtResponse response = client.invoke(request);
		if( response == null || response.getErrorCode() < 0 || response.getData() == null ){
			return false;
		}
		
		ResApplySettingT data = (ResApplySettingT) response.getData();
		this.exceptions = data.getExceptions();
		return data.isSuccess();
		
	}	
	
	public DataSourceSetting getDataSourceSetting(String id) {
		return dataSourceSettingMgr.get(id);
	}
	
	public boolean removeDataSourceSetting(String id) throws IRException {
		try {
			dataSourceSettingMgr.delete(id);
			return applySetting();
		} catch(Exception e) {
			throw new IRException((byte) 2, "Cannot remove a data source setting : " + id, e);
		}
	}
	
	/**
	 * Returns the list held by the manager's root setting object.
	 */
	public List getAllDataSourceSettings() {
		return dataSourceSettingMgr.getRootSettingObject().getDataSourceSetting();
	}

	public Map getExceptions() {
		return exceptions;
	}

	
	
}
