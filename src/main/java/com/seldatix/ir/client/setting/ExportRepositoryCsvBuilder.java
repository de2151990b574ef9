/*
 * Writes rows of strings to a CSV file in a chosen charset. Construct it with the file name and
 * charset, call open to create the writer, call writeRows any number of times, then call close. A
 * write failure closes the writer before the IRException propagates.
 */
package com.seldatix.ir.client.setting;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.common.TabularData;
import com.seldatix.ir.util.common.format.CSV;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class ExportRepositoryCsvBuilder {
	private CSV csv;
	private OutputStreamWriter os;
	private String fileName;
	
	public ExportRepositoryCsvBuilder(String fileName, String charset) throws IOException {
		this.fileName = fileName;
		csv = new CSV(charset, false);
	}
	
	public void open() throws IRException {
		try {
			// Both an unsupported charset and an unopenable path end up as an IRException that
			// names the file; the charset is read back from the CSV helper built in the
			// constructor.
			os = new OutputStreamWriter(new FileOutputStream(new File(fileName)), csv.getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IRException("Cannot open csv file \"" + fileName + "\"", e);
		} catch (FileNotFoundException e) {
			throw new IRException("Cannot open csv file \"" + fileName + "\"", e);
		} 
	}
	
	public void writeRows(String[][] row) throws IRException {
		TabularData data = new TabularData(false, row);
		boolean err = false;
		try {
			csv.write(data, os);
		} catch (IOException e) {
			err = true;
			throw new IRException("Cannot write chars to csv file \"" + fileName + "\"/");
		}
		finally {
			// Closes only on failure, so after a successful write the writer stays open for
			// further rows.
			if(err == true) {
				this.close();
			}
		}
	}
	
	/**
	 * Requires a prior open, since os is assigned only there.
	 */
	public void close() {
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
