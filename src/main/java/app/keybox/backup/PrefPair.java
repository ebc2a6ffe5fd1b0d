package app.keybox.backup;

import com.alibaba.fastjson2.JSONObject;

/** The two received pref files of one account: plain (keybox_plain_*) and secure (keybox_mk_*). */
public final class PrefPair {
    public JSONObject plain;
    public JSONObject secure;
}
