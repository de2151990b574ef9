/*
 * Sends CommandExceptionMaker's three requests through an ExternalClientWorker whose invoke is
 * overridden to record each response. It then checks that every response carries error code -1 and
 * an ErrorMessage of "test exception" numbered 1 to 3, in request order.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.ir.client.network.ExternalClientWorker;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.test.StandIn;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandExceptionMakerTest {
	@Test
	public void theThreeExceptionRequestsGetErrorAnswers() throws Exception {
		try (StandIn standIn = StandIn.start("engine=0:A:0")) {
			List answers = new ArrayList();
			ExternalClientWorker worker = new ExternalClientWorker("127.0.0.1", standIn.port(0)) {
				// Recording happens after super.invoke returns, so a request that throws adds
				// nothing and the size check fails.
				public ExtResponse invoke(ExtRequest request) throws IOException {
					ExtResponse response = super.invoke(request);
					answers.add(response);
					return response;
				}
			};
			CommandExceptionMaker maker = new CommandExceptionMaker(worker, "admin");
			maker.request();
			maker.request2();
			maker.request3();
			worker.close();
			assertEquals(3, answers.size());
			for (int i = 0; i < 3; i++) {
				ExtResponse answer = (ExtResponse) answers.get(i);
				assertEquals(-1, answer.getErrorCode());
				assertEquals("test exception " + (i + 1), ((ErrorMessage) answer.getData()).getErrorMessage());
			}
		}
	}
}
