/*
 * Asks the admin server to export one collection's settings and returns the files it sends back.
 * The request carries only the collection name as a StringT, and the response body is cast to
 * ExportCollectionSettingFiles.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSettingFiles;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.StringT;

/**
 * 컬렉션을 백업하기 위해서 컬렉션 세팅 정보를 추출하는 명령어들을 전달한다.
 *
 */
public class CommandExportCollectionSetting
{
	private final String userid;
	private final AdminServerClient client;
	private final String collectionName;

	public CommandExportCollectionSetting(AdminServerClient client, String userid, String collectionName)
    {
        this.client = client;
        this.userid = userid;
        this.collectionName = collectionName;
    }
    
	/**
	 * Builds its own AdminServerClient from ip and port instead of taking one from the caller.
	 */
	public CommandExportCollectionSetting(String ip, int port, String userid, String collectionName)
    {
        this.client = new AdminServerClient(ip, port);
        this.userid = userid;
        this.collectionName = collectionName;
    }
    
	public ExportCollectionSettingFiles sendCommand()
	throws IRException
	{
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.setting.ExtMessageExportCollectionSetting", new StringT(this.collectionName));
		ExtResponse response =this.client.invoke(request);
		// A body of any other type makes this cast throw ClassCastException.
		return (ExportCollectionSettingFiles)response.getData();
    }
    
}
