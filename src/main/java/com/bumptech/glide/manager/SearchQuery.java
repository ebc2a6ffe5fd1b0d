package com.bumptech.glide.manager;

/**
 * A parsed search text: the text to find and whether it holds Chinese or a separator (such text
 * is matched as a substring only, never as pinyin).
 */
public final class SearchQuery {
    /** The text to find (lowercase). */
    public final String text;
    /** The text holds a non-letter character. */
    public final boolean hasSeparator;
    /** The text holds Chinese. */
    public final boolean hasChinese;

    public SearchQuery(String text, boolean hasChinese, boolean hasSeparator) {
        this.text = text;
        this.hasChinese = hasChinese;
        this.hasSeparator = hasSeparator;
    }
}
