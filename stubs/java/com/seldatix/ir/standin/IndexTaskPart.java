/*
 * STAND-IN part: registered jobs (ExtMessageRegisterJob, an invented label: the nested request runs through the
 * same label table), the job queue, index tasks, snapshots, the status labels, collection monitors and task monitor
 * flags. No indexing engine: an index task records the collection's indexing status (7 when done) and touches its
 * monitor; DELDOC marks the documents deleted in SearchPart's store. The collections it knows come from the option
 * collections=ID,ID,... and from CollectionPart (added or applied). While all indexing is stopped,
 * registered index jobs wait until ExtMessageNotifyJob.
 */
package com.seldatix.ir.standin;

import com.seldatix.ir.common.TaskMonitorKey;
import com.seldatix.ir.common.database.entity.CollectionMonitor;
import com.seldatix.ir.common.msg.ext.body.index.DelDocT;
import com.seldatix.ir.common.msg.ext.body.indexdb.DocumentRemoveT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexSynchronizeAllT;
import com.seldatix.ir.common.msg.ext.body.indexdb.RevertSnapshotT;
import com.seldatix.ir.common.msg.ext.body.job.ReqJobID;
import com.seldatix.ir.common.msg.status.CollectionStatus;
import com.seldatix.ir.common.msg.status.IndexSynchronizeStatus;
import com.seldatix.ir.common.msg.status.IndexingStatus;
import com.seldatix.ir.common.msg.status.RecommendSystemStatus;
import com.seldatix.ir.common.msg.status.SnapshotStatus;
import com.seldatix.ir.common.msg.status.SystemStatus;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class IndexTaskPart {
	/** A registered job. result is null while it waits. */
	public static class Job {
		public int id;
		public ExtRequest request;
		public String description;
		public String userid;
		public long created;
		public long updated;
		public ExtResponse result;
	}

	private static final String INDEX = StandInServer.SERVER_MSG + "management.index.";
	private static final String INDEXDB = StandInServer.SERVER_MSG + "management.indexdb.";
	private static final String STATUS = StandInServer.SERVER_MSG + "management.status.";
	private static final String TASK = StandInServer.SERVER_MSG + "taskmonitor.";

	private final StandInServer server;
	private final long started = System.currentTimeMillis();
	private final Set collections = new LinkedHashSet();
	private final List jobs = new ArrayList();
	private final List waiting = new ArrayList();
	private boolean allStopped;
	private final Map statuses = new HashMap();
	private final Map indexed = new HashMap();
	private final Map snapshots = new HashMap();
	private final Map synchronizations = new HashMap();
	private final Map monitors = new HashMap();
	private final Map recommends = new HashMap();
	private final Map tasks = new LinkedHashMap();

	public IndexTaskPart(StandInServer server) {
		this.server = server;
		String[] ids = server.option("collections", "").split(",");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].length() > 0) {
				collections.add(ids[i]);
			}
		}

		server.label(StandInServer.SERVER_MSG + "ExtMessageRegisterJob", (request, at) -> {
			DataT data = (DataT) request.getData();
			Job job = new Job();
			job.id = jobs.size() + 1;
			job.request = (ExtRequest) data.get("request");
			job.description = ((StringT) data.get("description")).value;
			job.userid = ((StringT) data.get("userid")).value;
			job.created = ((LongT) data.get("created")).value;
			job.updated = ((LongT) data.get("updated")).value;
			jobs.add(job);
			if (allStopped && job.request.getReflectionLabel().startsWith(INDEXDB)) {
				waiting.add(job);
				String id = collectionOf(job.request.getData());
				if (collections().contains(id)) {
					statuses.put(id, new IndexingStatus(id, taskType(job.request.getReflectionLabel()), IndexingStatus.WAITING, 0, 0));
				}
			} else {
				job.result = server.dispatch(job.request, at);
			}
			return StandInServer.ok(new IntegerT(job.id));
		});
		server.label(StandInServer.SERVER_MSG + "ExtMessageNotifyJob", (request, at) -> {
			while (!allStopped && !waiting.isEmpty()) {
				Job job = (Job) waiting.remove(0);
				job.result = server.dispatch(job.request, at);
			}
			return StandInServer.ok(null);
		});
		server.label(StandInServer.SERVER_MSG + "ExtMessageRemoveJob", (request, at) -> {
			int id = ((ReqJobID) request.getData()).getJobID();
			for (int i = 0; i < waiting.size(); i++) {
				Job job = (Job) waiting.get(i);
				if (job.id == id) {
					waiting.remove(i);
					String collection = collectionOf(job.request.getData());
					if (collections().contains(collection)) {
						statuses.put(collection, new IndexingStatus(collection, "REMOVE", IndexingStatus.CANCELED, System.currentTimeMillis(), System.currentTimeMillis()));
					}
					return StandInServer.ok(null);
				}
			}
			return StandInServer.fail("No waiting job " + id + ".");
		});
		// the schedules live in the INDEXING_JOB table; there is no scheduler here to reload them into
		server.label(StandInServer.SERVER_MSG + "management.schedule.ExtMessageJobApplyScheduleTask", (request, at) -> StandInServer.ok(null));

		String[] types = { "IndexBuildAll", "PipeIndexBuildAll", "IndexRebuild", "IndexRebuildAll", "IndexBuildAdd", "IndexBuildUpdate",
				"DocumentAdd", "DocumentDel", "TakeSnapshot", "RevertSnapshot", "IndexSynchronizeAll" };
		for (int i = 0; i < types.length; i++) {
			server.label(INDEX + "ExtMessage" + types[i], this::index);
			if (!types[i].equals("IndexRebuildAll")) {
				server.label(INDEXDB + "ExtMessage" + types[i], this::index);
			}
		}
		server.label(INDEXDB + "ExtMessageIndexChange", this::index);
		server.label(StandInServer.SERVER_MSG + "management.snapshot.ExtMessageRemoveSnapshot", (request, at) -> {
			Message data = (Message) request.getData();
			String id = ((StringT) data.get(0)).value;
			if (!snapshots(id).remove(String.valueOf(((LongT) data.get(1)).value))) {
				return StandInServer.fail("No snapshot " + ((LongT) data.get(1)).value + " of collection " + id + ".");
			}
			return StandInServer.ok(null);
		});

		server.label(STATUS + "ExtMessageGetSystemStatus", (request, at) -> {
			Message data = (Message) request.getData();
			int group = ((IntegerT) data.get(0)).value;
			int id = ((IntegerT) data.get(1)).value;
			ServerManagerPart.Server s = (ServerManagerPart.Server) ((ServerManagerPart) server.part(ServerManagerPart.class)).getServers().get((char) group + "" + id);
			if (s == null) {
				return StandInServer.fail("Unknown server " + (char) group + id + ".");
			}
			Runtime runtime = Runtime.getRuntime();
			return StandInServer.ok(new SystemStatus(s.name, s.ip, s.port, s.running, started, runtime.totalMemory(), runtime.freeMemory()));
		});
		server.label(STATUS + "ExtMessageGetIndexingStatus", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			if (!collections().contains(id)) {
				return unknown(id);
			}
			return StandInServer.ok(status(id));
		});
		server.label(STATUS + "ExtMessageGetSnapshotStatus", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			return StandInServer.ok(new SnapshotStatus(collections().contains(id) ? id : "", (String[]) snapshots(id).toArray(new String[0])));
		});
		server.label(STATUS + "ExtMessageGetRecommendSystemStatus", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			if (!collections().contains(id)) {
				return unknown(id);
			}
			RecommendSystemStatus status = (RecommendSystemStatus) recommends.get(id);
			return StandInServer.ok(status != null ? status : new RecommendSystemStatus(id, 0, false, 0));
		});
		server.label(STATUS + "ExtMessageIndexTaskWorkableCheck", (request, at) -> StandInServer.ok(new BooleanT(!allStopped)));
		server.label(STATUS + "ExtMessageSetCancelIndexingStatus", (request, at) -> {
			String id = ((StringT) request.getData()).value;
			if (!collections().contains(id)) {
				return unknown(id);
			}
			for (Iterator it = waiting.iterator(); it.hasNext();) {
				if (id.equals(collectionOf(((Job) it.next()).request.getData()))) {
					it.remove();
				}
			}
			statuses.put(id, new IndexingStatus(id, "CANCEL", IndexingStatus.CANCELED, System.currentTimeMillis(), System.currentTimeMillis()));
			return StandInServer.ok(null);
		});
		server.label(STATUS + "ExtMessageGetCollectionStatus", (request, at) -> {
			Transmitable[] asked = ((ArrayT) ((DataT) request.getData()).get("collections")).value;
			Transmitable[] result = new Transmitable[asked.length];
			for (int i = 0; i < asked.length; i++) {
				String id = ((StringT) asked[i]).value;
				long time = indexed.containsKey(id) ? ((Long) indexed.get(id)).longValue() : 0;
				result[i] = new CollectionStatus(id, collections().contains(id) && time > 0, time);
			}
			return StandInServer.ok(new ArrayT(result));
		});
		server.label(StandInServer.SERVER_MSG + "management.setting.ExtMessageIndexSynchronizeStatus", (request, at) -> {
			String id = ((StringT) ((DataT) request.getData()).get("collectionID")).value;
			return StandInServer.ok(new IndexSynchronizeStatus(id, synchronizations(id)));
		});

		server.label(STATUS + "ExtMessageGetCollectionMonitor", (request, at) -> StandInServer.ok(monitor(((StringT) request.getData()).value)));
		server.label(STATUS + "ExtMessageModifyCollectionMonitor", (request, at) -> {
			CollectionMonitor monitor = (CollectionMonitor) request.getData();
			if (!collections().contains(monitor.getCollectionID())) {
				return StandInServer.ok(new BooleanT(false));
			}
			monitors.put(monitor.getCollectionID(), monitor);
			return StandInServer.ok(new BooleanT(true));
		});
		server.label(STATUS + "ExtMessageGetAllCollectionMonitors", (request, at) -> {
			Set known = collections();
			Transmitable[] all = new Transmitable[known.size()];
			int i = 0;
			for (Iterator it = known.iterator(); it.hasNext();) {
				all[i++] = monitor((String) it.next());
			}
			return StandInServer.ok(new ArrayT(all));
		});
		server.label(STATUS + "ExtMessageGetIndexingAllStopStatus", (request, at) -> StandInServer.ok(new BooleanT(allStopped)));
		server.label(STATUS + "ExtMessageSetIndexingAllStopStatus", (request, at) -> {
			allStopped = ((BooleanT) request.getData()).value;
			return StandInServer.ok(new BooleanT(allStopped));
		});

		server.label(TASK + "ExtMessageIsRunningTaskMonitor", (request, at) -> {
			Byte status = (Byte) tasks.get(((StringT) request.getData()).value);
			return StandInServer.ok(new BooleanT(status != null && status.byteValue() == TaskMonitorKey.RUNNING));
		});
		server.label(TASK + "ExtMessageGetTaskMonitor", (request, at) -> {
			Byte status = (Byte) tasks.get(((StringT) request.getData()).value);
			return StandInServer.ok(new ByteT(status == null ? TaskMonitorKey.NONE : status.byteValue()));
		});
		server.label(TASK + "ExtMessageSetTaskMonitor", (request, at) -> {
			TaskMonitorKey key = (TaskMonitorKey) request.getData();
			tasks.put(key.getTaskName(), Byte.valueOf(key.getStatus()));
			return StandInServer.ok(null);
		});
		server.label(TASK + "ExtMessageRemoveTaskMonitor", (request, at) -> {
			tasks.remove(((StringT) request.getData()).value);
			return StandInServer.ok(null);
		});
		server.label(TASK + "ExtMessageRemoveAllTaskMonitor", (request, at) -> {
			tasks.clear();
			return StandInServer.ok(null);
		});
	}

	/** Records the last build of a collection's recommendation model (for the recommend status). */
	public void recommendMade(String collectionID, boolean success, int items) {
		recommends.put(collectionID, new RecommendSystemStatus(collectionID, System.currentTimeMillis(), success, items));
	}

	/** An index task of either label family: records it as done on a known collection. */
	private ExtResponse index(ExtRequest request, StandInServer.Listener at) {
		Transmitable data = request.getData();
		String id = collectionOf(data);
		if (!collections().contains(id)) {
			return unknown(id);
		}
		String type = taskType(request.getReflectionLabel());
		long now = System.currentTimeMillis();
		if (type.equals("TAKE_SNAPSHOT")) {
			long label = data instanceof DataT ? ((LongT) ((DataT) data).get("label")).value : now;
			while (!snapshots(id).add(String.valueOf(label))) {
				label++;
			}
		} else if (type.equals("REVERT_SNAPSHOT")) {
			long label = data instanceof DataT ? ((LongT) ((DataT) data).get("label")).value : ((RevertSnapshotT) data).getRevertTime();
			if (!snapshots(id).contains(String.valueOf(label))) {
				statuses.put(id, new IndexingStatus(id, type, IndexingStatus.FAILED, now, now));
				return StandInServer.fail("No snapshot " + label + " of collection " + id + ".");
			}
		} else if (type.equals("DELDOC")) {
			((SearchPart) server.part(SearchPart.class)).markDeleted(id, data instanceof DelDocT ? ((DelDocT) data).getDelDocIDs() : ((DocumentRemoveT) data).getDocIDArray());
		} else if (type.equals("REBUILD_ALL")) {
			type += " " + ((StringT) ((DataT) data).get("fileSize")).value + "MB " + ((StringT) ((DataT) data).get("encoding")).value;
		} else if (type.equals("INDEX_SYNC_ALL")) {
			List targets = new ArrayList();
			if (data instanceof IndexSynchronizeAllT) {
				List list = ((IndexSynchronizeAllT) data).getTargetServerList();
				for (int i = 0; i < list.size(); i++) {
					targets.add(((StringT) list.get(i)).value);
				}
			} else {
				Map servers = ((ServerManagerPart) server.part(ServerManagerPart.class)).getServers();
				for (Iterator it = servers.values().iterator(); it.hasNext();) {
					ServerManagerPart.Server s = (ServerManagerPart.Server) it.next();
					if (s.group == 'S') {
						targets.add(s.name);
					}
				}
			}
			for (int i = 0; i < targets.size(); i++) {
				synchronizations(id).put(targets.get(i), Long.valueOf(now));
			}
		}
		statuses.put(id, new IndexingStatus(id, type, IndexingStatus.FINISHED, now, System.currentTimeMillis()));
		indexed.put(id, Long.valueOf(now));
		CollectionMonitor monitor = monitor(id);
		monitors.put(id, new CollectionMonitor(id, monitor.getCollectionStatus(), now));
		return StandInServer.ok(null);
	}

	/** The collections of the option collections= and those CollectionPart holds. */
	private Set collections() {
		Set all = new LinkedHashSet(collections);
		all.addAll(((CollectionPart) server.part(CollectionPart.class)).getCollectionIDs());
		return all;
	}

	private static String taskType(String label) {
		String name = label.substring(label.lastIndexOf(".ExtMessage") + ".ExtMessage".length());
		String[][] names = { { "IndexBuildAll", "FULL" }, { "PipeIndexBuildAll", "PIPE" }, { "IndexRebuild", "REBUILD" }, { "IndexRebuildAll", "REBUILD_ALL" },
				{ "IndexBuildAdd", "INC" }, { "IndexBuildUpdate", "UPDATE" }, { "IndexChange", "CHANGE" }, { "DocumentAdd", "ADDDOC" }, { "DocumentDel", "DELDOC" },
				{ "TakeSnapshot", "TAKE_SNAPSHOT" }, { "RevertSnapshot", "REVERT_SNAPSHOT" }, { "IndexSynchronizeAll", "INDEX_SYNC_ALL" } };
		for (int i = 0; i < names.length; i++) {
			if (names[i][0].equals(name)) {
				return names[i][1];
			}
		}
		return name;
	}

	/** The collection a request body names: StringT, DataT "collectionID", or a body's getCollectionID(). */
	private static String collectionOf(Transmitable data) {
		if (data instanceof StringT) {
			return ((StringT) data).value;
		}
		if (data instanceof DataT) {
			return ((StringT) ((DataT) data).get("collectionID")).value;
		}
		try {
			return (String) data.getClass().getMethod("getCollectionID").invoke(data);
		} catch (Exception e) {
			return null;
		}
	}

	private static ExtResponse unknown(String id) {
		return StandInServer.fail("Unknown collection " + id + ".");
	}

	private IndexingStatus status(String id) {
		IndexingStatus status = (IndexingStatus) statuses.get(id);
		return status != null ? status : new IndexingStatus(id, "", IndexingStatus.NONE, 0, 0);
	}

	private Set snapshots(String id) {
		Set labels = (Set) snapshots.get(id);
		if (labels == null) {
			labels = new TreeSet();
			snapshots.put(id, labels);
		}
		return labels;
	}

	private Map synchronizations(String id) {
		Map times = (Map) synchronizations.get(id);
		if (times == null) {
			times = new LinkedHashMap();
			synchronizations.put(id, times);
		}
		return times;
	}

	/** The stored monitor of a known collection, or a fresh one ('N', never modified); null for an unknown one. */
	private CollectionMonitor monitor(String id) {
		if (!collections().contains(id)) {
			return null;
		}
		CollectionMonitor monitor = (CollectionMonitor) monitors.get(id);
		return monitor != null ? monitor : new CollectionMonitor(id, 'N', 0);
	}
}
