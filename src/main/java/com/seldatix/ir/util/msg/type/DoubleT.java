/*
 * Wraps one primitive double as a Transmitable value and writes or reads it through ByteUtil's
 * double encoding. The typecode is looked up once from TransmitableKnownFactory using this class's
 * fully qualified name, and typecode() returns it to the message layer. Equality and ordering both
 * compare the double itself, so DoubleT objects sort numerically.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DoubleT
extends Transmitable implements Comparable {
  /**
   * Set once when the class initialises, so every DoubleT shares the one code the factory maps to
   * the name that typeClass() returns.
   */
  protected final static int typecode = TransmitableKnownFactory.getType(typeClass().getName());
  protected int typecode() {
    return typecode;
  }
 
  static Class typeClass;
  /**
   * Loads the Class on the first call and caches it afterwards; a ClassNotFoundException is
   * rethrown as NoClassDefFoundError, an unchecked Error.
   */
  private static Class typeClass() {
    try {
      if (typeClass == null) typeClass = Class.forName("com.seldatix.ir.util.msg.type.DoubleT");
      return typeClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // field : value
  public double value;
  public DoubleT() {
  }
  public DoubleT( double value ) {
    this.value = value;
  }
  public void serialize( OutputStream out ) throws IOException  {
    ByteUtil.writeDouble(out, value);
  }
  public void deserialize( InputStream in ) throws IOException {
    value = ByteUtil.readDouble(in);
  }

  /**
   * A primitive field can never hold null.
   */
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
     
    // The classes must match exactly, so an instance of a subclass is never equal to a plain
    // DoubleT.
    if ( o.getClass() != getClass() ) {
      return false;
    }
     
    DoubleT castedObj = (DoubleT)o;
     
   // This uses double ==, so NaN is never equal to itself, while 0.0 and -0.0 are equal.
   if ( value == castedObj.value  )
       return true;
   else
      return false;
  }

  public Transmitable getInstance() {
    return new DoubleT();
  }
  public int hashCode() {
    return (int)value;
  }
  public String toString() {
    return String.valueOf(value);
  }
  public static double[] convert(Transmitable[] ts) {
    double[] cs = new double[ts.length];
    for (int i=0;i<ts.length;i++) {
      cs[i] = ((DoubleT)ts[i]).value;
    }
    return cs;
  }
  public static DoubleT[] convert(double[] array) {
    DoubleT[] copy = new DoubleT[array.length];
    for (int i=0;i<array.length;i++) {
      copy[i] = new DoubleT(array[i]);
    }
    return copy;
  }

  /**
   * Returns the sign of the difference: 2.5 against 1.0 gives 1. A null argument sorts below this
   * object.
   */
  public int compareTo( Object o) {
    if (o == this) {
      return 0;
    } else if (o == null) {
      return 1;
    } else {
      double diff = value - ((DoubleT)o).value; 
      return (diff > 0 ) ? 1 : ( (diff < 0 ) ? -1 : 0 ) ;
    }
  }
}
