package com.peldefen.keybox.logores;

import app.logo.AppInfoItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of LogoDataSource.editLogo for one custom logo: the changed item replaces the old one,
 * and null removes it. The page of group is then redrawn.
 */
public final class LogoUpdateCallback implements Consumer<Object> {
    public final LogoChooseView view;
    public final LogoCategory group;
    public final int kind;
    public final AppInfoItem item;

    public LogoUpdateCallback(LogoChooseView view, LogoCategory group, int kind, AppInfoItem item) {
        this.view = view;
        this.group = group;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void accept(Object updated) {
        // group.items may be immutable, so the page gets a changed copy.
        List<AppInfoItem> items = new ArrayList<>(group.items);
        int index = items.indexOf(item);
        if (updated == null) {
            items.remove(item);
        } else if (index >= 0) {
            items.set(index, (AppInfoItem) updated);
        } else {
            items.add((AppInfoItem) updated);
        }
        // Custom logos live on page 0, the only editable page.
        int page = view.sections == null ? 0 : Math.max(0, view.sections.indexOf(group));
        view.setPageItems(page, items);
    }
}
