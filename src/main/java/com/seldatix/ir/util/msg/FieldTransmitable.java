/*
 * serialize and deserialize walk the same list from fields(), so the bytes carry no field names
 * and both sides need identical class layouts. Each value is one kind byte followed by its body.
 * Arrays, lists and maps recurse through writeValue and readValue. Fields are filled in place by
 * reflection, replacing whatever the no-arg constructor set.
 */
package com.seldatix.ir.util.msg;

import com.seldatix.ir.util.common.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message body written field by field: every instance field that is not static or transient, from the
 * topmost superclass down, in declaration order. A Transmitable value goes typed, arrays, collections
 * (read back as lists) and maps element by element, any other value by Java serialization (read back only for
 * the classes of {@link #MESSAGE_CLASSES}). Subclasses need only their fields and a public no-arg constructor.
 */
public abstract class FieldTransmitable extends Transmitable implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * One byte ahead of each value tells readValue how to read its body; the writer and the reader
	 * must agree on these numbers.
	 */
	private static final int VALUE_NULL = 0;
	private static final int VALUE_TRANSMITABLE = 1;
	private static final int VALUE_SERIALIZED = 2;
	private static final int VALUE_ARRAY = 3;
	private static final int VALUE_LIST = 4;
	private static final int VALUE_MAP = 5;

	/** The classes a message may carry by Java serialization: the JDK's and the project's own, arrays of them. */
	public static final ObjectInputFilter MESSAGE_CLASSES = ObjectInputFilter.Config.createFilter("java.**;javax.**;com.seldatix.**;!*");

	/**
	 * Classes are inserted at index 0, so superclass fields come first, and the walk stops before
	 * FieldTransmitable and its ancestors. The list is rebuilt by reflection on each call.
	 */
	private List fields() {
		List classes = new ArrayList();
		for (Class c = getClass(); c != FieldTransmitable.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		List fields = new ArrayList();
		for (int i = 0; i < classes.size(); i++) {
			Field[] declared = ((Class) classes.get(i)).getDeclaredFields();
			for (int j = 0; j < declared.length; j++) {
				int mod = declared[j].getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !declared[j].isSynthetic()) {
					// setAccessible lets private fields of subclasses be read and set.
					declared[j].setAccessible(true);
					fields.add(declared[j]);
				}
			}
		}
		return fields;
	}

	public void serialize(OutputStream out) throws IOException {
		List fields = fields();
		try {
			for (int i = 0; i < fields.size(); i++) {
				// Primitive fields come back boxed, so an int goes as a serialized Integer;
				// Field.set unboxes it on the way back.
				writeValue(out, ((Field) fields.get(i)).get(this));
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e.toString());
		}
	}

	public void deserialize(InputStream in) throws IOException {
		List fields = fields();
		try {
			for (int i = 0; i < fields.size(); i++) {
				((Field) fields.get(i)).set(this, readValue(in));
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e.toString());
		}
	}

	private static void writeValue(OutputStream out, Object value) throws IOException {
		if (value == null) {
			out.write(VALUE_NULL);
		} else if (value instanceof Transmitable) {
			out.write(VALUE_TRANSMITABLE);
			Transmitable.writeTo((Transmitable) value, out);
		} else if (value instanceof Object[]) {
			Object[] array = (Object[]) value;
			out.write(VALUE_ARRAY);
			// The component type name lets the reader build an array of the same type; primitive
			// arrays are not Object[] and go by serialization instead.
			ByteUtil.writeString(out, array.getClass().getComponentType().getName());
			ByteUtil.writeVbInt(out, array.length);
			for (int i = 0; i < array.length; i++) {
				writeValue(out, array[i]);
			}
		} else if (value instanceof Collection) {
			// Any collection, a Set included, is written as a plain sequence and read back as an
			// ArrayList, so the field must accept a List.
			Collection list = (Collection) value;
			out.write(VALUE_LIST);
			ByteUtil.writeVbInt(out, list.size());
			for (Iterator it = list.iterator(); it.hasNext();) {
				writeValue(out, it.next());
			}
		} else if (value instanceof Map) {
			Map map = (Map) value;
			out.write(VALUE_MAP);
			ByteUtil.writeVbInt(out, map.size());
			// Entries go in the map's iteration order, which the reader's LinkedHashMap keeps.
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				writeValue(out, entry.getKey());
				writeValue(out, entry.getValue());
			}
		} else {
			out.write(VALUE_SERIALIZED);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Each serialized value gets its own ObjectOutputStream, so its bytes stand alone
			// behind a length prefix.
			ObjectOutputStream oos = new ObjectOutputStream(bytes);
			oos.writeObject(value);
			oos.close();
			ByteUtil.writeBytes(out, bytes.toByteArray());
		}
	}

	private static Object readValue(InputStream in) throws IOException {
		// At end of stream read returns -1, which falls to the default branch as an IOException.
		int kind = in.read();
		switch (kind) {
		case VALUE_NULL:
			return null;
		case VALUE_TRANSMITABLE:
			return Transmitable.readFrom(in);
		case VALUE_ARRAY:
			try {
				Class component = Class.forName(ByteUtil.readString(in));
				Object[] array = (Object[]) Array.newInstance(component, ByteUtil.readVbInt(in));
				for (int i = 0; i < array.length; i++) {
					array[i] = readValue(in);
				}
				return array;
			} catch (ClassNotFoundException e) {
				throw new IOException(e.toString());
			}
		case VALUE_LIST: {
			int size = ByteUtil.readVbInt(in);
			List list = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				list.add(readValue(in));
			}
			return list;
		}
		case VALUE_MAP: {
			int size = ByteUtil.readVbInt(in);
			Map map = new LinkedHashMap();
			for (int i = 0; i < size; i++) {
				Object key = readValue(in);
				map.put(key, readValue(in));
			}
			return map;
		}
		case VALUE_SERIALIZED:
			try {
				ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(ByteUtil.readBytes(in)));
				// The filter is set before readObject, so each class is checked as the stream
				// names it.
				ois.setObjectInputFilter(MESSAGE_CLASSES);
				return ois.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e.toString());
			}
		default:
			throw new IOException("Unreadable value kind: " + kind);
		}
	}

	/**
	 * Never null, so writeTo writes a body for each of these messages.
	 */
	public boolean isNull() {
		return false;
	}

	public Transmitable getInstance() {
		try {
			// Uses the no-arg constructor; a missing or failing constructor becomes an
			// IllegalStateException.
			return (Transmitable) getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
