/*
 * Sends dictionary management requests for thesaurus, user dictionary, user CN dictionary and
 * stopword lists to a server at a fixed ip and port. Every public operation follows the same path.
 * It wraps its arguments in typed message values inside a DataT and names a server message class
 * in an ExtRequest. It then sends the request through the ExternalClientPool instance for this ip
 * and port and returns the server's error code. A null response is treated as a failed connection:
 * the method returns -60000 and stores a message in failMsg, which getException exposes
 * afterwards.
 */
package com.seldatix.ir.client.command.dictionary;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.CharT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

/**
 * Dictionary 관리 수행 클레스
 */
public class CommandDictionaryServer {
	/**
	 * Values for the way argument of insertThesaurus; they travel to the server as a CharT, and
	 * this class does not check them.
	 */
	public final static char SINGLE_WAY = '1';
	public final static char MULTI_WAY = '2';
	private String ip;
	private int port;
	/**
	 * Holds the message of the most recent connection failure; a later call that does get a
	 * response does not clear it, so getException can still return a message from an earlier call.
	 */
	private ErrorMessage failMsg;
	
	/**
	 * Only stores the address; no connection is made until an operation calls
	 * ExternalClientPool.getInstance with it.
	 */
	public CommandDictionaryServer(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	/**
	 * Adds thesaurus entries and returns the server's error code, or -60000 when invoke gives no
	 * response; entries must be non-null because its length sizes the converted array.
	 */
	public int insertThesaurus(String collectionID, String profileID, byte thesaurusID, char way, String entries[]) {
		// Each entry is wrapped in a StringT so the list can travel as an ArrayT; an empty array
		// still sends a request with an empty list.
		StringT entriesT[] = new StringT[entries.length];
		for(int i=0; i<entries.length; i++) {
			entriesT[i] = new StringT(entries[i]);
		}
		
		DataT data = new DataT();
		// validateStr turns a null ID into an empty string, so a null collectionID is sent as an
		// empty StringT instead of failing here.
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("thesaurusID", new ByteT(thesaurusID));
		data.put("way", new CharT(way));
		data.put("entries", new ArrayT(entriesT));
		
		// The first argument is the fully qualified name of the server message class, and the body
		// is the DataT built above.
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageInsertThesaurus", data);
		// getInstance is called on every operation with this object's ip and port; a null result
		// from invoke is handled below as a connection failure.
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			// Every method in this class uses this same failure code; callers read the reason with
			// getException.
			return -60000;
		}
		// Otherwise the server's own error code is returned unchanged; this method does not
		// interpret it.
		return response.getErrorCode();
	}
	
	/**
	 * Removes thesaurus entries by key; as in insertThesaurus, keys must be non-null and null IDs
	 * are sent as empty strings.
	 */
	public int deleteThesaurus(String collectionID, String profileID, byte thesaurusID, String keys[]) {
		StringT keysT[] = new StringT[keys.length];
		for(int i=0; i<keys.length; i++) {
			keysT[i] = new StringT(keys[i]);
		}
		
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("thesaurusID", new ByteT(thesaurusID));
		data.put("keys", new ArrayT(keysT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageDeleteThesaurus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Only the entries are sent, with no collection or profile ID, and a null array fails at
	 * entries.length before any request.
	 */
	public int insertUserDic(String entries[]) {
		StringT entriesT[] = new StringT[entries.length];
		for(int i=0; i<entries.length; i++) {
			entriesT[i] = new StringT(entries[i]);
		}
		
		DataT data = new DataT();
		data.put("entries", new ArrayT(entriesT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageInsertUserDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Removes user dictionary entries by key, sending only the key list.
	 */
	public int deleteUserDic(String keys[]) {
		StringT keysT[] = new StringT[keys.length];
		for(int i=0; i<keys.length; i++) {
			keysT[i] = new StringT(keys[i]);
		}
		
		DataT data = new DataT();
		data.put("keys", new ArrayT(keysT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageDeleteUserDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same shape as insertUserDic, sent to the user CN dictionary message class.
	 */
	public int insertUserCNDic(String entries[]) {
		StringT entriesT[] = new StringT[entries.length];
		for(int i=0; i<entries.length; i++) {
			entriesT[i] = new StringT(entries[i]);
		}
		
		DataT data = new DataT();
		data.put("entries", new ArrayT(entriesT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.ExtMessageInsertUserCNDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same shape as deleteUserDic, sent to the user CN dictionary message class.
	 */
	public int deleteUserCNDic(String keys[]) {
		StringT keysT[] = new StringT[keys.length];
		for(int i=0; i<keys.length; i++) {
			keysT[i] = new StringT(keys[i]);
		}
		
		DataT data = new DataT();
		data.put("keys", new ArrayT(keysT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.ExtMessageDeleteUserCNDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Adds stopwords for one field; a null collectionID, profileID or fieldID becomes an empty
	 * string, while a null entries array throws before sending.
	 */
	public int insertStopword(String collectionID, String profileID, String fieldID, String entries[]) {
		StringT entriesT[] = new StringT[entries.length];
		for(int i=0; i<entries.length; i++) {
			entriesT[i] = new StringT(entries[i]);
		}
		
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("fieldID", new StringT(validateStr(fieldID)));
		data.put("entries", new ArrayT(entriesT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageInsertStopword", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Removes stopwords by key with the same three IDs as insertStopword.
	 */
	public int deleteStopword(String collectionID, String profileID, String fieldID, String keys[]) {
		StringT keysT[] = new StringT[keys.length];
		for(int i=0; i<keys.length; i++) {
			keysT[i] = new StringT(keys[i]);
		}
		
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("fieldID", new StringT(validateStr(fieldID)));
		data.put("keys", new ArrayT(keysT));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageDeleteStopword", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Sends only the two IDs and the thesaurus number, with no entries; the result is the server's
	 * error code or -60000.
	 */
	public int applyThesaurus(String collectionID, String profileID, byte thesaurusID) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("thesaurusID", new ByteT(thesaurusID));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageApplyThesaurus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Unlike the collection-based calls, the body carries this client's own ip and port, taken
	 * from the fields rather than from arguments.
	 */
	public int applyUserDic() {
		DataT data = new DataT();
		data.put("ip", new StringT(this.ip));
		data.put("port", new IntegerT(this.port));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageApplyUserDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Sends the same ip and port body as applyUserDic, to the user CN dictionary apply message.
	 */
	public int applyUserCNDic() {
		DataT data = new DataT();
		data.put("ip", new StringT(this.ip));
		data.put("port", new IntegerT(this.port));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.ExtMessageApplyUserCNDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Carries only collectionID and profileID; there is no fieldID, unlike insertStopword and
	 * deleteStopword.
	 */
	public int applyStopword(String collectionID, String profileID) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageApplyStopword", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same body as applyThesaurus, sent to the reset message class.
	 */
	public int resetThesaurus(String collectionID, String profileID, byte thesaurusID) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		data.put("thesaurusID", new ByteT(thesaurusID));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.thesaurus.ExtMessageResetThesaurus", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same body as applyStopword, sent to the reset message class.
	 */
	public int resetStopword(String collectionID, String profileID) {
		DataT data = new DataT();
		data.put("collectionID", new StringT(validateStr(collectionID)));
		data.put("profileID", new StringT(validateStr(profileID)));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.stopword.ExtMessageResetStopword", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same ip and port body as applyUserDic, sent to the reset message class.
	 */
	public int resetUserDic() {
		DataT data = new DataT();
		data.put("ip", new StringT(this.ip));
		data.put("port", new IntegerT(this.port));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.userdic.ExtMessageResetUserDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	/**
	 * Same ip and port body as applyUserCNDic, sent to the reset message class.
	 */
	public int resetUserCNDic() {
		DataT data = new DataT();
		data.put("ip", new StringT(this.ip));
		data.put("port", new IntegerT(this.port));
		
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.usercndic.ExtMessageResetUserCNDic", data);
		ExtResponse response = ExternalClientPool.getInstance(ip, port).invoke(request);
		if(response == null) {
			failMsg = new ErrorMessage("Cannot connect to Server.");
			return -60000;
		}
		return response.getErrorCode();
	}
	
	
	/**
	 * Returns null until some call fails to get a response, and after that the last failure
	 * message.
	 */
	public ErrorMessage getException() {
		return this.failMsg;
	}

	/**
	 * Maps null to an empty string and returns any other value as given, including an empty
	 * string.
	 */
	private String validateStr(String value){
		return value == null ? "" : value ;
	}

	/**
	 * Runs applyUserDic once against localhost port 5555; the returned code is not used.
	 */
	public static void main(String args[]) {
		CommandDictionaryServer cmd = new CommandDictionaryServer("localhost", 5555);
		cmd.applyUserDic();
	}
}
