/*
 * Wraps a single byte for the message format, writes and reads it through ByteUtil, and compares
 * and hashes by the byte value.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class ByteT extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(ByteT.class.getName());

    protected int typecode() {
        return typecode;
    }

    public byte value;
    
    public ByteT() {
        
    }
    
    public ByteT(byte v) {
        value = v;
    }
    
    /**
     * Keeps only the low eight bits, so 200 becomes -56 and 256 becomes 0.
     */
    public ByteT(int v) {
        value = (byte) v;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        ByteUtil.writeByte(out, value);
    }

    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        value = ByteUtil.readByte(in);
    }

    /**
     * A primitive always holds a value, so this type never reports itself as null.
     */
    public boolean isNull() {
        return false;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ByteT castedObj = (ByteT) o;
        
        if (value == castedObj.value) {
            return true;
        } else {
            return false;
        }
        
    }

    public Transmitable getInstance() {
        return new ByteT();
    }

    /**
     * Returns the signed byte widened to int, so -56 hashes to -56.
     */
    public int hashCode() {
        return value;
    }
    
    public String toString() {
        return String.valueOf(value);
    }
    
}
