/*
 * A checked exception that carries a service name and a module name alongside its message. Both
 * are given directly or copied from a ContextException. Its stack trace printing walks the chain
 * of these exceptions.
 */
package com.seldatix.ir.client.util;

import com.seldatix.ir.common.exception.ContextException;

import java.io.PrintStream;

public class EarthException extends Exception  {
   
    private static final long serialVersionUID = 7377715131454856624L;
    private final String service; 
    private final String module; 

    public EarthException(String service, String module, String msg) {
        super(msg);
        this.service = service; 
        this.module = module;
    }
    
    public EarthException(String service, String module, String msg, Throwable cause) {
        super(msg, cause);
        this.service = service;
        this.module = module;
    }   
    
    /**
     * Takes the message, cause, service and module from the ContextException; the ContextException
     * itself is not kept as the cause.
     */
    public EarthException(ContextException ce) {
        super(ce.getMessage(), ce.getCause());
        this.service = ce.getService(); 
        this.module = ce.getModule();
    }

    /**
     * Always returns null.
     */
    public String getBusinessMessage() {
        this.getLocalizedMessage();
        return null;
    }
    
    /**
     * Prints the chain of EarthExceptions one line each, then the full
     * stack trace of the first cause that is not an EarthException.
     */
    public void printStackTrace(PrintStream s) {
        // Holding the stream's lock keeps the lines of one chain together when other threads also
        // lock the same stream while printing.
        synchronized (s) {
            Throwable cause;
            // The cast cannot fail, because the loop continues only when the cause is an
            // EarthException. Each link prints one line, such as "[svc] mod : failed".
            for (EarthException c = this; c != null; c = (EarthException) cause) {
                s.println("[" + c.service + "] " + c.module + " : " + c.getMessage());
                if ((cause = c.getCause()) != null) {
                    if (!(cause instanceof EarthException)) {
                        cause.printStackTrace(s);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
   
}
