/*
 * Declares how to get a SessionSource for a database path and how to generate, clear or create
 * data for an Acc; @Keep stops code shrinking from removing or renaming it.
 */
package com.peldefen.keybox.mock;

import androidx.annotation.Keep;

import app.session.SessionSource;

import me.jzn.core.beans.Acc;

@Keep
public interface GenDataManager {
    SessionSource getSqlManagerV1(byte[] strkey, String path, byte[] bytes);
    SessionSource getPlainDbManagerV2(String path);

    void genDatas(Acc acc, boolean openkey);
    void clearAll();

    void genUser(Acc acc, boolean isr1, boolean isr1v2);
}
