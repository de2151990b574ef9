/*
 * STAND-IN part: whole-dictionary imports into the live server (the *DicApply and NetApply labels) and the
 * keyword extractor. Each import replaces the dictionary of its scope:
 * the dictionary object the client sent (a List of terms for the user dictionaries), kept by
 * dictionary(name, scope values) for the lookups. The extractor splits a text into its words.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictionaryPart {
	private static final String DICTIONARY = StandInServer.SERVER_MSG + "management.dictionary.";

	private final Map dictionaries = new HashMap();
	/** name -> (List of the scope values -> dictionary) */
	private final Map byName = new HashMap();

	public DictionaryPart(StandInServer server) {
		apply(server, "bannedword", "ExtMessageBannedWordDicApply", "dic", "collectionID", "profileID");
		apply(server, "documentranking", "ExtMessageDocumentRankingDicApply", "dictionary", "collectionID", "profileID");
		apply(server, "keywordprofile", "ExtMessageKeywordProfileDicApply", "dictionary", "collectionID");
		apply(server, "recommend", "ExtMessageRecommendDicApply", "dictionary", "isSystem", "collectionID", "profileID");
		apply(server, "redirect", "ExtMessageRedirectDicApply", "dic", "collectionID", "profileID");
		apply(server, "stopword", "ExtMessageStopwordDicApply", "dictionary", "collectionID", "profileID", "fieldID");
		apply(server, "thesaurus", "ExtMessageThesaurusDicApply", "dictionary", "isSystem", "collectionID", "profileID", "thesaurusID");
		netApply(server, "userdic", "ExtMessageNetApplyUserDic");
		netApply(server, "usercndic", "ExtMessageNetApplyUserCnDic");
		server.label(StandInServer.SERVER_MSG + "management.extractor.ExtMessageExtract", (request, at) -> {
			String input = ((StringT) ((DataT) request.getData()).get("input")).value.trim();
			String[] words = input.length() == 0 ? new String[0] : input.split("\\s+");
			return StandInServer.ok(new ArrayT(new Transmitable[] { new ArrayT(StringT.convert(words)) }));
		});
	}

	/** The dictionary imported for that scope (the values of the label's scope keys, "" where absent), or null. */
	public synchronized Object dictionary(String name, String... scope) {
		return dictionaries.get(name + Arrays.asList(scope));
	}

	/** Every dictionary imported under that name: the List of its scope values -> the dictionary. */
	public synchronized Map dictionaries(String name) {
		Map found = (Map) byName.get(name);
		return found == null ? new HashMap() : new HashMap(found);
	}

	private void apply(StandInServer server, String name, String label, String dicKey, String... scopeKeys) {
		server.label(DICTIONARY + name + "." + label, (request, at) -> {
			DataT data = (DataT) request.getData();
			Transmitable dic = data.get(dicKey);
			if (dic == null) {
				return StandInServer.fail("No dictionary in " + label);
			}
			String[] scope = new String[scopeKeys.length];
			for (int i = 0; i < scope.length; i++) {
				Transmitable value = data.get(scopeKeys[i]);
				scope[i] = value == null ? "" : value.toString();
			}
			put(name, scope, dic);
			return StandInServer.ok(null);
		});
	}

	private void netApply(StandInServer server, String name, String label) {
		server.label(DICTIONARY + name + "." + label, (request, at) -> {
			String[] lines = ((StringT) ((DataT) request.getData()).get("dic")).value.split("\n");
			List terms = new ArrayList();
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].length() > 0) {
					terms.add(lines[i]);
				}
			}
			put(name, new String[0], terms);
			return StandInServer.ok(null);
		});
	}

	private synchronized void put(String name, String[] scope, Object dic) {
		dictionaries.put(name + Arrays.asList(scope), dic);
		((Map) byName.computeIfAbsent(name, k -> new HashMap())).put(Arrays.asList(scope), dic);
	}
}
