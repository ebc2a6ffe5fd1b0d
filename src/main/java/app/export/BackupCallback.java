/*
 * Hands backup results back to the FrgMy fragment: accept wraps the emitted value in a
 * BackupFileEvent for the fragment's onBackupEvent, while run shows a tip on the host activity and
 * hides the legacy backup menu entry.
 */
package app.export;

import android.view.View;

import com.peldefen.keybox.databinding.FrgMyBinding;
import com.peldefen.keybox.fragments.FrgMy;

import me.jzn.framework.baseui.BaseActivity;

import com.peldefen.keybox.lib.bus.BackupFileEvent;
import app.functional.ThrowingRunnable;
import io.reactivex.functions.Consumer;

public final class BackupCallback implements Consumer, ThrowingRunnable {

    public BackupCallback(FrgMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Boolean, since any other type fails this cast with a
        // ClassCastException.
        BackupFileEvent event = new BackupFileEvent((Boolean) value);
        this.fragment.onBackupEvent(event);
    }

    @Override
    public void run() {
        ((BaseActivity)this.fragment.getActivity()).showTips("");
        ((FrgMyBinding)this.fragment.binding).menuLegacyBackup.setVisibility(View.GONE);
    }

    public final FrgMy fragment;
}
