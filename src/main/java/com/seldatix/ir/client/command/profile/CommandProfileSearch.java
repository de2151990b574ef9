/*
 * Read-only access to profile settings: it sends the same list, profile and default-profile
 * requests as the admin command class, but each call sends through the shared ExternalClientPool
 * for the stored ip and port. Each request waits up to that pool's own wait timeout. Argument
 * checks throw IRException code 2 before any request is sent, and results are cast straight from
 * the response data.
 */
package com.seldatix.ir.client.command.profile;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.collection.CollectionInfo;
import com.seldatix.ir.common.msg.collection.DefaultProfileInfo;
import com.seldatix.ir.common.msg.collection.ProfileInfo;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandProfileSearch {

    /**
     * Only the address is kept; the pool is looked up again on every call instead of being held as
     * a field.
     */
    private String ip;
    private int port;

    public CommandProfileSearch(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * 모든 컬렉션 정보를 구한다.
     *
     * @return
     * @throws com.seldatix.ir.common.exception.IRException
     */
    public CollectionInfo[] getAllCollectionInfo() throws IRException {
        // An empty collectionID is the request value for the profile list of every collection.
        return getCollectionInformation("");
    }

    /**
     * Collection ID에 해당하는 collection 정보를 구한다.
     *
     * @param collectionID
     * @return
     * @throws com.seldatix.ir.common.exception.IRException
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
     * @throws com.seldatix.ir.common.exception.IRException
     */
    private CollectionInfo[] getCollectionInformation(String collectionID) throws IRException {

        // A null ID becomes "", which makes it the same as the all-collections request.
        if (collectionID == null) collectionID = "";
        DataT data = new DataT(1);
        data.put("collectionID", new StringT(collectionID));

        ExtRequest request = new ExtRequest(
                "com.seldatix.ir.server.msg.management.setting.profile.ExtMessageGetProfileList", data);

        // getInstance is called with the same ip and port on every request, so each call reaches
        // the pool for that address.
        ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);

        // The timeout passed is the pool's own wait setting, so the pool controls how long this
        // call may wait.
        ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());

        // Elements are copied one by one into a typed array, and any non-CollectionInfo element
        // fails with ClassCastException.
        ArrayT result = (ArrayT) response.getData();
        Transmitable[] tr = result.value;
        CollectionInfo[] info = new CollectionInfo[tr.length];
        for (int i = 0; i < tr.length; i++) {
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
     * @throws com.seldatix.ir.common.exception.IRException
     */
    public ProfileInfo getProfileInfo(String collectionID, String profileID) throws IRException {
        // Either empty ID throws code 2 with a ProfileKey from both IDs, before the pool is
        // touched.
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

        ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);

        ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());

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
        // This exception carries no ProfileKey, unlike the profile lookup above.
        if (StringUtil.isEmpty(collectionID)) {
            throw new IRException((byte) 2,
                    "Cannot get Profile Default Setting Information : collectionID is null.");
        }

        DataT data = new DataT(2);
        data.put("collectionID", new StringT(collectionID));
        // An empty profileID is sent with the same GetProfile message to get the collection's
        // default settings.
        data.put("profileID", new StringT(""));

        ExtRequest request = new ExtRequest(
                "com.seldatix.ir.server.msg.management.setting.profile.ExtMessageGetProfile",
                data);

        ExternalClientPool targetPool = ExternalClientPool.getInstance(ip, port);

        ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());

        // The response data must be a DefaultProfileInfo; any other type fails with
        // ClassCastException.
        return (DefaultProfileInfo) response.getData();
    }

}
