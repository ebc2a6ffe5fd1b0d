/*
 * Passes intents straight through an activity-result launcher: the launch input must itself be an
 * Intent, and the result is the returned Intent, possibly null, with the result code ignored.
 */
package me.jzn.frwext.base.misc;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 结果直接返回原始的Intent对象
 */
public class RawActiviyResult extends ActivityResultContract<Object, Object> {
    @Override
    public final Intent createIntent(@NonNull Context context, Object o) {
        return (Intent)o;
    }

    @Override
    public final Object parseResult(int i, @Nullable Intent intent) {
        return intent;
    }
}
