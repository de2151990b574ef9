/*
 * Carries one Throwable, possibly null, by writing it with Java object serialization straight onto
 * the message stream. serialize writes a stream header, a presence boolean and then the object.
 * deserialize reads them back in the same order through a new ObjectInputStream that uses the
 * FieldTransmitable.MESSAGE_CLASSES filter. Static convert overloads move between arrays of
 * Throwables, ThrowableT objects and plain Transmitables.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ThrowableT  
extends Transmitable {

    public ThrowableT(Throwable th) {
        this.th = th;
    }
    
    public ThrowableT() {
        this(null);
    }

    public Throwable getThrowable() {
        return th;
    }
    
  public void deserialize(InputStream in) throws IOException {
        ObjectInputStream objectInputStream = new ObjectInputStream(in);
        // The filter is installed before anything is read, so every class in the object graph is
        // checked against it.
        objectInputStream.setObjectInputFilter(FieldTransmitable.MESSAGE_CLASSES);
        try {
            // The boolean is read before the object, matching the order in which serialize writes
            // them.
            boolean notNull = objectInputStream.readBoolean();
            if (notNull) {
                th = (Throwable) objectInputStream.readObject();
            } else {
                th = null;
            }
        } catch (ClassNotFoundException e) {
            throw new IOException(e.getMessage());
        }
  }

  public Transmitable getInstance() {
    return new ThrowableT();
  }

  /**
   * Always false, even when th is null, because the presence boolean carries that case.
   */
  public boolean isNull() {
    return false;
  }

  public void serialize(OutputStream out) throws IOException  {
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);
        objectOutputStream.writeBoolean(th != null);
        if (th != null) {
            objectOutputStream.writeObject(th);
        }
        // Flushes the buffered data to out without closing it, so the caller's stream stays open.
        objectOutputStream.flush();
  }
  

  public String toString() {
    return String.valueOf(th);
  }
  
  /**
   * Casts each element; a null element stays null, and any other type throws ClassCastException.
   */
  public static ThrowableT[] convert(Transmitable[] trs) {
    ThrowableT[] thts = new ThrowableT[trs.length];
    for (int i=0;i<trs.length;i++) {
      thts[i] = ((ThrowableT)trs[i]);
    }
    return thts;
  }
  public static ThrowableT[] convert(Throwable[] ths) {
    ThrowableT[] thts = new ThrowableT[ths.length];
    for (int i=0;i<ths.length;i++) {
      thts[i] = new ThrowableT(ths[i]);
    }
    return thts;
  }
  public static Throwable[] convert(ThrowableT[] ths) {
    Throwable[] thts = new Throwable[ths.length];
    for (int i=0;i<ths.length;i++) {
      // A null wrapper becomes a null entry instead of throwing.
      thts[i] = (ths[i] != null) ? ths[i].th : null;
    }
    return thts;
  }

  private Throwable th;
}
