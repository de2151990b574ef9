/*
 * writeTo and readFrom frame every subclass. A tag picks either a type code or a class name,
 * readFrom creates the instance through its no-arg constructor, and a flag byte says whether the
 * subclass body follows. Subclasses supply only the body, through serialize and deserialize, plus
 * isNull and getInstance.
 */
package com.seldatix.ir.util.msg;

import com.seldatix.ir.util.common.ByteUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Root of every object on the wire. A typed Transmitable is written as a tag
 * (0 = null, 1 = known type code, 2 = class name), a null flag and the body.
 */
public abstract class Transmitable {
	private static final int TAG_NULL = 0;
	private static final int TAG_KNOWN = 1;
	private static final int TAG_NAMED = 2;

	/**
	 * Gives 0 when the class is not listed, which makes writeTo send the class name instead.
	 */
	protected int typecode() {
		return TransmitableKnownFactory.getType(getClass().getName());
	}

	public abstract void serialize(OutputStream out) throws IOException;

	public abstract void deserialize(InputStream in) throws IOException;

	public abstract boolean isNull();

	public abstract Transmitable getInstance();

	public void writeTo(OutputStream out) throws IOException {
		writeTo(this, out);
	}

	public static void writeTo(Transmitable t, OutputStream out) throws IOException {
		if (t == null) {
			out.write(TAG_NULL);
			return;
		}
		int code = t.typecode();
		if (code > 0) {
			out.write(TAG_KNOWN);
			ByteUtil.writeVbInt(out, code);
		} else {
			out.write(TAG_NAMED);
			ByteUtil.writeString(out, t.getClass().getName());
		}
		// A null-valued object sends no body; readFrom then returns a fresh instance whose
		// deserialize is not called.
		if (t.isNull()) {
			out.write(0);
		} else {
			out.write(1);
			t.serialize(out);
		}
	}

	public static Transmitable readFrom(InputStream in) throws IOException {
		int tag = in.read();
		if (tag < 0) {
			throw new EOFException();
		}
		if (tag == TAG_NULL) {
			return null;
		}
		String name;
		if (tag == TAG_KNOWN) {
			// An unknown code yields a null name, so Class.forName fails below and the caller gets
			// an IOException.
			name = TransmitableKnownFactory.getClassName(ByteUtil.readVbInt(in));
		} else if (tag == TAG_NAMED) {
			name = ByteUtil.readString(in);
		} else {
			throw new IOException("Unknown transmitable tag: " + tag);
		}
		Transmitable t;
		try {
			Class c = Class.forName(name);
			// The check runs before any constructor, so only Transmitable classes are
			// instantiated.
			if (!Transmitable.class.isAssignableFrom(c)) {
				throw new IOException("Not a transmitable: " + name);
			}
			t = (Transmitable) c.getDeclaredConstructor().newInstance();
		} catch (IOException e) {
			// Rethrown as it is, so the message from the check is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot create " + name + ": " + e);
		}
		int flag = in.read();
		if (flag < 0) {
			throw new EOFException();
		}
		if (flag == 1) {
			t.deserialize(in);
		}
		return t;
	}
}
