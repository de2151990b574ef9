/*
 * Fetches index keywords straight from a running server at a given host and port, using the
 * ExternalClientPool instance for that address instead of an admin client. getIndexKeyList sends
 * the request and, on success, stores the keywords for getKeyList; on failure the ErrorMessage is
 * kept for getException. The same -100 success threshold and -60000 no-response code apply as in
 * the admin-side key-list command.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.index.KeyListReqT;
import com.seldatix.ir.common.msg.ext.body.index.KeyListResT;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

/**
 * 운영되고 있는 Server 에서 색인 키워드 목록을 가져오기 위한 명령
 *  
 */
public class CommandIndexKeyListServer {
	
	private String ip;
	private int port;
	private ErrorMessage failMsg;
	String[] keyList;
	
	public CommandIndexKeyListServer(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	/**
	 * 색인 키워드 목록을 요청 
	 * 
	 * @param collectionId 콜렉션 명
	 * @param indexId 색인 명
	 * @param keyword 색인어
	 * @param count 요청할 색인어의 수
	 * @return 서버 응답 코드
	 */
	public int getIndexKeyList(String collectionId, String indexId, String keyword, int count) {
		// Start is fixed at 0, so only count limits how many keywords are requested.
		KeyListReqT keyListReq = new KeyListReqT(collectionId, indexId, keyword, 0, count);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageIndexKeyList", keyListReq);
		ExtResponse response = null;

		response = ExternalClientPool.getInstance(ip, port).invoke(request);
		
		if(response==null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		// Codes above -100 are read as success with a keyword payload, and lower codes carry an
		// ErrorMessage.
		if (response.getErrorCode() > -100)
			keyList = ((KeyListResT) response.getData()).getKeywords();
		else
			failMsg = (ErrorMessage) response.getData();
		return response.getErrorCode();
	}
	
	public String[] getKeyList() {
		return keyList;
	}
	
	public ErrorMessage getException() {
		return failMsg;
	}
	
	/**
	 * 테스트 코드
	 * 
	 */
	public static void main(String[] args) {
		// Manual test: requests 20 keywords for one index of a collection from a local server and
		// prints each keyword returned.
		String collectionId = "BOOKS";
		String indexId = "IDX_TITLE";
		String keyword = "학술";
		int count = 20;
		
		CommandIndexKeyListServer command = new CommandIndexKeyListServer("localhost", 5555);
		command.getIndexKeyList(collectionId, indexId, keyword, 20);
		
		String[] keyList = command.getKeyList();
		
		for(int i = 0; i < keyList.length; i++) {
			System.out.println(keyList[i]);
		}
	}

}
