/*
 * Reads, changes and applies the server's log settings through an AdminServerClient.
 * getSettingManager fetches the current LogSettingManager, modifySetting sends an edited one back,
 * and applySetting asks the server to put the settings into effect and keeps the exception map it
 * reports for getExceptions.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.setting.manager.LogSettingManager;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.util.Collections;
import java.util.Map;

public class CommandLogSetting {
	
	/**
	 * Starts as the shared empty map and is reset to it at the start of each applySetting, so it
	 * only ever reflects the latest apply.
	 */
	private Map exceptions = Collections.EMPTY_MAP;	
	
	private final AdminServerClient client;
	
	public CommandLogSetting(AdminServerClient client){
		this.client = client;
	}

	public LogSettingManager getSettingManager() throws IRException {
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetLogSetting");
		ExtResponse response = client.invoke(request);
		
		// Any negative code gives null instead of a settings manager.
		if(response.getErrorCode() >= 0){
			return (LogSettingManager)response.getData();
		}else{
			return null;
		}
		
	}
	
	public boolean modifySetting(LogSettingManager data) throws IRException{
		
		// A null manager is rejected before any request is sent.
		if(data==null)
			throw new NullPointerException();
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyLogSetting",data);
		ExtResponse response = client.invoke(request);
		
		if(response != null && response.getErrorCode() >= 0){
			return true;
		}else{
			return false;
		}
				
	}
	
	public boolean applySetting() throws IRException {
		
		exceptions = Collections.EMPTY_MAP;
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyLogSetting");
		ExtResponse response = client.invoke(request);

		// All three checks must pass before the payload is read; a missing response, a negative
		// code or a null payload gives false and leaves the exception map empty.
		if((response!=null) && (response.getErrorCode() >= 0) && (response.getData()!=null)){
			ResApplySettingT data = (ResApplySettingT)response.getData();
			exceptions = data.getExceptions();
			return data.isSuccess();
		}else{
			return false;
		}
	}
	
	public Map getExceptions() {
		return exceptions;
	}
	
}
