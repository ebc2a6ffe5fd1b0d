package com.peldefen.keybox.lib.base;

import me.xqs.framework.base.UseFeature;

/**
 * 带Toolbar的通用Activity
 */
@UseFeature.ActFeature({1, 2})
public abstract class KbToolbarActivity extends KbActivity {
}
