package com.seldatix.ir.client.command;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.ArrayT;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;

/**
 * Extracts the terms of a text with one of the server's keyword extractors.
 */
public class CommandExtractor {

	AdminServerClient client;

	public CommandExtractor(AdminServerClient client) {
		this.client = client;
	}

	/** The terms of the input, one row per text sent (here one). */
	public String[][] request(String extractor, String option, String input) throws IRException {
		// Only one text is sent, so the result normally has one row.
		DataT data = new DataT(3);
		data.put("extractor", new StringT(extractor));
		data.put("option", new StringT(option));
		data.put("input", new StringT(input));

		// a label of our own: the engine's extractor label is not known
		ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.extractor.ExtMessageExtract", data);
		ExtResponse response = client.invoke(request);
		// A null response means the server could not be reached. A negative code carries an
		// ErrorMessage, and its text becomes the exception message.
		if (response == null || response.getErrorCode() < 0) {
			throw new IRException(response == null ? "Cannot connect to server." : ((ErrorMessage) response.getData()).getErrorMessage());
		}

		// The data is an array of arrays, one inner array of terms per text. The server decides
		// how many rows there are.
		ArrayT rows = (ArrayT) response.getData();
		String[][] results = new String[rows.value.length][];
		for (int i = 0; i < results.length; i++) {
			results[i] = StringT.convert(((ArrayT) rows.value[i]).value);
		}
		return results;
	}
}
