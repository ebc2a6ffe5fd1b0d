/*
 * Contract naming a primitive class and a key class, and creating the primitive from a
 * ChoiceCallback.
 */
package crypto;

import java.security.GeneralSecurityException;

import primitive.ChoiceCallback;

public interface PrimitiveFactory {
    Class getPrimitiveClass();

    Class getKeyClass();

    Object createPrimitive(ChoiceCallback keyRams) throws GeneralSecurityException;
}
