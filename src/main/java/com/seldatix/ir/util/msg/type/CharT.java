/*
 * Wraps one char for the message format, hands the encoding to ByteUtil.writeChar and
 * ByteUtil.readChar, and compares and hashes by the char's numeric code.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class CharT extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(CharT.class.getName());

    protected int typecode() {
        return typecode;
    }

    /**
     * Public and writable; deserialize overwrites it in place.
     */
    public char value;
    
    public CharT() {
        
    }
    
    public CharT(char v) {
        value = v;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        ByteUtil.writeChar(out, value);
    }

    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        value = ByteUtil.readChar(in);
    }

    /**
     * Never null, since a primitive char always holds a value.
     */
    public boolean isNull() {
        return false;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        CharT castedObj = (CharT) o;
        
        if (value == castedObj.value) {
            return true;
        } else {
            return false;
        }
        
    }

    public Transmitable getInstance() {
        return new CharT();
    }

    /**
     * The char's numeric code, so 'A' hashes to 65.
     */
    public int hashCode() {
        return (int) value;
    }
    
    public String toString() {
        return String.valueOf(value);
    }
    
}
