/*
 * Generates Java source text for serialize and deserialize methods of Transmitable subclasses by
 * reflecting over their declared fields, and converts between primitive or String arrays and
 * arrays of Transmitable wrappers. Each generator first checks that the class is a Transmitable
 * and that its superclass chain can be overridden, then emits an optional super call and one
 * statement per field. Transmitable fields get a nested serialize or deserialize call, and other
 * fields get a ByteUtil call found by matching signatures. The Class objects for Transmitable, the
 * two stream types and ByteUtil are looked up lazily and cached in static fields shared by all
 * methods.
 */
package com.seldatix.ir.util.msg;

import com.seldatix.ir.util.msg.type.ByteT;
import com.seldatix.ir.util.msg.type.DoubleT;
import com.seldatix.ir.util.msg.type.IntegerT;
import com.seldatix.ir.util.msg.type.LongT;
import com.seldatix.ir.util.msg.type.StringT;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class TransmitableUtil {
	/**
	 * Lazily filled caches: each stays null until a method first needs that class, then holds the
	 * result of classForName.
	 */
	static Class transmitableClass;
	static Class inputStreamClass;
	static Class outputStreamClass;
	static Class byteUtilClass;
 
	// Loads a class by name, reporting a missing class as NoClassDefFoundError.
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Copies dest.length elements, so source must be at least that long or an
	 * ArrayIndexOutOfBoundsException is thrown; returns dest itself, not a new array.
	 */
	public static Transmitable[] copy(Transmitable[] source, Transmitable[] dest) {
		for (int i = 0; i < dest.length; i++) {
			dest[i] = source[i];
		}
		return dest;
	}

	/**
	 * Walks the superclasses of t, starting with the direct superclass and stopping at the class
	 * whose toString matches Transmitable's. Any ancestor before that which lacks a public
	 * deserialize(InputStream), declares it final, or hides it behind a SecurityException makes
	 * the result false.
	 */
	private static boolean checkDeserializeImplementable(Class t) {
		Class ancestor = t.getSuperclass();
		while (true) {
			String s = ancestor.toString();
			// Classes are compared by their toString text, for example "class
			// com.seldatix.ir.util.msg.Transmitable", not by identity.
			if (s.equals(((transmitableClass!=null)?transmitableClass:(transmitableClass=TransmitableUtil.classForName("com.seldatix.ir.util.msg.Transmitable"))).toString())) {
				break;
			}
			
			try {
				Method method = ancestor.getMethod("deserialize", new Class[] {(inputStreamClass!=null)?inputStreamClass:(inputStreamClass=TransmitableUtil.classForName("java.io.InputStream"))});
	
				if (Modifier.isFinal(method.getModifiers())) {
					return false;
				}
			}
			catch (SecurityException e) {
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}

			ancestor = ancestor.getSuperclass();
		}
		
		return true;
	}

	/**
	 * Same superclass walk as the deserialize check, but it looks for a public, non-final
	 * serialize(OutputStream).
	 */
	private static boolean checkSerializeImplementable(Class t) {
		Class ancestor = t.getSuperclass();
		while (true) {
			String s = ancestor.toString();
			if (s.equals(((transmitableClass!=null)?transmitableClass:(transmitableClass=TransmitableUtil.classForName("com.seldatix.ir.util.msg.Transmitable"))).toString())) {
				break;
			}
			
			try {
				Method method = ancestor.getMethod("serialize", new Class[] {(outputStreamClass!=null)?outputStreamClass:(outputStreamClass=TransmitableUtil.classForName("java.io.OutputStream"))});
	
				if (Modifier.isFinal(method.getModifiers())) {
					return false;
				}
			}
			catch (SecurityException e) {
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}

			ancestor = ancestor.getSuperclass();
		}
		
		return true;
	}

	/**
	 * Returns the first ByteUtil method whose name starts with "read" but not "readVb", takes
	 * exactly one InputStream, and returns type. If several match, the winner depends on the
	 * unspecified order of getDeclaredMethods; null means none matched.
	 */
	private static Method findReadMethod(Class type) {
		Method[] methods = ((byteUtilClass!=null)?byteUtilClass:(byteUtilClass=TransmitableUtil.classForName("com.seldatix.ir.util.common.ByteUtil"))).getDeclaredMethods();

		for (int i = 0; i < methods.length; i++) {
			if (!methods[i].getName().startsWith("read") 
					|| methods[i].getName().startsWith("readVb")) {
				continue;
			}

			Class[] paramTypes = methods[i].getParameterTypes();

			if (!(paramTypes.length == 1)) {
				continue;
			}

			boolean b0 = paramTypes[0].toString().equals(((inputStreamClass!=null)?inputStreamClass:(inputStreamClass=TransmitableUtil.classForName("java.io.InputStream"))).toString());
			// Return types are compared by toString, so a primitive int matches only the text
			// "int", never Integer.
			boolean b1 = methods[i].getReturnType().toString().equals(type.toString());

			if (b0 && b1) {
				return methods[i];
			}
		}

		return null;
	}

	/**
	 * Mirrors findReadMethod: matches "write" methods other than "writeVb" that take
	 * (OutputStream, type) in that order, returning null when none fits.
	 */
	private static Method findWriteMethod(Class type) {
		Method[] methods = ((byteUtilClass!=null)?byteUtilClass:(byteUtilClass=TransmitableUtil.classForName("com.seldatix.ir.util.common.ByteUtil"))).getDeclaredMethods();

		for (int i = 0; i < methods.length; i++) {
			if (!methods[i].getName().startsWith("write") 
					|| methods[i].getName().startsWith("writeVb")) {
				continue;
			}

			Class[] paramTypes = methods[i].getParameterTypes();

			if (!(paramTypes.length == 2)) {
				continue;
			}

			boolean b0 = paramTypes[0].toString().equals(((outputStreamClass!=null)?outputStreamClass:(outputStreamClass=TransmitableUtil.classForName("java.io.OutputStream"))).toString());
			boolean b1 = paramTypes[1].toString().equals(type.toString());

			if (b0 && b1) {
				return methods[i];
			}
		}

		return null;
	}

	/**
	 * Returns the method source as a string whose stream parameter is named by in. With in = "in",
	 * a concrete superclass and one int field count, the output is a signature line,
	 * "\tsuper.deserialize(in);", then "\tcount = ByteUtil.<matched read method>(in);" and a
	 * closing brace. It returns an empty string when the superclass check fails.
	 */
	public static String generateDeserialize(Class t, String in) {
		try {
			if (!isTransmitable(t)) {
				throw new IllegalArgumentException("Not a transmitable.");
			}

			if (!checkDeserializeImplementable(t)) {
				return "";
			}

			StringBuilder builder = new StringBuilder();
			builder.append(new StringBuffer("public void deserialize(InputStream ").append(in).append(") throws IOException {\n").toString());

			// The super call is left out only when the superclass is abstract and its public
			// deserialize is abstract too; a concrete superclass always gets one.
			if (isSuperAbstract(t)) {
				Class superClass = t.getSuperclass();
				Method method = superClass.getMethod("deserialize", new Class[] {(inputStreamClass!=null)?inputStreamClass:(inputStreamClass=TransmitableUtil.classForName("java.io.InputStream"))});

				if (!isAbstractMethod(method)) {
					builder.append(new StringBuffer("\tsuper.deserialize(").append(in).append(");\n").toString());
				}
			}
			else {
				builder.append(new StringBuffer("\tsuper.deserialize(").append(in).append(");\n").toString());
			}

			Field field; 
			String name;
			Class type;

			// Only fields declared directly on t are visited; inherited fields are expected to be
			// handled through the super call.
			Field[] fields = t.getDeclaredFields();

			for (int i = 0; i < fields.length; i++) {
				field= fields[i];
				name = field.getName();

				// Fields named class$0 and static final fields are skipped; static fields that are
				// not final still get a statement.
				if (name.equals("class$0") || isStaticFinal(field)) {
					continue;
				}

				type = field.getType();

				if (isTransmitable(type)) {
					builder.append("\t").append(name).append(".").append("deserialize").append("(").append(in).append(");\n");
				}
				else {
					Method rmethod = findReadMethod(type);

					// Unmatched field types produce a comment line in the generated body instead
					// of a statement, so the output still has a closing brace.
					if (rmethod == null) {
						builder.append("\t// ").append("Unimplemented writePrimitives with inputStream: ").append(type).append(" ").append(name).append("\n");
						continue;
					}

					String rmethodName = rmethod.getName();
					builder.append("\t").append(name).append(" = ").append("ByteUtil.").append(rmethodName).append(new StringBuffer("(").append(in).append(");\n").toString());
				}
			}

			builder.append("}\n");

			return builder.toString();
		}
		catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(e.toString());
		}
	}

	/**
	 * Same structure as generateDeserialize, but emits "ByteUtil.<write method>(out, field);" for
	 * each non-Transmitable field and "field.serialize(out);" for each Transmitable field.
	 */
	public static String generateSerialize(Class t, String out) {
		try {
			if (!isTransmitable(t)) {
				throw new IllegalArgumentException("Not a transmitable.");
			}

			if (!checkSerializeImplementable(t)) {
				return "";
			}

			StringBuilder builder = new StringBuilder();
			builder.append(new StringBuffer("public void serialize(OutputStream ").append(out).append(") throws IOException {\n").toString());

			if (isSuperAbstract(t)) {
				Class superClass = t.getSuperclass();
				Method method = superClass.getMethod("serialize", new Class[] {(outputStreamClass!=null)?outputStreamClass:(outputStreamClass=TransmitableUtil.classForName("java.io.OutputStream"))});

				if (!isAbstractMethod(method)) {
					builder.append(new StringBuffer("\tsuper.serialize(").append(out).append(");\n").toString());
				}
			}
			else {
				builder.append(new StringBuffer("\tsuper.serialize(").append(out).append(");\n").toString());
			}

			Field field; 
			String name;
			Class type;

			Field[] fields = t.getDeclaredFields();

			for (int i = 0; i < fields.length; i++) {
				field= fields[i];
				name = field.getName();

				if (name.equals("class$0") || isStaticFinal(field)) {
					continue;
				}

				type = field.getType();
				if (isTransmitable(type)) {
					builder.append("\t").append(name).append(".").append("serialize").append("(").append(out).append(");\n");
				}
				else {
					Method wmethod = findWriteMethod(type);

					if (wmethod == null) {
						builder.append("\t// ").append("Unimplemented writePrimitives with outputstream: ").append(type).append(" ").append(name).append("\n");
						continue;
					}

					String wmethodName = wmethod.getName();
					builder.append("\t").append("ByteUtil.").append(wmethodName).append(new StringBuffer("(").append(out).append(", ").toString()).append(name).append(");\n");
				}
			}

			builder.append("}\n");

			return builder.toString();
		}
		catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(e.toString());
		}
	}

	private static boolean isAbstractMethod(Method method) {
		return Modifier.isAbstract(method.getModifiers());
	}

	/**
	 * True only when the field is both static and final.
	 */
	private static boolean isStaticFinal(Field field) { 
		if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
			return true;
		}

		return false;
	}

	private static boolean isSuperAbstract(Class t) {
		return Modifier.isAbstract(t.getSuperclass().getModifiers());
	}


	/**
	 * True for Transmitable itself and for any class or interface assignable to it.
	 */
	private static boolean isTransmitable(Class t) {
		return ((transmitableClass!=null)?transmitableClass:(transmitableClass=TransmitableUtil.classForName("com.seldatix.ir.util.msg.Transmitable"))).isAssignableFrom(t); 
	}
	
	
	/**
	 * Wraps each element in a new StringT and keeps the order. The runtime array type is
	 * StringT[], so storing a different Transmitable kind into the result throws
	 * ArrayStoreException; the same holds for the other overloads.
	 */
	public static Transmitable[] toTransmitable(String[] strings) {
		StringT[] transmitable = new StringT[strings.length];
		
		for (int i = 0; i < transmitable.length; i++) {
			transmitable[i] = new StringT(strings[i]);
		}
		
		return transmitable;
	}

	public static Transmitable[] toTransmitable(byte[] bytes) {
		ByteT[] transmitable = new ByteT[bytes.length];

		for (int i = 0; i < transmitable.length; i++) {
			transmitable[i] = new ByteT(bytes[i]);
		}

		return transmitable;
	}

	public static Transmitable[] toTransmitable(int[] ints) {
		IntegerT[] transmitable = new IntegerT[ints.length];

		for (int i = 0; i < transmitable.length; i++) {
			transmitable[i] = new IntegerT(ints[i]);
		}

		return transmitable;
	}

	public static Transmitable[] toTransmitable(double[] doubles) {
		DoubleT[] transmitable = new DoubleT[doubles.length];

		for (int i = 0; i < transmitable.length; i++) {
			transmitable[i] = new DoubleT(doubles[i]);
		}

		return transmitable;
	}
	
	
	/**
	 * Null entries stay null in the result; every other entry must be a StringT, or the cast
	 * throws ClassCastException.
	 */
	public static String[] toStringArray(Transmitable[] t) {
		String[] strings = new String[t.length];
		
		for (int i = 0; i < t.length; i++) {
			if (t[i] == null) {
				strings[i] = null;
			}
			else {
				strings[i] = ((StringT) t[i]).value;
			}
		}
		
		return strings;
	}
	
	/**
	 * Unlike toStringArray, null is not handled here: each element must be a non-null ByteT, or a
	 * NullPointerException or ClassCastException is thrown.
	 */
	public static byte[] toByteArray(Transmitable[] t) {
		byte[] bytes = new byte[t.length];

		for (int i = 0; i < t.length; i++) {
			bytes[i] = ((ByteT) t[i]).value;
		}

		return bytes;
	}
	
	/**
	 * Each element must be a non-null IntegerT.
	 */
	public static int[] toIntArray(Transmitable[] t) {
		int[] ints = new int[t.length];

		for (int i = 0; i < t.length; i++) {
			ints[i] = ((IntegerT) t[i]).value;
		}

		return ints;
	}
	
	/**
	 * Each element must be a non-null LongT.
	 */
	public static long[] toLongArray(Transmitable[] t) {
		long[] longs = new long[t.length];

		for (int i = 0; i < t.length; i++) {
			longs[i] = ((LongT) t[i]).value;
		}

		return longs;
	}
}
