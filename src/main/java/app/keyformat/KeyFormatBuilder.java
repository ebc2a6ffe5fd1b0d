/*
 * Builder over a message handed to the superclass constructor; its overrides only forward, with
 * a() returning the inherited field b and clone() returning whatever d_3() gives.
 */
package app.keyformat;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import com.google.crypto.tink.shaded.protobuf.y_2;

public final class KeyFormatBuilder extends y_2 implements u0_2 {
   public KeyFormatBuilder(a0_2 message) {
      super(message);
   }

    @Override
    public final a0_2 a() {
        return this.b;
    }

    @Override
    public final Object clone() {
        return this.d_3();
    }
}
