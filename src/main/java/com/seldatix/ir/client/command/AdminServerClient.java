/*
 * Keeps the admin server's address and sends it external requests through the client pool that
 * ExternalClientPool.getInstance returns for that address on each call. Job registration packs the
 * request, description, user ID and two times into a DataT and sends it under a fixed message
 * label. The Connection variant registers with the server first and writes a JOB row only after
 * the server accepts the job.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.client.util.JobDescription;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Sends requests to the admin server; null when it cannot be reached.
 */
public class AdminServerClient {
	/**
	 * Together with port, this is the key for looking up the pool on every invoke; both are fixed
	 * at construction.
	 */
	private final String ip;
	private final int port;

	public AdminServerClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Returns whatever the pool's invoke returns, so callers must handle a null response as well
	 * as a negative error code.
	 */
	public ExtResponse invoke(ExtRequest request) throws IRException {
		return ExternalClientPool.getInstance(ip, port).invoke(request);
	}

	/** Registers the request as a job of the admin server, which runs it. */
	public boolean registerJob(ExtRequest request, JobDescription description, String userid) throws IRException {
		// Created and updated get the same instant, so a fresh job shows no later update.
		long now = System.currentTimeMillis();
		return register(request, description, userid, now, now);
	}

	/** As above, and records the registered job in the job table through conn. */
	public boolean registerJob(Connection conn, ExtRequest request, JobDescription description, String userid, long created, long updated) throws IRException {
		// The server is asked first; when it refuses or gives no response, nothing is written and
		// false is returned.
		if (!register(request, description, userid, created, updated)) {
			return false;
		}
		// ConnectionFactory.table resolves the physical name of JOB, so the insert goes to the
		// same table the rest of the code uses.
		String sql = "INSERT INTO " + ConnectionFactory.table("JOB") + " (LABEL, DESCRIPTION, USER_ID, CREATED, UPDATED) VALUES (?, ?, ?, ?, ?)";
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, request.getReflectionLabel());
			// A null description is stored as an empty string, the same text register sent to the
			// server.
			stmt.setString(2, description == null ? "" : description.toString());
			stmt.setString(3, userid);
			stmt.setLong(4, created);
			stmt.setLong(5, updated);
			// The insert is not committed here; commit or rollback belongs to the owner of conn.
			stmt.executeUpdate();
		} catch (SQLException e) {
			// Any SQL failure becomes an IRException naming the job label, so callers catch one
			// exception type; the server registration made before it stays in place.
			throw new IRException("Cannot record the job " + request.getReflectionLabel() + ".", e);
		}
		return true;
	}

	private boolean register(ExtRequest request, JobDescription description, String userid, long created, long updated) throws IRException {
		// The five keys here are the fields of the message body; a null description is sent as an
		// empty string.
		DataT data = new DataT();
		data.put("request", request);
		data.put("description", new StringT(description == null ? "" : description.toString()));
		data.put("userid", new StringT(userid));
		data.put("created", new LongT(created));
		data.put("updated", new LongT(updated));
		// a label of our own: no job label is known from the engine
		ExtResponse response = invoke(new ExtRequest("com.seldatix.ir.server.msg.ExtMessageRegisterJob", data));
		// An error code of 0 or more counts as success, so a response with error code -1 returns
		// false.
		return response != null && response.getErrorCode() >= 0;
	}
}
