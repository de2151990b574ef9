/*
 * Fetches click-feedback statistics from the admin server: the extInfos values for a collection, a
 * page of top keywords with click sums, keyword usability data with satisfaction scores, and
 * per-document click counts for a search term. Each request method packs its arguments into a
 * DataT and invokes a fixed server message. When the response code is positive, it unpacks the
 * returned arrays into fields that the getters expose. Callers should call a request method, check
 * its return code, and only then read the getters, or read getException on failure.
 */
package com.seldatix.ir.client.command.feedback;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.DoubleT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

public class CommandClickDocumentRangkingData {
	private String userid;
	private AdminServerClient client;
	/**
	 * Set only on failure and never cleared, so after a later successful call it may still hold an
	 * earlier error.
	 */
	private ErrorMessage failMsg;
	private String [] extInfos = null;
	/**
	 * Filled by requestTopKeywordList and requestClickCountDocumentResult;
	 * requestSearchUsabilityData leaves it unchanged.
	 */
	private int totalCount = 0;
	private String [] keywords = null;
	private String [] documentIds = null;
	/**
	 * Written by three request methods; each successful call replaces the array left by the
	 * previous one.
	 */
	private int[] clickCountSum = null;
	private double[] satisfaction = null;
	

	public CommandClickDocumentRangkingData(AdminServerClient client, String userid) {
		this.client = client;
		this.userid = userid;
	}

	/**
	 * Returns -60000 when no response arrives, otherwise the server's own code. Only a code above
	 * zero counts as success. A code such as 0 sets failMsg and returns 0, while extInfos keeps
	 * its previous value.
	 */
	public int requestExtInfos(String collectionId) throws IRException {
	
		DataT requestData = new DataT();
		requestData.put("collectionId", new StringT(collectionId)); 
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageClickDocumentRangkingGroup", requestData);
		
		ExtResponse response = client.invoke(request);
		DataT result = null;
		if(response == null){
			this.failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}else if(response.getErrorCode() > 0){
			result = (DataT)response.getData();
			// The result must carry an ArrayT under extInfos; a missing key or another type fails
			// on the dereference or the cast.
			Transmitable[] extInfosT= ((ArrayT)result.get("extInfos")).value;
			this.extInfos = StringT.convert(extInfosT);
		}else{
			this.failMsg = new ErrorMessage("Cannot get to extInfos.");
		}
		return response.getErrorCode();
	}
	
	/**
	 * On a positive code, keywords and clickCountSum are replaced by the parallel keywords and
	 * clickCntSum arrays from the response, and totalCount by its totalCount entry.
	 */
	public int requestTopKeywordList(String collectionId, String extInfos, int rowsPerPage, int currentPage) throws IRException {
		
		DataT requestData = new DataT();
		requestData.put("collectionId", new StringT(collectionId)); 
		requestData.put("extInfos", new StringT(extInfos)); 
		requestData.put("rowsPerPage", new IntegerT(rowsPerPage)); 
		requestData.put("currentPage", new IntegerT(currentPage)); 
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageSearchUsabilityTopKeywords", requestData);
		
		ExtResponse response = client.invoke(request);
		DataT result = null;
		if(response == null){
			this.failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}else if(response.getErrorCode() > 0){
			result = (DataT)response.getData();
			
			Transmitable[] keywordsT = ((ArrayT)result.get("keywords")).value;
			Transmitable[] clickCountSumT = ((ArrayT)result.get("clickCntSum")).value;
			this.totalCount = ((IntegerT)result.get("totalCount")).value;
			this.keywords = StringT.convert(keywordsT);
			this.clickCountSum = IntegerT.convert(clickCountSumT);
				
		}else{
			this.failMsg = new ErrorMessage("Cannot get to search usability data.");
		}
		return response.getErrorCode();
	}

	
	/**
	 * Unlike the other requests, this one also sends profileId and queryID and reads a
	 * satisfaction array converted to doubles. It reads no totalCount, so getTotalCount still
	 * reflects whichever earlier call set it.
	 */
	public int requestSearchUsabilityData(String collectionId, String profileId, String extInfos, String queryID, int rowsPerPage, int currentPage) throws IRException {
		
		DataT requestData = new DataT();
		requestData.put("collectionId", new StringT(collectionId)); 
		requestData.put("profileId", new StringT(profileId)); 
		requestData.put("extInfos", new StringT(extInfos)); 
		requestData.put("queryID", new StringT(queryID)); 
		requestData.put("rowsPerPage", new IntegerT(rowsPerPage)); 
		requestData.put("currentPage", new IntegerT(currentPage)); 
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageSearchUsabilityData", requestData);
			
		ExtResponse response = client.invoke(request);
		DataT result = null;
		if(response == null){
			this.failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}else if(response.getErrorCode() > 0){
			result = (DataT)response.getData();
			
			Transmitable[] keywordsT = ((ArrayT)result.get("keywords")).value;
			Transmitable[] clickCountSumT = ((ArrayT)result.get("clickCntSum")).value;
			Transmitable[] satisfactionT = ((ArrayT)result.get("satisfaction")).value;
		
			this.keywords = StringT.convert(keywordsT);
			this.clickCountSum = IntegerT.convert(clickCountSumT);
			this.satisfaction = DoubleT.convert(satisfactionT);
		
		}else{
			this.failMsg = new ErrorMessage("Cannot get to search usability data.");
		}
		return response.getErrorCode();
	}
	
	
	/**
	 * Writes documentIds rather than keywords, but shares clickCountSum and totalCount with
	 * requestTopKeywordList, so whichever of the two ran last decides what those getters return.
	 */
	public int requestClickCountDocumentResult(String collectionId, String extInfos, String searchTerm) throws IRException {
		
		DataT requestData = new DataT();
		requestData.put("collectionId", new StringT(collectionId)); 
		requestData.put("extInfos", new StringT(extInfos)); 
		requestData.put("searchTerm", new StringT(searchTerm)); 
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageSearchUsabilityClickCount", requestData);
		
		ExtResponse response = client.invoke(request);
		DataT result = null;
		if(response == null){
			this.failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}else if(response.getErrorCode() > 0){
			result = (DataT)response.getData();
			
			Transmitable[] documentIdsT = ((ArrayT)result.get("documentIds")).value;
			Transmitable[] clickCountSumT = ((ArrayT)result.get("clickCntSum")).value;
			this.totalCount = ((IntegerT)result.get("totalCount")).value;
			this.documentIds = StringT.convert(documentIdsT);
			this.clickCountSum = IntegerT.convert(clickCountSumT);
		
		}else{
			this.failMsg = new ErrorMessage("Cannot get to search usability data.");
		}
		return response.getErrorCode();
	}
	
	
	/**
	 * The getters return the arrays themselves, not copies, and return null until a matching
	 * request has succeeded.
	 */
	public String[] getExtInfos() {
		return this.extInfos;
	}
	
	public int getTotalCount() {
		return this.totalCount;
	}
	
	public String[] getKeywords() {
		return this.keywords;
	}
	
	public String[] getDocumentIds() {
		return this.documentIds;
	}
	
	public int[] getClickCountSum() {
		return this.clickCountSum;
	}
	
	public double[] getSatisfaction() {
		return this.satisfaction;
	}
	
	
	public ErrorMessage getException() {
		return this.failMsg;
	}
	
	public static void main(String[] args) {

	}

}
