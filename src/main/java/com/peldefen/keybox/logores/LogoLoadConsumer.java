package com.peldefen.keybox.logores;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * Fills the 已安装 page (index 1) once the installed apps are loaded. Completing without a list
 * means no app qualified, and the page is left empty.
 */
public final class LogoLoadConsumer implements Consumer<Object>, Action {
    public final LogoChooseView view;

    public LogoLoadConsumer(LogoChooseView view) {
        this.view = view;
    }

    @Override
    public void accept(Object items) {
        view.setPageItems(1, (List) items);
    }

    @Override
    public void run() {
        view.setPageItems(1, Collections.emptyList());
    }
}
