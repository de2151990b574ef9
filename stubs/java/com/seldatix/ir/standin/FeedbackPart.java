/*
 * STAND-IN part: the feedback labels (SERVER_MSG feedback.*) and the engine's exception test hooks
 * (APPS_MSG ExtMessageMakeException*).
 * Feedback events are kept in memory as they arrive; statistics and search usability answers count them.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.database.entity.feedback.FeedbackLog;
import com.seldatix.ir.common.database.entity.feedback.FeedbackStatisticEntity;
import com.seldatix.ir.common.feedback.FeedbackMethods;
import com.seldatix.ir.common.msg.feedback.Feedback;
import com.seldatix.ir.common.msg.feedback.RequestFeedbackStatisticsData;
import com.seldatix.ir.common.msg.feedback.impl.ClickDocument;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.DoubleT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FeedbackPart {
	public static final String APPS_MSG = "com.seldatix.ir.server.apps.msg.";
	private static final String FB = StandInServer.SERVER_MSG + "feedback.";

	/** One feedback event. A click has a document (a FeedbackLog's document id, or a ClickDocument's rank). */
	static class Event {
		long time = System.currentTimeMillis();
		String function;
		String collection;
		String profile;
		String keyword;
		String queryID;
		String extInfo;
		String document;
	}

	private final List events = new ArrayList();

	public FeedbackPart(StandInServer server) {
		server.label(FB + "ExtMessageFeedback", (request, at) -> {
			if (!(request.getData() instanceof Feedback)) {
				return StandInServer.fail(-100, "Not a feedback: " + request.getData());
			}
			Feedback f = (Feedback) request.getData();
			Event e = new Event();
			e.function = f.getFunction();
			e.collection = f.getCollectionID();
			e.profile = f.getProfileID();
			e.keyword = f.getKeyword();
			if (f instanceof ClickDocument) {
				e.document = String.valueOf(((ClickDocument) f).getRank());
			}
			events.add(e);
			return StandInServer.ok(null);
		});
		server.label(FB + "ExtMessageFeedbackLog", (request, at) -> {
			if (!(request.getData() instanceof FeedbackLog)) {
				return StandInServer.fail(-100, "Not a feedback log: " + request.getData());
			}
			FeedbackLog log = (FeedbackLog) request.getData();
			Event e = new Event();
			e.collection = log.getCollectionId();
			e.profile = log.getProfileId();
			e.keyword = log.getKeyword();
			e.queryID = log.getQueryID();
			e.extInfo = log.getExtInfo();
			e.document = log.getDocumentId();
			events.add(e);
			return StandInServer.ok(null);
		});
		server.label(FB + "ExtMessageFeedbackDataRequest", (request, at) -> {
			if (!(request.getData() instanceof RequestFeedbackStatisticsData)) {
				return StandInServer.fail(-100, "Not a statistics request: " + request.getData());
			}
			RequestFeedbackStatisticsData req = (RequestFeedbackStatisticsData) request.getData();
			List ids = Arrays.asList(FeedbackMethods.FUNCTION_IDS);
			int[] counts = new int[ids.size()];
			for (int i = 0; i < events.size(); i++) {
				Event e = (Event) events.get(i);
				int index = ids.indexOf(e.function);
				if (index >= 0 && e.time >= req.getFrom() && e.time < req.getTo() && matches(req.getCollectionId(), e.collection)
						&& matches(req.getProfileId(), e.profile)) {
					counts[index]++;
				}
			}
			return StandInServer.ok(new FeedbackStatisticEntity(req.getFrom(), counts));
		});
		server.label(FB + "ExtMessageCollectionProfileChangeApply", (request, at) -> StandInServer.ok(new BooleanT(true)));
		server.label(FB + "ExtMessageClickDocumentRangkingGroup", (request, at) -> {
			String collection = text(request.getData(), "collectionId");
			TreeSet groups = new TreeSet();
			for (int i = 0; i < events.size(); i++) {
				Event e = (Event) events.get(i);
				if (e.extInfo != null && matches(collection, e.collection)) {
					groups.add(e.extInfo);
				}
			}
			DataT answer = new DataT();
			answer.put("extInfos", new ArrayT(StringT.convert(groups)));
			return StandInServer.ok(answer);
		});
		server.label(FB + "ExtMessageSearchUsabilityTopKeywords", (request, at) -> {
			List groups = clicksBy((DataT) request.getData(), true);
			DataT answer = keysAndCounts("keywords", page((DataT) request.getData(), groups));
			answer.put("totalCount", new IntegerT(groups.size()));
			return StandInServer.ok(answer);
		});
		server.label(FB + "ExtMessageSearchUsabilityData", (request, at) -> {
			DataT req = (DataT) request.getData();
			List groups = clicksBy(req, true);
			List page = page(req, groups);
			Transmitable[] satisfaction = new Transmitable[page.size()];
			for (int i = 0; i < satisfaction.length; i++) {
				Object[] group = (Object[]) page.get(i);
				int clicks = ((Integer) group[1]).intValue();
				int searches = 0;
				for (int j = 0; j < events.size(); j++) {
					Event e = (Event) events.get(j);
					if (e.document == null && group[0].equals(e.keyword) && matches(text(req, "collectionId"), e.collection)
							&& matches(text(req, "profileId"), e.profile)) {
						searches++;
					}
				}
				satisfaction[i] = new DoubleT(100.0 * clicks / Math.max(clicks, searches));
			}
			DataT answer = keysAndCounts("keywords", page);
			answer.put("satisfaction", new ArrayT(satisfaction));
			answer.put("totalCount", new IntegerT(groups.size()));
			return StandInServer.ok(answer);
		});
		server.label(FB + "ExtMessageSearchUsabilityClickCount", (request, at) -> {
			List groups = clicksBy((DataT) request.getData(), false);
			int total = 0;
			for (int i = 0; i < groups.size(); i++) {
				total += ((Integer) ((Object[]) groups.get(i))[1]).intValue();
			}
			DataT answer = keysAndCounts("documentIds", groups);
			answer.put("totalCount", new IntegerT(total));
			return StandInServer.ok(answer);
		});
		for (int n = 1; n <= 3; n++) {
			String message = "test exception " + n;
			server.label(APPS_MSG + "ExtMessageMakeException" + (n == 1 ? "" : String.valueOf(n)), (request, at) -> StandInServer.fail(message));
		}
	}

	/** "" or null asks for any value. */
	private static boolean matches(String wanted, String value) {
		return wanted == null || wanted.length() == 0 || wanted.equals(value);
	}

	private static String text(Transmitable data, String key) {
		StringT value = (StringT) ((DataT) data).get(key);
		return value == null ? null : value.value;
	}

	/**
	 * The clicks that the request's keys select, counted by keyword (byKeyword) or by the document clicked for
	 * searchTerm: a list of {key, Integer count}, most clicked first.
	 */
	private List clicksBy(DataT req, boolean byKeyword) {
		Map counts = new HashMap();
		for (int i = 0; i < events.size(); i++) {
			Event e = (Event) events.get(i);
			if (e.document == null || e.keyword == null || !matches(text(req, "collectionId"), e.collection)
					|| !matches(text(req, "profileId"), e.profile) || !matches(text(req, "extInfos"), e.extInfo)
					|| !matches(text(req, "queryID"), e.queryID) || (!byKeyword && !e.keyword.equals(text(req, "searchTerm")))) {
				continue;
			}
			String key = byKeyword ? e.keyword : e.document;
			Integer count = (Integer) counts.get(key);
			counts.put(key, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
		}
		List groups = new ArrayList();
		for (Iterator it = counts.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			groups.add(new Object[] { entry.getKey(), entry.getValue() });
		}
		groups.sort((a, b) -> {
			int c = ((Integer) ((Object[]) b)[1]).compareTo((Integer) ((Object[]) a)[1]);
			return c != 0 ? c : ((String) ((Object[]) a)[0]).compareTo((String) ((Object[]) b)[0]);
		});
		return groups;
	}

	private static List page(DataT req, List groups) {
		int rows = ((IntegerT) req.get("rowsPerPage")).value;
		int from = Math.min(groups.size(), Math.max(0, (((IntegerT) req.get("currentPage")).value - 1) * rows));
		return groups.subList(from, Math.min(groups.size(), from + rows));
	}

	private static DataT keysAndCounts(String keyName, List groups) {
		Transmitable[] keys = new Transmitable[groups.size()];
		Transmitable[] counts = new Transmitable[groups.size()];
		for (int i = 0; i < keys.length; i++) {
			Object[] group = (Object[]) groups.get(i);
			keys[i] = new StringT((String) group[0]);
			counts[i] = new IntegerT(((Integer) group[1]).intValue());
		}
		DataT answer = new DataT();
		answer.put(keyName, new ArrayT(keys));
		answer.put("clickCntSum", new ArrayT(counts));
		return answer;
	}
}
