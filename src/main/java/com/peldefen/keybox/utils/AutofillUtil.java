/*
 * Checks device autofill support and sends the user to the system screen for choosing this app as
 * the autofill service, emitting the service class name through a Maybe once that screen returns.
 * In debug mode on P and later, the returned selection is checked. Another service from this
 * package yields an empty Maybe. If that service was already selected before the jump, autofill is
 * disabled and the settings screen is reopened recursively. Outside debug mode no check is made.
 */
package com.peldefen.keybox.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResult;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.CtxUtil;
import me.jzn.autofill.MyAutofillService;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.frwext.rx.RxActivityResult;

public class AutofillUtil {
    /**
     * 检测当前系统是否支持自动填充服务（主要看android版本和具体厂商的支持）
     */
    public static boolean isSupported(){
        // AutofillManager exists only from API 26 (O), so older versions report unsupported
        // without touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillManager am = CtxUtil.getSystemService(AutofillManager.class);
            return am.isAutofillSupported();
        }

        return false;
    }

    /** 跳转到系统的autofill service settings
     * @see me.jzn.core.Core#isDebug()*/
    public static Maybe<String> openSystemSetting(RxActivityResult rxActivityResult) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
        // The package: data names this app, so the system asks to make it the autofill provider.
        intent.setData(Uri.parse("package:" + ALib.app().getPackageName()));

        if(Core.isDebug()) {
            AutofillManager autofillManager = CtxUtil.getSystemService(AutofillManager.class);
            ComponentName oldComponentName = null;
            // Remembering the service selected before the jump lets the callback detect an
            // unchanged choice; getAutofillServiceComponentName needs API 28 (P), so below P
            // oldComponentName stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (autofillManager.hasEnabledAutofillServices()) {
                    oldComponentName = autofillManager.getAutofillServiceComponentName();
                }
            }
            // Copied into an effectively final local so the anonymous function can capture it.
            ComponentName finalOldComponentName = oldComponentName;
            return rxActivityResult.startActivity(intent)
                    .flatMap(new io.reactivex.functions.Function<ActivityResult, MaybeSource<String>>() {
                        @Override
                        public MaybeSource<String> apply(ActivityResult result) throws Exception {
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                                ComponentName componentName = autofillManager.getAutofillServiceComponentName();
                                // A null component or one from another package makes the returned
                                // Maybe fail with ShouldNotRunHereException.
                                if (componentName == null || !componentName.getPackageName().equals(ALib.app().getPackageName())) {
                                    throw new ShouldNotRunHereException("跳转自动填充回来，应该就是自己，否则不会回调!");
                                }

                                if (!componentName.getClassName().equals(MyAutofillService.class.getCanonicalName())) {
                                    ALib.log().error("用户选的不是MyAutofillService,而是" + componentName.getClassName());
                                    //之前选的就是这个服务时，先关闭再重新跳转
                                    if(finalOldComponentName !=null &&finalOldComponentName.getClassName().equals(componentName.getClassName())){
                                        ALib.log().error("您之前选的就是"+componentName.getClassName()+",关闭后再跳转.");
                                        autofillManager.disableAutofillServices();
                                        // Disabling clears the earlier selection so the reopened
                                        // screen can set a new one; the recursive call's Maybe
                                        // becomes the result.
                                        return openSystemSetting(rxActivityResult);
                                    }
                                    return Maybe.empty();
                                }
                            }

                            return Maybe.just(MyAutofillService.class.getCanonicalName());
                        }
                    });
        }

        // Outside debug mode the result code is ignored, so backing out of the screen still emits
        // the class name.
        return rxActivityResult.startActivity(intent)
                .map(new io.reactivex.functions.Function<ActivityResult, String>() {
                    @Override
                    public String apply(ActivityResult result) throws Exception {
                        return MyAutofillService.class.getCanonicalName();
                    }
                });

    }

}
