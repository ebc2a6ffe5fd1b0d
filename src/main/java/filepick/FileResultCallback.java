package filepick;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;

import app.crypto.key.ActionRunnable;
import app.crypto.key.KeyboxTaskCallable;
import app.keybox.ActionHandler;

import com.peldefen.keybox.manager.file.FileGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jzn.framework.utils.RxUtil;

/**
 * Result of the system document picker of a file grid: the picked documents are copied into the
 * picker's sandbox (KeyboxTaskCallable 0; at most max files in the grid), and the grid's new
 * list goes to ActionRunnable kind on the main thread.
 */
public final class FileResultCallback implements ActivityResultCallback<List<Uri>> {
    public final ComponentActivity activity;
    public final int max;
    public final ActionHandler handler;
    public final int kind;

    public FileResultCallback(ComponentActivity activity, int max, ActionHandler handler, int kind) {
        this.activity = activity;
        this.max = max;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(List<Uri> uris) {
        // Cancelled: nothing picked, the grid stays as it is.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        final List<File> current = new ArrayList<>(((FileGridView) handler.target).getData());
        // Only as many documents as the grid still has room for are copied.
        List<Uri> picked = new ArrayList<>(uris.subList(0, Math.max(0, Math.min(uris.size(), max - current.size()))));
        RxUtil.createSingleInMain(activity, new KeyboxTaskCallable(0, picked, activity))
                .subscribe(copies -> {
                    current.addAll((List<File>) copies);
                    new ActionRunnable(kind, handler, current).run();
                }, RxUtil.DEF_ERROR_CONSUMER);
    }
}
