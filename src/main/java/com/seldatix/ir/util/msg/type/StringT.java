/*
 * Wraps one String as a Transmitable value with its own encoding: a variable-byte length followed
 * by two bytes per char. The typecode comes from TransmitableKnownFactory using this class's name.
 * A null string counts as null through isNull, but writeString calls length() and so needs a
 * non-null value. Several static convert overloads map between arrays or collections of plain
 * strings and StringT arrays.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

public final class StringT
extends Transmitable {
  /**
   * Set once when the class initialises; it is shared by every StringT.
   */
  protected final static int typecode = TransmitableKnownFactory.getType(typeClass().getName());
  protected int typecode() {
    return typecode;
  }
 
  static Class typeClass;
  /**
   * Caches the Class after the first call, and turns a ClassNotFoundException into a
   * NoClassDefFoundError.
   */
  private static Class typeClass() {
    try {
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.StringT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public String value;
  public StringT() {
  }
  public StringT( String value ) {
    this.value = value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    writeString(out,value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = readString(in);
  }

  /**
   * Only a null string counts as null; an empty string does not.
   */
  public boolean isNull ( ) {
    if(value==null) return true;
    return false;
  }

  // length as a variable-byte int, then each char as two big-endian bytes
  private void writeString(OutputStream out, String value) throws IOException {
    // The count is in chars, not bytes, so "hi" writes a length of 2 and then 4 bytes.
    int length = value.length();
    ByteUtil.writeVbInt(out, length);
    for (int i=0;i<length;i++) {
      char c = value.charAt(i);
      // The character 'A' (0x0041) is written as the byte 0x00 and then the byte 0x41.
      out.write((c&0xff00)>>>8);
      out.write((c&0x00ff)>>>0);
    }
  }
  private String readString(InputStream in) throws IOException {
    // The length read here must be the char count that writeString wrote.
    int length = ByteUtil.readVbInt(in);
    char[] array = new char[length];
    for (int i=0;i<length;i++) {
      // Java evaluates the left read first, so the first byte becomes the high half of the char.
      array[i] = (char)( (in.read()<<8) +
                         (in.read()<<0) );
    }
    return (new String(array));
  }


  public boolean equals( Object o ) {
    if ( this == o ) {
      return true;
    }
     
    if ( o == null ) {
      return false;
    }
     
    if ( o.getClass() != getClass() ) {
      return false;
    }
     
    StringT castedObj = (StringT)o;
     
    // Two null strings are equal; otherwise String.equals compares the contents.
    return (( value == null ) ? (castedObj.value == null) : 
	                        value.equals(castedObj.value));
  }
  public Transmitable getInstance() {
    return new StringT();
  }
  public String toString() {
    return String.valueOf(value);
  }
  
  public int hashCode() {
    // Uses 0 for a null string so that it matches the null handling in equals.
    return ( value == null ) ? 0 : value.hashCode();
  }

  /**
   * Null entries become StringT objects that hold null.
   */
  public static StringT[] convert(String[] array) {
    StringT[] copy = new StringT[array.length];
    for (int i=0;i<array.length;i++) {
      copy[i] = new StringT(array[i]);
    }
    return copy;
  }
  /**
   * Every element must be non-null, because each one's value field is read.
   */
  public static String[] convert(StringT[] array) {
    String[] copy = new String[array.length];
    for (int i=0;i<array.length;i++) {
      copy[i] = array[i].value;
    }
    return copy;
  }
  /**
   * Every element must be a non-null StringT, or the cast or the field read throws.
   */
  public static String[] convert(Transmitable[] array) {
    String[] copy = new String[array.length];
    for (int i=0;i<array.length;i++) {
      copy[i] = ((StringT)array[i]).value;
    }
    return copy;
  }
  /**
   * The array is sized from list.size() and filled in iteration order. Every element must be a
   * String or null, or the cast throws.
   */
  public static StringT[] convert(Collection list) {
    StringT[] copy = new StringT[list.size()];
    int i=0;
    for (Iterator iterator=list.iterator(); iterator.hasNext();) {
      copy[i++] = new StringT((String)iterator.next());
    }
    return copy;
  }

}
