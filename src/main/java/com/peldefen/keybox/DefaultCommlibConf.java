/*
 * Library configuration defaults that switch networking off and take the session timeout from the
 * build configuration.
 */
package com.peldefen.keybox;

import com.peldefen.keybox.lib.CommlibConf;

public class DefaultCommlibConf extends CommlibConf {
    public DefaultCommlibConf(){
        enableNet = false;

        //切换回前台无需验证的会话超时时间
        sessionTimeoutSec = BuildConfig.SESSION_TIMEOUT;
    }
}
