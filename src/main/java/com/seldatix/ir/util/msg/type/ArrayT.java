/*
 * Wraps an array of Transmitable elements so it can be sent as one value. serialize writes a
 * variable-length count and then each element through the static Transmitable.writeTo. deserialize
 * reads the count and calls Transmitable.readFrom that many times. A null array is this type's
 * null value, and equality compares elements with java.util.Arrays.equals.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class ArrayT extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(ArrayT.class.getName());

    protected int typecode() {
        return typecode;
    }

    /**
     * Public and mutable; serialize needs it non-null, since it reads the length directly.
     */
    public Transmitable[] value;
    
    public ArrayT() {
        
    }
    
    public ArrayT(Transmitable[] v) {
        value = v;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        writeList(out, value);
    }

    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        value = readList(in);
    }

    private void writeList(java.io.OutputStream out, Transmitable[] value) throws java.io.IOException {
        int length = value.length;
    
        ByteUtil.writeVbInt(out, length);
        for (int i = 0; i < length; i++) {
            Transmitable.writeTo(value[i], out);
        }
    }

    private Transmitable[] readList(java.io.InputStream in) throws java.io.IOException {
        int length = ByteUtil.readVbInt(in);
    
        // The whole array is allocated from the count before any element is read, so the count
        // alone sets its size.
        Transmitable[] list = new Transmitable[length];
        for (int i = 0; i < length; i++) {
            list[i] = Transmitable.readFrom(in);
        }
    
        return list;
    }

    public boolean isNull() {
        if (value == null) {
            return true;
        } else {
            return false;
        }
    }

    public Transmitable getInstance() {
        return new ArrayT();
    }

    /**
     * Derived only from the length, so equal arrays, which always have equal lengths, hash the
     * same; a three-element array hashes to 5324.
     */
    public int hashCode() {
        return value == null ? 0 : (5321 + value.length);
    }

    public String toString() {
        return toString(value);
    }
    
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ArrayT castedObj = (ArrayT) o;
        return java.util.Arrays.equals(value, castedObj.value);
    }
    
    /**
     * Produces the same bracketed, comma-separated form as java.util.Arrays.toString, e.g. [a, b];
     * the loop has no exit test and ends by returning once the last index is appended.
     */
    public String toString(Object[] array) {
        if (array == null)
            return "null";
        
        int iMax = array.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuffer b = new StringBuffer();
        b.append('[');
        
        for (int i = 0; ; i++) {
            b.append(String.valueOf(array[i]));
            if (i == iMax)
                return b.append(']').toString();
            b.append(", ");
        }
    }
    
}
