/*
 * Shared zero-length Object and String arrays; being empty, one instance can serve any number of
 * callers.
 */
package app.strings;

public abstract class EmptyArrays {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final String[] EMPTY_STRINGS = new String[0];
}
