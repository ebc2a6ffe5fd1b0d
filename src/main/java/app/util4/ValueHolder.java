/*
 * Immutable wrapper around one object; EMPTY is a shared instance holding null.
 */
package app.util4;

public final class ValueHolder {
    public static final ValueHolder EMPTY=new ValueHolder(null);

    public final Object value;

    public ValueHolder(Object v){
        value=v;
    }
}
