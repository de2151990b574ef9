package com.seldatix.ir.common.filter.io;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtResponse;

/**
 * Lets through the answers of a server, and turns a failure to reach it (the -6000x codes of ExternalClientWorker)
 * into an IRException. A refusal of the server itself passes: the caller reads its error code.
 */
public class ResponseFilterWorker {
	/**
	 * Codes at or below this value mean the server was not reached: -60001 is caught, -59999
	 * passes.
	 */
	private static final int IO_FAILURE = -60000;

	private ResponseFilterWorker() {
	}

	public static void accept(ExtResponse response) throws IRException {
		if (response != null && response.getErrorCode() <= IO_FAILURE) {
			// The server's text is added only when the data is an ErrorMessage. A null response
			// passes.
			ErrorMessage error = response.getData() instanceof ErrorMessage ? (ErrorMessage) response.getData() : null;
			throw new IRException("Cannot reach the server (" + response.getErrorCode() + "): " + (error == null ? "" : error.getErrorMessage()));
		}
	}
}
