/*
 * Wraps one primitive int as a Transmitable value, written and read through ByteUtil's int
 * encoding. The typecode is looked up once from TransmitableKnownFactory using this class's name.
 * Equality and the hash both come from the int alone.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IntegerT
extends Transmitable {
  /**
   * Set once when the class initialises; it is shared by every IntegerT.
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
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.IntegerT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public int value;
  public IntegerT() {
  }
  public IntegerT( int value ) {
    this.value = value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    // The encoding must match readInt in deserialize, because the reader takes exactly the bytes
    // this writes.
    ByteUtil.writeInt(out, value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = ByteUtil.readInt(in);
  }
  public boolean isNull ( ) {
    return false;
  }
  public Transmitable getInstance() {
    return new IntegerT();
  }
  /**
   * The int itself is the hash, so equal values always give equal hashes.
   */
  public int hashCode() {
    return value;
  }
  public String toString() {
    return String.valueOf(value);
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
     
    IntegerT castedObj = (IntegerT)o;
     
   if ( value == castedObj.value  )
       return true;
   else
      return false;
  }
  /**
   * Every element must be a non-null IntegerT, or the cast or the field read throws.
   */
  public static int[] convert(Transmitable[] ts) {
    int[] cs = new int[ts.length];
    for (int i=0;i<ts.length;i++) {
      cs[i] = ((IntegerT)ts[i]).value;
    }
    return cs;
  }
  /**
   * Creates a new IntegerT for each index, in the same order as the input.
   */
  public static IntegerT[] convert(int[] array) {
    IntegerT[] copy = new IntegerT[array.length];
    for (int i=0;i<array.length;i++) {
      copy[i] = new IntegerT(array[i]);
    }
    return copy;
  }
}
