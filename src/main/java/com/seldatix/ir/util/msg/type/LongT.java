/*
 * Wraps one primitive long as a Transmitable value, written and read through ByteUtil's long
 * encoding. The typecode comes from TransmitableKnownFactory using this class's name. Equality,
 * hashing and ordering all come from the long itself.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LongT
extends Transmitable implements Comparable {
  /**
   * Set once when the class initialises; it is shared by every LongT.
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
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.LongT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public long value;
  public LongT() {
  }
  public LongT( long value ) {
    this.value = value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    // The encoding must match readLong in deserialize, so the two methods stay paired.
    ByteUtil.writeLong(out, value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = ByteUtil.readLong(in);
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
     
    LongT castedObj = (LongT)o;
     
   if ( value == castedObj.value  )
       return true;
   else
      return false;
  }
  public Transmitable getInstance() {
    return new LongT();
  }
  public int hashCode() {
    // The cast keeps only the low 32 bits, but equal values still give equal hashes.
    return (int)value;
  }
  public String toString() {
    return String.valueOf(value);
  }
  /**
   * Every element must be a non-null LongT, or the cast or the field read throws.
   */
  public static long[] convert(Transmitable[] ts) {
    long[] cs = new long[ts.length];
    for (int i=0;i<ts.length;i++) {
      cs[i] = ((LongT)ts[i]).value;
    }
    return cs;
  }

  /**
   * Returns the sign of this value minus the other: 7 against 3 gives 1, and 3 against 7 gives -1.
   * A null argument sorts below this object.
   */
  public int compareTo( Object o) {
    if (o == this) {
      return 0;
    } else if (o == null) {
      return 1;
    } else {
      long diff = value - ((LongT)o).value; 
      return (diff > 0 ) ? 1 : ( (diff < 0 ) ? -1 : 0 ) ;
    }
  }  

}
