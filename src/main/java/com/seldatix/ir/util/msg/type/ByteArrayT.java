/*
 * Holds a raw byte array for the message format: a variable-length count, then one stream byte per
 * element. A null array is this type's null value, and equality and hashing follow the array's
 * contents and length.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class ByteArrayT extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(ByteArrayT.class.getName());

    protected int typecode() {
        return typecode;
    }

    public byte[] value;
    
    public ByteArrayT() {
        
    }
    
    public ByteArrayT(byte[] v) {
        value = v;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        
        ByteUtil.writeVbInt(out, value.length);
        for (int i = 0; i < value.length; i++) {
            // Masking with 0xff writes each byte as 0 to 255, so -56 goes out as 200.
            out.write(((int) value[i] & 0xff) >>> 0);
        }
        
    }

    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        int length = ByteUtil.readVbInt(in);
    
        this.value = new byte[length];
        for (int i = 0; i < length; i++) {
            // The cast back to byte restores the sign, turning 200 into -56.
            value[i] = (byte) (in.read() << 0);
        }

    }

    public boolean isNull() {
        if (value == null) {
            return true;
        } else {
            return false;
        }
    }

    public Transmitable getInstance() {
        return new ByteArrayT();
    }

    public String toString() {
        return java.util.Arrays.toString(value);
    }
    
    /**
     * Based only on the length, so arrays equal under java.util.Arrays.equals always share a hash.
     */
    public int hashCode() {
        return value == null ? 0 : (1233 + value.length);
    }
    
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ByteArrayT castedObj = (ByteArrayT) o;
        return java.util.Arrays.equals(value, castedObj.value);
    }
    
}
