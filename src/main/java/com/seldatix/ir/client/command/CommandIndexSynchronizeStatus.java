/*
 * Asks the admin server for the index synchronization status of one collection and returns the
 * response payload as an IndexSynchronizeStatus.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.status.IndexSynchronizeStatus;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandIndexSynchronizeStatus {
    
    private AdminServerClient client;
    private String userid;
    
    public CommandIndexSynchronizeStatus(AdminServerClient client, String userid) {
        this.client = client;
        this.userid = userid;
    }
    
    /**
     * Sends the collection id under the key collectionID in a DataT and casts the response payload
     * directly to the status type.
     */
    public IndexSynchronizeStatus getIndexSynchronizeStatus(String collectionID) throws IRException {

        DataT data = new DataT();
        data.put("collectionID", new StringT(collectionID));
        ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageIndexSynchronizeStatus", data);
        ExtResponse response = client.invoke(request);        
        return (IndexSynchronizeStatus)response.getData();
       
        
    }
    

}
