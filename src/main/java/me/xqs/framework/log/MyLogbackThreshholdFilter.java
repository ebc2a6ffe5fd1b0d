/*
 * Logback threshold filter fixed at ERROR; setLevel ignores its argument, so configuration cannot
 * lower the threshold.
 */
package me.xqs.framework.log;

import android.support.annotation.Keep;

import ch.qos.logback.classic.filter.ThresholdFilter;

//无论配置如何，阈值固定为ERROR
@Keep
public class MyLogbackThreshholdFilter extends ThresholdFilter
{
    public MyLogbackThreshholdFilter()
    {
        super();
        super.setLevel("ERROR");
    }

    @Override
    public void setLevel(String level)
    {
        super.setLevel("ERROR");
    }
}
