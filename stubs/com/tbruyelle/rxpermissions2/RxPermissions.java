/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions is not served here): asks for
 * runtime permissions and emits whether all of them are granted. Permissions already held give true
 * at once; otherwise a headless fragment asks the system and emits the user's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                // An empty permission list gives true here, where RxPermissions itself throws
                // IllegalArgumentException for a request with no permissions.
                if (granted(permissions)) {
                    return Observable.just(true);
                }
                final AsyncSubject<Boolean> result = AsyncSubject.create();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Each request adds a fresh fragment that removes itself once answered,
                        // where RxPermissions looks up its single fragment by this tag and reuses
                        // it.
                        RequestFragment f = new RequestFragment();
                        f.permissions = permissions;
                        f.result = result;
                        activity.getFragmentManager().beginTransaction().add(f, TAG).commitAllowingStateLoss();
                    }
                });
                return result;
            }
        });
    }

    private boolean granted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions once it is attached, and removes itself when answered. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        AsyncSubject<Boolean> result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (result == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(all);
            result.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
