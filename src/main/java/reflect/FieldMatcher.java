/*
 * A MemberVisitor that looks for a field matching a slice of targetName, from startIndex to
 * endIndex, with a compatible type, and stores hits in matches. A field whose name equals the
 * slice with firstLetter lowered goes to matches[0], an exact match of the slice goes to
 * matches[1], and a boolean field named exactly targetName goes to matches[0]. Callers read
 * matches after the visit; a later hit in a slot overwrites an earlier one.
 */
package reflect;

import visitor.MemberVisitor;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public final class FieldMatcher implements MemberVisitor {
    public final int endIndex;
    public final int startIndex;
    public final Class fieldType;
    public final char firstLetter;
    public final String targetName;
    public final Field[] matches;

    public FieldMatcher(int endIndex, int startIndex, Class fieldType, char firstLetter
            , String targetName, Field[] matches) {
        this.endIndex = endIndex;
        this.startIndex = startIndex;
        this.fieldType = fieldType;
        this.firstLetter = firstLetter;
        this.targetName = targetName;
        this.matches = matches;
    }

    @Override
    public final void visit(AccessibleObject object) {
        final Field f = (Field) object;
        String name = f.getName();
        final int len = name.length();
        // The type may be the same class or any subtype of fieldType.
        if (len == (endIndex - startIndex)
                && (fieldType == f.getType() || fieldType.isAssignableFrom(f.getType()))) {
            // same length, same type
            char first = firstLetter;
            if (first >= 'A' && first <= 'Z') { // first may be upper case
                // Adding 32 lowers an ASCII capital; e.g. targetName "getUserName", startIndex 3,
                // endIndex 11, firstLetter 'U' gives 'u', so field "userName" (length 8) matches
                // the rest "serName" and lands in matches[0].
                first += 32;
                if (first == name.charAt(0)) {
                    if (name.regionMatches(1, targetName, startIndex + 1, len - 1)) {
                        matches[0] = f; // first match is preferred
                        return;
                    }
                }
            }
            // With the same inputs a field named "UserName" fails the lowered check but matches
            // the slice exactly, so it lands in matches[1].
            if (name.regionMatches(0, targetName, startIndex, len)) {
                matches[1] = f; // otherwise, less preferred
            }
        } else if (boolean.class == f.getType() && targetName.equals(name)) {
            // a boolean field named exactly like the target
            matches[0] = f;
        }
    }
}
