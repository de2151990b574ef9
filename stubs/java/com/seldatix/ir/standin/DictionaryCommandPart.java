/*
 * STAND-IN part: the dictionary jobs, lookups and direct editing, and the integrated-collection info. A job loads
 * its scope's rows from the tables through the project's own dictionary handlers; direct edits change a pending
 * copy that Apply publishes. Lookups read what jobs and edits left and the whole-dictionary imports of
 * DictionaryPart, by plain matching of the key (upper-cased, no blanks). Jobs without a table only record their
 * request. A union collection is a broker of the applied broker setting; another collection is one CollectionPart
 * holds.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.database.entity.feedback.FeedbackKeywordEntity;
import com.seldatix.ir.common.database.entity.profile.bannedword.BannedWord;
import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRanking;
import com.seldatix.ir.common.database.entity.profile.keywordprofile.KeywordProfile;
import com.seldatix.ir.common.database.entity.profile.recommend.Recommend;
import com.seldatix.ir.common.database.entity.profile.redirect.Redirect;
import com.seldatix.ir.common.database.entity.profile.stopword.Stopword;
import com.seldatix.ir.common.database.entity.profile.thesaurus.Thesaurus;
import com.seldatix.ir.common.database.entity.profile.usercndic.UserCnDic;
import com.seldatix.ir.common.database.entity.profile.userdic.UserDic;
import com.seldatix.ir.common.database.handler.dictionary.BannedWordDB;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.DocumentRankingDB;
import com.seldatix.ir.common.database.handler.dictionary.KeywordProfileDB;
import com.seldatix.ir.common.database.handler.dictionary.RecommendDB;
import com.seldatix.ir.common.database.handler.dictionary.RedirectDB;
import com.seldatix.ir.common.database.handler.dictionary.StopwordDB;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.common.database.handler.dictionary.UserCnDicDB;
import com.seldatix.ir.common.database.handler.dictionary.UserDicDB;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.common.msg.dictionary.DictionaryType;
import com.seldatix.ir.common.msg.dictionary.KeywordEntryDictionary;
import com.seldatix.ir.common.msg.dictionary.KeywordProfileDictionary;
import com.seldatix.ir.common.msg.dictionary.RedirectDictionary;
import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.common.msg.dictionary.WordListDictionary;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.CharT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DictionaryCommandPart {
	private static final String DICTIONARY = StandInServer.SERVER_MSG + "management.dictionary.";

	/** A keyword and what it maps to (synonyms or recommendations joined by tabs, a profile, a URL with its period). */
	static class Row {
		String keyword;
		String value;
		long start;
		long end;

		Row(String keyword, String value, long start, long end) {
			this.keyword = keyword;
			this.value = value;
			this.start = start;
			this.end = end;
		}
	}

	/** The rows of one dictionary scope. thesaurus is 0 but in thesaurus buckets. */
	static class Bucket {
		String name;
		boolean system;
		String collection;
		String profile;
		String field;
		int thesaurus;
		List rows = new ArrayList();

		Bucket(String name, boolean system, String collection, String profile, String field, int thesaurus) {
			this.name = name;
			this.system = system || collection.length() == 0;
			this.collection = collection;
			this.profile = profile;
			this.field = field;
			this.thesaurus = thesaurus;
		}

		String key() {
			return name + "|" + collection + "|" + profile + "|" + field + "|" + thesaurus;
		}
	}

	/** Loads the rows of a job's scope into the buckets. */
	private interface Load {
		void load(Connection conn, Transmitable data) throws SQLException;
	}

	private final StandInServer server;
	/** what jobs loaded and edits published, by Bucket.key() */
	private final Map loaded = new LinkedHashMap();
	/** the direct edits not yet applied, by Bucket.key() */
	private final Map pending = new LinkedHashMap();
	/** DictionaryType name -> Load, for the reload label */
	private final Map loads = new HashMap();
	/** label -> the last request of the jobs that have nothing to load */
	private final Map recorded = new HashMap();

	public DictionaryCommandPart(StandInServer server) {
		this.server = server;
		job("bannedword.ExtMessageJobApplyBannedWord", "BannedWord", (conn, data) -> {
			Bucket b = bucket("bannedword", data, "", 0);
			BannedWord[] words = BannedWordDB.getList(conn, b.collection, b.profile, null);
			for (int i = 0; i < words.length; i++) {
				b.rows.add(new Row(words[i].getKeyword(), null, 0, 0));
			}
			publish(b);
		});
		job("stopword.ExtMessageJobApplyStopword", "Stopword", (conn, data) -> {
			// the words without a field, then those of each field of the collection
			List fields = new ArrayList();
			fields.add("");
			try (PreparedStatement ps = conn.prepareStatement("SELECT DISTINCT FIELD_ID FROM " + ConnectionFactory.table("STOPWORD")
					+ " WHERE COLLECTION_ID=? AND FIELD_ID<>''")) {
				ps.setString(1, text((DataT) data, "collectionID"));
				for (ResultSet rs = ps.executeQuery(); rs.next();) {
					fields.add(rs.getString(1));
				}
			}
			for (int f = 0; f < fields.size(); f++) {
				Bucket b = bucket("stopword", data, (String) fields.get(f), 0);
				Stopword[] words = b.field.length() == 0 ? StopwordDB.getList(conn, b.collection, b.profile, null)
						: StopwordDB.getListFieldStopword(conn, b.collection, b.field, null);
				for (int i = 0; i < words.length; i++) {
					b.rows.add(new Row(words[i].getKeyword(), null, 0, 0));
				}
				publish(b);
			}
		});
		job("thesaurus.ExtMessageJobApplyThesaurus", "Thesaurus", (conn, data) -> {
			ByteT id = (ByteT) ((DataT) data).get("thesaurusID");
			int[] ids = id == null || id.value == 0 ? new int[] { 1, 4 } : new int[] { id.value };
			for (int t = 0; t < ids.length; t++) {
				Bucket b = bucket("thesaurus", data, "", ids[t]);
				Thesaurus[] rows = ThesaurusDB.getList(conn, b.collection, b.profile, (byte) ids[t], null);
				for (int i = 0; i < rows.length; i++) {
					b.rows.add(new Row(rows[i].getKeyword(), String.join("\t", rows[i].getKeywords()), 0, 0));
				}
				publish(b);
			}
		});
		job("recommend.ExtMessageJobApplyRecommend", "Recommend", (conn, data) -> {
			Bucket b = bucket("recommend", data, "", 0);
			Recommend[] rows = RecommendDB.getList(conn, b.collection, b.profile, null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), String.join("\t", rows[i].getRecommendList()), 0, 0));
			}
			publish(b);
		});
		job("redirect.ExtMessageJobApplyRedirect", "Redirect", (conn, data) -> {
			Bucket b = bucket("redirect", data, "", 0);
			Redirect[] rows = RedirectDB.getList(conn, b.collection, b.profile, null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), rows[i].getRedirectURL(), rows[i].getStart(), rows[i].getEnd()));
			}
			publish(b);
		});
		job("keywordprofile.ExtMessageJobApplyKeywordProfile", "KeywordProfile", (conn, data) -> {
			Bucket b = bucket("keywordprofile", data, "", 0);
			KeywordProfile[] rows = KeywordProfileDB.getList(conn, b.collection, null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), rows[i].getProfileName(), 0, 0));
			}
			publish(b);
		});
		job("categoryranking.ExtMessageJobApplyCategoryRanking", "CategoryRanking", (conn, data) -> {
			Bucket b = bucket("categoryranking", data, "", 0);
			CategoryRanking[] rows = CategoryRankingDB.getListPageCategoryProfile(conn, b.collection, b.profile, 1,
					CategoryRankingDB.getListCategoryProfileCount(conn, b.collection, b.profile), null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), rows[i].getCategory(), rows[i].getStart(), rows[i].getEnd()));
			}
			publish(b);
		});
		job("documentranking.ExtMessageJobApplyDocumentRanking", "DocumentRanking", (conn, data) -> {
			Bucket b = bucket("documentranking", data, "", 0);
			DocumentRanking[] rows = DocumentRankingDB.getListPageDocumentRanking(conn, b.collection, b.profile, 1,
					DocumentRankingDB.getCountDocumentRanking(conn, b.collection, b.profile), null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), rows[i].getDocID(), rows[i].getStart(), rows[i].getEnd()));
			}
			publish(b);
		});
		// no feedback-word table: the feedback keywords serve every scope a job names
		job("feedbackword.ExtMessageJobApplyFeedbackWord", "FeedbackWord", (conn, data) -> {
			Bucket b = bucket("feedbackword", data, "", 0);
			FeedbackKeywordEntity[] rows = FeedbackKeywordDB.excuteSelect(conn);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), null, 0, 0));
			}
			publish(b);
		});
		job("userdic.ExtMessageUpdateUserDic", "UserDic", (conn, data) -> publish(userDic(conn, "userdic")));
		job("userdic.ExtMessageJobApplySimulationUserDic", null, (conn, data) -> publish(userDic(conn, "userdic.simulation")));
		job("usercndic.ExtMessageUpdateUserCnDic", "UserCnDic", (conn, data) -> publish(userDic(conn, "usercndic")));
		job("userdic.ExtMessageJobApplySimulationUserCnDic", null, (conn, data) -> publish(userDic(conn, "usercndic.simulation")));

		String old = StandInServer.SERVER_MSG + "management.userdic.";
		String[] records = { "usercnsubdic.ExtMessageUpdateUserCnSubDic", "UserCnSubDic", "spellcorrect.ExtMessageJobApplySpellCorrect", "SpellCorrect",
				"querydic.ExtMessageJobApplyQueryDic", "QueryDic", "rankingmodel.ExtMessageJobApplyRankingModel", "RankingModel",
				"categoryranking.ExtMessageJobUpdateCollectionCategory", null, "categoryranking.ExtMessageJobUpdateCollectionCategoryFields", null,
				"userdic.chinese.ExtMessageUpdateChineseUserDic", null, "userdic.english.ExtMessageUpdateEnglishUserDic", null,
				"userdic.japanese.ExtMessageUpdateJapaneseUserDic", null, "usercndic.english.ExtMessageUpdateEnglishUserCnDic", null,
				"usercndic.japanese.ExtMessageUpdateJapaneseUserCnDic", null, old + "ExtMessageUpdateChinaUserDic", null,
				old + "ExtMessageUpdateEnglishUserDic", null, old + "ExtMessageUpdateJapanUserDic", null };
		for (int i = 0; i < records.length; i += 2) {
			String label = records[i];
			job(label, records[i + 1], (conn, data) -> recorded.put(label, data));
		}
		server.label(DICTIONARY + "reload.ExtMessageReloadDic", (request, at) -> {
			DataT data = (DataT) request.getData();
			int type = ((IntegerT) data.get("type")).value;
			if (type < 0 || type >= DictionaryType.dicNames.length) {
				return StandInServer.fail("Illegal dictionary type " + type + ".");
			}
			return run((Load) loads.get(DictionaryType.dicNames[type]), data);
		});

		lookup("bannedword.ExtMessageBannedWord", "bannedword", "bannedWord", ",");
		lookup("stopword.ExtMessageStopword", "stopword", "stopword", ",");
		lookup("thesaurus.ExtMessageThesaurus", "thesaurus", "thesaurus", "\n");
		lookup("recommend.ExtMessageRecommend", "recommend", "recommend", "\n");
		lookup("redirect.ExtMessageRedirect", "redirect", "redirects", "\n");
		lookup("keywordprofile.ExtMessageKeywordProfile", "keywordprofile", "keywordProfile", ",");
		lookup("feedbackword.ExtMessageFeedbackWord", "feedbackword", "feedbackWord", "\n");

		edits("thesaurus.ExtMessage", "Thesaurus", "thesaurus");
		edits("userdic.ExtMessage", "UserDic", "userdic");
		edits("usercndic.ExtMessage", "UserCNDic", "usercndic");
		edits("stopword.ExtMessage", "Stopword", "stopword");

		server.label(DICTIONARY + "integrated.ExtMessageIntegratedInfo", (request, at) -> {
			String id = ((StringT) ((DataT) request.getData()).get("collectionId")).value;
			List members = ((AdminSettingPart) server.part(AdminSettingPart.class)).brokerCollections(id);
			boolean union = members != null;
			if (!union && !((CollectionPart) server.part(CollectionPart.class)).getCollectionIDs().contains(id)) {
				return StandInServer.fail("Unknown collection " + id + ".");
			}
			DataT data = new DataT();
			data.put("isVirtual", new BooleanT(union));
			data.put("isUnion", new BooleanT(union));
			data.put("integratedInfo", new ArrayT(StringT.convert(union ? members : new ArrayList())));
			return StandInServer.ok(data);
		});
	}

	private void job(String label, String type, Load load) {
		if (type != null) {
			loads.put(type, load);
		}
		server.label(label.startsWith(StandInServer.SERVER_MSG) ? label : DICTIONARY + label, (request, at) -> run(load, request.getData()));
	}

	private ExtResponse run(Load load, Transmitable data) throws SQLException {
		try (Connection conn = ConnectionFactory.getConnection()) {
			load.load(conn, data);
		}
		return StandInServer.ok(null);
	}

	private static String text(DataT data, String key) {
		Transmitable value = data.get(key);
		return value == null ? "" : value.toString();
	}

	private static String normal(String word) {
		return StringUtil.removeWhitespaces(word.toUpperCase());
	}

	/** An empty bucket of the scope the request names. */
	private static Bucket bucket(String name, Transmitable request, String field, int thesaurus) {
		DataT data = (DataT) request;
		return new Bucket(name, "true".equals(text(data, "isSystem")), text(data, "collectionID"), text(data, "profileID"), field, thesaurus);
	}

	private Bucket userDic(Connection conn, String name) throws SQLException {
		Bucket b = new Bucket(name, true, "", "", "", 0);
		if (name.startsWith("userdic")) {
			UserDic[] rows = UserDicDB.getList(conn, null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), null, 0, 0));
			}
		} else {
			UserCnDic[] rows = UserCnDicDB.getList(conn, null);
			for (int i = 0; i < rows.length; i++) {
				b.rows.add(new Row(rows[i].getKeyword(), null, 0, 0));
			}
		}
		return b;
	}

	private void publish(Bucket b) {
		loaded.put(b.key(), b);
	}

	/** The buckets of that dictionary: loaded, and imported whole through DictionaryPart. */
	private List buckets(String name) {
		List found = new ArrayList();
		for (Iterator it = loaded.values().iterator(); it.hasNext();) {
			Bucket b = (Bucket) it.next();
			if (b.name.equals(name)) {
				found.add(b);
			}
		}
		Map imports = ((DictionaryPart) server.part(DictionaryPart.class)).dictionaries(name);
		for (Iterator it = imports.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			List s = (List) e.getKey();
			Object dic = e.getValue();
			Bucket b;
			if (dic instanceof WordListDictionary) {
				b = new Bucket(name, false, (String) s.get(0), (String) s.get(1), s.size() > 2 ? (String) s.get(2) : "", 0);
				List words = ((WordListDictionary) dic).getWords();
				for (int i = 0; i < words.size(); i++) {
					b.rows.add(new Row((String) words.get(i), null, 0, 0));
				}
			} else if (dic instanceof KeywordEntryDictionary) {
				boolean thesaurus = dic instanceof ThesaurusDictionary;
				b = new Bucket(name, "true".equals(s.get(0)), (String) s.get(1), (String) s.get(2), "", thesaurus ? Integer.parseInt((String) s.get(3)) : 0);
				rows(b, ((KeywordEntryDictionary) dic).getEntries());
			} else if (dic instanceof KeywordProfileDictionary) {
				b = new Bucket(name, false, (String) s.get(0), "", "", 0);
				rows(b, ((KeywordProfileDictionary) dic).getEntries());
			} else if (dic instanceof RedirectDictionary) {
				b = new Bucket(name, false, (String) s.get(0), (String) s.get(1), "", 0);
				List entries = ((RedirectDictionary) dic).getEntries();
				for (int i = 0; i < entries.size(); i++) {
					RedirectDictionary.Entry r = (RedirectDictionary.Entry) entries.get(i);
					b.rows.add(new Row(r.keyword, r.url, r.start, r.end));
				}
			} else {
				continue;
			}
			found.add(b);
		}
		return found;
	}

	private static void rows(Bucket b, Map entries) {
		for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			List values = (List) e.getValue();
			for (int i = 0; i < values.size(); i++) {
				b.rows.add(new Row((String) e.getKey(), (String) values.get(i), 0, 0));
			}
		}
	}

	/** Whether a bucket is in the scope of a lookup ("" = any collection, profile, field). */
	private static boolean inScope(Bucket b, DataT data) {
		String collection = text(data, "collectionID");
		String profile = text(data, "profileID");
		String field = text(data, "fieldID");
		Transmitable id = data.get("thesaurusID");
		int thesaurus = id == null ? 0 : ((ByteT) id).value;
		if ("true".equals(text(data, "isSystem"))) {
			if (!b.system) {
				return false;
			}
		} else if (collection.length() > 0 && !collection.equals(b.collection)
				|| profile.length() > 0 && !profile.equals(b.profile) && b.field.length() == 0) {
			// the stopwords of a field are the collection's, whatever the profile
			return false;
		}
		if (field.length() > 0 && !field.equals(b.field)) {
			return false;
		}
		// thesaurus classes: 1 and 2 equivalent, 4 and 8 quasi synonyms
		return thesaurus == 0 || b.thesaurus == 0 || (thesaurus <= 2) == (b.thesaurus <= 2);
	}

	private void lookup(String label, String name, String answerKey, String delimiter) {
		server.label(DICTIONARY + label, (request, at) -> {
			DataT data = (DataT) request.getData();
			String key = normal(text(data, "key"));
			long now = System.currentTimeMillis();
			Set found = new LinkedHashSet();
			List buckets = buckets(name);
			for (int i = 0; i < buckets.size(); i++) {
				Bucket b = (Bucket) buckets.get(i);
				if (!inScope(b, data)) {
					continue;
				}
				for (int j = 0; j < b.rows.size(); j++) {
					Row r = (Row) b.rows.get(j);
					String word = normal(r.keyword);
					if (name.equals("bannedword") || name.equals("stopword")) {
						if (word.length() > 0 && key.contains(word)) {
							found.add(r.keyword);
						}
					} else if (name.equals("feedbackword")) {
						if (word.length() > 0 && (key.contains(word) || word.startsWith(key))) {
							found.add(r.keyword);
						}
					} else if (word.equals(key) && (r.start == 0 || r.start <= now) && (r.end == 0 || now <= r.end)) {
						found.add(r.value);
					}
				}
			}
			DataT answer = new DataT();
			answer.put(answerKey, new StringT(String.join(delimiter, found)));
			return StandInServer.ok(answer);
		});
	}

	/** The pending copy of a scope: what is published there, until Apply or Reset. */
	private Bucket pending(Bucket scope) {
		Bucket b = (Bucket) pending.get(scope.key());
		if (b == null) {
			Bucket published = (Bucket) loaded.get(scope.key());
			if (published != null) {
				scope.rows.addAll(published.rows);
			}
			b = scope;
			pending.put(b.key(), b);
		}
		return b;
	}

	private Bucket editScope(String name, DataT data) {
		if (name.startsWith("user")) {
			return new Bucket(name, true, "", "", "", 0);
		}
		Transmitable id = data.get("thesaurusID");
		return bucket(name, data, text(data, "fieldID"), id == null ? 0 : ((ByteT) id).value);
	}

	/** Insert, Delete, Apply and Reset of one dictionary (labels prefix + verb + suffix). */
	private void edits(String prefix, String suffix, String name) {
		server.label(DICTIONARY + prefix + "Insert" + suffix, (request, at) -> {
			DataT data = (DataT) request.getData();
			Bucket b = pending(editScope(name, data));
			String[] entries = StringT.convert(((ArrayT) data.get("entries")).value);
			CharT way = (CharT) data.get("way");
			for (int i = 0; i < entries.length; i++) {
				if (way == null) {
					b.rows.add(new Row(normal(entries[i]), null, 0, 0));
					continue;
				}
				String[] words = entries[i].split(",");
				for (int w = 0; w < words.length; w++) {
					words[w] = normal(words[w]);
				}
				for (int w = 0; w < (way.value == '2' ? words.length : 1); w++) {
					List others = new ArrayList();
					for (int o = 0; o < words.length; o++) {
						if (o != w) {
							others.add(words[o]);
						}
					}
					b.rows.add(new Row(words[w], String.join("\t", others), 0, 0));
				}
			}
			return StandInServer.ok(null);
		});
		server.label(DICTIONARY + prefix + "Delete" + suffix, (request, at) -> {
			DataT data = (DataT) request.getData();
			Bucket b = pending(editScope(name, data));
			String[] keys = StringT.convert(((ArrayT) data.get("keys")).value);
			Set drop = new LinkedHashSet();
			for (int i = 0; i < keys.length; i++) {
				drop.add(normal(keys[i]));
			}
			for (Iterator it = b.rows.iterator(); it.hasNext();) {
				if (drop.contains(normal(((Row) it.next()).keyword))) {
					it.remove();
				}
			}
			return StandInServer.ok(null);
		});
		// Apply and Reset of stopwords take every field of the collection(profile)
		server.label(DICTIONARY + prefix + "Apply" + suffix, (request, at) -> {
			List scope = pendingOf(name, (DataT) request.getData());
			for (int i = 0; i < scope.size(); i++) {
				Bucket b = (Bucket) pending.remove(((Bucket) scope.get(i)).key());
				publish(b);
			}
			return StandInServer.ok(null);
		});
		server.label(DICTIONARY + prefix + "Reset" + suffix, (request, at) -> {
			List scope = pendingOf(name, (DataT) request.getData());
			for (int i = 0; i < scope.size(); i++) {
				pending.remove(((Bucket) scope.get(i)).key());
			}
			return StandInServer.ok(null);
		});
	}

	private List pendingOf(String name, DataT data) {
		Bucket scope = editScope(name, data);
		List found = new ArrayList();
		for (Iterator it = pending.values().iterator(); it.hasNext();) {
			Bucket b = (Bucket) it.next();
			if (b.name.equals(name) && b.collection.equals(scope.collection) && b.profile.equals(scope.profile)
					&& (name.equals("stopword") || b.thesaurus == scope.thesaurus)) {
				found.add(b);
			}
		}
		return found;
	}
}
