package com.peldefen.keybox.logores;

import app.logo.AppInfoItem;

import java.util.List;

/**
 * One tab of the logo chooser: its title, its logos and how the page shows them. items is kept as
 * given, not copied; a new list replaces it.
 */
public class LogoCategory {
    public String title;
    public List<AppInfoItem> items;

    /** 自定义: the user's own images, which can be replaced or deleted. */
    public boolean editable;
    public boolean removable;
    /** Shows an "add" cell after the logos. */
    public boolean allowAdd;
    /** 已安装: the installed apps, filled once they are loaded. */
    public boolean installed;
    /** Shows the search box above the grid. */
    public boolean searchable;
    /** Round app icons instead of titled cells. */
    public boolean roundStyle;

    /** A text laid over the grid while showHint is set, e.g. while loading. */
    public String hint;
    public boolean showHint;

    public LogoCategory(String title, List<AppInfoItem> items) {
        this.title = title;
        this.items = items;
    }
}
