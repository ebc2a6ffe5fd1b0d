/*
 * Installs a click listener that runs an action only after a view is clicked a set number of times
 * in quick succession. Each counted click must come within one second of the one before.
 */
package me.jzn.frwext.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 配置快速点击XX次执行
 */
public class ClickAndJumpUtil {
    private static final int MIN_CLICK_TIME = 1000;

    public static void clickAndJump(View view, final int total, final View.OnClickListener jump) {
        view.setOnClickListener(new View.OnClickListener() {
            private int mClickCnt = 0;
            private long mClickTime = 0;

            @Override
            public void onClick(View v) {
                mClickCnt += 1;
                long nowTime = SystemClock.elapsedRealtime();
                // The first click (time still 0) counts, and so does any click within
                // MIN_CLICK_TIME ms of the last; with total 3 and clicks at 0, 500 and 1800 ms,
                // the third resets the count because 1300 > 1000.
                if (mClickTime == 0
                        || nowTime - mClickTime <= MIN_CLICK_TIME) {
                    // 点击有效
                } else {
                    // 点击间隔超出预定时间，重新累计
                    mClickCnt = 1;
                }
                mClickTime = nowTime;
                // The count goes back to 0 after firing so the next series starts fresh; jump
                // receives the view passed in, not v.
                if (mClickCnt == total) {
                    // 达到点击次数，响应点击事件
                    mClickCnt = 0;
                    jump.onClick(view);
                }
            }
        });
    }
}
