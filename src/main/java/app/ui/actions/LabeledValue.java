/*
 * Immutable pair of a display label and an arbitrary value, both kept exactly as passed in.
 */
package app.ui.actions;

public final class LabeledValue {
    public final CharSequence label;
    public final Object value;

    public LabeledValue(CharSequence label, Object value) {
        this.label = label;
        this.value = value;
    }
}
