package callbacks;

import android.content.Intent;
import android.net.Uri;

import com.peldefen.keybox.android.activities.comm.OpLogActivity;
import com.peldefen.keybox.databinding.ActOpLogBinding;

import io.reactivex.functions.Consumer;

/**
 * Results of OpLogActivity's jobs. kind 0: the op log text, shown in logText. kind 1: the uri of
 * the op log file, sent as a text/plain stream through the system chooser.
 */
public final class LogCallback implements Consumer<Object> {
    public final OpLogActivity activity;
    public final int kind;

    public LogCallback(OpLogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            ((ActOpLogBinding) OpLogActivity.getBinding(activity)).logText.setText((String) value);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_STREAM, (Uri) value);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "操作日志"));
    }
}
