/*
 * Requests Android runtime permissions through the Activity Result API and returns the answers as
 * RxJava results. Each request method first checks what is already granted, so that no dialog is
 * shown when nothing needs asking. Otherwise it hands the request to the one launcher built from
 * the lifecycle owner in the constructor. The multiple-permission path turns the returned grant
 * map into an array of refused permission names.
 */
package me.jzn.frwext.rx;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jzn.alib.utils.AndrUtil;

/**
 * 权限请求，采用activity result api
 */
public class RxPermission {

    /**
     * One launcher per instance, shared by both request methods.
     */
    private RxLauncherWraper mRxLauncher;

    public RxPermission(LifecycleOwner lifecycleOwner) {
        mRxLauncher = new RxLauncherWraper(lifecycleOwner);
    }

    /**
     * 请求权限
     * @return true 允许; false 拒绝
     */
    public Single<Boolean> requestPermission(String s) {
        // Already granted: emits true at once without showing any dialog.
        if (AndrUtil.hasPermission(s)) {
            return Single.just(true); //已经允许
        }

        // The single-permission contract yields one Boolean, and toSingle turns the launcher
        // result into the Single returned here.
        return mRxLauncher.launch(s,
                new ActivityResultContracts.RequestPermission()).toSingle();
    }

    /**
     * 请求多个权限
     * @return 空 权限全部允许; 其它 拒绝的权限列表
     */
    public Maybe<String[]> requestPermissions(String... permissions) {
        // Replaces the argument with whatever AndrUtil.checkPermissions reports, so only those
        // entries are requested; an empty result means nothing is left to ask.
        permissions = AndrUtil.checkPermissions(permissions).toArray(new String[0]);
        if (permissions == null || permissions.length == 0) {
            return Maybe.empty(); //已经全部被允许
        }

        // The multiple-permission contract yields a map from permission name to grant result,
        // which flatMap reduces to the refused names.
        return mRxLauncher.launch(permissions,
                new ActivityResultContracts.RequestMultiplePermissions())
                .flatMap(new Function<Map<String, Boolean>, MaybeSource<String[]>>() {
            @Override
            public MaybeSource<String[]> apply(Map<String, Boolean> stringBooleanMap)
                    throws Exception {
                List<String> rejects = new ArrayList<>(stringBooleanMap.size());
                for (Map.Entry<String, Boolean> entry : stringBooleanMap.entrySet()) {
                    // Collects each name whose value is false, e.g. {CAMERA=true,
                    // RECORD_AUDIO=false} gives [RECORD_AUDIO]; values are unboxed, so a null
                    // value would throw.
                    if (!entry.getValue()) {
                        rejects.add(entry.getKey());
                    }
                }
                // All granted: completes empty, the same as the early return above, so callers
                // read empty as success and any emitted array as the refusals.
                if (rejects.size() == 0) {
                    return Maybe.empty();
                }
                String[] ret = new String[rejects.size()];
                return Maybe.just(rejects.toArray(ret));
            }
        });
    }

}
