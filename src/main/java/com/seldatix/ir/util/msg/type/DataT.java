/*
 * Keeps an ordered list of string keys paired with Transmitable values in two parallel arrays that
 * grow on demand, with length counting the filled slots. put always appends, so a repeated key is
 * stored twice and get returns whichever copy its circular search meets first. serialize writes
 * the entry count, then each key as a count plus two bytes per char, followed by its value through
 * Transmitable.writeTo. deserialize reads the same sequence and appends each pair with put.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

public final class DataT extends Transmitable {
    
    protected static final int typecode = TransmitableKnownFactory.getType(DataT.class.getName());

    private static final int DEFAULT_CAPACITY = 8;
    
    protected int typecode() {
        return typecode;
    }

    /**
     * Public backing array; slots at and beyond length stay null until put fills them.
     */
    public String[] key;
    private Transmitable[] value;
    private int length;
    /**
     * Index where the next get starts searching, wrapped by the modulo in get.
     */
    private int position;
    
    public DataT() {
        this(DEFAULT_CAPACITY);
    }
    
    public void init() {
        init(DEFAULT_CAPACITY);
    }
    
    /**
     * Discards all entries and starts again with empty arrays of the given size.
     */
    public void init(int capacity) {
        length = 0;
        position = 0;
        key = new String[capacity];
        value = new Transmitable[capacity];
    }
    
    public DataT(int capacity) {
        assert capacity>=0 : capacity;
        length = 0;
        position = 0;
        key = new String[capacity];
        value = new Transmitable[capacity];
    }
    
    /**
     * Sized exactly to the map, so toArray fills key in place in the map's key-set order; each
     * value must be a Transmitable, or the cast throws ClassCastException.
     */
    public DataT(java.util.Map m) {
        this(m.size());
        m.keySet().toArray(key);
        for (int i = 0; i < key.length; i++) {
            value[i] = (Transmitable) m.get(key[i]);
        }
        length = key.length;
    }
    
    /**
     * Each property value is wrapped in a StringT and appended through put, which already advances
     * length to the property count.
     */
    public DataT(java.util.Properties m) {
        this(m.size());
        java.util.Iterator entryIter = m.entrySet().iterator();
        while (entryIter.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) entryIter.next();
            put((String) entry.getKey(), new StringT((String) entry.getValue()));
        }
        length = key.length;
    }
    
    public boolean isNull() {
        return false;
    }

    /**
     * Walks the whole backing array rather than just the filled part and leaves out null slots, so
     * a key stored as null is skipped.
     */
    public java.util.List keySet() {
        java.util.List keySet = new java.util.ArrayList();
        for (int i = 0; i < key.length; i++) {
            if (key[i] != null) {
                keySet.add(key[i]);
            }
        }
        return keySet;
    }

    public String[] keyList() {
        return key;
    }

    /**
     * Grows both arrays together to twice the filled count plus one: 8 full slots become 17, and a
     * zero-capacity map grows to 1, so put always finds a free slot.
     */
    private void ensureCapacity() {
        if (length >= key.length) {
            String[] newKey = new String[length * 2 + 1];
            System.arraycopy(key, 0, newKey, 0, length);
            key = newKey;
            
            Transmitable[] newValue = new Transmitable[length * 2 + 1];
            System.arraycopy(value, 0, newValue, 0, length);
            value = newValue;
        }
    }

    public void put(String key, Transmitable value) {
        ensureCapacity();
        this.key[length] = key;
        this.value[length] = value;
        length++;
    }

    // Searches circularly from the position after the last match, so lookups in insertion order are cheap.
    public Transmitable get(String k) {
        if (position > length) {
            position = 0;
        }
        
        // For keys a, b, c with position 0, get("b") checks a, moves to 1, matches b and leaves
        // position at 2, so a following get("c") matches at once. With no entries the loop never
        // runs and null is returned.
        for (int i = 0; i < length; i++) {
            if (key[position].equals(k)) {
                Transmitable v = value[position];
                position = (position + 1) % length;
                return v;
            }
            position = (position + 1) % length;
        }
        return null;
    }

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

    public void serialize(java.io.OutputStream out) throws java.io.IOException {
        ByteUtil.writeVbInt(out, length);

        for (int i = 0; i < length; i++) {
            writeString(out, key[i]);
            Transmitable.writeTo(value[i], out);
        }
    }

    /**
     * Pairs are appended with put, so they land after any entries already present; a fresh
     * instance from getInstance starts empty.
     */
    public void deserialize(java.io.InputStream in) throws java.io.IOException {
        int inSize = ByteUtil.readVbInt(in);

        for (int i = 0; i < inSize; i++) {
            String key = readString(in);
            Transmitable value = Transmitable.readFrom(in);

            put(key, value);
        }
    }

    public Transmitable getInstance() {
        return new DataT();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[DataT : ");
        for (int i = 0; i < key.length; i++) {
            if (key[i] != null) {
                buffer.append("(" + i + "th key: " + key[i]);
                buffer.append(", value: " + value[i] + "), ");
            }
        }
        buffer.append(" ]");
        
        return buffer.toString();
    }
    
    /**
     * Uses only the entry count, so equal maps, which must have the same length, hash alike.
     */
    public int hashCode() {
        return value == null ? 0 : (1111 + length);
    }
    
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        DataT castedObj = (DataT) o;

        if (length != castedObj.length) return false;

        for (int i = 0; i < length; i++) {
            // Looks up through the other map's get, which also moves that map's search position.
            Transmitable v = castedObj.get(key[i]);
            if (v == null && value[i] == null) {
                continue;
            }
            if (v == null || value[i] == null) {
                return false;
            }
            if (!value[i].equals(v)) {
                return false;
            }
        }

        return true;
    }

    public int length() {
        return length;
    }
}
