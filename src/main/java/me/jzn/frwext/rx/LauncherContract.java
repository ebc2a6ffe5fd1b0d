/*
 * Adapts the contract stored on the RxLauncherWraper to the single launcher that wrapper
 * registered. createIntent delegates to the stored contract, and parseResult delegates and then
 * clears it. This lets one registered launcher serve whatever contract is passed to each launch.
 */
package me.jzn.frwext.rx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.ThrowHelper;

public final class LauncherContract extends ActivityResultContract {
    public final RxLauncherWraper wrapper;

    public LauncherContract(RxLauncherWraper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Intent createIntent(@NonNull Context context, Object o) {
        ActivityResultContract obj = wrapper.contract;
        if (obj != null) {
            return obj.createIntent(context, o);
        }
        ThrowHelper.throwUnreachable("contract should not be null when startActivityResult");
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, @Nullable Intent intent) {
        ActivityResultContract contract = wrapper.contract;
        if (contract != null) {
            // Parses only for RESULT_OK or a contract whose class is exactly
            // RequestMultiplePermissions. Any other code clears the contract and returns null,
            // which LauncherCallback does not emit, so the Maybe completes empty.
            if (resultCode == Activity.RESULT_OK || contract.getClass().equals(ActivityResultContracts.RequestMultiplePermissions.class)) {
                Object result = wrapper.contract.parseResult(resultCode, intent);
                wrapper.contract = null;//此行依赖 上面先行调用 wrapper.contract.parseResult(resultCode, intent)
                return result;
            } else {
                wrapper.contract = null;
                return null;
            }
        } else {
            ThrowHelper.throwUnreachable("contract should not be null when startActivityResult");
            return null;
        }
    }
}
