/*
 * Logback threshold filter fixed at ERROR, so it denies every event below that level.
 */
package me.jzn.android.log.logback;

import androidx.annotation.Keep;

import ch.qos.logback.classic.filter.ThresholdFilter;

@Keep
public class MyLogbackThreshholdFilter extends ThresholdFilter {

    public MyLogbackThreshholdFilter() {
        super.setLevel("ERROR");
    }
}
