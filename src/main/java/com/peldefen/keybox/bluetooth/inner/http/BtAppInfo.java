/*
 * Holds an app's version number, platform name and minimum compatible version.
 */
package com.peldefen.keybox.bluetooth.inner.http;

import androidx.annotation.Keep;

@Keep
public class BtAppInfo {
    public long appVer;
    public String platform;
    public String minCompatibleVersion;
}
