/*
 * Sends index-inspection requests to the admin server through an AdminServerClient and keeps the
 * latest answer in fields that the caller reads afterwards with the getters. request fetches index
 * keywords, search finds documents that contain every term of a keyword in one index, analyze
 * fetches the indexed text of one document, and getDocuments pages through a collection's stored
 * documents. Each call returns the server's error code and treats codes above -100 as success. On
 * failure it stores an ErrorMessage in failMsg, and -60000 means no response came back. keyList,
 * indexedResult and delListMark are not cleared when a call fails, so their getters can still
 * return data from an earlier call.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.command.collection.CommandCollection;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.index.KeyListReqT;
import com.seldatix.ir.common.msg.ext.body.index.KeyListResT;
import com.seldatix.ir.common.msg.ext.body.repository.IndexedRepositoryReqT;
import com.seldatix.ir.common.msg.ext.body.repository.IndexedRepositoryResT;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.common.msg.protocol.result.ResultSet;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.IndexField;
import com.seldatix.ir.common.setting.collection.IndexSetting;
import com.seldatix.ir.common.setting.collection.SchemaSetting;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandIndexKeyList {
	
	String[] keyList = null;
	ResultSet searchResultSet = null;
	/**
	 * One flag per entry of the flag array the server sends with search and getDocuments results;
	 * analyze replaces it with a single false entry.
	 */
	boolean[] delListMark = null;
	String[] indexedResult = null;
	
	/**
	 * Index fields of the index named in the last search call, or null if that index wasn't found
	 * in the collection settings.
	 */
	List indexFields = null;
	
	ErrorMessage failMsg;
	
	AdminServerClient client;
	String userId;
	
	public CommandIndexKeyList(AdminServerClient client, String userId) throws Exception {
		this.client = client;
		this.userId = userId;
	}
	/**
	 * 색인 키워드 목록을 요청 
	 * 
	 * @param collectionId 콜렉션 명
	 * @param indexId 색인 명
	 * @param keyword 색인어
	 * @param start 요청할 색인어의 시작 위치
	 * @param length 요청할 색인어의 수
	 * @return 서버 응답 코드
	 */
	public int request(String collectionId, String indexId, String keyword, int start, int length) throws IRException {
		// start and length go to the server unchanged, so the server decides how they page the
		// keyword list.
		KeyListReqT keyListReq = new KeyListReqT(collectionId, indexId, keyword, start, length);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageIndexKeyList", keyListReq);
		ExtResponse response = null;
		String errorMsg = null;
		// invoke can return null, and the next check relies on that to report a failed connection.
		response = client.invoke(request);
		
		if(response==null) {
			failMsg = new ErrorMessage("Cannot connect to server.");
			return -60000;
		}
		// Codes above -100 count as success, so a small negative code such as -1 still reads the
		// keyword payload; only codes at or below -100 carry an ErrorMessage.
		if (response.getErrorCode() > -100)
			keyList = ((KeyListResT) response.getData()).getKeywords();
		else
			failMsg = (ErrorMessage) response.getData();
		return response.getErrorCode();
	}

	/**
	 * 색인어로 문서를 검색 
	 * 
	 * @param cs 콜렉션 설정
	 * @param indexId 색인 명
	 * @param keyword 색인어
	 * @param start 검색 결과의 시작 위치
	 * @param length 요청할 검색 결과의 수
	 * @param sumSize 요약 크기
	 * @param sField 함께 가져올 필드 목록
	 * @return 서버 응답 코드
	 */
	public int search(CollectionSetting cs, String indexId, String keyword, int start, int length, int sumSize, String[] sField) throws IRException {
		
		Query q = new Query("<B>", "</B>");
		
		// The end position is start + length - 1, so start 10 and length 5 give the range 10 to
		// 14.
		q.setResult(start, start + length - 1);
		q.setFrom(cs.getId());
		
		// 현재는 인덱스를 한개만 지원
		WhereSet whereSet = new WhereSet(indexId, WhereSet.OP_HASALL, keyword);
		
		// The query carries exactly one condition, which requires all terms of the keyword in the
		// given index.
		q.setWhere(new WhereSet[]{whereSet});
		
		// copy id field name
		String idField = null;
		// The first schema marked as the id field wins; if none is marked, idField stays null and
		// is still used for the first SelectSet.
		List schemaSettings = cs.getSchemaSetting();
		for(int i = 0 ; i < schemaSettings.size() ; i++){
			SchemaSetting ss = (SchemaSetting)schemaSettings.get(i);
			if(ss.isIdField()) {
				idField = ss.getId();
				break;
			}
		}
		
		indexFields = null;
		List indexSettings = cs.getIndexSetting();
		for(int i = 0 ; i < indexSettings.size() ; i++){
			IndexSetting is = (IndexSetting)indexSettings.get(i);
			// Index ids match without regard to case, and if none matches, -1 is returned before
			// any request is sent.
			if(is.getId().equalsIgnoreCase(indexId)) {
				indexFields = is.getIndexField();
				break;
			}
		}

		if (indexFields == null) {
			return -1;
		}
		
		
		int sFieldLeng = 0;
		if (sField != null) {
			sFieldLeng = sField.length;
		} else {
			sFieldLeng = 0;
		}
		
		// id 필드, 색인 필드마다 두 개, 추가 필드
		SelectSet [] selectSet = new SelectSet[indexFields.size()*2 + 1 + sFieldLeng];
		int selectCurrent = 0;
		selectSet[selectCurrent++] = new SelectSet(idField);
		for (int i = 0; i < indexFields.size(); i++) {
			String fieldID = ((IndexField) indexFields.get(i)).getId();
			// Each index field is selected twice, with two different type codes and the same
			// summary size.
			selectSet[selectCurrent++] = new SelectSet(fieldID, (byte) 19, sumSize);
			selectSet[selectCurrent++] = new SelectSet(fieldID, (byte) 18, sumSize);
		}
		
		if (sField != null) {
			for (int i = 0; i < sFieldLeng; i++) {
				// Extra fields use another type code and no summary size, and come after the id
				// field and all index fields.
				selectSet[selectCurrent++] = new SelectSet(sField[i], (byte) 16);
			}
		}
		
		q.setSelect(selectSet);
		q.setDebug(true);
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageIndexKeyDocList", q);
		
		
		ExtResponse response = null;
		String errorMsg = null;
		
		response = client.invoke(request);
		
		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		} 
		
		if (response.getErrorCode() > -100) {
			
			// On success the payload is a DataT with the entries resultSet and delListMarkArray.
			DataT resData = (DataT)response.getData();
	
			searchResultSet = (ResultSet) resData.get("resultSet");
			
			Transmitable[] trs = ((ArrayT)resData.get("delListMarkArray")).value;
			
			// The generic Transmitable array is copied into a BooleanT array so that each
			// element's boolean value can be read.
			BooleanT[] delList = (BooleanT[])TransmitableUtil.copy(trs, new BooleanT[trs.length]);
			
			delListMark = new boolean[delList.length];
			int delLen = delList.length;
			for (int i = 0; i < delLen; i++) {
				delListMark[i] = delList[i].value;
			}

		} else {
			failMsg = (ErrorMessage) response.getData();
		}
		
		return response.getErrorCode();		
	}
	
	/**
	 * Asks for the indexed values of the given schema fields of one document, using the given
	 * extractors, and stores each returned char array as a String in indexedResult, in the order
	 * the server sends them.
	 */
	public int analyze(String collectionID, String[] schemaIDs, String[] extractor, String docID) throws IRException {
		IndexedRepositoryReqT indexedRepoReq = new IndexedRepositoryReqT(collectionID, schemaIDs, extractor, docID);
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageIndexedFields", indexedRepoReq);
		
		ExtResponse response = null;
		String errorMsg = null;
		
		response = client.invoke(request);
		
		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		} 
		
		if (response.getErrorCode() > -100) {
			IndexedRepositoryResT res = (IndexedRepositoryResT) response.getData();
			
			char [][] fieldValues = res.getFieldValues();
			
			indexedResult = new String[fieldValues.length];
			
			for(int i = 0; i < fieldValues.length; i++) {
				indexedResult[i] = new String(fieldValues[i]);
			}
			
			// A single false flag is stored, so getDelListMark reports one document that is not
			// marked.
			delListMark = new boolean[1];
			delListMark[0] = false;
		} else {
			failMsg = (ErrorMessage) response.getData();
		}
		
		return response.getErrorCode();		
	}

	/**
	 * Pages through stored documents of a collection, sending the collection id, the field list,
	 * start and length in a DataT; the collection's id field is always prepended so that it
	 * becomes the first column.
	 */
	public int getDocuments(CollectionSetting cs, String collectionID, String[] schemaIDs, int start, int length) throws IRException {
		
		DataT reqDataT = new DataT(4); 
		
		reqDataT.put("collectionID",new StringT(collectionID));

		String idField = null;
		List schemaSettings = cs.getSchemaSetting();
		for(int i = 0 ; i < schemaSettings.size() ; i++){
			SchemaSetting ss = (SchemaSetting)schemaSettings.get(i);
			if(ss.isIdField()) {
				idField = ss.getId();
				break;
			}
		}
		
		// id 필드를 맨 앞에 추가
		List schemaList = new ArrayList(Arrays.asList(schemaIDs));
		// The id field goes to position 0 whether or not the caller already listed it, so {NAME,
		// MFR} becomes {idField, NAME, MFR}.
		schemaList.add(0, idField);
		schemaIDs = (String[]) schemaList.toArray(new String[schemaList.size()]);
		
		StringT[] schemaIdTs = new StringT[schemaIDs.length];
		for (int i = 0; i < schemaIDs.length; i++) 
			schemaIdTs[i] = new StringT(schemaIDs[i]);
		ArrayT arSchemaIdTs = new ArrayT(schemaIdTs);
		
		reqDataT.put("schemaIDs",arSchemaIdTs);
		reqDataT.put("start",new IntegerT(start));
		reqDataT.put("length",new IntegerT(length));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.ExtMessageRepositoryDocList", reqDataT);
		
		ExtResponse response = null;
		String errorMsg = null;
		
		// Cleared before the call so that a failed or unanswered request leaves getSearchResult
		// returning null.
		searchResultSet = null;
		
		response = client.invoke(request);
		
		if (response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		} 
		
		if (response.getErrorCode() > -100) {
			// Here the payload is a Message whose element 0 is the DataT holding resultSet and
			// delList.
			Message msg = (Message) response.getData();
			DataT resDataT = (DataT) msg.get(0);
			searchResultSet = (ResultSet) resDataT.get("resultSet");
			
			Transmitable[] trs = ((ArrayT)resDataT.get("delList")).value;
			
			BooleanT[] delList = (BooleanT[])TransmitableUtil.copy(trs, new BooleanT[trs.length]);
			
			delListMark = new boolean[delList.length];
			int delLen = delList.length;
			for (int i = 0; i < delLen; i++) {
				delListMark[i] = delList[i].value;
			}
			
		} else {
			failMsg = (ErrorMessage) response.getData();
		}
		
		return response.getErrorCode();		
	}

	
	
	public String[] getKeyList() {
		return keyList;
	}

	public ResultSet getSearchResult() {
		return searchResultSet;
	}
	
	public boolean[] getDelListMark() {
		return delListMark;
	}
	
	public String[] getIndexedResult() {
		return indexedResult;
	}
	
	public List getIndexFields() {
		return indexFields;
	}

	public ErrorMessage getException() {
		return failMsg;
	}
	
	/**
	 * Returns the text after the first colon of the stored error message; with no colon, indexOf
	 * gives -1 and the whole text is returned. A failure must have been recorded first, since
	 * failMsg starts null.
	 */
	public String getErrorMsg () {
        String errorMsg = failMsg.getErrorMessage();
        return errorMsg.substring(errorMsg.indexOf(":")+1);
    }
	
	/**
	 * 테스트 코드
	 * 
	 */
	public static void main(String[] args) throws Exception {
		// Manual test: sets IR_HOME, fetches the first five documents of a collection with two
		// fields plus the id field, and prints every field of every row of the first Result.
		String collectionID = "GSESHOP_BASE";
		
		java.lang.System.setProperty("IR_HOME", "E:/mariner3_5");
		
		CommandIndexKeyList command = new CommandIndexKeyList(new AdminServerClient("127.0.0.1", 7777), "super");
		CommandCollection cmdCol = new CommandCollection(new AdminServerClient("127.0.0.1", 7777), "super");
		
		command.getDocuments(cmdCol.getCollection(collectionID),
				collectionID, new String[] { "NAME", "MFR" }, 0, 5);
		ResultSet results = command.getSearchResult();
		Result result = results.getResult(0);
		for (int i = 0; i < result.getRealSize(); i++) {
			for (int j = 0; j < result.getNumField(); j++) {
				System.out.println(result.getResult(i, j));
			}
		}
	}
}
