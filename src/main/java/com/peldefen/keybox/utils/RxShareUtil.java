/*
 * Launches a share intent built by ShareUtil through RxActivityResult and turns the launch into a
 * Completable that ignores what the share target returns.
 */
package com.peldefen.keybox.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import me.jzn.frwext.rx.RxActivityResult;

public class RxShareUtil {
    public static Completable shareTxt(RxActivityResult activityResult,
                                       String title, String content,
                                       ComponentName... componentName) {
        // If startActivity yields no result, toSingle substitutes RESULT_CANCELED with no data.
        // The result is then ignored and the Completable completes either way, so it fails only
        // when the upstream signals an error.
        return activityResult
                .startActivity(ShareUtil.shareTxt(title, content, componentName))
                .toSingle(new ActivityResult(Activity.RESULT_CANCELED, null))
                .flatMapCompletable(new io.reactivex.functions.Function<ActivityResult, CompletableSource>() {
                    @Override
                    public CompletableSource apply(ActivityResult result) throws Exception {
                        //TODO, 判断分享redirect
                        return Completable.complete();
                    }
                });
    }

    /**
     * Follows the same flow as shareTxt, with the intent carrying a stream Uri and MIME type
     * instead of text.
     */
    public static Completable shareUri(RxActivityResult activityResult,
                                       String title, Uri uri, String fileType,
                                       ComponentName... componentName) {
        return activityResult
                .startActivity(ShareUtil.shareUri(title, uri, fileType, componentName))
                .toSingle(new ActivityResult(Activity.RESULT_CANCELED, null))
                .flatMapCompletable(new io.reactivex.functions.Function<ActivityResult, CompletableSource>() {
                    @Override
                    public CompletableSource apply(ActivityResult result) throws Exception {
                        //TODO, 判断分享redirect
                        return Completable.complete();
                    }
                });
    }
}
