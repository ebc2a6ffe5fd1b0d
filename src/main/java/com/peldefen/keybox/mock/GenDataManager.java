package com.peldefen.keybox.mock;

import androidx.annotation.Keep;

import app.session.SessionSource;

import account.AccountInfo;

@Keep
public interface GenDataManager {
    SessionSource getSqlManagerV1(byte[] strkey, String path, byte[] bytes);
    SessionSource getPlainDbManagerV2(String path);

    void genDatas(AccountInfo acc, boolean openkey);
    void clearAll();

    void genUser(AccountInfo acc, boolean isr1, boolean isr1v2);
}
