/*
 * Runs one deferred job picked by an integer kind, so a single Runnable type can be posted to
 * handlers, executors or RxJava schedulers for many unrelated tasks. run() switches on actionKind,
 * and each case casts target and argu to what it needs and works only with those objects and the
 * shared stores they reach. The cases refresh grid adapters, clear a logo's rows and files, open
 * logo dialogs, finish Task callbacks, bind CameraX use cases and show focus results, and write
 * password or autofill rows through Room. Other cases relay RxJava signals and run Glide executor
 * tasks, and the default case reads one logo entry from an XML parser into a map. All three fields
 * are final and set once, so running an instance again repeats the same job.
 */
package app.crypto.key;

import android.content.Context;
import android.database.Cursor;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.FocusMeteringResult;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.jzn.core.beans.Acc;
import autofill3.AutofillEntry;
import app.dao.DbSession;
import app.dao.EntityWriter;
import app.dao.PwdDao2;
import app.dao.PwdDao;
import app.dao.SqlStatement;
import me.jzn.framework.utils.ErrorUtil;
import events.LogoDeleteEvent;
import app.focus.FocusTask;
import com.google.common.util.concurrent.ListenableFuture;
import app.logo.AppInfoItem;
import app.keybox.ActionHandler;
import app.keybox.db.DbManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.log.ErrorReporter;
import app.logo.LogoSaveConsumer;
import app.logo.LogoUtils;
import app.logo.RekeyTask;
import app.sync.AppSource;
import app.sync.AutofillRecord;
import app.sync.AutofillRecordField;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.ClzUtil;
import app.thread.Task;
import app.ui.actions.UiActionRunnable;
import app.util.AppUtils;
import util.CommonUtils;
import app.value.AutofillValue;
import app.value.BoolValue;
import app.value.NumberValue;
import app.value.OptionValue;
import app.value.TextValue;
import app.util2.XmlParserUtils;
import bluetooth.transfer.ServerConnectionConsumer;

import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1NewDeviceServerBinding;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;
import com.peldefen.keybox.form.activity.ChooseLogoDlg;
import com.peldefen.keybox.lib.dlgs.SetLogoNameDlg;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.peldefen.keybox.manager.file.FileGridView;
import com.peldefen.keybox.manager.img.ImgGridView;
import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.magical.MagicalView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs one of several actions chosen by actionKind: target is the object acted on and argu is its payload.
 * Each case casts both to the types that kind expects, so a mismatched pair fails with
 * ClassCastException when run, not when built.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The object the job acts on; in some cases it is only a wrapper whose own target field holds
     * the real view or task.
     */
    public final Object target;

    /**
     * Picks the switch case in run(): values 0 to 22 have their own cases, and any other value
     * reads an XML logo entry.
     */
    public final int actionKind;

    /**
     * Payload for the job, such as a list, file, future, throwable, context or parser; which type
     * is expected depends on actionKind.
     */
    public final Object argu;

    public ActionRunnable(int kind, Object poster, Object argu){
        actionKind = kind;
        target = poster;
        this.argu = argu;
    }

    /** Same as the other constructor with the argument first; the flag is not used. */
    public ActionRunnable(Object argu, Object poster, int kind, boolean flag){
        actionKind = kind;
        this.argu = argu;
        target = poster;
    }

    @Override
    public final void run() {
        switch (actionKind){
            case 0: {
                // The ActionHandler only wraps the grid; its target field is the FileGridView
                // whose adapter list gets replaced.
                FileGridView view = (FileGridView) ((ActionHandler) target).target;
                view.adapter.items.clear();
                // Clears and refills the existing list rather than swapping in a new one.
                // notifyDataSetChanged then redraws every row, since no finer change is reported.
                view.adapter.items.addAll((List) argu);
                view.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                List data = (List) argu;
                int size = data.size();
                ImgGridView help = (ImgGridView) ((app.dispatch.CallbackDispatcher) target).target;
                GridImageAdapter adapter = help.adapter;
                // Decides whether one row beyond the old selection is also reported removed.
                // Example: maxSelectNum 9, 4 items selected before, 9 new items gives a removed
                // range of 0 to 4 (5 rows); with 8 new items only 4 rows are removed.
                boolean reachLimit = size == adapter.maxSelectNum;
                int removeCount = adapter.selectedList.size();
                // Removal is reported before the list changes and insertion after it, so
                // RecyclerView sees the old rows go and then the new ones appear from position 0.
                help.adapter.notifyItemRangeRemoved(0, reachLimit ? removeCount + 1 : removeCount);
                help.adapter.selectedList.clear();
                help.adapter.selectedList.addAll(data);
                help.adapter.notifyItemRangeInserted(0, data.size());
                break;
            }
            case 2: {
                // The RekeyTask under the handler supplies both the database manager and the
                // AppInfoItem whose value is the logo id to clear.
                RekeyTask wt = (RekeyTask) ((ActionHandler) target).target;
                DbManager manager = wt.mgr.database;
                String logoId = ((AppInfoItem) wt.logo).value;
                // Locking the manager keeps the checks, the binding of the shared statement and
                // the delete from interleaving with other code that synchronizes on the same
                // manager.
                synchronized (manager) {
                    Objects.requireNonNull(manager.getRoomDb(), "clearLogo \u5c1a\u672a\u521d\u59cb\u5316db");
                    String logo = StrUtil.trim(logoId);
                    // A null trimmed id stops the job here with NullPointerException, before any
                    // statement is acquired.
                    Objects.requireNonNull(logo, "clearLogo \u53c2\u6570Logo\u4e0d\u80fd\u4e3a\u7a7a!");
                    PwdDao2 dao = manager.getRoomDb().getQaDao();
                    RoomDatabase db = (RoomDatabase) dao.db;
                    db.assertNotSuspendingTransaction();
                    // The dao's shared statement is reused: the logo id is bound to parameter 1,
                    // and the statement is released in finally so the next acquire can reuse it.
                    SharedSQLiteStatement shared = (SqlStatement) dao.thirdPartInserter;
                    SupportSQLiteStatement statement = shared.acquire();
                    statement.bindString(1, logo);
                    // Without setTransactionSuccessful, endTransaction would roll the delete back;
                    // an exception from the update skips that call for this reason.
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        shared.release(statement);
                    }
                }
                // Once the rows are gone, LogoUtils deletes the logo for the account in argu. A
                // LogoDeleteEvent carrying the same item is then posted to the main thread.
                LogoUtils.deleteLogo((Acc) argu, (AppInfoItem) ((RekeyTask) ((ActionHandler) target).target).logo);
                AppInfoItem l = (AppInfoItem) ((RekeyTask) ((ActionHandler) target).target).logo;
                LogoDeleteEvent logoEvent = new LogoDeleteEvent();
                logoEvent.logo = l;
                CommonUtils.postEventOnMainThread(logoEvent);
                break;
            }
            case 3: {
                File file = (File) argu;
                // Wraps the picked image file as a new logo item and opens the naming dialog in
                // create mode, with editMode false.
                AppInfoItem ls = new AppInfoItem(file);
                ls.file = file;
                // Both dialog callbacks are built around this runnable: a LogoSaveConsumer set as
                // styler and a kind 3 UiActionRunnable set as helper.
                LogoSaveConsumer als = new LogoSaveConsumer(this);
                UiActionRunnable cancel = new UiActionRunnable(3, this);
                SetLogoNameDlg dlg = new SetLogoNameDlg();
                dlg.editMode = false;
                dlg.logoSource = ls;
                dlg.styler = als;
                dlg.helper = cancel;
                // The ChooseLogoActivity in target is the host the dialog is shown on.
                dlg.showSafely((ChooseLogoActivity) target);
                break;
            }
            case 4: {
                AppInfoItem item = (AppInfoItem) argu;
                ((ChooseLogoDlg) target).logoChooseView.onLogoSelected(item);
                break;
            }
            case 5: {
                Task task = (Task) target;
                // onSuccess gets argu first, and then the task removes itself; if onSuccess
                // throws, remove() is not reached.
                task.onSuccess(argu);
                task.remove();
                break;
            }
            case 6: {
                Task task = (Task) target;
                // argu must be the Throwable. It is only logged; no failure callback runs before
                // the task is removed.
                Log.e("ThreadUtils", "onFail: ", (Throwable) argu);
                task.remove();
                break;
            }
            case 7: {
                CustomCameraView cameraView = (CustomCameraView) target;
                try {
                    // get() blocks until the future completes. Any failure while getting the
                    // provider or binding is printed, and the view stays unbound.
                    cameraView.mCameraProvider = (ProcessCameraProvider) ((ListenableFuture) argu).get();
                    cameraView.bindCameraUseCases();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                FocusTask focusTask = (FocusTask) target;
                boolean focusSuccessful;
                try {
                    // If reading the focus result throws, the case returns at once and the focus
                    // indicator is left as it was. Otherwise the indicator is first set to
                    // disappear and then shows success or failure.
                    FocusMeteringResult result = (FocusMeteringResult) ((ListenableFuture) argu).get();
                    focusTask.cameraView.focusImageView.setDisappear(true);
                    focusSuccessful = result.isFocusSuccessful();
                } catch (Exception e) {
                    return;
                }
                CustomCameraView cameraView = focusTask.cameraView;
                try {
                    if (focusSuccessful) {
                        cameraView.focusImageView.onFocusSuccess();
                    } else {
                        cameraView.focusImageView.onFocusFailed();
                    }
                } catch (Exception e) {
                    // failures while showing the focus result are ignored
                }
                break;
            }
            case 9: {
                String s = (String) target;
                // The picture library's application context is preferred; the Context in argu is
                // used only when that context is null.
                Context context = com.luck.picture.lib.app.PictureAppMaster.getInstance().getAppContext();
                if(context == null) context = ((Context)argu).getApplicationContext();
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                // Keeps the shown text in a static field so that later code can read the last
                // toast message.
                app.db.convert.AppUtils.lastToastText = s;
                break;
            }
            case 10: {
                DbManager manager = (DbManager) target;
                PwdDao2 dao = manager.getRoomDb().getQaDao();
                // argu is the password row; it is passed to subPwdInserter inside a transaction
                // before its id is read.
                DbPwd pwd = (DbPwd) argu;
                RoomDatabase db = (RoomDatabase) dao.db;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityWriter) dao.subPwdInserter).handle(pwd);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                int id = pwd.getId();
                PwdDao detailDao = manager.getRoomDb().getPwdDao();
                long pwdId = id;
                // Child rows for the password id are deleted in five tables, and then
                // insertAttachedRows writes the rows carried by pwd, so the attached data is
                // replaced rather than merged. These calls run outside the transaction used above.
                detailDao.deleteQasByPwdId(pwdId);
                detailDao.deleteSubPwdsByPwdId(pwdId);
                detailDao.deleteThirdPartsByPwdId(pwdId);
                detailDao.deleteExtrasByPwdId(pwdId);
                detailDao.deleteDowngradesByPwdId(pwdId);
                com.bumptech.glide.AppHelpers.insertAttachedRows(detailDao, pwd);
                break;
            }
            case 11: {
                DbSession dao = ((DbManager) target).getRoomDb().getPwdGroupDao();
                AutofillEntry entry = (AutofillEntry) argu;
                // The key from computeFromId selects the rows to delete; a null key is bound as
                // NULL rather than failing.
                String key = entry.computeFromId();
                RoomDatabase db = dao.database;
                db.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteByKey = dao.deleteByKeyStatement;
                SupportSQLiteStatement statement = deleteByKey.acquire();
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    deleteByKey.release(statement);
                }
                // The entry's source is looked up by app label and hint when appInfo is set, and
                // otherwise by web domain. The lookup result is dereferenced without a check, so a
                // matching source row must exist.
                app.model.Attribute platform = entry.appInfo;
                DbAutofillFrom from;
                if (platform != null) {
                    from = dao.findFrom(platform.label, platform.hint);
                } else {
                    from = dao.findFromByWebDomain(entry.webDomain);
                }
                Integer fromId = from.id;
                // Checks whether autofill_field still has any row pointing at this source; LIMIT 1
                // stops at the first match.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT 1 FROM autofill_field WHERE from_id=? LIMIT 1 ",
                        1);
                if (fromId == null) {
                    query.bindNull(1);
                } else {
                    query.bindLong(1, fromId.intValue());
                }
                db.assertNotSuspendingTransaction();
                boolean used = false;
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // used becomes true only when a row comes back and its first column is
                    // non-zero. The cursor and query are released in finally either way.
                    if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                        used = true;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // remove the source once no field refers to it any more
                if (!used) {
                    // Deletes the source row by the same id, in its own transaction, and releases
                    // the shared statement afterwards.
                    Integer unusedId = from.id;
                    db.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteFrom = dao.deleteFromStatement;
                    SupportSQLiteStatement deleteStatement = deleteFrom.acquire();
                    if (unusedId == null) {
                        deleteStatement.bindNull(1);
                    } else {
                        deleteStatement.bindLong(1, unusedId.intValue());
                    }
                    db.beginTransaction();
                    try {
                        deleteStatement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        deleteFrom.release(deleteStatement);
                    }
                }
                break;
            }
            case 12:
                try {
                    if (false) {
                        throw (SessionTimeoutExeption) null;
                    }
                    // target and argu are the same GroupManageActivity. Its session database gives
                    // the password count per group, which is stored on the activity; a session
                    // timeout goes to ErrorUtil instead.
                    GroupManageActivity poster = (GroupManageActivity) target;
                    poster.passwordsByGroup = com.bumptech.glide.AppGlobals.getSession((GroupManageActivity) argu).database.getPassCountByGroup();
                } catch (SessionTimeoutExeption e) { ErrorUtil.processError(e); }
                break;
            // Subscribes the RxJava observer in argu to the source in target, on whichever thread
            // runs this job.
            case 13:
                ((io.reactivex.ObservableSource) target).subscribe((io.reactivex.Observer) argu);
                break;
            case 14: {
                // Converts sync AutofillRecords into AutofillEntry objects and saves all of them
                // in one call through the DbSession in target, with the flag false.
                ArrayList records = (ArrayList) argu;
                ArrayList entries = new ArrayList<>(records.size());
                for (AutofillRecord record : (ArrayList<AutofillRecord>) records) {
                    AutofillEntry entry = new AutofillEntry();
                    AppSource source = record.source;
                    // Type 3 is a web source and keeps only its domain. Types 1 and 2 become app
                    // info labelled ANDROID or IOS, holding app id, name and signature; for
                    // example, type 2 with appId x gives label IOS and hint x. Any other type
                    // aborts the whole conversion with an exception.
                    int type = source.type;
                    if (type == 3) {
                        entry.webDomain = source.webDomain;
                    } else {
                        app.model.Attribute info = new app.model.Attribute();
                        String platform;
                        if (type != 1) {
                            if (type != 2) {
                                if (type != 3) {
                                    throw null;
                                }
                                platform = "WEB";
                            } else {
                                platform = "IOS";
                            }
                        } else {
                            platform = "ANDROID";
                        }
                        info.label = platform;
                        info.hint = source.appId;
                        info.value = source.appName;
                        info.remark = source.appSign;
                        entry.appInfo = info;
                    }
                    entry.name = record.title;
                    entry.remark = record.remark;
                    ArrayList fields = new ArrayList<>(record.fields.size());
                    for (AutofillRecordField field : (ArrayList<AutofillRecordField>) record.fields) {
                        // The hint is matched by constant name, so valueOf throws
                        // IllegalArgumentException when StdAutofillHint has no constant of that
                        // name.
                        StdAutofillHint hint = StdAutofillHint.valueOf(field.hint.name());
                        AutofillValue value = field.value;
                        // Text and option values pass through unchanged, numbers and booleans
                        // become their text (NumberValue 42 gives "42"), and any other value type
                        // is stored as null next to value.getType().
                        String s = value instanceof TextValue ? ((TextValue) value).value
                                : value instanceof OptionValue ? ((OptionValue) value).value
                                : value instanceof NumberValue ? Long.toString(((NumberValue) value).value)
                                : value instanceof BoolValue ? Boolean.toString(((BoolValue) value).value) : null;
                        fields.add(new autofill3.AutofillHint(hint, value.getType(), s));
                    }
                    entry.hints = fields;
                    entries.add(entry);
                }
                AppUtils.saveAutofillDatasets((DbSession) target, entries, false);
                break;
            }
            case 15:
                // Calls setAdapterDataComplete on target by name through ClzUtil, passing the
                // list.
                ClzUtil.invoke(target, "setAdapterDataComplete", (ArrayList) argu);
                break;
            case 16: {
                // Reads the fragment's magicalView field through ClzUtil and starts its normal
                // transition from position[0] and position[1], so argu must have at least two
                // ints.
                MagicalView n = ClzUtil.getField((PictureSelectorPreviewFragment) target, "magicalView");
                int[] position = (int[]) argu;
                n.startNormal(position[0], position[1], false);
                break;
            }
            case 17: {
                Object observer = target;
                // target is an RxJava observer holding a worker in field w and the next observer
                // in downstream. The error is forwarded, and the worker is disposed in finally
                // even if onError throws.
                io.reactivex.disposables.Disposable worker = (io.reactivex.Scheduler.Worker) ClzUtil.getField(observer, "w");
                try {
                    ((io.reactivex.Observer) ClzUtil.getField(observer, "downstream")).onError((Throwable) argu);
                } finally {
                    worker.dispose();
                }
                break;
            }
            // Forwards argu as the next item to the downstream observer stored in target.
            case 18:
                ((io.reactivex.Observer) ClzUtil.getField(target, "downstream")).onNext(argu);
                break;
            case 19: {
                Runnable s2 = (Runnable) argu;
                // The runnable's parent field must be an AtomicReference. setOnce stores the
                // Disposable from scheduleDirect only if that slot is still empty, and otherwise
                // disposes the new one.
                final java.util.concurrent.atomic.AtomicReference slot = ClzUtil.getField(s2, "parent");
                final io.reactivex.disposables.Disposable token = ((io.reactivex.Scheduler) target).scheduleDirect(s2);
                io.reactivex.internal.disposables.DisposableHelper.setOnce(slot, token);
                break;
            }
            case 20: {
                // Marks argu disposed, then removes it from the Collection in target's queue
                // field; removing an item that is not there changes nothing.
                ClzUtil.setField(argu, "disposed", true);
                ((java.util.Collection) ClzUtil.getField(target, "queue")).remove(argu);
                break;
            }
            case 21: {
                // Shows an error on the activity behind the consumer and sets the status text to a
                // fixed prefix plus the throwable's message. A null message shows as the text
                // null.
                BluetoothNewDeviceServerActivity a = ((ServerConnectionConsumer) target).activity;
                a.showError("蓝牙迁移出错!");
                ((ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForButton(a)).txtStatus
                        .setText("蓝牙迁移出错:" + ((Throwable)argu).getMessage());
                break;
            }
            case 22: {
                Object h = target;
                // When the executor has preventNetworkOperations set, this thread's StrictMode
                // policy is replaced so that any network access kills the process. The policy is
                // not restored after the task.
                if ((Boolean) ClzUtil.getField(h, "preventNetworkOperations")) StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());

                // Any Throwable from the task is caught and logged only if ERROR logging is
                // enabled for the GlideExecutor tag, so this job never rethrows.
                try {
                    Runnable task = (Runnable)argu;
                    task.run();
                } catch (Throwable t) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                break;
            }
            default: {
                // reads one logo entry of the logo xml into the map
                ArrayMap tmap = (ArrayMap) target;
                XmlPullParser parser = (XmlPullParser) argu;
                // The current start tag's name must be a Logo constant that maps to a LogoRes. If
                // either valueOf throws, the entry is skipped without logging.
                String name = parser.getName();
                LogoRes logo;
                try {
                    logo = LogoRes.valueOf(Logo.valueOf(name));
                } catch (Throwable e) {
                    return;
                }
                Exception exc;
                try {
                    // After the start tag, either text or a nested list tag must follow. Text
                    // followed at once by the end tag maps the trimmed text, when non-null, to the
                    // logo. Text followed by a list start tag, such as whitespace before it, maps
                    // each listed url. Any other event throws IllegalStateException describing the
                    // parser state.
                    parser.next();
                    int ev = parser.getEventType();
                    if (ev == XmlPullParser.TEXT) {
                        String text = parser.getText();
                        parser.next();
                        int ev2 = parser.getEventType();
                        if (ev2 == XmlPullParser.END_TAG) {
                            String surl = StrUtil.trim(text);
                            if (surl != null) {
                                tmap.put(surl, logo);
                            }
                            return;
                        }
                        if (ev2 == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
                            // ArrayMap.put replaces earlier values, so a url that appears in
                            // several entries keeps the logo read last.
                            for (String url : (ArrayList<String>) XmlParserUtils.readStringList(parser)) {
                                tmap.put(url, logo);
                            }
                        }
                        return;
                    }
                    if (ev != XmlPullParser.START_TAG || !"list".equals(parser.getName())) {
                        throw new IllegalStateException("xml error:".concat(XmlParserUtils.describeEvent(parser)));
                    }
                    for (String url : (ArrayList<String>) XmlParserUtils.readStringList(parser)) {
                        tmap.put(url, logo);
                    }
                    return;
                } catch (IOException e) {
                    exc = e;
                } catch (XmlPullParserException e) {
                    exc = e;
                }
                // IO and parser errors end here: release builds log them and debug builds report
                // them through ErrorReporter. The IllegalStateException above is not caught and
                // propagates.
                if (!me.jzn.alib.ALib.isDebug()) {
                    AppUtils.getAppLogger().error("xml error!", exc);
                } else {
                    ErrorReporter.report(exc);
                }
                break;
            }
        }
    }
}
