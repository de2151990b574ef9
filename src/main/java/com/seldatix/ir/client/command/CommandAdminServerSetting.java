/*
 * Client-side commands that manage server entries in the admin server's server list. Each command
 * builds an ExtRequest that names a server-side message class and sends it through the shared
 * AdminServerClient. Read commands fetch the whole server-list setting, then return it, scan it by
 * name, or look a server up by group and id. Add and modify commands build a server setting
 * object, wrap it in an XmlT tied to the serversetting package, and send it inside a ReqAddServerT
 * or ReqModifyServerT. The second modify overload first fetches the current setting by server name
 * and overwrites selected fields, so that server must already exist under that name.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.setting.ReqAddServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ReqModifyServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ReqRemoveServerT;
import com.seldatix.ir.common.msg.ext.body.setting.ResAddServerT;
import com.seldatix.ir.common.setting.manager.ServerListSettingManager;
import com.seldatix.ir.common.setting.manager.SettingObjectFactory;
import com.seldatix.ir.common.setting.serverlist.Group;
import com.seldatix.ir.common.setting.serverlist.Server;
import com.seldatix.ir.common.setting.serverlist.ServerList;
import com.seldatix.ir.common.setting.serversetting.ServerSetting;
import com.seldatix.ir.common.setting.serversetting.ServerSettingType;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.msg.type.XmlT;

import java.util.List;

import javax.xml.bind.JAXBException;

public class CommandAdminServerSetting
{
	/**
	 * Connection used for every request in this class; either constructor sets it.
	 */
	public AdminServerClient client;
	/**
	 * Set only by the two-argument constructor; the address-and-port constructor leaves it null.
	 */
	private String userid;

	/**
	 * Creates a dedicated AdminServerClient for the given address and port.
	 */
	public CommandAdminServerSetting(String ip, int port)
	{
		this.client = new AdminServerClient(ip, port);
	}

	public CommandAdminServerSetting(AdminServerClient client, String userid)
	{
		this.client = client;
		this.userid = userid;
	}

	public ServerList getServerList() throws IRException
	{
		// The request has no body; the message class name alone selects the server-side handler,
		// which returns the whole server list.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetServerListSetting");

		ExtResponse response = client.invoke(request);
		// The response data is cast straight to ServerListSettingManager, so any other payload
		// type fails with ClassCastException rather than IRException.
		ServerListSettingManager slm = (ServerListSettingManager) response.getData();

		return slm.getSettingObject();
	}
	
	/**
	 * Fetches the full list on every call and walks each group's servers in order. It returns the
	 * first server whose name matches ignoring case, so "Search01" matches "SEARCH01", and returns
	 * null when no group holds a match.
	 */
	public Server getServer(String serverName) throws IRException {
		try {

			ServerList serverList = getServerList();
			// Raw lists, so each element is cast to Group and then Server by hand.
			List groupList = serverList.getGroup();
			for (int i = 0; i < groupList.size(); i++) {
				Group group = (Group) groupList.get(i);
				List servers = group.getServer();
				for (int k = 0; k < servers.size(); k++) {
					Server server = (Server) servers.get(k);

					if (server.getName().equalsIgnoreCase(serverName)) {
						return server;
					}
				}
			}
		} catch (IRException e) {
			// Only IRException from the fetch is rewrapped here, with the requested name added to
			// the message.
			throw new IRException("An Exception is occurred during getting server setting : " + serverName + ".", e);
		}
		return null;
	}

	/**
	 * Repeats the full server-list fetch on each call and lets the manager resolve the group and
	 * id pair.
	 */
	public Server getServerInfo(int group, int id) throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetServerListSetting");

		ExtResponse response = this.client.invoke(request);
		ServerListSettingManager slm = (ServerListSettingManager) response.getData();

		return slm.getServer(group, id);
	}

	/**
	 * Builds a server setting with id 0 from the tuning values and sends it with the address, key
	 * port, name, prefix and description. It returns the server's ResAddServerT when the error
	 * code is non-negative. This overload takes checkAliveTimeout; the other overload takes
	 * version, permit and snapshot values instead.
	 */
	public ResAddServerT addServer(
			int serverGroup, String serverIP, int keyPort, String serverName,
			String serverPrefix, String serverDesc, 
			
			int joinWaitTime, 
			
			int receiverHandshakeTimeout, int receiverBackLogSize,
			int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout,  
			
			long checkAliveTimeout, 
			
			int maxSize, int minSize, long keepAliveTime,
			
			String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit) throws IRException
	{
		Object serverSetting = null;
		try {
			// Any exception from the factory, not only IRException, becomes an IRException with
			// code 2 that names the server, so a factory failure stops the add before any request
			// is sent.
			serverSetting = SettingObjectFactory.ServerSettingFactory.create(
					serverGroup, 0, serverDesc, 
					
					joinWaitTime, 
					
					receiverHandshakeTimeout, receiverBackLogSize, 
					externalReceiverBackLogSize, externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout, 
					
					checkAliveTimeout, 
					
					maxSize, minSize, keepAliveTime, 
					
					workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit);
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot add server setting : " + serverName, e);
		}

		// Wraps the setting for transport together with the package of the server-setting classes.
		XmlT serverSettingT = new XmlT(serverSetting, "com.seldatix.ir.common.setting.serversetting");
		ReqAddServerT reqAddServerInfo = new ReqAddServerT(serverGroup, serverIP, keyPort, serverName, serverPrefix, serverDesc, serverSettingT);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageAddServer", reqAddServerInfo);

		ExtResponse response = this.client.invoke(request);
		// Any non-negative error code counts as success, so both 0 and 1 return the payload. A
		// code of -1 means the data is an ErrorMessage, whose text is put in parentheses after the
		// server name in the exception.
		if (response.getErrorCode() >= 0)
		{
			return (ResAddServerT) response.getData();
		}

		ErrorMessage errorMessage = (ErrorMessage) response.getData();
		throw new IRException((byte) 2, new StringBuilder("Cannot add server : ")
		.append(serverName).append(".(").append(errorMessage.getErrorMessage())
		.append(")").toString());
	}
	
	/**
	 * Same flow as the other addServer overload, but without checkAliveTimeout. It passes the
	 * version string, maxPermit, the adaptable-permit flag and the snapshot max size to the
	 * factory.
	 */
	public ResAddServerT addServer(
			int serverGroup, String serverIP, int keyPort, String serverName,
			String serverPrefix, String serverDesc, 
			
			int joinWaitTime, 
			
			int receiverHandshakeTimeout, int receiverBackLogSize,
			int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout,  
			
			int maxSize, int minSize, long keepAliveTime,
			
			String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit, 
			
			String jianaVersion, int maxPermit, boolean useAdaptableMaxPermit, int snapshotMaxSize) throws IRException
	{
		Object serverSetting = null;
		try {
			serverSetting = SettingObjectFactory.ServerSettingFactory.create(
					serverGroup, 0, serverDesc, 
					
					joinWaitTime, 
					
					receiverHandshakeTimeout, receiverBackLogSize, 
					externalReceiverBackLogSize, externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout, 
					
					maxSize, minSize, keepAliveTime, 
					
					workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit,
					
					jianaVersion, maxPermit, useAdaptableMaxPermit, snapshotMaxSize);
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot add server setting : " + serverName, e);
		}

		XmlT serverSettingT = new XmlT(serverSetting, "com.seldatix.ir.common.setting.serversetting");
		ReqAddServerT reqAddServerInfo = new ReqAddServerT(serverGroup, serverIP, keyPort, serverName, serverPrefix, serverDesc, serverSettingT);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageAddServer", reqAddServerInfo);

		ExtResponse response = this.client.invoke(request);
		if (response.getErrorCode() >= 0)
		{
			return (ResAddServerT) response.getData();
		}

		ErrorMessage errorMessage = (ErrorMessage) response.getData();
		throw new IRException((byte) 2, new StringBuilder("Cannot add server : ")
		.append(serverName).append(".(").append(errorMessage.getErrorMessage())
		.append(")").toString());
	}

	/**
	 * Sends the name as a StringT; the response data must be an XmlT whose setting object is cast
	 * to ServerSetting. Only IRException from invoke is rewrapped with the name.
	 */
	public ServerSetting getServerSetting(String serverName) throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetServerSetting", new StringT(serverName));

		try {
			ExtResponse response = this.client.invoke(request);
			XmlT xmlT = (XmlT) response.getData();
			return (ServerSetting) xmlT.getSettingObject();
		} catch (IRException e) {
			throw new IRException("An Error is occurred during getting server setting: "
					+ serverName + ".", e);
		}
	}

	/**
	 * Builds a fresh setting from only the given values and passes the real serverID to the
	 * factory, where addServer passes 0. It returns the BooleanT value carried in the response.
	 */
	public boolean modify(int serverGroup, int serverID, String serverIP, int keyPort, String serverName,
			String serverPrefix, String serverDesc, 
			
			int joinWaitTime, 
			
			int receiverHandshakeTimeout, int receiverBackLogSize, 
			int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout, 
			
			long checkAliveTimeout, 
			
			int maxSize, int minSize, long keepAliveTime,
			
			String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit) throws JAXBException, IRException
	{
		try {
			
			Object serverSetting;
			serverSetting = SettingObjectFactory.ServerSettingFactory.create(
					serverGroup, serverID, serverDesc, 
					
					joinWaitTime, 
					
					receiverHandshakeTimeout, receiverBackLogSize,
					externalReceiverBackLogSize, externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout,
					
					checkAliveTimeout, 
					
					maxSize, minSize, keepAliveTime,
					
					workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit);

			XmlT serverSettingT = new XmlT(serverSetting, "com.seldatix.ir.common.setting.serversetting");
			ReqModifyServerT reqModifyServerInfo = new ReqModifyServerT(serverGroup, serverID, serverIP, keyPort, serverName, serverPrefix, serverDesc, serverSettingT);

			// server setting
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageModifyServer", reqModifyServerInfo);

			ExtResponse response = this.client.invoke(request);
			return ((BooleanT) response.getData()).value;

		} catch (IRException e) {
			throw new IRException("Cannot modify serverSetting : [group=" + serverGroup + " id=" + serverID + "]", e);
		}
	}
	
	/**
	 * Does not build the setting from scratch: it reads the current setting from the server by
	 * name and overwrites selected fields. Sections no argument touches, such as the job
	 * scheduler, keep their stored values, and the call makes two round trips.
	 */
	public boolean modify(int serverGroup, int serverID, String serverIP, int keyPort, String serverName,
			String serverPrefix, String serverDesc, 
			
			boolean useFullUnknownFlag, 
			
			int joinWaitTime, 
			
			int receiverHandshakeTimeout, int receiverBackLogSize, 
			int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout, 
			
			int maxSize, int minSize, long keepAliveTime,
			
			String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit, 
			
			String jianaVersion, int maxPermit, boolean useAdaptableMaxPermit, int snapshotMaxSize, int recommendMaxThread) throws JAXBException, IRException
	{
		try {

			// serverName must name an existing server, because its current setting is fetched by
			// that name before the modify request is built.
			ServerSetting serverSetting = this.modifiedServerSetting(serverName, 
					serverGroup, serverID, serverDesc, 
					useFullUnknownFlag, 
					joinWaitTime, 
					receiverHandshakeTimeout, receiverBackLogSize,
					externalReceiverBackLogSize, externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout,
					maxSize, minSize, keepAliveTime,
					workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit, 
					jianaVersion, maxPermit, useAdaptableMaxPermit, snapshotMaxSize, recommendMaxThread); 

			XmlT serverSettingT = new XmlT(serverSetting, "com.seldatix.ir.common.setting.serversetting");
			ReqModifyServerT reqModifyServerInfo = new ReqModifyServerT(serverGroup, serverID, serverIP, keyPort, serverName, serverPrefix, serverDesc, serverSettingT);

			// server setting
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageModifyServer", reqModifyServerInfo);

			ExtResponse response = this.client.invoke(request);
			return ((BooleanT) response.getData()).value;

		} catch (IRException e) {
			throw new IRException("Cannot modify serverSetting : [group=" + serverGroup + " id=" + serverID + "]", e);
		}
	}
	
	/**
	 * Mutates a freshly fetched ServerSetting one section at a time: each section is read, its
	 * fields are set, and it is set back on the setting.
	 */
	private ServerSetting modifiedServerSetting(String serverName,
			int serverGroup, int serverID, String serverDesc, 
			
			boolean useFullUnknownFlag, 
			
			int joinWaitTime, 
			
			int receiverHandshakeTimeout, int receiverBackLogSize, 
			int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout, long ldtTimeout, long receiveSyncTimeout, 
			
			int maxSize, int minSize, long keepAliveTime,
			
			String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit,
			
			String jianaVersion, int maxPermit, boolean useAdaptableMaxPermit, int snapshotMaxSize, int recommendMaxThread) throws IRException {

		// If this fetch fails, its IRException propagates and no modify request is sent.
		ServerSetting serverSetting = getServerSetting(serverName);

		// BasicType
		ServerSettingType.BasicType basicType = serverSetting.getBasic();
		basicType.setDescription(serverDesc);
		basicType.setJianaVersion(jianaVersion);
		basicType.setUseFullUnknownFlag(useFullUnknownFlag);
		// Each section is written back after editing, so the result does not depend on whether the
		// getter returns the live object or a copy.
		serverSetting.setBasic(basicType);

		// ThreadSettingType
		ServerSettingType.ThreadSettingType threadSettingType = serverSetting.getThreadSetting();
		threadSettingType.setJoinWaitTime(joinWaitTime);
		serverSetting.setThreadSetting(threadSettingType);

		// NetworkSettingType
		ServerSettingType.NetworkSettingType networkSettingType = serverSetting.getNetworkSetting();
		networkSettingType.setExternalReceiverBackLogSize(externalReceiverBackLogSize);
		networkSettingType.setExternalReceiverMaxThread(externalReceiverMaxThread);
		networkSettingType.setExternalReceiverTimeout(externalReceiverTimeout);
		networkSettingType.setLdtTimeout(ldtTimeout);
		// receive sync timeout applies only to server groups 65 and 66
		if( serverGroup == 65 || serverGroup == 66 ) {
			networkSettingType.setReceiveSyncTimeout(receiveSyncTimeout);
		}
		// Group and id from the arguments replace those in the fetched setting, so the setting
		// agrees with the group and id sent in ReqModifyServerT.
		networkSettingType.setMyServerGroup(serverGroup);
		networkSettingType.setMyServerId(serverID);
		networkSettingType.setReceiverHandshakeTimeout(receiverHandshakeTimeout);
		networkSettingType.setReceiverBackLogSize(receiverBackLogSize);
		serverSetting.setNetworkSetting(networkSettingType);

		// JobSchedulerSettingType
		ServerSettingType.JobSchedulerSettingType jobSchedulerSettingType = serverSetting.getJobSchedulerSetting();
		// Read and written back unchanged, because no argument affects the job scheduler section.
		serverSetting.setJobSchedulerSetting(jobSchedulerSettingType);

		// ThreadPoolSettingType
		ServerSettingType.ThreadPoolSettingType threadPoolSettingType = serverSetting.getThreadPoolSetting();
		threadPoolSettingType.setKeepAliveTime(keepAliveTime);
		threadPoolSettingType.setMaxSize(maxSize);
		threadPoolSettingType.setMinSize(minSize);
		serverSetting.setThreadPoolSetting(threadPoolSettingType);

		// BusinessSettingType
		ServerSettingType.BusinessSettingType businessSettingType = serverSetting.getBusinessSetting();
		businessSettingType.setWorkCacheSize(workCacheSize);
		businessSettingType.setBusinessBufferSize(businessBufferSize);
		businessSettingType.setSearchCacheSize(searchCacheSize);
		businessSettingType.setSearchCacheResultSizeLimit(searchCacheResultSizeLimit);
		serverSetting.setBusinessSetting(businessSettingType);

		// MultiIndexSettingType
		ServerSettingType.MultiIndexSettingType multiIndexSettingType = serverSetting.getMultiIndexSetting();
		multiIndexSettingType.setMaxPermit(maxPermit);
		multiIndexSettingType.setUseAdaptableMaxPermit(useAdaptableMaxPermit);
		serverSetting.setMultiIndexSetting(multiIndexSettingType);
		
		// SnapshotSettingType
		ServerSettingType.SnapshotSettingType snapshotSettingType = serverSetting.getSnapshotSetting();
		snapshotSettingType.setMaxSize(snapshotMaxSize);
		serverSetting.setSnapshotSetting(snapshotSettingType);
		
		// RecommendSettingType
		ServerSettingType.RecommendSettingType recommendSetting = serverSetting.getRecommendSetting();
		recommendSetting.setMaxThread(recommendMaxThread);
		serverSetting.setRecommendSetting(recommendSetting);

		return serverSetting;
	}

	/**
	 * Returns normally on a non-negative error code. Otherwise it throws with the group, id and
	 * the server's ErrorMessage text.
	 */
	public void remove(int serverGroup, int serverID) throws IRException
	{
		boolean status = false;

		ReqRemoveServerT removeServerT = new ReqRemoveServerT(serverGroup, serverID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageRemoveServer", removeServerT);

		ExtResponse response = this.client.invoke(request);

		if (response.getErrorCode() >= 0)
		{
			BooleanT data = (BooleanT) response.getData();
			return;
		}

		ErrorMessage errorMessage = (ErrorMessage) response.getData();
		throw new IRException(new StringBuilder("An Error is occurred during removing server : ")
		.append("[group=").append(serverGroup).append(" id=").append(serverID).append("]. " )
		.append("(").append(errorMessage.getErrorMessage()).append(")").toString());
	}
}
