/*
 * Holds a single boolean for the message format and reads and writes it through ByteUtil. TRUE and
 * FALSE are shared instances returned by valueOf; because value is a public field, changing either
 * of them affects every place that holds it.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class BooleanT extends Transmitable {
    
    public static final BooleanT TRUE = new BooleanT(true);
    public static final BooleanT FALSE = new BooleanT(false);
    
    protected static final int typecode = TransmitableKnownFactory.getType(BooleanT.class.getName());

    protected int typecode() {
        return typecode;
    }

    public boolean value;
    
    public BooleanT() {
        
    }
    
    public BooleanT(boolean v) {
        value = v;
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        ByteUtil.writeBoolean(out, value);
    }

    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        value = ByteUtil.readBoolean(in);
    }

    public boolean isNull() {
        return false;
    }

    public Transmitable getInstance() {
        return new BooleanT();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        BooleanT castedObj = (BooleanT) o;
        
        if (value == castedObj.value) {
            return true;
        } else {
            return false;
        }
        
    }

    /**
     * Uses the same two constants as java.lang.Boolean.hashCode, so equal values hash alike.
     */
    public int hashCode() {
        return value ? 1231 : 1237;
    }

    public String toString() {
        return String.valueOf(value);
    }
    
    /**
     * A null element counts as false, and an empty array yields true because the loop never runs.
     */
    public static boolean isAllTrue(BooleanT[] bs) {
        for (int i = 0; i < bs.length; i++) {
            if (bs[i] == null || !bs[i].value) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Hands back one of the two shared instances instead of allocating a new one.
     */
    public static BooleanT valueOf(boolean x) {
        return (x ? TRUE : FALSE);
    }
    
}
