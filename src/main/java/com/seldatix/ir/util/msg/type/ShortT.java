/*
 * Wraps one primitive short as a Transmitable value, written and read through ByteUtil's short
 * encoding. The typecode comes from TransmitableKnownFactory using this class's name. Equality and
 * the hash come from the short alone.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ShortT
extends Transmitable {
  /**
   * Set once when the class initialises; it is shared by every ShortT.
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
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.ShortT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public short value;
  public ShortT() {
  }
  public ShortT( short value ) {
    this.value = value;
  }
  /**
   * Narrowing keeps only the low 16 bits, so 70000 becomes 4464.
   */
  public ShortT( int value ) {
    this.value = (short)value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    // The encoding must match readShort in deserialize.
    ByteUtil.writeShort(out, value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = ByteUtil.readShort(in);
  }
  public boolean isNull ( ) {
    return false;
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
     
    ShortT castedObj = (ShortT)o;
     
   if ( value == castedObj.value  )
       return true;
   else
      return false;
  }
  public Transmitable getInstance() {
    return new ShortT();
  }
  public int hashCode() {
    // The short widens to an int to give the hash, which agrees with equals.
    return value;
  }
  public String toString() {
    return String.valueOf(value);
  }
}
