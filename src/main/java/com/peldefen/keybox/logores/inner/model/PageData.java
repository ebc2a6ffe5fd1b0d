/*
 * Holds what one logo page shows: a title, its logos, an optional mask overlay with text (hidden
 * by default), and whether an add menu appears.
 */
package com.peldefen.keybox.logores.inner.model;

import com.peldefen.keybox.logores.LogoInfo;

import java.util.List;

/**
 * 模型层
 */
public class PageData {

    public String title;
    public List<LogoInfo> logos;

    public boolean maskShowing = false;
    public String maskText;

    public boolean withMenuAdd;

    public PageData(String title, List<LogoInfo> logos) {
        this.title = title;
        this.logos = logos;
    }

}
