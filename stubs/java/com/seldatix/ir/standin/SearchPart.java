/*
 * STAND-IN part: search, search simulation and trial, index inspection (key lists, documents of a key, indexed
 * fields, repository documents, document frequencies), morpheme analysis, CF recommend, hot keywords, trends, the
 * search cache, the network switch and the report cache constraints. It answers from a small document store per
 * collection, loaded from the file of the option docs= (format in stubs/data/sample-docs.txt). A word is a run of
 * letters and digits, upper-cased; a term matches a document whose field (or the fields of an index of that name)
 * has its words. No ranking engine: a document's score is the sum of weight x occurrences of the terms it matches.
 * Search answers are cached per collection until ExtMessageClearSearchCache.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.database.entity.trends.TrendsKeywordList;
import com.seldatix.ir.common.msg.ext.body.index.KeyListReqT;
import com.seldatix.ir.common.msg.ext.body.index.KeyListResT;
import com.seldatix.ir.common.msg.ext.body.index.df.DFReqT;
import com.seldatix.ir.common.msg.ext.body.index.df.DFResT;
import com.seldatix.ir.common.msg.ext.body.log.HotKeywordDeleteReqT;
import com.seldatix.ir.common.msg.ext.body.log.HotKeywordModifyReqT;
import com.seldatix.ir.common.msg.ext.body.report.CacheKeyComponents;
import com.seldatix.ir.common.msg.ext.body.repository.IndexedRepositoryReqT;
import com.seldatix.ir.common.msg.ext.body.repository.IndexedRepositoryResT;
import com.seldatix.ir.common.msg.morph.MorphRequestT;
import com.seldatix.ir.common.msg.morph.MorphResultT;
import com.seldatix.ir.common.msg.protocol.query.GroupBySet;
import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;
import com.seldatix.ir.common.msg.protocol.result.CFRecommendResultSet;
import com.seldatix.ir.common.msg.protocol.result.GroupResult;
import com.seldatix.ir.common.msg.protocol.result.Result;
import com.seldatix.ir.common.msg.protocol.result.ResultSet;
import com.seldatix.ir.common.msg.simulation.SimulationResult;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPart {
	private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");
	private static final int ERROR = -100;

	static class Doc {
		String id;
		Map values = new HashMap();
		boolean deleted;
	}

	static class Collection {
		String id;
		List fields = new ArrayList();
		Map indexes = new HashMap();
		List docs = new ArrayList();
		Map cache = new HashMap();
	}

	static class Hit {
		Doc doc;
		double score;
	}

	private final Map collections = new LinkedHashMap();
	private final Map searched = new HashMap();
	private final Map hotKeywords = new HashMap();
	private final Map hotModCounts = new HashMap();
	private final Map trends = new HashMap();
	private final Set cfModels = new HashSet();
	private final Map cacheConstraints = new HashMap();

	public SearchPart(StandInServer server) {
		String docs = server.option("docs", null);
		if (docs != null) {
			try {
				load(docs);
			} catch (IOException e) {
				throw new IllegalArgumentException("Cannot read docs=" + docs + ": " + e);
			}
		}
		String s = StandInServer.SERVER_MSG;
		server.label(s + "ExtMessageSearchRequest", (request, at) -> {
			Query[] queries = ((QuerySet) request.getData()).getQueries();
			Result[] results = new Result[queries.length];
			for (int i = 0; i < queries.length; i++) {
				Collection c = (Collection) collections.get(queries[i].getFrom());
				if (c == null) {
					return unknown(ERROR, queries[i].getFrom());
				}
				log(queries[i]);
				String key = key(queries[i]);
				results[i] = (Result) c.cache.get(key);
				if (results[i] == null) {
					results[i] = result(c, queries[i], hits(c, queries[i], false));
					c.cache.put(key, results[i]);
				}
			}
			return StandInServer.ok(new ResultSet(results));
		});
		server.label(s + "ExtMessageSearchSimulation", (request, at) -> {
			Message m = (Message) request.getData();
			Query query = (Query) m.get(4);
			Collection c = (Collection) collections.get(query.getFrom());
			if (c == null) {
				return unknown(ERROR, query.getFrom());
			}
			String startTag = ((StringT) m.get(2)).value;
			String endTag = ((StringT) m.get(3)).value;
			List hits = hits(c, query, ((BooleanT) m.get(0)).value);
			StringBuffer extracted = new StringBuffer();
			WhereSet[] where = terms(query);
			for (int i = 0; i < where.length; i++) {
				extracted.append(i == 0 ? "" : "; ").append(where[i].getField()).append(":");
				List words = words(where[i].getKeyword());
				for (int j = 0; j < words.size(); j++) {
					extracted.append(' ').append(startTag).append(words.get(j)).append(endTag);
				}
			}
			StringT[] documents = new StringT[hits.size()];
			for (int i = 0; i < documents.length; i++) {
				Hit hit = (Hit) hits.get(i);
				StringBuffer text = new StringBuffer(hit.doc.id).append(hit.doc.deleted ? " (deleted)" : "").append(" score ").append((long) hit.score);
				for (int j = 0; j < where.length; j++) {
					double score = term(c, hit.doc, where[j]);
					if (score > 0) {
						text.append(", ").append(where[j].getField()).append(" ").append(where[j].getKeyword()).append(" ").append((long) score);
					}
				}
				documents[i] = new StringT(text.toString());
			}
			return StandInServer.ok(new SimulationResult(new StringT(extracted.toString()), new ArrayT(documents), result(c, query, hits)));
		});
		server.label(s + "management.ExtMessageSearchTrial", (request, at) -> {
			// the body (ReqGetSingleCollection) carries the collection id as its one String field
			String id = null;
			Field[] fields = request.getData().getClass().getDeclaredFields();
			for (int i = 0; i < fields.length && id == null; i++) {
				if (fields[i].getType() == String.class) {
					fields[i].setAccessible(true);
					id = (String) fields[i].get(request.getData());
				}
			}
			Collection c = (Collection) collections.get(id);
			if (c == null) {
				return unknown(-1, id);
			}
			hits(c, new Query(), false);
			return StandInServer.ok(null);
		});
		server.label(s + "ExtMessageIndexKeyList", (request, at) -> {
			KeyListReqT req = (KeyListReqT) request.getData();
			Collection c = (Collection) collections.get(req.getCollectionId());
			if (c == null) {
				return unknown(ERROR, req.getCollectionId());
			}
			TreeSet terms = new TreeSet();
			for (int i = 0; i < c.docs.size(); i++) {
				terms.addAll(terms(c, (Doc) c.docs.get(i), req.getIndexId()));
			}
			List keys = new ArrayList(terms.tailSet(req.getKeyword() == null ? "" : req.getKeyword().toUpperCase(Locale.ROOT)));
			keys = keys.subList(Math.min(req.getStart(), keys.size()), Math.min(req.getStart() + req.getLength(), keys.size()));
			return StandInServer.ok(new KeyListResT((String[]) keys.toArray(new String[keys.size()])));
		});
		server.label(s + "ExtMessageIndexKeyDocList", (request, at) -> {
			Query query = (Query) request.getData();
			Collection c = (Collection) collections.get(query.getFrom());
			if (c == null) {
				return unknown(ERROR, query.getFrom());
			}
			List hits = hits(c, query, true);
			Result result = result(c, query, hits);
			List rows = slice(query, hits);
			BooleanT[] deleted = new BooleanT[rows.size()];
			for (int i = 0; i < deleted.length; i++) {
				deleted[i] = new BooleanT(((Hit) rows.get(i)).doc.deleted);
			}
			DataT data = new DataT();
			data.put("resultSet", new ResultSet(new Result[] { result }));
			data.put("delListMarkArray", new ArrayT(deleted));
			return StandInServer.ok(data);
		});
		server.label(s + "ExtMessageIndexedFields", (request, at) -> {
			IndexedRepositoryReqT req = (IndexedRepositoryReqT) request.getData();
			Collection c = (Collection) collections.get(req.getCollectionID());
			if (c == null) {
				return unknown(ERROR, req.getCollectionID());
			}
			Doc doc = doc(c, req.getDocID());
			if (doc == null) {
				return StandInServer.fail(ERROR, "Unknown document " + req.getDocID() + " in " + c.id);
			}
			char[][] values = new char[req.getSchemaIDs().length][];
			for (int i = 0; i < values.length; i++) {
				values[i] = String.join(" ", words(value(c, doc, req.getSchemaIDs()[i], 0))).toCharArray();
			}
			return StandInServer.ok(new IndexedRepositoryResT(values));
		});
		server.label(s + "ExtMessageRepositoryDocList", (request, at) -> {
			DataT req = (DataT) request.getData();
			String id = ((StringT) req.get("collectionID")).value;
			Collection c = (Collection) collections.get(id);
			if (c == null) {
				return unknown(ERROR, id);
			}
			Transmitable[] schemaIDs = ((ArrayT) req.get("schemaIDs")).value;
			int start = Math.min(((IntegerT) req.get("start")).value, c.docs.size());
			int end = Math.min(start + ((IntegerT) req.get("length")).value, c.docs.size());
			char[][][] rows = new char[end - start][schemaIDs.length][];
			BooleanT[] deleted = new BooleanT[rows.length];
			for (int i = 0; i < rows.length; i++) {
				Doc doc = (Doc) c.docs.get(start + i);
				for (int j = 0; j < schemaIDs.length; j++) {
					rows[i][j] = value(c, doc, ((StringT) schemaIDs[j]).value, 0).toCharArray();
				}
				deleted[i] = new BooleanT(doc.deleted);
			}
			DataT data = new DataT();
			data.put("resultSet", new ResultSet(new Result[] { new Result(c.docs.size(), schemaIDs.length, rows, new GroupResult[0]) }));
			data.put("delList", new ArrayT(deleted));
			Message answer = new Message(1);
			answer.set(0, data);
			return StandInServer.ok(answer);
		});
		server.label(s + "ExtMessageDFInfo", (request, at) -> {
			DFReqT req = (DFReqT) request.getData();
			Collection c = (Collection) collections.get(req.getCollection());
			if (c == null) {
				return unknown(ERROR, req.getCollection());
			}
			int[] dfs = new int[req.getKeywords().length];
			for (int i = 0; i < dfs.length; i++) {
				WhereSet term = new WhereSet(req.getKeywordInfoField(), WhereSet.OP_HASALL, req.getKeywords()[i]);
				for (int j = 0; j < c.docs.size(); j++) {
					Doc doc = (Doc) c.docs.get(j);
					if (!doc.deleted && term(c, doc, term) > 0) {
						dfs[i]++;
					}
				}
			}
			return StandInServer.ok(new DFResT(req.getKeywords(), dfs));
		});
		server.label(s + "management.morph.ExtMessageMorphAnalyzer", (request, at) -> {
			List words = new ArrayList();
			Matcher m = WORD.matcher(((MorphRequestT) request.getData()).getSentence());
			while (m.find()) {
				words.add(m.group());
			}
			return StandInServer.ok(new MorphResultT((String[]) words.toArray(new String[words.size()])));
		});
		server.label(s + "management.cfrecommend.ExtMessageRunCFRecommendMaker", (request, at) -> {
			String name = ((StringT) request.getData()).value;
			Collection c = (Collection) collections.get(name);
			if (c != null) {
				cfModels.add(name);
			}
			((IndexTaskPart) server.part(IndexTaskPart.class)).recommendMade(name, c != null, c == null ? 0 : c.docs.size());
			return StandInServer.ok(new BooleanT(cfModels.contains(name)));
		});
		server.label(s + "management.cfrecommend.ExtMessageCFRecommendSimulation", (request, at) -> {
			String id = ((StringT) ((Message) request.getData()).get(0)).value;
			// the caller reads the data whatever the code: no ErrorMessage here
			return cfModels.contains(id) ? StandInServer.ok(new CFRecommendResultSet()) : new ExtResponse(-1, null);
		});
		server.label(s + "management.hotkeyword.ExtMessageHotKeywordModCount", (request, at) -> StandInServer.ok(new LongT(modCount(((StringT) request.getData()).value))));
		server.label(s + "management.hotkeyword.ExtMessageHotKeywordModify", (request, at) -> {
			HotKeywordModifyReqT req = (HotKeywordModifyReqT) request.getData();
			hotKeywords.put(req.getCategory(), new ArrayList(Arrays.asList(req.getKeywords())));
			hotModCounts.put(req.getCategory(), Long.valueOf(modCount(req.getCategory()) + 1));
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "management.hotkeyword.ExtMessageHotKeywordDelete", (request, at) -> {
			HotKeywordDeleteReqT req = (HotKeywordDeleteReqT) request.getData();
			List list = (List) hotKeywords.get(req.getCategory());
			if (req.getModcount() != modCount(req.getCategory()) || list == null || !list.remove(req.getText())) {
				return StandInServer.ok(new BooleanT(false));
			}
			hotModCounts.put(req.getCategory(), Long.valueOf(req.getModcount() + 1));
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "management.hotkeyword.ExtMessageHotKeywordDirectApplyReqMsg", (request, at) -> {
			// publishing the category's list to the search side is a modification
			String category = ((StringT) request.getData()).value;
			hotModCounts.put(category, Long.valueOf(modCount(category) + 1));
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "management.trends.ExtMessageGetTrends", (request, at) -> StandInServer.ok((TrendsKeywordList) trends.get(((StringT) request.getData()).value)));
		server.label(s + "management.trends.ExtMessageModifyTrends", (request, at) -> {
			TrendsKeywordList list = (TrendsKeywordList) request.getData();
			trends.put(list.getId(), list);
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "management.trends.ExtMessageDeleteTrends", (request, at) -> StandInServer.ok(new BooleanT(trends.remove(((StringT) request.getData()).value) != null)));
		server.label(s + "management.trends.ExtMessageRunTrends", (request, at) -> {
			// the keywords searched most since the start, most first
			String id = ((StringT) request.getData()).value;
			if (!trends.containsKey(id)) {
				return StandInServer.ok(new BooleanT(false));
			}
			List keywords = new ArrayList(searched.keySet());
			Collections.sort(keywords);
			keywords.sort((a, b) -> ((Integer) searched.get(b)).intValue() - ((Integer) searched.get(a)).intValue());
			keywords = keywords.subList(0, Math.min(10, keywords.size()));
			trends.put(id, new TrendsKeywordList(id, (String[]) keywords.toArray(new String[keywords.size()])));
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(s + "management.system.ExtMessageClearSearchCache", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			Collection c = (Collection) collections.get(id);
			if (c == null) {
				return unknown(-1, id);
			}
			c.cache.clear();
			return StandInServer.ok(null);
		});
		server.label(s + "management.system.ExtMessageDisconnectExtNetwork", (request, at) -> {
			// after the answer, the port is closed for the time asked
			long time = ((LongT) request.getData()).value;
			at.reopening = true;
			Thread t = new Thread(() -> {
				try {
					Thread.sleep(200);
					at.close();
					Thread.sleep(time);
					at.open();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					at.reopening = false;
				}
			});
			t.setDaemon(true);
			t.start();
			return StandInServer.ok(null);
		});
		server.label(s + "management.report.ExtMessageIsValidCacheConstraint", (request, at) -> {
			CacheKeyComponents key = (CacheKeyComponents) request.getData();
			Long registered = (Long) cacheConstraints.get(Arrays.asList(key.getCacheClass(), key.getConstraint()));
			return StandInServer.ok(new BooleanT(registered != null && registered.longValue() == key.getTimeOf()));
		});
		server.label(s + "management.report.ExtMessageRegisterCacheConstraint", (request, at) -> {
			CacheKeyComponents key = (CacheKeyComponents) request.getData();
			cacheConstraints.put(Arrays.asList(key.getCacheClass(), key.getConstraint()), Long.valueOf(key.getTimeOf()));
			return StandInServer.ok(new BooleanT(true));
		});
	}

	/** Marks documents of a collection deleted (as an index task deleting them does); returns how many it found. */
	public int markDeleted(String collection, String[] docIDs) {
		Collection c = (Collection) collections.get(collection);
		int found = 0;
		for (int i = 0; c != null && i < docIDs.length; i++) {
			Doc doc = doc(c, docIDs[i]);
			if (doc != null) {
				doc.deleted = true;
				found++;
			}
		}
		return found;
	}

	private void load(String file) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			Collection c = null;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.startsWith("@") ? line.trim().split("\\s+") : line.split("\t", -1);
				if (f[0].equals("@collection")) {
					c = new Collection();
					c.id = f[1];
					collections.put(c.id, c);
				} else if (f[0].equals("@index")) {
					c.indexes.put(f[1].toUpperCase(Locale.ROOT), f[2].split(","));
				} else if (f[0].equals("@fields")) {
					c.fields.addAll(Arrays.asList(f).subList(1, f.length));
				} else {
					Doc doc = new Doc();
					doc.id = f[0];
					for (int i = 0; i < f.length && i < c.fields.size(); i++) {
						doc.values.put(c.fields.get(i), f[i]);
					}
					c.docs.add(doc);
				}
			}
		}
	}

	private static ExtResponse unknown(int code, String collection) {
		return StandInServer.fail(code, "Unknown collection: " + collection);
	}

	private static Doc doc(Collection c, String id) {
		for (int i = 0; i < c.docs.size(); i++) {
			if (((Doc) c.docs.get(i)).id.equals(id)) {
				return (Doc) c.docs.get(i);
			}
		}
		return null;
	}

	private long modCount(String category) {
		Long count = (Long) hotModCounts.get(category);
		return count == null ? 0 : count.longValue();
	}

	static List words(String text) {
		List words = new ArrayList();
		Matcher m = WORD.matcher(text == null ? "" : text);
		while (m.find()) {
			words.add(m.group().toUpperCase(Locale.ROOT));
		}
		return words;
	}

	/** The column of that name (any case), or "": WEIGHT, when the collection has no such column, is the score. */
	private static String value(Collection c, Doc doc, String field, double score) {
		for (int i = 0; i < c.fields.size(); i++) {
			if (((String) c.fields.get(i)).equalsIgnoreCase(field)) {
				String value = (String) doc.values.get(c.fields.get(i));
				return value == null ? "" : value;
			}
		}
		return "WEIGHT".equalsIgnoreCase(field) ? String.valueOf((long) score) : "";
	}

	/** The words of a field, or of the fields of the index of that name. */
	private static List terms(Collection c, Doc doc, String name) {
		String[] fields = (String[]) c.indexes.get(name.toUpperCase(Locale.ROOT));
		if (fields == null) {
			fields = new String[] { name };
		}
		List terms = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			terms.addAll(words(value(c, doc, fields[i], 0)));
		}
		return terms;
	}

	/** weight x occurrences of the term's words in the document, 0 when it does not match. */
	private static double term(Collection c, Doc doc, WhereSet term) {
		List terms = terms(c, doc, term.getField());
		List words = words(term.getKeyword());
		int found = 0;
		int occurrences = 0;
		for (int i = 0; i < words.size(); i++) {
			int n = Collections.frequency(terms, words.get(i));
			found += n > 0 ? 1 : 0;
			occurrences += n;
		}
		boolean match = term.getOperator() == WhereSet.OP_HASANY ? found > 0 : found > 0 && found == words.size();
		return match ? (double) Math.max(term.getWeight(), 1) * occurrences : 0;
	}

	private static WhereSet[] terms(Query query) {
		List terms = new ArrayList();
		WhereSet[] where = query.getWhere() == null ? new WhereSet[0] : query.getWhere();
		for (int i = 0; i < where.length; i++) {
			if (where[i].isTerm()) {
				terms.add(where[i]);
			}
		}
		return (WhereSet[]) terms.toArray(new WhereSet[terms.size()]);
	}

	/** Evaluates a condition: terms joined by AND (also when no operator stands between), OR, NOT and braces. */
	static class Condition {
		private final Collection c;
		private final Doc doc;
		private final WhereSet[] where;
		private int pos;

		Condition(Collection c, Doc doc, WhereSet[] where) {
			this.c = c;
			this.doc = doc;
			this.where = where;
		}

		private boolean at(byte op) {
			return pos < where.length && !where[pos].isTerm() && where[pos].getOperator() == op;
		}

		/** The score, -1 when the document does not match. */
		double or() {
			double score = and();
			while (at(WhereSet.OP_OR)) {
				pos++;
				double other = and();
				score = score < 0 ? other : other < 0 ? score : score + other;
			}
			return score;
		}

		private double and() {
			double score = unary();
			while (pos < where.length && !at(WhereSet.OP_OR) && !at(WhereSet.OP_BRACE_CLOSE)) {
				if (at(WhereSet.OP_NOT)) {
					pos++;
					double not = unary();
					score = not < 0 ? score : -1;
				} else {
					if (at(WhereSet.OP_AND)) {
						pos++;
					}
					double other = unary();
					score = score < 0 || other < 0 ? -1 : score + other;
				}
			}
			return score;
		}

		private double unary() {
			if (pos >= where.length) {
				return 0;
			}
			WhereSet w = where[pos++];
			if (w.isTerm()) {
				double score = term(c, doc, w);
				return score > 0 ? score : -1;
			}
			if (w.getOperator() == WhereSet.OP_BRACE_OPEN) {
				double score = or();
				if (at(WhereSet.OP_BRACE_CLOSE)) {
					pos++;
				}
				return score;
			}
			return 0;
		}
	}

	/** The documents matching the query, in its order (by score when it names none). */
	private static List hits(Collection c, Query query, boolean withDeleted) {
		List hits = new ArrayList();
		for (int i = 0; i < c.docs.size(); i++) {
			Doc doc = (Doc) c.docs.get(i);
			double score = query.getWhere() == null ? 0 : new Condition(c, doc, query.getWhere()).or();
			if ((withDeleted || !doc.deleted) && score >= 0) {
				Hit hit = new Hit();
				hit.doc = doc;
				hit.score = score;
				hits.add(hit);
			}
		}
		OrderBySet[] orders = query.getOrderby();
		if (orders == null || orders.length == 0) {
			hits.sort((a, b) -> Double.compare(((Hit) b).score, ((Hit) a).score));
		} else {
			hits.sort((a, b) -> {
				for (int i = 0; i < orders.length; i++) {
					String x = value(c, ((Hit) a).doc, orders[i].getField(), ((Hit) a).score);
					String y = value(c, ((Hit) b).doc, orders[i].getField(), ((Hit) b).score);
					int cmp;
					try {
						cmp = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
					} catch (NumberFormatException e) {
						cmp = x.compareTo(y);
					}
					if (cmp != 0) {
						return orders[i].isDescending() ? -cmp : cmp;
					}
				}
				return 0;
			});
		}
		return hits;
	}

	private static List slice(Query query, List hits) {
		int start = Math.min(Math.max(query.getResultStart(), 0), hits.size());
		return hits.subList(start, Math.max(start, Math.min(query.getResultEnd() + 1, hits.size())));
	}

	/** The rows start to end of the hits with the selected fields (type +1: summarized to length, +2: highlighted), and the groups. */
	private static Result result(Collection c, Query query, List hits) {
		SelectSet[] select = query.getSelectFields() == null ? new SelectSet[0] : query.getSelectFields();
		Set keywords = new HashSet();
		WhereSet[] terms = terms(query);
		for (int i = 0; i < terms.length; i++) {
			keywords.addAll(words(terms[i].getKeyword()));
		}
		List rows = slice(query, hits);
		char[][][] values = new char[rows.size()][select.length][];
		for (int i = 0; i < values.length; i++) {
			Hit hit = (Hit) rows.get(i);
			for (int j = 0; j < select.length; j++) {
				String value = value(c, hit.doc, select[j].getField(), hit.score);
				if ((select[j].getType() & 1) != 0 && select[j].getLength() > 0 && value.length() > select[j].getLength()) {
					int first = value.length();
					Matcher m = WORD.matcher(value);
					while (m.find() && first == value.length()) {
						if (keywords.contains(m.group().toUpperCase(Locale.ROOT))) {
							first = m.start();
						}
					}
					int from = Math.min(first == value.length() ? 0 : first, value.length() - select[j].getLength());
					value = value.substring(from, from + select[j].getLength());
				}
				if ((select[j].getType() & 2) != 0) {
					StringBuffer marked = new StringBuffer();
					Matcher m = WORD.matcher(value);
					int last = 0;
					while (m.find()) {
						if (keywords.contains(m.group().toUpperCase(Locale.ROOT))) {
							marked.append(value, last, m.start()).append(query.getStartTag()).append(m.group()).append(query.getEndTag());
							last = m.end();
						}
					}
					value = marked.append(value.substring(last)).toString();
				}
				values[i][j] = value.toCharArray();
			}
		}
		GroupBySet[] groups = query.getGroupBy() == null ? new GroupBySet[0] : query.getGroupBy();
		GroupResult[] groupResults = new GroupResult[groups.length];
		for (int i = 0; i < groups.length; i++) {
			Map counts = new HashMap();
			for (int j = 0; j < hits.size(); j++) {
				String value = value(c, ((Hit) hits.get(j)).doc, groups[i].getField(), 0);
				Integer n = (Integer) counts.get(value);
				counts.put(value, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
			}
			List ids = new ArrayList(new TreeSet(counts.keySet()));
			if (groups[i].getOption() != null && groups[i].getOption().toUpperCase(Locale.ROOT).startsWith("DESC")) {
				ids.sort((a, b) -> ((Integer) counts.get(b)).intValue() - ((Integer) counts.get(a)).intValue());
			}
			char[][] groupIds = new char[ids.size()][];
			int[] groupCounts = new int[ids.size()];
			for (int j = 0; j < groupIds.length; j++) {
				groupIds[j] = ((String) ids.get(j)).toCharArray();
				groupCounts[j] = ((Integer) counts.get(ids.get(j))).intValue();
			}
			groupResults[i] = new GroupResult(groupIds, groupCounts);
		}
		return new Result(hits.size(), select.length, values, groupResults);
	}

	/** The query log the trends are made of: the keywords of each query searched. */
	private void log(Query query) {
		WhereSet[] terms = terms(query);
		Set keywords = new HashSet();
		for (int i = 0; i < terms.length; i++) {
			String keyword = terms[i].getKeyword().trim();
			if (!keywords.add(keyword)) {
				continue;
			}
			Integer n = (Integer) searched.get(keyword);
			searched.put(keyword, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
		}
	}

	private static String key(Query query) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Transmitable.writeTo(query, bytes);
		return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
	}
}
