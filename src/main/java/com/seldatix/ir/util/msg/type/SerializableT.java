/*
 * Carries any Serializable object, possibly null. On the wire it is a one-byte flag, then, for a
 * non-null value, a ByteUtil byte block holding the object's standard Java serialization. On
 * reading, the flag selects null or a decode of that block through an ObjectInputStream that uses
 * the FieldTransmitable.MESSAGE_CLASSES filter.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class SerializableT 
extends Transmitable {

    public SerializableT() {
        
    }

    public SerializableT(Serializable value) {
        this.value = value;
    }
    
    public Serializable getValue() {
        return value;
    }
    
    
    public void deserialize(InputStream in) throws IOException {
        // The first byte is the flag: 0 means null and 1 means a value follows. A -1 from read()
        // means the stream has ended, and any other byte is rejected.
        int flag = in.read();
        if (flag == IS_NULL) {
            value = null;
        } else if (flag == IS_NOT_NULL) {
            byte[] bytes = ByteUtil.readBytes(in);
            
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The filter is installed before readObject, so every class in the block is checked; a
            // class the filter rejects makes readObject throw an InvalidClassException.
            ois.setObjectInputFilter(FieldTransmitable.MESSAGE_CLASSES);
            try {
                value = (Serializable) ois.readObject();
            } catch (ClassNotFoundException e) {
                // Clears the field so that a failed read does not leave an earlier value in place.
                value = null;
                throw new IOException("");
            } finally {
                ois.close();
            }
        } else if (flag == -1) { // EOF
            throw new EOFException();
        } else {
            throw new IOException("Unexpected value: "+flag);
        }
    }

    public Transmitable getInstance() {
        return new SerializableT();
    }

    /**
     * Always false, even when the value is null, because the flag byte carries the null case.
     */
    public boolean isNull() {
        return false;
    }

    public void serialize(OutputStream out) throws IOException  {
        if (value == null) {
            out.write(IS_NULL);
        } else {
            out.write(IS_NOT_NULL);
            
            // The object is serialized into a buffer first so ByteUtil.writeBytes can write it as
            // a single block. Closing oos flushes every byte into baos before toByteArray is
            // called.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            try {
                oos.writeObject(value);
            } finally {
                oos.close();
            }
            
            ByteUtil.writeBytes(out, baos.toByteArray());
        }
    }
    
    public String toString() {
        return String.valueOf(value);
    }
    
    private static final int IS_NOT_NULL = 1;
    private static final int IS_NULL = 0;
    
    private Serializable value;
}
