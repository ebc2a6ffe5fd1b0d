package com.bumptech.glide.manager;

/**
 * A parsed search text: the text to find and whether it must match at the start or at the end
 * of the searched name.
 */
public final class a_2 {
    /** The text to find (lowercase). */
    public final String a;
    /** Match only at the end of the name. */
    public final boolean b;
    /** Match only at the start of the name. */
    public final boolean c;

    public a_2(String text, boolean matchStartOnly, boolean matchEndOnly) {
        this.a = text;
        this.c = matchStartOnly;
        this.b = matchEndOnly;
    }
}
