package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.database.entity.CollectionMonitor;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.noticelog.ClientIndexNoticeLogger;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.StringT;

import java.sql.Connection;

/**
 * 컬렉션 모니터링 정보를 가져오는 명령어들을 전달한다.
 *
 */
public class CommandCollectionMonitor
{

    private final String userid;
    private final AdminServerClient client;
    
    /**
     * Both values are held for the object's lifetime. userid is read only by logNotice and is not
     * sent with any admin server request.
     */
    public CommandCollectionMonitor(AdminServerClient client, String userid)
    {
        this.client = client;
        this.userid = userid;
    }

    /**
     * 컬렉션에 변경이 가해졌을 때 감사로그에 변경사항을 기록하도록 명령한다.
     */
    public void logNotice(Connection conn, String collectionName, int indexExecuteType)
    {                      
        // A fresh logger is built on each call, so no user or collection state carries over
        // between calls. The record is written through the caller's connection, not through the
        // admin server client.
        ClientIndexNoticeLogger noticeLogger = new ClientIndexNoticeLogger();
        noticeLogger.setUserid(this.userid);
        noticeLogger.setCollectionName(collectionName);
        noticeLogger.setIndexExecuteType(indexExecuteType);
        noticeLogger.logNotice(conn);
    }

    /**
     * 컬렉션 모니터링 정보를 가져온다.
     *
     * @param collectionID 가져오고자 하는 컬렉션 모니터링 정보의 컬렉션 아이디
     * @return 컬렉션 모니터링 정보를 갖는 <code>CollectionMonitor</code> 객체
     */
    public CollectionMonitor getCollectionMonitor(String collectionID)
    throws IRException
    {	    	
		// The server handler is named by its fully qualified class name as a string. Renaming that
		// class on the server must be matched in every request string here.
		StringT requestData = new StringT(collectionID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetCollectionMonitor", requestData);
		ExtResponse response = this.client.invoke(request);
		return (CollectionMonitor) response.getData();
    }

    /**
     * 컬렉션 모니터링 정보를 갱신한다.
     *
     * @param monitor 갱신할 컬렉션 모니터링 정보를 갖는 <code>CollectionMonitor</code> 객체
     * @return 갱신 성공 여부
     */
    public boolean modifyCollectionMonitor(CollectionMonitor monitor)
    throws IRException
    {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageModifyCollectionMonitor", monitor);
		ExtResponse response = this.client.invoke(request);
		// The cast requires the server to answer with a BooleanT. Any other payload type throws
		// ClassCastException.
		BooleanT responseData = (BooleanT) response.getData();
		return responseData.value;
    }

    /**
     * 컬렉션 모니터링 정보를 가져온다.
     *
     * @param collectionID 가져오고자 하는 컬렉션 모니터링 정보의 컬렉션 아이디
     * @return 컬렉션 모니터링 정보를 갖는 <code>CollectionMonitor</code> 객체
     */
    public CollectionMonitor get(String collectionID)
    throws IRException
    {
    	// Short alias that delegates to getCollectionMonitor with identical behaviour.
    	return this.getCollectionMonitor(collectionID);
    }

    /**
     * 컬렉션 모니터링 정보를 갱신한다.
     *
     * @param monitor 갱신할 컬렉션 모니터링 정보를 갖는 <code>CollectionMonitor</code> 객체
     * @return 갱신 성공 여부
     */
    public boolean modify(CollectionMonitor monitor)
    throws IRException
    {
    	return this.modifyCollectionMonitor(monitor);
    } 

    /**
     * 해당 컬렉션의 상태를 리턴한다.
     *
     * @param collectionID 가져오고자 하는 컬렉션 모니터링 정보의 컬렉션 아이디
     * @return 컬렉션 상태 값
     */
    public char getCollectionStatus(String collectionID)
    throws IRException
    {
		// If the server returns no monitor, this dereference throws NullPointerException rather
		// than returning a status.
		CollectionMonitor response = this.getCollectionMonitor(collectionID);
		return response.getCollectionStatus();
    }

    /**
     * 전체 컬렉션 모니터링 정보를 가져온다.
     *
     * @return 전체 컬렉션 모니터링 정보를 갖는 <code>CollectionMonitor[]</code> 객체
     */
    public CollectionMonitor[] getAllCollectionMonitors()
    throws IRException
    {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetAllCollectionMonitors");
		ExtResponse response = this.client.invoke(request);
		ArrayT responseArray = (ArrayT) response.getData();
		Transmitable[] tr = responseArray.value;
		// Elements are copied one by one because a Transmitable[] cannot be cast to
		// CollectionMonitor[] directly. Every element must be a CollectionMonitor. An empty server
		// array yields an empty result.
		CollectionMonitor[] responseData = new CollectionMonitor[tr.length];
		for (int i=0; i<tr.length; i++)
			responseData[i] = (CollectionMonitor) tr[i];
		return responseData;
    }

    /**
     * 전체 컬렉션의 색인 프로그램 실행 정지 정보를 리턴한다.
     * @return 색인 프로그램 실행 정지 정보 : 색인 중지의 경우 <code>true</code>, 색인 진행의 경우 <code>false</code>
     */
    public boolean isAllStoped()
    throws IRException
    {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageGetIndexingAllStopStatus");
		ExtResponse response = this.client.invoke(request);
		BooleanT responseData = (BooleanT) response.getData();
		return responseData.value;
    }

    /**
     * 전체 컬렉션의 색인 프로그램의 실행을 중지 또는 진행시킨다.
     *
     * @param set 색인 프로그램 실행 정보
     * <br>중지의 경우 : <code>true</code>, 
     * <br>진행의 경우 : <code>false</code>
     * @return 사용자의 색인 프로그램 실행 정지/진행 명령에 따라 현재 변경된 상태(중지의 경우 <code>true</code>, 진행의 경우 <code>false</code>)
     */
    public boolean setAllIndexingStop(boolean set)
    throws IRException
    {
		// The return value is the state the server reports after the request, so callers should
		// use it rather than assume `set` took effect.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.status.ExtMessageSetIndexingAllStopStatus", new BooleanT(set));
		ExtResponse response = this.client.invoke(request);
		BooleanT responseData = (BooleanT) response.getData();
		return responseData.value;
    }   

}
