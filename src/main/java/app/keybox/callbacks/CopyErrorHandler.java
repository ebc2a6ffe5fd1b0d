/*
 * Handles a file opened in OpenWithActivity. Its Consumer side turns copy failures into alerts.
 * Its prompt side wraps the entered text as a TXT Pwd and starts importing the file at uri.
 */
package app.keybox.callbacks;

import android.net.Uri;

import com.peldefen.keybox.OpenWithActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.login.ActionDispatcher;

import app.keybox.util.BackupUtils;

import io.reactivex.functions.Consumer;

import listeners.PromptCallback;

import me.jzn.core.beans.Pwd;

public final class CopyErrorHandler implements PromptCallback,
        Consumer {

    public final Uri uri;
    public final OpenWithActivity activity;

    public CopyErrorHandler(OpenWithActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // FileNotFoundException is a subclass of IOException, so it must be tested first to get
        // the read message. Any other Throwable shows no alert.
        if (error instanceof FileNotFoundException) {
            activity.showAlert("无法读取文件" + uri.getLastPathSegment(), false);
        } else if (error instanceof IOException) {
            OpenWithActivity.logger2.error("复制文件到下载目录错误!", error);
            activity.showAlert("无法写入下载目录", false);
        }
    }

    @Override
    public void onInput(String obj) {
        Pwd fileContent = new Pwd(Pwd.PwdType.TXT, obj);
        ActionDispatcher actionHandler = new ActionDispatcher(7, this);
        // Kind 1 makes EventDispatcher.accept treat import errors, casting its target back to this
        // handler to reach activity.
        EventDispatcher finishCb = new EventDispatcher(1, this);
        BackupUtils.importFromUri(activity, null, fileContent, uri, actionHandler, finishCb);
    }
}
