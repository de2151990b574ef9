/*
 * Declares a pluggable format that reads and writes TabularData over either byte streams or
 * character streams, with a header flag and a charset name as its settings.
 */
package com.seldatix.ir.util.common.format;

import com.seldatix.ir.util.common.TabularData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public interface TabularDataFormat {

	public void setUseHeader(boolean useHeader);
	
	public void setCharset(String charset);
	
	public boolean isUseHeader();
	
	public String getCharset();
	
	public TabularData read(InputStream in) throws IOException;
	
	public void write(TabularData td, OutputStream out) throws IOException;

	public TabularData read(Reader r) throws IOException;
	
	public void write(TabularData td, Writer w) throws IOException;

}
