/*
 * A client for an admin server that sends setting-request messages over the connection the
 * superclass opens from the constructor's ip and port, then turns the reply into SettingT arrays.
 * requestSetting passes straight through to requestAdminSetting. That method wraps the setting
 * names in an ArrayT of StringT and sends them. If the first call fails, it tries once more.
 * requestLastedSetting makes only one attempt and returns null when it fails.
 */
package com.seldatix.ir.client.setting.command;

import com.seldatix.ir.client.network.ExternalClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.SettingT;
import com.seldatix.ir.util.msg.TransmitableUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.StringT;

import java.io.IOException;
import java.net.UnknownHostException;

public class CommandSetting extends ExternalClient
{
	/**
	 * These hold copies of the address given to the superclass, used only to build the error
	 * messages in requestAdminSetting.
	 */
	private String ip;
	private int port;
	
	public CommandSetting(String ip, int port)
	{
		super(ip,port);
		this.ip = ip;
		this.port = port;
	}
	
	/**
	 * Sends the params under the same message class name as requestAdminSetting and returns the
	 * reply's error code unchanged. There is no retry, and an IOException from invoke passes to
	 * the caller.
	 */
	public int requestMock(String mockName, String[] params)
	throws IOException
	{
		ArrayT settingListArray = new ArrayT(StringT.convert(params));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.framework.setting.msg.ExtMessageSettingResponse", settingListArray);
		
		ExtResponse response = null;
		
		response = invoke(request);
		return response.getErrorCode();
	}
	
	/**
	 * Requests the given settings from the admin server. The server name is not used.
	 */
	public SettingT[] requestSetting(String managerIp, String[] settingParams)
	throws IRException
	{
		return requestAdminSetting(settingParams);
	}
	
	/**
	 * Requests the given settings from the admin server, retrying once if the first
	 * request fails or returns an error code.
	 */
	public SettingT[] requestAdminSetting(String[] settingParams)
	throws IRException
	{
		// Each setting name becomes one StringT element of the request array.
		ArrayT settingListArray = new ArrayT(StringT.convert(settingParams));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.framework.setting.msg.ExtMessageSettingResponse", settingListArray);
		
		ExtResponse response = null;
		
		// Set to false by an IOException, a null reply or a negative error code; any of these
		// leads to the single retry below.
		boolean responseSuccess = true;
		
		try
		{
			response = invoke(request);
		} catch (UnknownHostException e)
		{
			throw new IRException((byte) 2,
					new StringBuffer().append("Cannot find host [IP : ").append(ip).append("][port : ").append(port).append("].")
					.toString(), e);
		} catch (IOException e)
		{
			responseSuccess = false;
		}

		if(response == null || response.getErrorCode() < 0)
		{
			responseSuccess = false;
		}
		
		if(!responseSuccess)
		{
			System.out.println("RETRY request setting to AdminServer.");
			
			try
			{
				// This is the second and last attempt. Unlike the first one, an IOException here
				// is turned into an IRException instead of being absorbed.
				response = invoke(request);
			} catch (UnknownHostException e)
			{
				throw new IRException((byte) 2,
						new StringBuffer().append("Cannot find host [IP : ").append(ip).append("][port : ").append(port).append("].")
						.toString(), e);
			} catch (IOException e)
			{
				throw new IRException((byte) 2,
						new StringBuffer().append("Cannot request for setting [IP : ").append(ip).append("]  [port : ").append(port).append("]")
						.toString(), e);
			}

			if(response == null || response.getErrorCode() < 0)
			{
				throw new IRException((byte) 2, "Setting request/receive failed from AdminServer.");
			}
		}
		
		// The reply data is cast to ArrayT and its elements are copied into a new SettingT array
		// of the same length, so a three-element reply gives three settings.
		ArrayT resultData = (ArrayT) response.getData();
    	return (SettingT[]) TransmitableUtil.copy(resultData.value, new SettingT[resultData.value.length]);
	}

	/**
	 * Returns the latest settings, or null if the request fails.
	 */
	public SettingT[] requestLastedSetting()
	{
		// No parameters are sent; the message class name alone identifies the request.
		ExtRequest request = new ExtRequest("com.seldatix.ir.framework.setting.msg.ExtMessageLastedSettingResponse");
		
		ExtResponse response = null;
		
		boolean responseSuccess = true;
		
		SettingT[] lastedSettingT = null;
		
		try
		{
			response = invoke(request);
		} catch (IOException e)
		{
			responseSuccess = false;
		}

		if(response == null || response.getErrorCode() < 0)
		{
			responseSuccess = false;
		}
		
		// This branch runs only with a non-null reply whose error code is zero or more.
		if(responseSuccess) {

			ArrayT resultData = (ArrayT) response.getData();
    		lastedSettingT = (SettingT[]) TransmitableUtil.copy(resultData.value, new SettingT[resultData.value.length]);
		}
		
		return lastedSettingT;
	}
}
