/*
 * Gives a client-side way to manage engine servers. Reads of the server list and its settings go
 * through a CommandAdminServerSetting built from the admin server address in ClientProperties.
 * Stopping, adding and removing servers also go through a ServerManagerClient. Adding and removing
 * call both clients in a fixed order, so the admin server's record and the managed process stay in
 * step. The apply methods send an apply-server request over the admin client's connection and keep
 * the returned exceptions map in a shared field, which getExceptions reads. The modify overloads
 * forward settings and turn JAXB failures into IRException.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ReqApplyServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ResAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.noticelog.ClientServerManagementNoticeLogger;
import com.seldatix.ir.common.setting.manager.ClientProperties;
import com.seldatix.ir.common.setting.serverlist.Server;
import com.seldatix.ir.common.setting.serverlist.ServerList;
import com.seldatix.ir.common.setting.serversetting.ServerSetting;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.sql.Connection;
import java.util.Collections;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class CommandServerSetting {
	
	CommandAdminServerSetting adCommand;
	
	ServerManagerClient serverManagerClient;
	
	public CommandServerSetting(ClientProperties properties) {
		// getAdminServer() is read as an array with the host string at index 0 and an Integer port
		// at index 1; any other layout fails here with ClassCastException.
		adCommand = new CommandAdminServerSetting((String)properties.getAdminServer()[0], (Integer)properties.getAdminServer()[1]);
		serverManagerClient = new ServerManagerClient(properties);
	}
	
	/**
	 * Builds a new notice logger on each call and writes one record through the given connection;
	 * the connection is not closed here.
	 */
	public void logNotice(Connection conn, String userid, String serverName, int executeType) {
		ClientServerManagementNoticeLogger noticeLogger = new ClientServerManagementNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setServerName(serverName);
		noticeLogger.setExecuteType(executeType);
		noticeLogger.logNotice(conn);
	}
	
	public ServerList getServerList() throws IRException {
		return adCommand.getServerList();
	}
	
	public Server getServer(String serverName) throws IRException{
		return adCommand.getServer(serverName);
	}
	
	public ServerSetting getServerSetting(String serverName) throws IRException {
		return adCommand.getServerSetting(serverName);
	}
	
	/**
	 * 엔진 리소스 삭제
	 * 
	 * @param serverGroup
	 * @param serverID
	 * @return boolean 항상 true 리턴
	 * @throws IRException
	 */
	public boolean remove(int serverGroup, int serverID) throws IRException {
		// Failures to look up or stop the server are swallowed, so a server that is already down
		// or unreachable can still be removed; exceptions from the two remove calls below are not
		// caught and propagate.
		try {
			// The server is looked up first because the stop request is addressed by its IP as
			// well as by group and ID.
			Server server = adCommand.getServerInfo(serverGroup, serverID);
			serverManagerClient.stop(server.getIp(), serverGroup, serverID);
		} catch (IRException e) {
			// 서버 정지 실패는 무시하고 삭제를 계속 진행
		}
		// The admin server record goes first; if this call throws, the server manager's remove is
		// never attempted.
		adCommand.remove(serverGroup, serverID);
		serverManagerClient.remove(serverGroup, serverID);
		return true;
	}
	
	public int add(int serverGroup, String ip, int keyPort, String name, String prefix, String description) throws IRException {
        
        // Registers the server with the admin server using fixed values for every tuning setting;
        // only the caller's identity fields vary.
        ResAddServerT brief = adCommand.addServer(serverGroup, ip, keyPort, name, prefix, description
                , 5000, 10000, 0, 0, 0, 60000L, 60000L, 30000L,20,20,86400000L
                , "128M", "128M", "0", 0, "", 1 , false, 5);
        
        // The server manager is told about the server only when the admin server reports it
        // settable, and it gets the ID that the admin server assigned.
        if (brief.isSettable())
            serverManagerClient.add(serverGroup, brief.getServerID(), ip, keyPort, name, prefix);
        
        // Returns the assigned ID, or -1 when the server is not settable; for example, a response
        // with isSettable false gives -1 and makes no server manager call.
        return brief.isSettable() ? brief.getServerID() : -1;
    }
	
	/**
	 * Holds the exceptions map from the latest apply call; it is null until the first apply and is
	 * a raw Map as returned by ResApplySettingT.
	 */
	private Map exceptions = null;
    
	/**
	 * 서버 설정 적용
	 * @return
	 * @throws IRException
	 */
    public boolean apply() throws IRException {
        
        // Reset before sending, so a failed or empty response leaves an empty map instead of the
        // previous call's exceptions.
        exceptions = Collections.EMPTY_MAP;
        
        // Sends the no-argument ReqApplyServerT, unlike applyAdd and applyModify, which identify
        // one server.
        ExtRequest req = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyServer"
                , new ReqApplyServerT());
        
        ExtResponse res = adCommand.client.invoke(req);
        
        // A null response, a negative error code or missing data all give false and leave
        // exceptions empty; otherwise the server's own success flag is returned.
        if ((res != null) && (res.getErrorCode() >= 0) && (res.getData() != null)){
            
            ResApplySettingT resObj = (ResApplySettingT) res.getData();            
            this.exceptions = resObj.getExceptions();
            
            return resObj.isSuccess();
        }
        
        return false;
    }
    
    /**
     * Same flow as apply, but the request carries the server's group, ID, name, IP, port and
     * prefix.
     */
    public boolean applyAdd(int serverGroup, int serverID, String serverName, String ip, int port, String prefix) throws IRException {
    	
    	exceptions = Collections.EMPTY_MAP;
        
        ExtRequest req = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyServer"
                , new ReqApplyServerT(serverGroup, serverID, serverName, ip, port, prefix));
        
        ExtResponse res = adCommand.client.invoke(req);
        
        if ((res != null) && (res.getErrorCode() >= 0) && (res.getData() != null)){
            
            ResApplySettingT resObj = (ResApplySettingT) res.getData();            
            this.exceptions = resObj.getExceptions();
            
            return resObj.isSuccess();
        }
    	return false;
    }
    
    /**
     * Same flow as apply, but the request names only the server's group, ID and name.
     */
    public boolean applyModify(int serverGroup, int serverID, String serverName) throws IRException {

    	exceptions = Collections.EMPTY_MAP;
        
        ExtRequest req = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyServer"
                , new ReqApplyServerT(serverGroup, serverID, serverName));
        
        ExtResponse res = adCommand.client.invoke(req);
        
        if ((res != null) && (res.getErrorCode() >= 0) && (res.getData() != null)){
            
            ResApplySettingT resObj = (ResApplySettingT) res.getData();            
            this.exceptions = resObj.getExceptions();
            
            return resObj.isSuccess();
        }
    	return false;
    }

	/**
	 * 엔진 리소스 정보 수정
	 * @param serverGroup
	 * @param serverID
	 * @param serverIP
	 * @param keyPort
	 * @param serverName
	 * @param serverPrefix
	 * @param serverDesc
	 * @param joinWaitTime
	 * @param receiverHandshakeTimeout
	 * @param receiverBackLogSize
	 * @param externalReceiverBackLogSize
	 * @param externalReceiverMaxThread
	 * @param externalReceiverTimeout
	 * @param ldtTimeout
	 * @param receiveSyncTimeout
	 * @param checkAliveTimeout
	 * @param maxSize
	 * @param minSize
	 * @param keepAliveTime
	 * @param workCacheSize
	 * @param businessBufferSize
	 * @param searchCacheSize
	 * @param searchCacheResultSizeLimit
	 * @return
	 * @throws IRException
	 */
	public boolean modify(int serverGroup, int serverID, String serverIP, int keyPort, String serverName,
			String serverPrefix, String serverDesc, int joinWaitTime, int receiverHandshakeTimeout,
			int receiverBackLogSize, int externalReceiverBackLogSize, int externalReceiverMaxThread,
			long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout, long checkAliveTimeout,
			int maxSize, int minSize, long keepAliveTime, String workCacheSize, String businessBufferSize,
			String searchCacheSize, int searchCacheResultSizeLimit) throws IRException {

		// Holds the admin server's modify result; a JAXBException from that call is rethrown as
		// IRException with code 2 and the original as its cause.
		boolean modify = false;
		try {

			modify = adCommand.modify(serverGroup, serverID, serverIP, keyPort, serverName, serverPrefix, serverDesc, 
					joinWaitTime, receiverHandshakeTimeout, receiverBackLogSize, externalReceiverBackLogSize,
					externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout, 
					checkAliveTimeout, maxSize, minSize, keepAliveTime, workCacheSize, businessBufferSize, 
					searchCacheSize, searchCacheResultSizeLimit);
		} catch (JAXBException e) {
			throw new IRException((byte) 2, "A JAXBException is occurred during modifying server setting.", e);
		}
		return modify;
	}
    
    /**
     * Overload that also takes useFullUnknownFlag, jianaVersion, maxPermit, useAdaptableMaxPermit,
     * snapshotMaxSize and recommendMaxThread but no checkAliveTimeout; errors are wrapped the same
     * way as in the other overload.
     */
    public boolean modify(int serverGroup, int serverID, String serverIP, int keyPort, String serverName,
    		String serverPrefix, String serverDesc, boolean useFullUnknownFlag, int joinWaitTime, int receiverHandshakeTimeout,
            int receiverBackLogSize, int externalReceiverBackLogSize, int externalReceiverMaxThread,
            long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout, int maxSize, 
            int minSize, long keepAliveTime, String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit
            , String jianaVersion, int maxPermit, boolean useAdaptableMaxPermit, int snapshotMaxSize, int recommendMaxThread) throws IRException {
    	
    	boolean modify = false;
        try {
            
            modify = adCommand.modify(serverGroup, serverID, serverIP, keyPort, serverName, serverPrefix
                    , serverDesc, useFullUnknownFlag, joinWaitTime, receiverHandshakeTimeout, receiverBackLogSize, externalReceiverBackLogSize, externalReceiverMaxThread
                    , externalReceiverTimeout, ldtTimeout, receiveSyncTimeout, maxSize, minSize, keepAliveTime
                    , workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit
                    ,jianaVersion,maxPermit,useAdaptableMaxPermit,snapshotMaxSize,recommendMaxThread);
            
        } catch (JAXBException e) {
            
            throw new IRException((byte) 2, "A JAXBException is occurred during modifying server setting.", e);
        }
        
    	return modify;
    	
    }
    
    /**
     * Returns the map from the last apply, applyAdd or applyModify call: empty after a failed call
     * and null before any call.
     */
    public Map getExceptions() {
        return exceptions;
    }
    
}
