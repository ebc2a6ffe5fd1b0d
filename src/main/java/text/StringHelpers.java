/*
 * Adds no members; it inherits everything from StringExtras and, through it, from StringBase and
 * ArrayUtils.
 */
package text;

public abstract class StringHelpers extends StringExtras {
}
