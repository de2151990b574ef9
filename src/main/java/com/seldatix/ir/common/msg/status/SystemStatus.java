/*
 * A status record of one engine server; toString works out the memory in use.
 */
package com.seldatix.ir.common.msg.status;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.Date;

/**
 * The state of one engine server: where it runs, whether it is alive, since when, and its memory.
 */
public class SystemStatus extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String serverName;
	private String ip;
	private int port;
	private boolean alive;
	private long started;
	private long totalMemory;
	private long freeMemory;

	public SystemStatus() {
	}

	public SystemStatus(String serverName, String ip, int port, boolean alive, long started, long totalMemory, long freeMemory) {
		this.serverName = serverName;
		this.ip = ip;
		this.port = port;
		this.alive = alive;
		this.started = started;
		this.totalMemory = totalMemory;
		this.freeMemory = freeMemory;
	}

	/**
	 * Memory in use is totalMemory minus freeMemory: 512 and 200 print memory=312/512. started is
	 * printed as a Date even when it is 0.
	 */
	public String toString() {
		return "SystemStatus[" + serverName + " " + ip + ":" + port + " alive=" + alive + " started=" + new Date(started)
				+ " memory=" + (totalMemory - freeMemory) + "/" + totalMemory + "]";
	}
}
