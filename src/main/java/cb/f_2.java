/*
 * Holds a content length, a source and a type tag, and on close hands its source to za.c.c.
 */
package cb;

import ib.n_2;

import java.io.Closeable;

public final class f_2 implements Closeable {
  
  public final int b;
  public final long c_2;
  public final ib.g_2 d;
  
  public f_2(long contentLength, ib.g_2 source, int type) {
    this.b = type;
    this.c_2 = contentLength;
    this.d = source;
  }

  public final long b() {
    switch (b) {
      default: 
      case 0: 
        return c_2;
    }
  }
  
  /**
   * Type 0 casts the source to n_2 and any other type casts it to ib.e, so a source of the wrong
   * class throws ClassCastException.
   */
  public final ib.g_2 g() {
    switch (b) {
      case 0: 
        n_2 source = (n_2) d;
        return source;
      default: 
        return (ib.e) d;
    }
  }

  @Override
  public void close() {
    switch (b) {
      default: 
      case 0: 
        za.c.c(g());
    }
  }

}
