/*
 * Carries a request made of a reflection label, an optional timeout and an optional nested
 * Transmitable payload, and writes it to or reads it from a byte stream. serialize and deserialize
 * walk the same fixed order: the label as a variable-length count plus two bytes per char, one
 * timeout flag byte, eight big-endian timeout bytes, then a presence byte before any payload. The
 * payload itself goes through its own writeTo and comes back through Transmitable.readFrom. Both
 * sides must keep that order in step, or every later field is misread.
 */
package com.seldatix.ir.util.msg.external;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public class ExtRequest extends Transmitable {
    
    /**
     * Looked up once, at class initialization, by passing this class's fully qualified name to
     * TransmitableKnownFactory.getType; typecode() reports this value.
     */
    protected static final int typecode = TransmitableKnownFactory.getType(ExtRequest.class.getName());
    
    protected int typecode() {
        return typecode;
    }
    
    private String reflector;
    
    /**
     * Only setTimeout turns this on and nothing turns it back off; deserialize restores it from
     * the flag byte.
     */
    private boolean useTimeout = false;
    
    private long timeout;

    private Transmitable data;

    
    public ExtRequest() {
        
    }

    public ExtRequest(String reflector) {
        this(reflector, null);
    }
    
    public ExtRequest(String reflector, Transmitable data) {
        this.reflector = reflector;
        this.data = data;
    }
    
    public String getReflectionLabel() {
        return reflector;
    }
    
    public Transmitable getData() {
        return data;
    }

    public boolean useTimeout() {
        return useTimeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        useTimeout = true;
    }

    public Transmitable getInstance() {
        return new ExtRequest();
    }
    
    public boolean isNull() {
        return false;
    }

    /**
     * Writes the length through ByteUtil.writeVbInt, then each char as two bytes, high byte first;
     * "Hi" becomes the count followed by 0x00 0x48 0x00 0x69. The value must not be null, since
     * its length is read directly.
     */
    private void writeString(java.io.OutputStream out, String value) throws java.io.IOException {
        int length = value.length();
    
        ByteUtil.writeVbInt(out, length);
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            out.write(((int) c & 0xff00) >>> 8);
            out.write(((int) c & 0xff) >>> 0);
        }
    }

    private String readString(java.io.InputStream in) throws java.io.IOException {
        int length = ByteUtil.readVbInt(in);
    
        char[] array = new char[length];
        for (int i = 0; i < length; i++) {
            array[i] = (char) ((in.read() << 8) + (in.read() << 0));
        }
    
        return new String(array);
    }

    /**
     * Emits the bytes most significant first, so 1000 (0x3E8) goes out as six zero bytes, then
     * 0x03 and 0xE8.
     */
    private void writeLong(java.io.OutputStream out, long value) throws java.io.IOException {
        out.write((int) ((value & 0xff00000000000000L) >>> 56));
        out.write((int) ((value & 0x00ff000000000000L) >>> 48));
        out.write((int) ((value & 0x0000ff0000000000L) >>> 40));
        out.write((int) ((value & 0x000000ff00000000L) >>> 32));
        out.write((int) ((value & 0x00000000ff000000L) >>> 24));
        out.write((int) ((value & 0x0000000000ff0000L) >>> 16));
        out.write((int) ((value & 0x000000000000ff00L) >>> 8));
        out.write((int) ((value & 0x00000000000000ffL) >>> 0));
    }

    public final static long readLong(java.io.InputStream in) throws java.io.IOException {
        return (((long) in.read()) << 56) | (((long) in.read()) << 48) | (((long) in.read()) << 40) | (((long) in.read()) << 32)
            | (((long) in.read()) << 24) | (((long) in.read()) << 16) | (((long) in.read()) << 8) | (((long) in.read()) << 0);
    }

    public void serialize(java.io.OutputStream out) throws java.io.IOException {

        writeString(out, reflector);
        
        if (useTimeout) {
            out.write(1);
        } else {
            out.write(0);
        }
        
        // The timeout is written even when the flag is off, so the record always holds these eight
        // bytes and deserialize can read them unconditionally.
        writeLong(out, timeout);
        
        if (data == null) {
            out.write(0);
        } else {
            out.write(1);
            data.writeTo(out);
        }
        
    }
    
    public void deserialize(java.io.InputStream in) throws java.io.IOException {

        reflector = readString(in);
        
        // Only the exact byte 1 turns the flag on; any other value reads as off.
        useTimeout = in.read() == 1;
        
        timeout = readLong(in);
        
        // Zero means no payload; any other byte makes the nested object be read from the stream.
        int isNull = in.read();
        if (isNull == 0) {
            data = null;
        } else {
            data = Transmitable.readFrom(in);
        }
        
    }
    
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[ExtRequest:");
        buffer.append(" reflector: ");
        buffer.append(reflector);
        buffer.append(" timeout: ");
        buffer.append(timeout);
        buffer.append(" data: ");
        buffer.append(data);
        buffer.append("]");
        return buffer.toString();
        
    }
    
}
