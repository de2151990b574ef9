/*
 * Turns index-management requests for a collection into server jobs, and switches the recurring
 * index and snapshot schedules on or off. Job methods build a typed request body, wrap it in an
 * ExtRequest that names a server-side message class, and pass it to AdminServerClient.registerJob
 * with the job description, the stored userid and the caller's created and updated timestamps,
 * returning its boolean. Schedule methods skip the server and call IndexingJobDB enable or disable
 * with a one-letter job type, rethrowing any failure as IRException code 2 keyed by the
 * collection's profile key. removeSnapshot alone invokes the client directly and turns the
 * response into an int status.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.database.entity.IndexingJob;
import com.seldatix.ir.common.database.handler.IndexingJobDB;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ProfileKey;
import com.seldatix.ir.common.msg.ext.body.indexdb.DocumentAddT;
import com.seldatix.ir.common.msg.ext.body.indexdb.DocumentRemoveT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildAddT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildAllT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexBuildUpdateT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexChangeT;
import com.seldatix.ir.common.msg.ext.body.indexdb.IndexSynchronizeAllT;
import com.seldatix.ir.common.msg.ext.body.indexdb.RevertSnapshotT;
import com.seldatix.ir.common.msg.ext.body.indexdb.TakeSnapshotT;
import com.seldatix.ir.common.noticelog.ClientIndexNoticeLogger;
import com.seldatix.ir.util.msg.Message;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class CommandIndexDBManagement {

	
	/**
	 * Built once in the constructor and shared by every schedule method; it is the only path here
	 * to the schedule store.
	 */
	IndexingJobDB indexJobDB;
	/**
	 * Fixed at construction; every registered job and every notice log entry in this class is
	 * tagged with it.
	 */
	private final String userid;
	private final AdminServerClient client;
	/**
	 * Both client and userid are kept as given, so one instance acts for one user against one
	 * admin client; callers must handle the checked Exception the constructor declares.
	 */
	public CommandIndexDBManagement(AdminServerClient client,String userid) throws Exception {
		this.client = client;
		this.userid = userid;
		indexJobDB = new IndexingJobDB();
	}
	
	/**
	 * A new logger is built per call and given userid, collection name and execute type before it
	 * writes through conn; no other method here calls it, so recording a notice is left to the
	 * caller.
	 */
	public void logNotice(Connection conn ,String collectionName, int indexExecuteType){
		ClientIndexNoticeLogger noticeLogger = new ClientIndexNoticeLogger();
		noticeLogger.setUserid(userid);
		noticeLogger.setCollectionName(collectionName);
		noticeLogger.setIndexExecuteType(indexExecuteType);
		noticeLogger.logNotice(conn);
	}

	public boolean indexBuildAll(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// The first ExtRequest argument is the fully qualified name of the server message class,
		// so it must match the server class exactly for the job to reach the right handler.
		IndexBuildAllT body = new IndexBuildAllT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexBuildAll", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public boolean indexPipeBuildAll(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Sends the same IndexBuildAllT body as indexBuildAll; only the Pipe message class
		// differs, so the server chooses the build path.
		IndexBuildAllT body = new IndexBuildAllT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessagePipeIndexBuildAll", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public boolean indexRebuild(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Rebuild also reuses the IndexBuildAllT body; only the message class tells it apart from
		// a full build.
		IndexBuildAllT body = new IndexBuildAllT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexRebuild", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	public boolean indexBuildAdd(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Incremental build: collection and executor only, sent to the BuildAdd message class.
		IndexBuildAddT body = new IndexBuildAddT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexBuildAdd", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	public boolean indexBuildUpdate(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Field-update build, with the same collection-and-executor body shape as the build calls
		// above.
		IndexBuildUpdateT body = new IndexBuildUpdateT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexBuildUpdate", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public boolean indexChange(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Same two-field body shape, sent to the IndexChange message class.
		IndexChangeT body = new IndexChangeT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexChange", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public boolean indexSynchronizeAll(Connection conn, String collectionID, String targetServer, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// targetServer is a comma-separated list of servers
		String[] targetServers = targetServer.split(",");
		// Each server name is wrapped in StringT before it goes into the body. Names are not
		// trimmed, so "s1, s2" gives "s1" and " s2". Trailing commas are dropped by split, so
		// "a,b," gives two entries, while "" gives one empty entry. A null targetServer throws
		// NullPointerException.
		List targetServerList = new ArrayList();
		for(int i=0;i<targetServers.length;i++){
			targetServerList.add(new StringT(targetServers[i]));
		}
		
		IndexSynchronizeAllT body = new IndexSynchronizeAllT(collectionID, targetServerList, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageIndexSynchronizeAll", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public boolean documentAdd(Connection conn, String collectionID, String[] docIDArray, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Only collectionID and the document id array go into the body; the array is passed as
		// given.
		DocumentAddT body = new DocumentAddT(collectionID, docIDArray);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageDocumentAdd", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	public boolean documentAdd(Connection conn, String collectionID, String[] docIDArray, String dbWatcher, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// Overload that adds dbWatcher to the body; it uses the same DocumentAdd message class as
		// the version without it.
		DocumentAddT body = new DocumentAddT(collectionID, docIDArray, dbWatcher);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageDocumentAdd", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	public boolean documentRemove(Connection conn, String collectionID, String[] docIDArray, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		DocumentRemoveT body = new DocumentRemoveT(collectionID, docIDArray);
		// Removal goes to the DocumentDel message class, not one named DocumentRemove.
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageDocumentDel", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	// SchedulerJob
	public IndexingJob notScheduleIndexAll(Connection conn, String collectionID, String executor) throws IRException {
		// Type letters, as the error texts show: 'A' full index, 'D' pipe full index, 'B'
		// incremental, 'C' field update, 'R' rebuild, 'T' snapshot. Each enable/disable pair must
		// use the same letter so both act on the same schedule.
		try {
			return indexJobDB.disable(conn, collectionID, 'A', executor); 
		} catch (Exception e) {
			// Any exception, checked or unchecked, becomes IRException code 2 with the
			// collection's profile key, and the cause is kept.
			throw new IRException((byte) 2, "Cannot disable full index schedule.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob scheduleIndexAll(Connection conn, String collectionID, long indexCycle, char startDateType, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// Schedule parameters go through unchanged: cycle, start date type and value, and
			// limit flag with start and end. Nothing here checks that limitStart is before
			// limitEnd or that indexCycle is positive.
			return indexJobDB.enable(conn, collectionID, 'A', indexCycle, startDateType, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot schedule full index.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob notScheduleIndexAllPipe(Connection conn, String collectionID, String executor) throws IRException {
		try {
			// The pipe full-index schedule uses 'D'. Its error texts match the plain full-index
			// ones, so only the type letter tells the two apart.
			return indexJobDB.disable(conn, collectionID, 'D', executor); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot disable full index schedule.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob scheduleIndexAllPipe(Connection conn, String collectionID, long indexCycle, char startDateType, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// Enables the 'D' schedule with the same parameter order as scheduleIndexAll.
			return indexJobDB.enable(conn, collectionID, 'D', indexCycle, startDateType, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot schedule full index.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob notScheduleIndexAdd(Connection conn, String collectionID, String executor) throws IRException {
		try {
			return indexJobDB.disable(conn, collectionID, 'B', executor); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot disable incremental index schedule.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob scheduleIndexAdd(Connection conn, String collectionID, long indexCycle, char startdate_type, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// Incremental schedule, type 'B'; startdate_type is passed in the start date type
			// position.
			return indexJobDB.enable(conn, collectionID, 'B', indexCycle, startdate_type, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot scheduleincremental index.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob notScheduleIndexUpdate(Connection conn, String collectionID, String executor) throws IRException {
		try {
			return indexJobDB.disable(conn, collectionID, 'C', executor); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot disable field update index schedule.", ProfileKey.getKey(collectionID), e);
		}
	}

	public IndexingJob scheduleIndexUpdate(Connection conn, String collectionID, long indexCycle, char startdate_type, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// Field-update schedule, type 'C'.
			return indexJobDB.enable(conn, collectionID, 'C', indexCycle, startdate_type, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot schedule field update index.", ProfileKey.getKey(collectionID), e);
		}
	}
	
	public IndexingJob notScheduleIndexRebuild(Connection conn, String collectionID, String executor) throws IRException {
		try {
			return indexJobDB.disable(conn, collectionID, 'R', executor); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot disable index rebuild schedule.", ProfileKey.getKey(collectionID), e);
		}
	}

	public IndexingJob scheduleIndexRebuild(Connection conn, String collectionID, long indexCycle, char startDateType, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// Rebuild schedule, type 'R'.
			return indexJobDB.enable(conn, collectionID, 'R', indexCycle, startDateType, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot schedulie index rebuild.", ProfileKey.getKey(collectionID), e);
		}
	}

	public IndexingJob notScheduleTakeSnapshot(Connection conn, String collectionID, String executor) throws IRException {
		try {
			return indexJobDB.disable(conn, collectionID, 'T', executor); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot disable snapshot schedule.", ProfileKey.getKey(collectionID), e);
		}
	}

	public IndexingJob scheduleTakeSnapshot(Connection conn, String collectionID, long revertCycle, char startDateType, long startDate, String executor, char limitEnable, long limitStart, long limitEnd) throws IRException {
		try {
			// revertCycle is passed in the cycle position, so it sets how often snapshots are
			// taken under type 'T'.
			return indexJobDB.enable(conn, collectionID, 'T', revertCycle, startDateType, startDate, executor, limitEnable, limitStart, limitEnd); 
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot schedule snapshot.", ProfileKey.getKey(collectionID), e);
		}
	}

	// SnapshotManagement Jobs
	public boolean takeSnapshot(Connection conn, String collectionID, String executor, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// One-off snapshot job, registered like the index jobs rather than scheduled.
		TakeSnapshotT body = new TakeSnapshotT(collectionID, executor);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageTakeSnapshot", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}

	public boolean revertSnapshot(Connection conn, String collectionID, String executor, long revertTime, JobDescription jobDescription, long created, long updated) throws IRException {
		
		// revertTime goes into the body next to collection and executor, so the server can pick
		// the snapshot to restore.
		RevertSnapshotT body = new RevertSnapshotT(collectionID, executor, revertTime);
		ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.indexdb.ExtMessageRevertSnapshot", body);
		
		return client.registerJob(conn, extRequest, jobDescription, userid, created, updated);
	}
	
	public int removeSnapshot(Connection conn, String collectionID, long removeTime) throws IRException {

		// A two-slot generic Message, not a typed body: slot 0 holds the collection id as StringT
		// and slot 1 the removal time as LongT. The server class must read them in that order.
		Message data = new Message(2);
		data.set(0, new StringT(collectionID));
		data.set(1, new LongT(removeTime));

		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.snapshot.ExtMessageRemoveSnapshot", data);

		ExtResponse response = null;
		// Unlike the job methods, this goes straight through client.invoke, so the result reflects
		// the server's answer and not a job registration.
		response = client.invoke(request);
		// no response: network error
		if (response == null) {
			// A null response means no reply reached the client, reported as -60000 so callers can
			// tell it apart from a server-side error.
			return -60000;
		}

		if (response.getErrorCode() < 0) {
			// Every negative error code becomes -1, so the server's exact code is not passed on.
			return -1;
		}

		// Zero or positive error codes count as success.
		return 0;
	}
}
