/*
 * Carries a fixed number of slots. serialize writes the slot count and then each slot through
 * Transmitable.writeTo, and deserialize rebuilds an array of the count it reads.
 */
package com.seldatix.ir.util.msg;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.type.BooleanT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.StringT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A positional record of Transmitables, each slot may be null.
 */
public class Message extends Transmitable {
	private Transmitable[] values;

	public Message() {
		this(0);
	}

	public Message(int size) {
		values = new Transmitable[size];
	}

	/**
	 * The index must be below size(), or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void set(int index, Transmitable value) {
		values[index] = value;
	}

	public void setString(int index, String value) {
		set(index, new StringT(value));
	}

	public void setInt(int index, int value) {
		set(index, new IntegerT(value));
	}

	public void setBoolean(int index, boolean value) {
		set(index, new BooleanT(value));
	}

	public Transmitable get(int index) {
		return values[index];
	}

	public int size() {
		return values.length;
	}

	public void serialize(OutputStream out) throws IOException {
		ByteUtil.writeVbInt(out, values.length);
		for (int i = 0; i < values.length; i++) {
			// A null slot costs one tag byte and reads back as null.
			Transmitable.writeTo(values[i], out);
		}
	}

	public void deserialize(InputStream in) throws IOException {
		values = new Transmitable[ByteUtil.readVbInt(in)];
		for (int i = 0; i < values.length; i++) {
			values[i] = Transmitable.readFrom(in);
		}
	}

	public boolean isNull() {
		return false;
	}

	public Transmitable getInstance() {
		// Size 0 is enough because deserialize replaces the array.
		return new Message();
	}

	public String toString() {
		return "[Message: " + java.util.Arrays.toString(values) + "]";
	}
}
