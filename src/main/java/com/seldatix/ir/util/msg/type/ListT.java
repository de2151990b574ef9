/*
 * Carries a List of Transmitable elements. It is written as an int count followed by each element
 * through Transmitable.writeTo, and read back the same way with Transmitable.readFrom. A null list
 * counts as null through isNull, but serialize calls size() and so needs a non-null list. Equality
 * delegates to List.equals.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListT
extends Transmitable {
  /**
   * Set once when the class initialises; it is shared by every ListT.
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
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.ListT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public List value;
  public ListT() {
  }
  public ListT( List value ) {
    this.value = value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    writeList(out,value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = readList(in);
  }
  /**
   * Every element must be a Transmitable or the cast throws. Elements are written in index order,
   * which readList relies on to rebuild the list.
   */
  private void writeList(OutputStream out, List value) throws IOException {
    int length = value.size();
    ByteUtil.writeInt(out, length);
    for (int i=0;i<length;i++) {
      Transmitable.writeTo((Transmitable)value.get(i),out);
    }
  }
  /**
   * Reads the count first, then exactly that many elements. For a count of 3 it calls readFrom
   * three times and adds the results at indices 0, 1 and 2.
   */
  private List readList(InputStream in) throws IOException {
    int offset = 0;
    List list = new ArrayList();
    int length = ByteUtil.readInt(in);
    offset += 4;
    for (int i=0;i<length;i++) {
      list.add(i,Transmitable.readFrom(in));
    }
    return list;
  }

  public boolean isNull ( ) {
    if(value==null) return true;
    return false;

  }
  public Transmitable getInstance() {
    return new ListT();
  }
  /**
   * The hash depends only on the size, so a 3-element list hashes to 4235. Equal lists have equal
   * sizes, so this agrees with equals.
   */
  public int hashCode() {
    return value==null ? 0 : 4232+value.size();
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
     
    ListT castedObj = (ListT)o;

    // Two null lists are equal. Otherwise List.equals compares the elements in order.
    return (( value == null ) ? (castedObj.value == null) : 
                                  value.equals(castedObj.value));
  }
}
