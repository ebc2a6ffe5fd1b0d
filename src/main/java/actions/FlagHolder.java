/*
 * Holds one mutable boolean flag, false until set.
 */
package actions;

public final class FlagHolder {
    public boolean enabled;
}
