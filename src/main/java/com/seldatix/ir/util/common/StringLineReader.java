package com.seldatix.ir.util.common;

import java.io.IOException;

/**
 * Callers loop until readLine returns null; an empty line comes back as an empty string, not null.
 */
public interface StringLineReader {

    /**
     * <p> Reads a line of text.  A line is represented by zero or more
     * characters followed by newlines(\r, \n, \r\n).  The string
     * returned does not contain the newline characters. </p>
     *
     * @return A String containing the contents of the line, not including
     *         any line-termination characters, or <tt>null</tt> if the
     *         end of the stream has been reached.
     *
     * @exception  IOException  If an I/O error occurs
     *
     */
    public String readLine() throws IOException;

}
