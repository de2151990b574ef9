/*
 * Administers collection profile settings on a remote server. Each public method checks its
 * arguments, packs them into a DataT keyed by name, wraps it in an ExtRequest naming a server
 * message class, and sends it through the one AdminServerClient this object holds. Read methods
 * cast the response data to the expected type, and write methods return true when the response
 * error code is zero or more. Failed argument checks throw IRException with code 2 before any
 * request is sent. An empty profileID string is sent to reach a collection's default profile, and
 * an empty collectionID asks for the profile list of every collection.
 */
package com.seldatix.ir.client.command.profile;

import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.collection.CollectionInfo;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandProfile {

	/**
	 * Every request made by this object goes through this client, whether it was passed in or
	 * built from ip and port.
	 */
	private final AdminServerClient client;
	
	public CommandProfile(AdminServerClient client) {
		this.client = client;
	}
	
	public CommandProfile(String ip, int port) {
		client = new AdminServerClient(ip, port);
	}
	
	/**
	 * 모든 컬렉션 정보를 구한다.
	 *
	 * @return 
	 * @throws IRException
	 */
	public CollectionInfo[] getAllCollectionInfo() throws IRException {
		
		// An empty collectionID is the request value that asks for all collections.
		return getCollectionInformation("");
	}
	/**
	 * Collection ID에 해당하는 collection 정보를 구한다.
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	public CollectionInfo getCollectionInfo(String collectionID) throws IRException {
		// Only the first entry is returned, so an empty array from the server raises
		// ArrayIndexOutOfBoundsException here.
		return getCollectionInformation(collectionID)[0];
	}
	
	/**
	 * 요청한 collectionID에 대한 collection 정보를 열람한다.<br>
	 * collectionID가 설정되지 않을경우 전체 collection에 대한 정보를 모두 가져온다.<br>
	 * <br>
	 * 
	 * @param collectionID
	 * @return
	 * @throws IRException
	 */
	private CollectionInfo[] getCollectionInformation(String collectionID) throws IRException {
		
		// A null ID is turned into "" so that StringT always gets a string, and null then behaves
		// like the all-collections request.
		if (collectionID == null) collectionID = "";
		DataT data = new DataT(1);
		data.put("collectionID", new StringT(collectionID));
		
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.setting.profile.ExtMessageGetProfileList", data);

		ExtResponse response = client.invoke(request);

		// The response data must be an ArrayT whose elements are CollectionInfo; any other element
		// type fails with ClassCastException in the loop below.
		ArrayT result = (ArrayT) response.getData();
		Transmitable[] tr = result.value;
		CollectionInfo[] info = new CollectionInfo[tr.length];
		for (int i = 0 ; i < tr.length ; i++) {
			info[i] = (CollectionInfo) tr[i];
		}
		return info;
	}

	/**
	 * collectionID와 profileID에 대한 프로파일 정보를 열람한다.<br>
	 * 
	 * @param collectionID
	 * @param profileID
	 * @return
	 * @throws IRException
	 */
	public ProfileInfo getProfileInfo(String collectionID,String profileID) throws IRException {
		// Both IDs are checked before the request is built, and either failure throws code 2 with
		// a ProfileKey made from both IDs.
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot get profileInfo : CollectionID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (StringUtil.isEmpty(profileID)) {
			throw new IRException((byte) 2, "Cannot get profileInfo : profileID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.profile.ExtMessageGetProfile", data);
		
		ExtResponse response = client.invoke(request);
			
		// The cast assumes that a non-empty profileID makes the server return a ProfileInfo.
		return (ProfileInfo) response.getData();
	}
	
	/**
	 * 특정 collectionID의 default 프로파일 정보를 열람한다.<br>
	 * 
	 * @param collectionID
	 * @return
	 * @throws com.seldatix.ir.common.exception.IRException
	 */
	public DefaultProfileInfo getDefaultProfileInfo(String collectionID) throws IRException {

		// Unlike the other checks, this exception carries no ProfileKey.
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2,
					"Cannot get Profile Default Setting Information : collectionID is null.");
		}

		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		// The same GetProfile message as getProfileInfo is sent with an empty profileID, and the
		// result is cast to DefaultProfileInfo instead of ProfileInfo.
		data.put("profileID", new StringT(""));

		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.setting.profile.ExtMessageGetProfile",
				data);
		ExtResponse response = client.invoke(request);

		return (DefaultProfileInfo)response.getData();
	}
	
	/**
	 * 설정된 collectionID에 프로파일 셋팅을 추가한다. 
	 * 
	 * @param collectionID
	 * @param profileID
	 * @param profileInfo
	 * @return
	 * @throws IRException
	 */
	public boolean addProfile(String collectionID, String profileID, ProfileInfo profileInfo) throws IRException {
		
		// The three checks run in order, so with both IDs empty the error names collectionID.
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot add Profile : collectionID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (StringUtil.isEmpty(profileID)) {
			throw new IRException((byte) 2, "Cannot add Profile : profileID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (profileInfo == null) {
			throw new IRException((byte) 2, "Cannot add Profile : profileInfo is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		
		DataT data = new DataT(3);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		data.put("profileSetting", profileInfo);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.profile.ExtMessageAddProfile", data);
		
		ExtResponse response = client.invoke(request);
		// A negative error code is reported as false rather than thrown, and 0 counts as success.
		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * collectionID에 대한 프로파일 정보를 변경한다.<br>
	 * 
	 * @param collectionID		collectionID
	 * @param profileID			변경시킬 collectionID의 ProfileID
	 * @param profileInfo		변경시킬 프로파일 정보
	 * @return
	 * @throws IRException
	 */
	public boolean updateProfile(String collectionID, String profileID, ProfileInfo profileInfo) throws IRException {
		
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : collectionID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (StringUtil.isEmpty(profileID)) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : profileID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (profileInfo == null) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : profileInfo is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		
		DataT data = new DataT(3);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		data.put("profileSetting", profileInfo);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.profile.ExtMessageUpdateProfile", data);
		
		ExtResponse response = client.invoke(request);
		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * collectionID에 Default 프로파일 정보를 변경한다.<br>
	 * 
	 * @param collectionID		collectionID
	 * @param profileInfo		default 프로파일 정보
	 * @return
	 * @throws com.seldatix.ir.common.exception.IRException
	 */
	public boolean updateDefaultProfile(String collectionID, DefaultProfileInfo profileInfo) 
			throws IRException {

		// The key here is built from the collection only, because no profile ID is involved.
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot update Default Profile Setting : collectionID is null.",
					ProfileKey.getKey(collectionID));
		}
		if (profileInfo == null) {
			throw new IRException((byte) 2, "Cannot update Default Profile Setting : profileInfo is null.",
					ProfileKey.getKey(collectionID));
		}

		DataT data = new DataT(3);
		data.put("collectionID", new StringT(collectionID));
		// The empty profileID sends the default settings through the same UpdateProfile message
		// that updateProfile uses.
		data.put("profileID", new StringT(""));
		data.put("profileSetting", profileInfo);

		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.setting.profile.ExtMessageUpdateProfile",
				data);
		ExtResponse response = client.invoke(request);

		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * collectionID에 Default 프로파일 정보를 변경한다.<br>
	 * 업데이트 첫번째 시도.
	 *
	 *
	 * @param collectionID		컬렉션이름
	 * @param profileInfo		변경시킬 프로파일 구조
	 * @return
	 * @throws IRException
	 */
	public boolean updateDefaultProfileFirst(String collectionID, DefaultProfileInfo profileInfo)
			throws IRException {
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2,
					"Cannot update Default Profile Setting : collectionID is null.",
					ProfileKey.getKey(collectionID));
		}
		if (profileInfo == null) {
			throw new IRException((byte) 2,
					"Cannot update Default Profile Setting : profileInfo is null.",
					ProfileKey.getKey(collectionID));
		}

		DataT data = new DataT(3);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(""));
		data.put("profileSetting", profileInfo);

		// The payload is the same as in updateDefaultProfile; only the server message class
		// differs.
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.setting.profile.ExtMessageUpdateProfileFirst",
				data);
		ExtResponse response = client.invoke(request);

		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * collectionID에 대해 설정된 프로파일 ID의 정보를 삭제한다. 
	 * 
	 * @param collectionID
	 * @param profileID
	 * @return 삭제 성공 여부
	 * @throws IRException
	 */
	public boolean removeProfile(String collectionID, String profileID) throws IRException {
		
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot remove Profile : collectionID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		if (StringUtil.isEmpty(profileID)) {
			throw new IRException((byte) 2, "Cannot remove Profile : profileID is null.",
					ProfileKey.getKey(collectionID, profileID));
		}
		
		DataT data = new DataT(2);
		data.put("collectionID", new StringT(collectionID));
		data.put("profileID", new StringT(profileID));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.profile.ExtMessageRemoveProfile", data);
		
		ExtResponse response = client.invoke(request);
		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}

	public boolean updateProfileAll(String collectionID, String[] profileIDs, ProfileInfo[] profileInfos) 
			throws IRException {
		
		if (StringUtil.isEmpty(collectionID)) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : collectionID is null."
					,ProfileKey.getKey(collectionID));
		}
		// Only null arrays are rejected; empty arrays pass and send nProfile 0, and null elements
		// are not checked.
		if (profileIDs == null) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : profileID is null.",
					ProfileKey.getKey(collectionID));
		}
		if (profileInfos == null) {
			throw new IRException((byte) 2, "Cannot update Profile Setting : profileInfo is null.",
					ProfileKey.getKey(collectionID));
		}
		
		// This runs only when assertions are enabled; without it nProfile follows profileIDs, so a
		// shorter profileInfos throws ArrayIndexOutOfBoundsException in the loop and extra
		// profileInfos entries are ignored.
		assert profileIDs.length == profileInfos.length : 
			new StringBuffer("profileID size = ").append(profileIDs.length)
			.append(", profileInfo size = ").append(profileInfos.length).toString();
		
		int nProfile = profileIDs.length;
		
		// Room for the two fixed keys plus a pair per profile, so 3 profiles give 8 entries.
		DataT data = new DataT(2 + nProfile * 2);
		data.put("collectionID", new StringT(collectionID));
		data.put("nProfile", new IntegerT(nProfile));
		
		for (int i = 0; i < nProfile; i++) {
			// Entries are numbered as profileID0 and profileSetting0, then profileID1 and so on,
			// so the receiver can pair them by index up to nProfile.
			data.put(new StringBuffer("profileID").append(i).toString(), new StringT(profileIDs[i]));
			data.put(new StringBuffer("profileSetting").append(i).toString(), profileInfos[i]);
		}
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.profile.ExtMessageUpdateProfileAll", data);
		
		ExtResponse response = client.invoke(request);
		if (response.getErrorCode() >= 0) {
			return true;
		}
		return false;
	}
	
}
