package com.seldatix.ir.client.util;

import com.seldatix.ir.util.common.StringLineReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * Parses a multipart/form-data request. Plain fields go into formData. The first part that has a
 * filename is copied to tempFile in the charset named by its file extension, and readLine then
 * serves it line by line.
 */
public class FileUploadRequestHandler implements StringLineReader
{
	private static final int internalBufferSize = 8192;
	private byte[] buf = new byte[internalBufferSize];
	private InputStream is;
	private String encoding;
	private String boundary;
	private String fileName;
	private String fileLine;
	private String fileEncoding;
	private BufferedReader reader;
	private BufferedReader fileBufferedReader;
	private String tempFile;
	private HashMap formData;
	public FileUploadRequestHandler(HttpServletRequest request, String encoding, String tempFile) 
			throws IOException{
		
		if(encoding == null)
		{
			// a request that declares no encoding is ISO-8859-1, the servlet default
			this.encoding = (request.getCharacterEncoding() != null) ? request.getCharacterEncoding() : "ISO-8859-1";
		}
		else
		{
			this.encoding = encoding;
		}
		this.tempFile = tempFile;
		// A failed delete, for example when the file does not exist yet, only prints a warning;
		// writeAndGet rewrites the file in either case.
		boolean deleted = new File(this.tempFile).delete();
		if(!deleted)
		{
			System.out.println(new StringBuffer("WARN : file[").
					   append(this.tempFile).
					   append("] is not deleted").
					   toString());
		}
		formData = new HashMap();
		ServletInputStream servLetIS = request.getInputStream();
		parseRequest(request, servLetIS);
		// parseRequest sets is only when it finds a part with a filename.
		if(is == null)
		{
			throw new IOException("Corrupt form data: no file part");
		}
		if(fileEncoding != null)
		{	 
			reader = new BufferedReader(new InputStreamReader(is, fileEncoding));
		}
		else
		{
			reader = new BufferedReader(new InputStreamReader(is));
		}		
		
		// Leading blank lines of the file are skipped. From here on fileLine always holds the next
		// line readLine will return.
		fileLine = reader.readLine();
		while(fileLine != null && fileLine.trim().length() == 0)
		{
			fileLine = reader.readLine();			
		}		
	}
	
	/**
	 * Copies the part up to the next boundary line into tempFile, each line trimmed and ended with
	 * '\n', then reopens the file. The request stream is decoded with the file's charset here, not
	 * the request encoding.
	 */
	private InputStream writeAndGet(InputStream requestIS, String encoding)
		throws IOException
	{	
		InputStreamReader reader = new InputStreamReader(requestIS, encoding);
	    fileBufferedReader = new BufferedReader(reader); 
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				                               new FileOutputStream(this.tempFile), encoding));
		
	    String line = fileBufferedReader.readLine();
	    while(line != null)
	    {
	    	// Trimming also removes the '\r' of CRLF line ends.
	    	line = line.trim();	    	
	    	// blank lines are kept: the checkers number the lines of the file
	    	{
	    		if(line.startsWith(boundary))
	    		{	    			
	    			break;
	    		}	    	
	    		bw.write(line);
	    		bw.write('\n');
	    	}
	    	line = fileBufferedReader.readLine();
	    
	    }		
	    // Closing this reader also closes the request stream, so fields that come after the file
	    // part never reach formData.
	    fileBufferedReader.close();
	    bw.close();
	    return new FileInputStream(this.tempFile);
	}
	
	/**
	 * When both Content-Type sources are present, the longer value is used. Parsing stops once the
	 * file part has been copied.
	 */
	private void parseRequest(HttpServletRequest request, ServletInputStream servLetIS)
			throws IOException{		
		String type = null;
		String headerType = request.getHeader("Content-Type");
		String requestType = request.getContentType();
		
		if(headerType == null && requestType != null) 
		{
			type = requestType; 
		}
		else if(requestType == null && headerType != null) 
		{
			type = headerType;
		} 
		else if(headerType != null && requestType != null) 
		{ 
			type = (headerType.length() > requestType.length()) ? headerType : requestType; 
		}		
		
		if (type == null || !type.toLowerCase().startsWith("multipart/form-data")) 
		{		
			throw new IOException("Posted content type isn't multipart/form-data");
		}
		
		boolean prepared = false;
		// The boundary is kept with its "--" prefix, the form in which it starts each separator
		// line.
		boundary = extractBoundary(type);
		if (boundary == null) 
		{
			throw new IOException("Separation boundary was not specified");
		}
		while (true) 
		{
			// once the file part has been consumed, line stays null and parsing ends
			String line = null;
			if(!prepared)
			{
				line = readNextLine(servLetIS);
			}
			if(line == null) return;
			// Lines that do not start with the boundary, such as the preamble, are skipped.
			if(line.startsWith(boundary))
			{
				line = readNextLine(servLetIS);
				if (line == null) throw new IOException("Corrupt form data: premature ending");
				while(!line.toLowerCase().startsWith("content-disposition:"))
				{
					line = readNextLine(servLetIS);
					if (line == null) throw new IOException("Corrupt form data: premature ending");
				}
				// The index can only be above 0 because the line starts with
				// "content-disposition:". The value 10 is the length of filename=". For example,
				// filename="C:\dir\a.UTF-8" gives the name "a.UTF-8" after the path is stripped,
				// and the encoding "UTF-8".
				int fNameIndex = line.toLowerCase().indexOf("filename=\"");
				if(fNameIndex > 0)
				{		
					int start = line.toLowerCase().lastIndexOf("filename=\"");
					int end = line.indexOf("\"", start+10);
					String fname = line.substring(start+10, end);
					int slash = Math.max(fname.lastIndexOf('/'), fname.lastIndexOf('\\'));
					if (slash > -1) 
					{
						fname = fname.substring(slash + 1);
					}
					fileName = fname;
					
					// the file's encoding is taken from its extension
					fileEncoding = getEncoding(fileName);
					if(fileEncoding == null)
					{
						// With no dot, lastIndexOf returns -1, so the message shows the whole
						// name.
						String fileSuffix = fileName.substring(fileName.lastIndexOf(".") + 1);
						throw new IOException(new StringBuffer(fileSuffix).
								append(" is not supported encoding type. Check please.").toString());
					}
														
					line = readNextLine(servLetIS);
					if (line == null) throw new IOException("Corrupt form data: premature ending");
					// The copy starts after the Content-Type header. The blank separator line
					// therefore becomes a leading empty line, which the constructor skips.
					while(!line.toLowerCase().startsWith("content-type:"))
					{
						line = readNextLine(servLetIS);
						if (line == null) throw new IOException("Corrupt form data: premature ending");
					}
					this.is = writeAndGet(servLetIS, fileEncoding);	
					prepared = true;
				}				
				else
				{
					// For a plain field, the value is the first non-blank line after its headers,
					// trimmed. If a name repeats, the last value wins.
					int start = line.toLowerCase().lastIndexOf("name=\"");
					int end = line.indexOf("\"", start+6);
					String key = line.substring(start+6, end);	
					
					line = readNextLine(servLetIS);
					if (line == null) throw new IOException("Corrupt form data: premature ending");
					while(line.trim().length() <= 0)
					{
						line = readNextLine(servLetIS);
						if (line == null) throw new IOException("Corrupt form data: premature ending");
					}
					String value = line.trim();			
					this.formData.put(key, value);
				}			  
			}
		}		
	}
	
	/**
	 * Returns the text after the last dot as a charset name. Returns null when there is no dot,
	 * when that text is empty, or when Charset does not support it. For example, "data.euc-kr"
	 * gives "euc-kr".
	 */
	private final String getEncoding(String fileName)
	{
		int idx = fileName.lastIndexOf('.');
		if(idx < 0) return null;
		String encoding = fileName.substring(idx+1).trim();
		if(encoding.length() == 0 || !Charset.isSupported(encoding)) return null;
	
		return encoding;		
	}
	
	/**
	 * Returns the buffered line, and the finally block reads the next one ahead. A boundary line
	 * ends the file, and every call after that returns null.
	 */
	public String readLine() throws IOException {
		if(fileLine == null) return null;
        try{
        	return fileLine;        	
        }finally
        {
          fileLine = reader.readLine();
          if(fileLine != null)
          {
        	  if(fileLine.startsWith(boundary))
        	  {
        		  fileLine = null;
        	  }
          }
        }
    }
	
	/**
	 * Takes the text after the last "boundary=", strips the quotes if it is quoted, and prefixes
	 * "--". For example, boundary=abc gives "--abc".
	 */
	private String extractBoundary(String line) {
        int index = line.lastIndexOf("boundary=");
        if (index == -1) 
        {
            return null;
        }
        String boundary = line.substring(index + 9); 
        if (boundary.charAt(0) == '"') 
        {
           index = boundary.lastIndexOf('"');
           boundary = boundary.substring(1, index);
        }
        boundary = new StringBuffer("--").append(boundary).toString();
        return boundary;
    }	
	
	/**
	 * ServletInputStream.readLine fills at most buf.length bytes, so a full buffer means the line
	 * continues. The line is returned without its CRLF or LF. Null means end of stream.
	 */
	private String readNextLine(ServletInputStream servLetIS) throws IOException {
        StringBuffer sbuf = new StringBuffer();
        int result;
        do 
        { 
            result = servLetIS.readLine(this.buf, 0, this.buf.length);
            if (result != -1) 
            {
                sbuf.append(new String(this.buf, 0, result, this.encoding));
            }
        } while (result == this.buf.length);
        if(sbuf.length() == 0) return null;
        int len=sbuf.length();
        if (len >= 2 && sbuf.charAt(len - 2) == '\r') 
        {
            sbuf.setLength(len - 2); 
        } 
        else if (len >= 1 && sbuf.charAt(len - 1) == '\n') 
        {
            sbuf.setLength(len - 1); 
        }
        return sbuf.toString();
    }
	
	public void close() throws IOException
	{
		reader.close();
		if(this.fileBufferedReader != null)
		{
			this.fileBufferedReader.close();
		}		
		is.close();		
	}
	
	public String getFileName()
	{
		return this.fileName;
	}
	
	public String getFileEncoding()
	{
		return this.fileEncoding;
	}
	
	/////////////////// Get Parameters /////////////////////////
	
	public String getParameter(String key)
	{
		// Returns null when the field is absent.
		return (String)formData.get(key);
	}
	
	/**
	 * Returns the boolean value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default boolean value
	 * @return the boolean value of the specified request parameter
	 */
	public boolean getBoolean(String sName, boolean defaultValue)
	{
		String value = getParameter(sName);
		if (value == null || "".equals(value)) return defaultValue;		
		// The value is matched case-insensitively after trimming. Any other value gives
		// defaultValue.
		value = value.trim().toUpperCase();
		if (value.equals("TRUE") || value.equals("ON") || value.equals("1"))
			return true;
		else if (value.equals("FALSE") || value.equals("OFF") || value.equals("0"))
			return false;
		return defaultValue;
	}
	
	/**
	 * Returns the integer value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default integer value
	 * @return the integer value of the specified request parameter
	 */
	public int getInteger(String sName, int defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		// A non-numeric value throws NumberFormatException here, unlike getByte, which returns the
		// default.
		return Integer.parseInt(sTemp);
	}
	
	/**
	 * Returns the long value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default long value
	 * @return the long value of the specified request parameter
	 */
	public long getLong(String sName, long defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		return Long.parseLong(sTemp);
	}
	
	/**
	 * Returns the float value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default float value
	 * @return the float value of the specified request parameter
	 */
	public float getFloat(String sName, float defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		return Float.parseFloat(sTemp);
	}
	
	/**
	 * Returns the double value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default double value
	 * @return the double value of the specified request parameter
	 */
	public double getDouble(String sName, double defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		return Double.parseDouble(sTemp);
	}
	
	/**
	 * Returns the character value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default char value
	 * @return the char value of the specified request parameter
	 */
	public char getCharacter(String sName, char defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		return sTemp.charAt(0);
	}
	
	/**
	 * Returns the character value of a request parameter at the index.
	 *
	 * @param sName the name of request parameter
	 * @param position the index position
	 * @param defaultValue the default char value
	 * @return the char value of the specified request parameter
	 */
	public char getCharacter(String sName, int position, char defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;		
		// A position beyond the value's length throws StringIndexOutOfBoundsException.
		return sTemp.charAt(position);
	}
	
	/**
	 * Returns the byte value of a request parameter.
	 *
	 * @param sName the name of request parameter
	 * @param defaultValue the default byte value
	 * @return the byte value of the specified request parameter
	 */
	public byte getByte(String sName, byte defaultValue)
	{
		String sTemp = getParameter(sName);
		if(sTemp == null || "".equals(sTemp)) return defaultValue;
		byte byteValue;
		try
		{
			byteValue = Byte.parseByte(sTemp);
		}
		catch(NumberFormatException ne)
		{
			return defaultValue;
		}
		return byteValue;
	}
}
