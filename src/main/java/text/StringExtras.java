/*
 * Adds no members; it only links StringBase to StringHelpers.
 */
package text;

public abstract class StringExtras extends StringBase {
}
