/*
 * Writes timestamped, level-tagged lines to standard output: log joins the bracketed current time,
 * a level label and the message, then prints the line at once.
 */
package com.seldatix.ir.client.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClientLog {
	
	
    public final static int INFO = 1 ; 
    public final static int WARN = 2 ; 
    public final static int ERROR = 3 ; 
    public final static int FATAL = 4 ; 
	
    /**
     * log(WARN, "x") prints the bracketed yyyy/MM/dd HH:mm:ss time, then " [WARN] ", then x, so
     * the label's own spaces are the only separators.
     */
    public static void log(int level, String msg) {
		
		StringBuffer buf = new StringBuffer() ;
		
		buf.append("[") ;
		buf.append(getFormatString("yyyy/MM/dd HH:mm:ss")) ;
		buf.append("]") ;
		buf.append(getLevel(level));
		buf.append(msg) ;
		System.out.println(buf) ;
		
	}
    
	private static String getLevel(int level) {
		
		
		//	1 	: INFO
		//	2 	: WARN
		//	3	: ERROR
		//	4 	: FATAL

		String str = null  ;
		
		switch(level) {
			case INFO : 
				str = " [INFO] " ;
			break;
			case WARN : 
				str = " [WARN] " ;
			break;
			case ERROR : 
				str = " [ERROR] " ;
			break;
			case FATAL : 
				str = " [FATAL] " ;
			break;
			// Any level outside 1 to 4, including 0 or a negative value, is labelled INFO rather
			// than rejected.
			default : 
				str = " [INFO] " ;
			break;
		}
		
		return str ; 
		
	}
	
	public static String getFormatString(String pattern) {

		// Each call builds its own formatter, so callers never share SimpleDateFormat state.
		SimpleDateFormat formatter = new SimpleDateFormat( pattern, Locale.KOREA ); 
		return formatter.format( new Date() );

	}

}
