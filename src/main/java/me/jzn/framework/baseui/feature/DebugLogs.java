package me.jzn.framework.baseui.feature;

import me.jzn.alib.ALib;

import butterknife.ButterKnife;

import me.xqs.framework.inner.Platform;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DebugLogs {
    public static final Logger log = LoggerFactory.getLogger(DebugLogs.class);
    public static final Logger lifecycleLog = LoggerFactory.getLogger("debug-lifecircle");
    public static final HashMap cache = new HashMap();

    static {
        // Runs once, on first use of this class. ButterKnife debug follows ALib.isDebug()
        // as it is at that moment.
        if (Platform.USE_BUTTERKNIFE) {
            ButterKnife.setDebug(ALib.isDebug());
        }
    }
}
