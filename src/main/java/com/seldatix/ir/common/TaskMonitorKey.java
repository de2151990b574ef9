/*
 * Pairs a task name with one of four status bytes and turns a status byte into a readable name.
 */
package com.seldatix.ir.common;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * A named task flag of the admin server and its status.
 */
public class TaskMonitorKey extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	public static final byte NONE = 0;
	public static final byte RUNNING = 1;
	public static final byte STOPPED = 2;
	public static final byte FINISHED = 3;

	private String taskName;
	private byte status;

	public TaskMonitorKey() {
	}

	public TaskMonitorKey(String taskName, byte status) {
		this.taskName = taskName;
		this.status = status;
	}

	public String getTaskName() {
		return taskName;
	}

	public byte getStatus() {
		return status;
	}

	/**
	 * Codes 0 to 3 map to their names; any other byte is shown with its value, so 7 gives
	 * "UNKNOWN(7)".
	 */
	public static String statusToString(byte status) {
		switch (status) {
		case NONE:
			return "NONE";
		case RUNNING:
			return "RUNNING";
		case STOPPED:
			return "STOPPED";
		case FINISHED:
			return "FINISHED";
		default:
			return "UNKNOWN(" + status + ")";
		}
	}
}
