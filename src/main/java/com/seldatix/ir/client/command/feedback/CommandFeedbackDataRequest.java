/*
 * Requests feedback statistics from the server at a fixed ip and port through the shared external
 * connection pool, and keeps the returned entity for getStatistics. Call request first. The getter
 * returns null until a call succeeds, and a failed call leaves the last successful result in
 * place.
 */
package com.seldatix.ir.client.command.feedback;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.feedback.FeedbackStatisticEntity;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.feedback.RequestFeedbackStatisticsData;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

public class CommandFeedbackDataRequest {
	private final String ip;
	private final int port;
	private FeedbackStatisticEntity statisticsEntities;

	public CommandFeedbackDataRequest(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Maps codes the same way as the other feedback commands: -60000 when there is no response,
	 * and 0 with the response data stored for codes above -100. Lower codes return the server's
	 * code and leave the stored statistics as they were.
	 */
	public int request(RequestFeedbackStatisticsData requestData) throws IRException {
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.feedback.ExtMessageFeedbackDataRequest", requestData);
		ExternalClientPool targetPool = ExternalClientPool.getInstance(this.ip, this.port);
		ExtResponse response = targetPool.invoke(request, targetPool.getPoolWaitTimeout());
		if (response == null) {
			return -60000;
		}else if (response.getErrorCode() > -100) {
			this.statisticsEntities = (FeedbackStatisticEntity) response.getData();
			return 0;
		}
		else{
			return response.getErrorCode();
		}
	}

	public static boolean setProps(String ip, int port, int poolWaitTimeout, int minPoolSize, int maxPoolSize) {
		return ExternalClientPool.getInstance(ip, port).setProps(poolWaitTimeout, minPoolSize, maxPoolSize);
	}
	
	public FeedbackStatisticEntity getStatistics(){
		return this.statisticsEntities;
	}
}
