/*
 * Adds no members; subclasses reach ArrayUtils' members through it.
 */
package text;

import arrays.ArrayUtils;

public abstract class StringBase extends ArrayUtils {
}
