/*
 * Client-side commands for reading, creating, changing, copying, comparing and removing collection
 * settings on an admin server. Most methods build an ExtRequest that names a server message class,
 * send it through the shared AdminServerClient and cast the reply data to the expected type. The
 * add-and-apply and modify-and-apply flows chain several steps in a fixed order: send the setting,
 * set DB watchers, apply, update profiles, register missing data sources, then grant authorities
 * in the authority database. The two apply methods store the server's per-apply exception map in
 * instance state, and getExceptions reads it back, so it reflects only the most recent apply call.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandDBWatcher;
import com.seldatix.ir.client.command.CommandDataSourceSetting;
import com.seldatix.ir.client.command.profile.CommandProfile;
import com.seldatix.ir.client.common.SubCollectionFieldSetUnited;
import com.seldatix.ir.common.database.entity.CollectionAuthority;
import com.seldatix.ir.common.database.entity.CollectionAuthoritySet;
import com.seldatix.ir.common.database.handler.AuthorityDB;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.common.msg.collection.UnionMappedFieldSet;
import com.seldatix.ir.common.msg.ext.body.collection.ReqCopyCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqGetDiffCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqGetSingleCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ReqRemoveCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetAllCollections;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetDiffCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetSingleCollection;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.common.noticelog.ClientCollectionNoticeLogger;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.IndexSetting;
import com.seldatix.ir.common.setting.datasource.DataSourceSetting;
import com.seldatix.ir.common.setting.dbwatcher.DbWatcherSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.common.SettingUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ByteArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Not synchronized: the exceptions field is overwritten by each apply call, so one instance shared
 * across threads can report another thread's apply result.
 */
public class CommandCollection {
	
	/**
	 * Identifies whose work is logged and whose authority rows are written. It is also passed on
	 * to the DB watcher and data source commands. The value "super" is handled specially in
	 * updateAuthority.
	 */
	private final String userid;
	
	protected final AdminServerClient client;
	/**
	 * Holds the exception map from the last apply call. It starts empty and is reset to empty at
	 * the start of each apply.
	 */
	private Map exceptions = Collections.EMPTY_MAP;
	
	/**
	 * @param userid : 명령어를 이용해서 설정 변경하는 사용자 아이디.
	 */
	public CommandCollection(String ip, int port, String userid) {
		// This constructor opens its own client for the given address. The other constructor
		// shares an existing client.
		client = new AdminServerClient(ip, port);
		this.userid = userid;
	}
	
	/**
	 * @param client : 서버에 요청을 보내는 클라이언트 객체.
	 * @param userid : 명령어를 이용해서 설정 변경하는 사용자 아이디.
	 */
	public CommandCollection(AdminServerClient client, String userid) {
		this.client = client;
		this.userid = userid;
	}

	// 사용자 작업 내역을 로그에 기록
	public void logNotice(Connection conn, String collectionName, char excuteType) {
		// A new logger is built per call. The caller owns the connection: it is neither opened nor
		// released here.
		ClientCollectionNoticeLogger noticeLogger = new ClientCollectionNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setCollectionName(collectionName);
		noticeLogger.setExcuteType(excuteType);
		noticeLogger.logNotice(conn);
	}
	
	public String[] getAllCollectionNames() throws IRException {
		// The same server message also backs getAllCollections; this method reads only the names
		// from the reply.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAllCollection");
		ExtResponse response = client.invoke(request);
		ResGetAllCollections responseData = (ResGetAllCollections) response.getData();
		return responseData.getAllCollectionNames();
	}
	
	public CollectionSetting[] getAllCollections() throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAllCollection");
		ExtResponse response = client.invoke(request);
		ResGetAllCollections responseData = (ResGetAllCollections) response.getData();
		return responseData.getAllCollectionList();
	}
	
	/**
	 * 유니온 컬렉션을 구성하는 하위 컬렉션들의 필드 정보를 서버에서 받아온다.
	 */
	public SubCollectionFieldSetUnited getSubCollections(String unionCollectionIDs) throws IRException {
		// The whole string is sent as a single StringT value, with no splitting done on this side.
		StringT unionCnId = new StringT(unionCollectionIDs);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetSubCollectionFieldSetUnited", unionCnId);
		ExtResponse response = client.invoke(request);
		return (SubCollectionFieldSetUnited)response.getData();
	}
	
	/**
	 * 유니온 컬렉션의 필드 매핑 정보를 서버에서 받아온다.
	 */
	public UnionMappedFieldSet getUnionMappings(String unionCollectionID) throws IRException { 
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetUnionMappedFieldSet", new StringT(unionCollectionID));
		ExtResponse response = client.invoke(request);
		return (UnionMappedFieldSet)response.getData();
	}
	
	
	public CollectionSetting getCollection(String collectionID) throws IRException {
		// The reply data is cast straight to ResGetSingleCollection, and the error code is not
		// checked here.
		ReqGetSingleCollection requestData = new ReqGetSingleCollection(collectionID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetCollection", requestData);
		ExtResponse response = client.invoke(request);
		ResGetSingleCollection responseData = (ResGetSingleCollection) response.getData();
		return responseData.getCollection();
	}
	
	public CollectionSetting getModifingCollection(String collectionID) throws IRException {
		ReqGetSingleCollection requestData = new ReqGetSingleCollection(collectionID);
		// Matches getCollection except for the server message class it names.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetNewCollection", requestData);
		ExtResponse response = client.invoke(request);
		ResGetSingleCollection responseData = (ResGetSingleCollection) response.getData();
		return responseData.getCollection();
	}
	
	public String[] getIndexFieldList(String collectionID) throws IRException {
		// This costs a full server round trip that fetches the entire collection setting just to
		// read its index ids.
		CollectionSetting cs = getCollection(collectionID);
		List indexSettings = cs.getIndexSetting();
		String[] indexFields = new String[indexSettings.size()];
		// Ids are copied in the list's order. A collection with no index settings yields an empty
		// array.
		for (int i = 0; i < indexFields.length; i++) {
			indexFields[i] = ((IndexSetting)indexSettings.get(i)).getId();
		}
		return indexFields;
	}
	
	public boolean addCollection(String id, String description, String server, boolean useDBWatcher) throws IRException {
		// Delegates with both join and union set to false.
		return addCollection(id, false, false, description, server, useDBWatcher);
	}
	
	public boolean addCollection(String id, boolean join, boolean union, String description, String server, boolean useDBWatcher) throws IRException {
		try {
			SingleCollectionSettingManager collectionSetting = SingleCollectionSettingManager.create();
			// The manager is framed locally from the arguments before anything is sent. The server
			// receives the whole manager object.
			collectionSetting.frame(id, join, union, description, server, useDBWatcher);
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddCollection", collectionSetting);
			ExtResponse response = client.invoke(request);
			// A null response and a negative error code both map to false. Zero and positive codes
			// count as success.
			if (response == null) return false;
			if (response.getErrorCode() < 0) return false;
			return true;
		} catch (IRException ioe) {
			// The server exception is wrapped with code 2 and a profile key built from the
			// collection id, keeping the cause.
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(id), ioe);
		}
	}
	
	public boolean addAndApplyCollectionFromObject(CollectionSetting settingObject, DefaultProfileInfo defaultProfileInfo, String[] profileIds, ProfileInfo[] profileInfos, DbWatcherSetting[] dwSettings, List dataSourceList) throws IRException {
		// Converts a plain setting object into a manager so that the full add-and-apply flow can
		// reuse it.
		SingleCollectionSettingManager manager = SingleCollectionSettingManager.readFromObject(settingObject);
		return addAndApplyCollection(manager, defaultProfileInfo, profileIds, profileInfos, dwSettings, dataSourceList);
	}
	
	public boolean modifyAndApplyCollectionFromObject(CollectionSetting settingObject, DefaultProfileInfo defaultProfileInfo, String[] profileIds, ProfileInfo[] profileInfos, DbWatcherSetting[] dwSettings, List dataSourceList) throws IRException {
		SingleCollectionSettingManager manager = SingleCollectionSettingManager.readFromObject(settingObject);
		return modifyAndApplyCollection(manager, defaultProfileInfo, profileIds, profileInfos, dwSettings, dataSourceList);
	}
	
	public boolean addAndApplyCollection(SingleCollectionSettingManager collectionSetting) throws IRException {
		// With every optional argument null, only three steps run: the add request, the apply, and
		// the authority update with no profile ids.
		return addAndApplyCollection(collectionSetting, null, null, null, null, null);
	}
	
	/**
	 * 컬렉션을 추가하고 적용한다.
	 * dwSettings : 추가할 DBWatcher 설정 정보 (nullable)
	 */
	public boolean addAndApplyCollection(SingleCollectionSettingManager collectionSettingManager, DefaultProfileInfo defaultProfileInfo, String[] profileIds, ProfileInfo[] profileInfos, DbWatcherSetting[] dwSettings, List dataSourceList) throws IRException {
		boolean success = false;
		String collectionID = collectionSettingManager.getCollectionSetting().getId();
		try {
			// Only failures from this first request are rewrapped. Exceptions thrown by the later
			// watcher, profile or data source calls propagate unchanged.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAddCollection", collectionSettingManager);
			ExtResponse response = client.invoke(request);
			if (response == null) return false;
			if (response.getErrorCode() >= 0) success = true;
			else success = false;
		} catch (IRException ioe) {
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(collectionID), ioe);
		}
		// Watcher settings are added after the collection exists on the server and before the
		// apply, so the apply includes them.
		if (success && dwSettings != null) {
			CommandDBWatcher commandDBWatcher = new CommandDBWatcher(client, userid);
			success = commandDBWatcher.addDBWatcherSettingAll(collectionID, dwSettings);
		}
		// The apply runs before profiles and data sources are touched. A failed apply skips all of
		// the remaining steps.
		if (success) success = applyModifyCollection(collectionID);
		if (success) {
			CommandProfile commandProfile = new CommandProfile(client);
			// The default profile's result replaces success. A false here keeps the named profiles
			// from being added.
			if (defaultProfileInfo != null) success = commandProfile.updateDefaultProfile(collectionID, defaultProfileInfo);
			if (success && profileIds != null) {
				// profileInfos is read at the same index as profileIds, so it must be at least as
				// long. Because of &=, one failed profile does not stop the rest: with ids P1, P2,
				// P3 and P2 failing, all three are tried and success ends false.
				for (int i=0; i<profileIds.length; i++) {
					success &= commandProfile.addProfile(collectionID, profileIds[i], profileInfos[i]);
				}
			}
			// 프로파일에 설정한 데이터 소스 중 중복을 제거한 리스트를 만든다.
			if (dataSourceList != null) {
				CommandDataSourceSetting commandDataSource = new CommandDataSourceSetting(client, userid);
				// The server's current data sources are fetched once and used to skip any ids it
				// already has.
				List localDataSourceList = commandDataSource.getAllDataSourceSettings();
				
				int nDataSourceList = dataSourceList.size();
				List dataSourceDistinctList = new ArrayList(nDataSourceList);
				Set dsIdSet = new HashSet(nDataSourceList);
				// HashSet.add returns false for an id it has already seen, so the first setting
				// with each id wins. For example, the ids A, B, A become A, B.
				for (int i=0; i < nDataSourceList; i++) {
					if (dsIdSet.add(((DataSourceSetting)dataSourceList.get(i)).getId())) {
						dataSourceDistinctList.add(dataSourceList.get(i));
					}
				}
				
				for (int i=0; i < dataSourceDistinctList.size(); i++) {
					DataSourceSetting dsSetting = (DataSourceSetting)dataSourceDistinctList.get(i);
					boolean exist = false;
					// A data source counts as present if its id matches any server entry. Present
					// entries are not updated with the new driver, URL or credentials.
					for (int j=0; j<localDataSourceList.size(); j++) {
						if (dsSetting.getId().equals(((DataSourceSetting)localDataSourceList.get(j)).getId())) exist = true;
					}
					if (!exist) {
						success &= commandDataSource.addDataSourceSetting(dsSetting.getId(), dsSetting.getDriver(), dsSetting.getUrl(), 
								dsSetting.getUserid(), dsSetting.getPassword(), dsSetting.getDesc());
					}
				}
				// The data source setting is applied even when no new source was added.
				success &= commandDataSource.applySetting2();
			}
			// Auth. Setting
			if (success) success = updateAuthority(collectionID, profileIds);
		}
		return success;		
	}
	
	/**
	 * 컬렉션 설정을 수정하고 적용한다.
	 */
	public boolean modifyAndApplyCollection(SingleCollectionSettingManager collectionSettingManager, DefaultProfileInfo defaultProfileInfo, String[] profileIds, ProfileInfo[] profileInfos, DbWatcherSetting[] dwSettings, List dataSourceList) throws IRException {
		boolean success = false;
		String collectionID = collectionSettingManager.getCollectionSetting().getId();
		try {
			// Uses the modify message instead of the add message. The rest of the flow mirrors
			// addAndApplyCollection except for the watcher and profile steps.
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyCollection", collectionSettingManager);
			ExtResponse response = client.invoke(request);
			if (response == null) return false;
			if (response.getErrorCode() >= 0) success = true;
			else success = false;
		} catch (IRException ioe) {
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(collectionID), ioe);
		}
		
		if (success && dwSettings != null) {
			CommandDBWatcher commandDBWatcher = new CommandDBWatcher(client, userid);
			// Existing watchers are all removed before the new set is added. If the removal fails,
			// the add is still attempted, but &= leaves success false.
			success = commandDBWatcher.removeDBWatcherSettingAll(collectionID);
			success &= commandDBWatcher.addDBWatcherSettingAll(collectionID, dwSettings);
		}
		if (success) success = applyModifyCollection(collectionID);
		if (success) {
			CommandProfile commandProfile = new CommandProfile(client);
			if (defaultProfileInfo != null) success = commandProfile.updateDefaultProfile(collectionID, defaultProfileInfo);
			if (success && profileIds != null) {
				// All profiles are replaced in one call, and its result overwrites success rather
				// than combining with it.
				success = commandProfile.updateProfileAll(collectionID, profileIds, profileInfos);
			}
			if (dataSourceList != null) {
				CommandDataSourceSetting commandDataSource = new CommandDataSourceSetting(client, userid);
				List localDataSourceList = commandDataSource.getAllDataSourceSettings();
				int nDataSourceList = dataSourceList.size();
				List dataSourceDistinctList = new ArrayList(nDataSourceList);
				Set dsIdSet = new HashSet(nDataSourceList);
				for (int i=0; i < nDataSourceList; i++) {
					if (dsIdSet.add(((DataSourceSetting)dataSourceList.get(i)).getId())) {
						dataSourceDistinctList.add(dataSourceList.get(i));
					}
				}				
				for (int i=0; i < dataSourceDistinctList.size(); i++) {
					DataSourceSetting dsSetting = (DataSourceSetting)dataSourceDistinctList.get(i);
					boolean exist = false;
					for (int j=0; j<localDataSourceList.size(); j++) {
						if (dsSetting.getId().equals(((DataSourceSetting)localDataSourceList.get(j)).getId())) exist = true;
					}
					if (!exist) {
						success &= commandDataSource.addDataSourceSetting(dsSetting.getId(), dsSetting.getDriver(), dsSetting.getUrl(), 
								dsSetting.getUserid(), dsSetting.getPassword(), dsSetting.getDesc());
					}
				}
				success &= commandDataSource.applySetting2();
			}
			// Auth. Setting
			if (success) success = updateAuthority(collectionID, profileIds);
		}
		return success;
	}
	
	/**
	 * Failures are reported by returning false rather than by throwing.
	 */
	private boolean updateAuthority(String collectionID, String[] profileIds) {
		boolean success = true;
		Connection conn = null;
		try {
			// The pooled connection is always handed back in the finally block, whether or not an
			// error occurred.
			conn = ConnectionFactory.getConnection();
			AuthorityDB authDB = new AuthorityDB();
			CollectionAuthoritySet cAuthSet = authDB.getCollectionAuthority(conn, userid);
			
			// An existing entry for this user and collection is left unchanged, so profile ids
			// added in a later modify are not granted here.
			CollectionAuthority cAuth = cAuthSet.getCollectionAuthority(collectionID);
			if (cAuth == null) {
				// A new entry gets 'W' on the collection, on the "Default" profile and on every
				// given profile id. The updated set is then written back.
				cAuth = new CollectionAuthority(collectionID, 'W');
				cAuth.addProfileAuthority("Default", 'W');
				if (profileIds != null) {
					for (int i=0; i<profileIds.length;i++) {
						cAuth.addProfileAuthority(profileIds[i], 'W');
					}
				}
				cAuthSet.addCollectionAuthority(cAuth);	
				authDB.updateCollectionAuth(conn, userid, cAuthSet);
			}			
			
			// When the caller is not "super", the "super" user is also given 'W' on the collection
			// and its profiles. This grant is added and saved on every call, without checking for
			// an existing entry.
			if (!userid.equals("super")) {
				cAuthSet = authDB.getCollectionAuthority(conn, "super");
				CollectionAuthority superAuth = new CollectionAuthority(collectionID, 'W');
				superAuth.addProfileAuthority("Default", 'W');
				if (profileIds != null) {
					for (int i=0; i<profileIds.length;i++) {
						superAuth.addProfileAuthority(profileIds[i], 'W');
					}
				}
				cAuthSet.addCollectionAuthority(superAuth);
				authDB.updateCollectionAuth(conn, "super", cAuthSet);
			}

		} catch (SQLException sqle) {
			// SQL and I/O errors become false with a console warning. Other runtime exceptions
			// still propagate, and the connection is still released.
			success = false;
			System.out.println("[CommandCollection][WARN] add and apply collection : An Exception is occurred during modifying setting.");
		} catch (IOException ioe) {
			success = false;
			System.out.println("[CommandCollection][WARN] add and apply collection : An Exception is occurred during modifying setting.");
		} finally {
			if (conn != null) ConnectionFactory.release(conn);
		}
		return success;
	}
	
	public boolean modifyCollection(CollectionSetting original, String description, boolean useDBWatcher) throws IRException {
		try {
			// The caller's setting object is changed in place before the conversion, so it keeps
			// the new values even if the request then fails.
			original.setDescription(description);
			original.setUseDBWatcher(useDBWatcher);
			SingleCollectionSettingManager collectionSettingMgr = SingleCollectionSettingManager.readFromObject(original);
			return modifyCollection(collectionSettingMgr);
		} catch (IRException ioe) {
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(original.getId()), ioe);
		}
	}
	
	public boolean modifyCollection(CollectionSetting original, String description, String server, boolean useDBWatcher) throws IRException {
		try {
			original.setDescription(description);
			// Same as the previous overload, but the server field is also overwritten.
			original.setServer(server);
			original.setUseDBWatcher(useDBWatcher);
			SingleCollectionSettingManager collectionSettingMgr = SingleCollectionSettingManager.readFromObject(original);
			return modifyCollection(collectionSettingMgr);
		} catch (IRException ioe) {
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(original.getId()), ioe);
		}
	}
	
	public boolean modifyCollection(CollectionSetting collectionSetting) throws IRException {
		try {
			// Only the conversion and the send can throw here; both are rewrapped with the
			// collection id's profile key.
			return modifyCollection(SingleCollectionSettingManager.readFromObject(collectionSetting));
		} catch (IRException ioe) {
			throw new IRException((byte) 2, "An Exception is occurred during modifying setting.", ProfileKey.getKey(collectionSetting.getId()), ioe);
		}			
	}
	
	/**
	 * 수정된 컬렉션 설정을 서버에 전송한다.
	 */
	public boolean modifyCollection(SingleCollectionSettingManager collectionSettingManager) throws IRException {
		// Sends the setting without applying it; applyModifyCollection must follow for it to take
		// effect. A null response or a negative code gives false.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageModifyCollection", collectionSettingManager);
		ExtResponse response = client.invoke(request);
		if (response == null) return false;
		if (response.getErrorCode() >= 0) return true;
		return false;	
	}
	
	public boolean removeCollection(String id) throws IRException {
		// Only records the removal on the server. applyRemoveCollection is the separate step that
		// applies it.
		ReqRemoveCollection reqData = new ReqRemoveCollection(id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageRemoveCollection", reqData);
		ExtResponse response = client.invoke(request);
		if (response == null) return false;
		if (response.getErrorCode() >= 0) return true;
		return false;
	}
	
	public boolean applyRemoveCollection(String id) throws IRException {
		// Reset first, so that a null, failed or empty reply leaves an empty map rather than one
		// left over from an earlier apply.
		exceptions = Collections.EMPTY_MAP;
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyRemoveCollection", new StringT(id));
		ExtResponse response = client.invoke(request);
		// The result is false, with no exception, on a null response, a negative error code or
		// missing reply data.
		if (response == null || response.getErrorCode() < 0 || response.getData() == null) return false;
		ResApplySettingT data = (ResApplySettingT) response.getData();
		// The server's map replaces the field, so it is visible through getExceptions until the
		// next apply.
		exceptions = data.getExceptions();
		return data.isSuccess();
	}
	
	public boolean applyModifyCollection(String id) throws IRException {
		// Same reset rule as applyRemoveCollection, for the modify apply message.
		exceptions = Collections.EMPTY_MAP;
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyModifyCollection", new StringT(id));
		ExtResponse response = client.invoke(request);
		if (response == null || response.getErrorCode() < 0 || response.getData() == null) return false;
		ResApplySettingT data = (ResApplySettingT) response.getData();
		exceptions = data.getExceptions();
		return data.isSuccess();
	}
	
	public boolean copyCollection(
		String source,
		String dest,
		String description, 
		boolean useCollection,
		boolean useProfile,
		boolean useDbWatcher) throws IRException 
	{
		try {
			// Only the destination id is upper-cased, so "myCol" is sent as "MYCOL" while the
			// source id is sent unchanged.
			ReqCopyCollection message = new ReqCopyCollection(source, dest.toUpperCase(), description, useCollection, useProfile, useDbWatcher);
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageCopyCollection", message);
			ExtResponse response = client.invoke(request);
			if (response == null) return false;
			if (response.getErrorCode() < 0) return false;
			return true;
		} catch (IRException ioe) {
			// The error key is built from the source id, not the destination id.
			throw new IRException((byte) 2, "An Exception is occurred during coping setting.", ProfileKey.getKey(source), ioe);
		}
	}
	
	/**
	 * Returns the field itself, which is either the shared empty map or whatever the last
	 * successful apply reply contained.
	 */
	public Map getExceptions() {
		return exceptions;
	}
	
	/**
	 * 컬렉션 설정간의 차이를 받아오는 함수
	 * 
	 * @param comparerCollectionID compareeCollectionSetting 과 비교되는 collectionSetting의 id 
	 * @param compareeCollectionSetting for compare
	 * @param data 서버에서 받은 차이 정보가 담길 인스턴스.
	 * @return 설정 변경 여부
	 */
	public boolean compareCollection(String comparerCollectionID, CollectionSetting compareeCollectionSetting, DataT data) throws IRException, IOException {		
	   	// The local setting is sent in full; the server compares it against the stored collection
	   	// named by comparerCollectionID.
	   	SingleCollectionSettingManager comparee = SingleCollectionSettingManager.readFromObject(compareeCollectionSetting);
		ReqGetDiffCollection requestData = new ReqGetDiffCollection(comparerCollectionID, comparee);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageGetDiffCollection",requestData);
		ExtResponse response = client.invoke(request);
		// The reply is cast without a null or error-code check.
		ResGetDiffCollection responseData = (ResGetDiffCollection) response.getData();
		
		DataT result = responseData.getData(); 
		// Serializing into a buffer and deserializing into the caller's object fills the instance
		// the caller passed in. The 8192 is only the buffer's starting size, and it grows as
		// needed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
		result.serialize(baos);
		
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		data.deserialize(bais);
		
		/*
		 * modify 항목의 from, to 값은 byte array 로 전달되므로 여기에서 문자열로 변환한다.
		 */
		if (data.length() > 0) {
			String[] keyList = data.keyList();
			// The loops stop at the first null key, so any null slot ends the scan early.
			for (int i=0;i < keyList.length && keyList[i] != null;i++) {
				if ("modify".equals(keyList[i])) {
					DataT subData = (DataT)data.get(keyList[i]);
					String[] subKeyList = subData.keyList();
					for (int j=0;j < subKeyList.length && subKeyList[j] != null;j++) {
						DataT subSubData = (DataT)subData.get(subKeyList[j]);
						// Each modify entry is expected to hold ByteArrayT values under both
						// "from" and "to".
						ByteArrayT fromSubValue = (ByteArrayT) subSubData.get("from");
						ByteArrayT toSubValue = (ByteArrayT) subSubData.get("to");
						String fromNewValue = SettingUtil.toString(fromSubValue.value, true);
						String toNewValue = SettingUtil.toString(toSubValue.value, true);
						// The entry is re-initialised for two values and then refilled, so the
						// byte values are replaced by their string forms under the same keys.
						subSubData.init(2);
						subSubData.put("from", new StringT(fromNewValue));
						subSubData.put("to", new StringT(toNewValue));
					}
				}			
			}
		}
		
		// The returned flag comes from the server reply, not from whether the data object ended up
		// with any entries.
		return responseData.isModified();
	}	

}
