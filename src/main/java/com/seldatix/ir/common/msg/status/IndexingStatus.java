/*
 * The state of a collection's last index task, with its status codes as int constants and a
 * toString for logs.
 */
package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Date;

/**
 * The last index task of a collection: its type, its status code and when it ran.
 */
public class IndexingStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Codes for currentStatus. The values skip 2 to 6, so compare against these constants and
	 * assume no order between them.
	 */
	public static final int NONE = 0;
	public static final int WAITING = 1;
	public static final int FINISHED = 7;
	public static final int CANCELED = 8;
	public static final int TAKE_SNAPSHOT = 9;
	public static final int REVERT_SNAPSHOT = 10;
	public static final int FAILED = 11;

	private String collectionID;
	private String taskType;
	private int currentStatus;
	private long started;
	private long finished;

	public IndexingStatus() {
	}

	public IndexingStatus(String collectionID, String taskType, int currentStatus, long started, long finished) {
		this.collectionID = collectionID;
		this.taskType = taskType;
		this.currentStatus = currentStatus;
		this.started = started;
		this.finished = finished;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	/**
	 * started and finished are epoch milliseconds. Each is printed as a Date only when it is above
	 * 0, so a time of 0 is left out.
	 */
	public String toString() {
		return "IndexingStatus[" + collectionID + " task=" + taskType + " status=" + currentStatus
				+ (started > 0 ? " started=" + new Date(started) : "") + (finished > 0 ? " finished=" + new Date(finished) : "") + "]";
	}
}
