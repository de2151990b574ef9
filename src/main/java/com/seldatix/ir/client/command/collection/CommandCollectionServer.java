/*
 * Sends collection-setting commands to a server at a fixed ip and port. Each command is an
 * ExtRequest naming a server-side message class, sent through the client that ExternalClientPool
 * returns for that ip and port on every call. Every method passes the response to
 * ResponseFilterWorker.accept before reading it, so a rejected response arrives as an IRException
 * rather than a false return. Boolean results mostly come from the response error code, where a
 * negative code means failure. applyModifyCollection also stores exception details in the
 * exceptions field, which holds only the outcome of the latest apply.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.filter.io.ResponseFilterWorker;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.ext.body.collection.ReqCopyCollection;
import com.seldatix.ir.common.msg.ext.body.collection.ResGetAllCollections;
import com.seldatix.ir.common.msg.ext.body.setting.ResApplySettingT;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.Collections;
import java.util.Map;

/**
 * 컬렉션 세팅 서버에 컬렉션 세팅에 관한 정보를 가져오는 명령어들을 전달한다.
 *
 */
public class CommandCollectionServer
{
    private final     String               ip;
    private final     int                  port;
    /**
     * Starts as the shared immutable empty map and is replaced only inside applyModifyCollection.
     */
    private           Map                  exceptions = Collections.EMPTY_MAP;

    public CommandCollectionServer( String ip,
                                    int    port )
    {
        this.ip   = ip;
        this.port = port;
    }

    /**
     * 컬렉션 세팅 정보 중 하나를 다른 정보에 복사한다.
     */
    public boolean copyCollection(String source,
    		                      String dest,
    		                      String description,
    		                      boolean useCollection,
    		                      boolean useProfile,
    		                      boolean useDBWatcher)
    throws IRException
    {
    	try {
	    	// Only the destination name is upper-cased, so "abc" becomes "ABC" while source is
	    	// sent as given; a null dest throws NullPointerException here.
	    	ReqCopyCollection message = new ReqCopyCollection(source, dest.toUpperCase(), description, useCollection, useProfile, useDBWatcher);
			ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageCopyCollection", message);
			ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);
	
			try
			{
				ResponseFilterWorker.accept(response);
			}
			catch(IRException e)
			{
				throw new IRException(e);
			}
	    	if(response == null) {
	    		return false;
	    	}else{
	    		// A negative error code means the server reported failure; zero or any positive
	    		// code counts as success.
	    		if(response.getErrorCode() < 0)
	        		return false;
	    		else
	        		return true;
	    	}
    	}catch(IRException e){        
        	// Any IRException raised in the try block, including the one rethrown from the filter,
        	// is wrapped again with code 2 and the profile key of source, so the caller can tell
        	// which source collection failed.
        	throw new IRException((byte) 2,
        							"An Exception is occurred during coping setting.",
        							ProfileKey.getKey(source),
                                    e
                           ); 
    	} 
    }

    /**
     * 수정된 컬렉션 세팅 정보를 운영 컬렉션에 적용한다.
     */
    public boolean applyModifyCollection(final String id)
    throws IRException
    {
    	// Reset first so that a call ending in false leaves an empty map instead of the exceptions
    	// from an earlier apply.
    	exceptions = Collections.EMPTY_MAP;
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageApplyModifyCollection", new StringT(id));
		ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		try
		{
			ResponseFilterWorker.accept(response);
		}
		catch(IRException e)
		{
			throw new IRException(e);
		}
		// Any of these three cases returns false without touching exceptions, which therefore
		// stays empty from the reset.
		if (response == null || response.getErrorCode() < 0 || response.getData() == null)
		    return false;
		else {
            ResApplySettingT data = (ResApplySettingT)response.getData();
            exceptions = data.getExceptions();
		    // Here success comes from the response body, not the error code, so a non-negative
		    // code can still return false.
		    return data.isSuccess();
		}
    }

    /**
     * 컬렉션 정보의 수정 내용을 계정 서버에 전달하여 업데이트 한다.
     */
    public boolean updateCollectionAuth(String authorityUsers,
    									String destCol)
    throws IRException {
		// Sized for the two entries put below, which the request carries under the keys USERS and
		// DESTCOL.
		DataT data = new DataT(2);
		data.put("USERS", new StringT(authorityUsers));
		data.put("DESTCOL", new StringT(destCol));
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageUpdateCollectionAuth", data);
		ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);
		
		try
		{
			ResponseFilterWorker.accept(response);
		}
		catch(IRException e)
		{
			throw new IRException(e);
		}
		if (response == null) {
		    return false;
		} else {
    		if (response.getErrorCode() < 0)
    		    return false;
    		else
    		    return true;
		}
    }

    /**
     * 현재 존재하는 모든 컬렉션의 이름을 모두 가져오는 메소드
     */
    public String[] getAllCollectionNames() throws IRException
    {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageAllCollection");
		ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);

		try {
			ResponseFilterWorker.accept(response);
		} catch (IRException e) {
			throw new IRException(e);
		}

		// The body is cast to ResGetAllCollections, and its names array is returned directly.
		ResGetAllCollections responseData = (ResGetAllCollections) response.getData();
		
		return responseData.getAllCollectionNames();
    }

}
