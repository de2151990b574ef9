/*
 * Sends one stop-server request to port 5555 on localhost and then returns. The response is not
 * read. An IOException is printed and not rethrown.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.client.network.ExternalClient;
import com.seldatix.ir.common.msg.ext.body.common.ServerKeyFactory;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.IOException;

public class StopServer {
	

	public static void main(String[] args) {
		// The server-side message is named by its fully qualified class name, and its key comes
		// from ServerKeyFactory.
		ExtRequest request = new ExtRequest(
				"com.seldatix.ir.server.msg.management.system.ExtMessageStopServer",
				ServerKeyFactory.create(65, 0));

		ExtResponse response = null;
		try {
			response = ExternalClient.invoke("localhost", 5555, request);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
