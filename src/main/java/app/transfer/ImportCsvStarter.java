/*
 * Starts a CSV import for ImportCsvActivity in two stages. run looks up a charset for uri with a
 * KeyboxTaskCallable on the first charset. It hands any result to a MultiRoleHolder along with the
 * first two charsets, and on an empty completion shows the empty-CSV alert. accept receives the
 * chosen charset and runs the import through ChoiceCallback as a Completable, ending in the
 * success action or the error handler.
 */
package app.transfer;

import android.net.Uri;

import choice.ChoiceCallback;
import io.reactivex.functions.Consumer;
import me.jzn.framework.utils.RxUtil;
import app.functional.ThrowingRunnable;
import app.auth.MultiRoleHolder;
import app.crypto.key.KeyboxTaskCallable;

import com.peldefen.keybox.compat10.ImportCsvActivity;

import java.nio.charset.Charset;

import org.slf4j.Logger;

public final class ImportCsvStarter implements Consumer, ThrowingRunnable {
    public final ImportCsvActivity activity;
    public final Uri uri;

    public ImportCsvStarter(ImportCsvActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        Charset[] charsets = ImportCsvActivity.charsets;
        // Needs at least two entries in ImportCsvActivity.charsets, or this indexing throws.
        Charset out1 = charsets[0];
        Charset def = charsets[1];

        KeyboxTaskCallable queryCharset = new KeyboxTaskCallable(1, uri, out1);

        final ImportCsvActivity activity = this.activity;
        // Lookup errors go to the default error consumer, while an empty completion runs
        // ImportCsvDoneAction in mode 0.
        RxUtil.createMaybeInMain(activity, queryCharset)
                .subscribe(new MultiRoleHolder(activity, out1, def, uri, 4),
                        RxUtil.DEF_ERROR_CONSUMER,
                        new ImportCsvDoneAction(activity, 0)::run);
    }

    @Override
    public void accept(Object data) {
        Charset charset = (Charset) data;
        Logger log = ImportCsvActivity.LOG;
        // 导入CSV文件
        final ImportCsvActivity activity = this.activity;
        Uri uri = this.uri;
        int value = 11;
        // Success runs ImportCsvDoneAction in mode 1. Any error, including a missing file or a
        // format error, goes to ImportCsvResultHandler in mode 1.
        RxUtil.createCompletableInMain(activity, new ChoiceCallback(activity, uri, charset, value, false)::run)
                .subscribe(new ImportCsvDoneAction(activity, 1)::run,
                        new ImportCsvResultHandler(activity, 1));
    }
}
