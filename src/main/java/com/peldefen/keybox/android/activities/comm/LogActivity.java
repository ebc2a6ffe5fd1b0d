/*
 * Shows a log file's text in a scrollable view and lets the user share a file produced by a
 * background task. onCreate and onClick each wrap a task in a Maybe that runs on the io scheduler
 * and delivers its result on the main thread. When the Maybe completes empty, both flows call the
 * same kind of dispatcher. All subscriptions share one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.peldefen.keybox.android.activities.comm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.App;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActLogBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import app.login.ActionDispatcher;
import app.task.TaskRunner;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Shows the app log and sends all log files, merged into one, to the developer.
 */
@OutOfSession
public class LogActivity extends CommToolbarActivity<ActLogBinding> implements View.OnClickListener
{
    /**
     * Collects every subscription so onDestroy can cancel them together; anything added after
     * disposal is disposed at once.
     */
    public final CompositeDisposable tasks = new CompositeDisposable();

    /**
     * Gives code outside this class access to the activity's mBind.
     */
    public static ViewBinding getBinding(LogActivity activity) {
        return activity.mBind;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_log);
        AppGlobals.enableScrolling(mBind.logText);
        AppHelpers.setClickListener(this, mBind.sendButton);

        // Task 9 reads the current log file. With no file or no text, ActionDispatcher 18 shows a
        // notice and disables sending.
        final ActionDispatcher noLog = new ActionDispatcher(18, this);
        File logFile = ((App) getApplication()).logFile;
        // The null test comes first so exists() is never called on a null file.
        if (logFile == null || !logFile.exists()) {
            try {
                // If run throws, its message is shown as an alert, and the return skips loading.
                noLog.run();
            } catch (Exception e) {
                showAlert(e.getMessage(), true);
            }
            return;
        }
        // The third callback handles an empty result. Setting the text on the main thread keeps
        // view access on the UI thread.
        tasks.add(Maybe.fromCallable((Callable<Object>) new TaskRunner(9, logFile))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> mBind.logText.setText((String) t), err -> showAlert(err.getMessage(), true),
                        noLog::run));
    }

    @Override
    public void onClick(View v)
    {
        // Only the send button is handled here. Task 8 merges all log files into one and returns
        // its uri, or nothing when there is no log.
        if (v == mBind.sendButton)
        {
            final ActionDispatcher noLog = new ActionDispatcher(18, this);
            // Each click adds another subscription, so repeated taps can start overlapping tasks.
            tasks.add(Maybe.fromCallable((Callable<Object>) new TaskRunner(8, this))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uri -> {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_STREAM, (Uri) uri);
                        // Lets the chosen app read the stream uri; without this grant a content
                        // uri could not be opened by the receiver.
                        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(send, getString(R.string.title_log)));
                    }, err -> showAlert(err.getMessage(), true), noLog::run));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending callbacks from calling setText or startActivity after the
        // activity is destroyed.
        tasks.dispose();
        super.onDestroy();
    }
}
