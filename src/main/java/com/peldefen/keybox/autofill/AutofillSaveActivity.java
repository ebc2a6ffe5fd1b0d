/*
 * Activity that finishes an autofill save. onCreate sets up the runtime dependencies, then takes
 * the pending capture and the pending update out of PendingStore's static slots, clearing each
 * slot under its lock. It keeps the configured account name and the users directory. onPostResume
 * starts the account unlock once through UnlockHelper, with an UnlockCallback. showSaveDialog,
 * onSaveResult and clearPending then close the flow, and every path that finishes the activity
 * drops the pending update.
 */
package com.peldefen.keybox.autofill;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import core.Deps;

import bootstrap.Bootstrap;

import callback.ResultCallback;

import scheduler.Scheduler;

import util.Strings;

import runtime.Container;
import runtime.Fallback;
import runtime.Provider;
import runtime.Registry;
import runtime.StartResult;
import runtime.UnlockHelper;

import app.CancelListener;
import app.ConfigStore;
import app.DismissListener;
import app.PendingSave;
import app.PendingStore;
import app.SaveAsNewListener;
import app.SaveCandidate;
import app.UnlockCallback;
import app.UpdateListener;

public final class AutofillSaveActivity extends FragmentActivity {

    public static final int DEFAULT_CODE = 0;
    public String accountName;
    public PendingSave pendingCapture;
    public SaveCandidate pendingUpdate;
    /**
     * Set on the first onPostResume that begins an unlock, so later resumes do not start a second
     * one.
     */
    public boolean started;
    public String usersDir;

    /**
     * Abandons the save: clears the instance copies and the shared static slots, each under its
     * own lock, then finishes.
     */
    public final void clearPending() {
        this.pendingCapture = null;
        this.pendingUpdate = null;
        synchronized (PendingStore.pendingSaveLock) {
            PendingStore.pendingSave = null;
        }
        synchronized (PendingStore.pendingUpdateLock) {
            PendingStore.pendingUpdate = null;
        }
        finish();
    }

    /**
     * With no updateTitle the dialog only offers saving as a new entry. Otherwise it lists saving
     * as new and updating the named entry, and the UpdateListener receives groupId along with the
     * callback.
     */
    public final void showSaveDialog(String title, Long groupId, String updateTitle, ResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setOnCancelListener(new DismissListener(1, this));
        if (updateTitle == null) {
            builder.setMessage("将此表单资料保存为新资料？").setPositiveButton("保存为新资料", new SaveAsNewListener(callback, 1)).setNegativeButton("取消", new CancelListener(this, 0));
        } else {
            builder.setItems((CharSequence[]) new String[]{"保存为新资料", Strings.concat3("更新「", updateTitle, "」")}, new UpdateListener(callback, groupId)).setNegativeButton("取消", new CancelListener(this, 1));
        }
        builder.show();
    }

    /**
     * A non-negative result counts as saved and any negative value as failed; e.g. -1 shows
     * "保存失败". Only the pending update is cleared here, not pendingCapture.
     */
    public final void onSaveResult(long result) {
        String message = result >= 0 ? "已保存到安全密码本" : "保存失败";
        this.pendingUpdate = null;
        synchronized (PendingStore.pendingUpdateLock) {
            PendingStore.pendingUpdate = null;
        }
        Toast.makeText(getApplicationContext(), message, 0).show();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Registry registry = Container.registry;
        Context applicationContext = getApplicationContext();
        Fallback errorBoundary = new Fallback();
        registry.deps = new Deps(new Provider(applicationContext, 0), new Scheduler(2), new Provider(applicationContext, 1), errorBoundary);
        // If start reports TERMINATE, fail() is called; if it returns, "throw null" raises a
        // NullPointerException, so onCreate never goes on.
        if (registry.deps.start() == StartResult.TERMINATE) {
            errorBoundary.fail();
            throw null;
        }
        Bootstrap.install(this);
        // The value is read and the slot cleared under the same lock, so each pending item reaches
        // at most one activity.
        synchronized (PendingStore.pendingSaveLock) {
            PendingSave pending = PendingStore.pendingSave;
            PendingStore.pendingSave = null;
            this.pendingCapture = pending;
        }
        synchronized (PendingStore.pendingUpdateLock) {
            SaveCandidate pending2 = PendingStore.pendingUpdate;
            PendingStore.pendingUpdate = null;
            this.pendingUpdate = pending2;
        }
        String account = ConfigStore.load(this).account;
        this.accountName = account;
        // With no configured account, or nothing pending, the activity clears everything and
        // finishes.
        if (account != null && account.length() != 0 && (this.pendingCapture != null || this.pendingUpdate != null)) {
            // usersDir is only set on this path, and onPostResume relies on it being non-null
            // before starting an unlock.
            this.usersDir = Strings.concat(getFilesDir().getPath(), "/users");
        } else {
            clearPending();
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        String account = this.accountName;
        if (account == null) {
            return;
        }
        String dir = this.usersDir;
        // usersDir stays null when onCreate took the clearPending path, so a resume while
        // finishing does nothing.
        if (dir == null) {
            return;
        }
        boolean hasPending = this.pendingCapture != null || this.pendingUpdate != null;
        if (hasPending) {
            if (!this.started) {
                this.started = true;
                UnlockHelper unlockHelper = new UnlockHelper(this);
                unlockHelper.load(dir, account, new UnlockCallback(account, 1, this));
            }
        }
    }
}
