/*
 * Carries a reply as an integer error code plus an optional nested Transmitable payload, and
 * converts it to and from a byte stream. serialize writes the code through ByteUtil.writeInt and
 * then a presence byte: 0 when there is no payload, or 1 followed by the payload's own writeTo.
 * deserialize reads these back in the same order.
 */
package com.seldatix.ir.util.msg.external;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public class ExtResponse extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(ExtResponse.class.getName());
    
    protected int typecode() {
        return typecode;
    }

    private int errorCode;
    
    private Transmitable data;
    
    public ExtResponse() {
        
    }
    
    public ExtResponse(int errorCode) {
        this(errorCode, null);
    }
    
    public ExtResponse(int errorCode, Transmitable data) {
        this.errorCode = errorCode;
        this.data = data;
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(Transmitable data) {
        this.data = data;
    }
    
    public Transmitable getData() {
        return data;
    }

    public Transmitable getInstance() {
        return new ExtResponse();
    }
    
    public boolean isNull() {
        return false;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        
        ByteUtil.writeInt(out, errorCode);
        
        if (data == null) {
            out.write(0);
        } else {
            out.write(1);
            data.writeTo(out);
        }
        
    }
    
    public void deserialize(java.io.InputStream in) throws java.io.IOException {

        errorCode = ByteUtil.readInt(in);
        
        // Only 0 is treated as absent, so any other byte makes this call Transmitable.readFrom.
        int isNull = in.read();
        if (isNull == 0) {
            data = null;
        } else {
            data = Transmitable.readFrom(in);
        }

    }
    
    /**
     * Puts the code on its own line, then the payload's text, which prints as null when there is
     * no payload.
     */
    public String toString() {
        
        StringBuffer buf = new StringBuffer();
        buf.append("[errorCode = " + errorCode + "]\n");
        buf.append(data);
        return buf.toString();
    }
    
    
}
