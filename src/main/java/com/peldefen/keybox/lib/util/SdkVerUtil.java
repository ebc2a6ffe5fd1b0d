/*
 * Reports whether the device runs Android 10 (API level Q) or newer.
 */
package com.peldefen.keybox.lib.util;

import android.os.Build;

public class SdkVerUtil {

    public static boolean isGreateThan10(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
            return false;
        }
        return true;
    }

}
