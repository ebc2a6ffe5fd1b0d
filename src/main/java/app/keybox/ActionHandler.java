/*
 * Bundles many small callbacks into one object: the int kind, fixed at construction, picks the
 * branch taken in accept, onConfirmed and toString, and target holds whatever that branch casts
 * and acts on. One group of methods reads bytes from an InputStream in target, another answers
 * logo, bitmap, picker and preview callbacks, and another handles errors and results for backup,
 * export and import screens. A CSV export runs as a chain. The default branch of onConfirmed asks
 * for a new document, feeds the chosen URI into apply() of a kind 27 handler on an io thread, and
 * hands the result to ExportCallback on the main thread. A lazily built shared instance keeps a
 * list of picker configs, which onCancel reads through getInstance.
 */
package app.keybox;

import headers.ByteReader;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.UriDocumentFile;
import androidx.fragment.app.Fragment;

import imggrid.drag.ImageUri;

import util.CommonUtils;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.CallbackMarker;
import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.ExportActivity;
import com.peldefen.keybox.compat10.BackupNewActivity;
import com.peldefen.keybox.compat10.ExportNewActivity;
import com.peldefen.keybox.compat10.ImportCsvActivity;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.compat10.databinding.ActBackup10Binding;
import com.peldefen.keybox.compat10.databinding.ActImport10Binding;
import com.peldefen.keybox.form.KWithLabelChooseLogo;
import com.peldefen.keybox.form.KWithLabelImage;
import com.peldefen.keybox.form.activity.ChooseLogoDlg;
import com.peldefen.keybox.fragments.FrgMy;
import com.peldefen.keybox.vip.netless.android.activity.WxPayByRewardActivity;
import com.mindorks.nybus.driver.NYBusDriver;
import com.mindorks.nybus.event.NYEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import me.jzn.core.beans.Acc;
import me.jzn.core.enums.FileFmt;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.UiCallback;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.view.list.AbsRecyclerViewAdapter;
import me.jzn.frwext.rx.RxActivityResult;

import com.peldefen.keybox.lib.bus.SessionTimeoutEvent;

import org.slf4j.Logger;


import com.peldefen.keybox.exceptions.NoPermissionException;

import me.jzn.alib.ALib;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

import me.jzn.framework.baseui.ConfirmCallback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.picker.config.ResultCallback;
import app.picutil.PicDirs;
import app.picutil.PreviewLauncherFactory;
import com.luck.picture.lib.config.SelectorConfig;

import com.peldefen.keybox.manager.img.ImgGridView;

import com.peldefen.keybox.logores.LogoDataSource;
import com.peldefen.keybox.logores.LogoUpdateCallback;
import com.peldefen.keybox.lib.bus.BackupFileEvent;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.exceptions.NoDataException;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.opencsv.CSVWriter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.callback.ChoiceCallback;
import app.data.model.DbSession;
import app.export.ExportCallback;
import app.export.ExportDialogListener;
import app.file.FileMimes;
import app.auth2.DownloadsStore;
import app.auth2.UriIndex;
import app.keybox.util.CreateDocumentWithType;
import com.peldefen.keybox.utils.ShareUtil;
import app.logo.AppInfoItem;
import app.logo.DbCallable;
import app.logo.LogoUtils;
import app.logo.RekeyTask;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.transfer.BackupDocumentFile;
import app.util4.ValueHolder;
import app.crypto.key.ActionRunnable;
import autofill3.AutofillEntry;
import autofill3.AutofillFiller;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import com.peldefen.keybox.form.KPasswordEditTextX;

//Several callbacks merged into one class; `kind` selects the behaviour of the shared methods.
public final class ActionHandler implements ByteReader,
        io.reactivex.functions.Consumer, CallbackMarker, UiCallback, LogoDataSource, io.reactivex.functions.Function, bitmaps.BitmapSink, ConfirmCallback, me.jzn.framework.func.session.SessionManager.SessionListener,
        OnResultCallbackListener<LocalMedia>, OnExternalPreviewEventListener
{
    /**
     * Only getInstance writes this field. Callers that go through getInstance see a fully built
     * handler whose target is the picker-config list.
     */
    public static volatile ActionHandler instance;

    /**
     * Double-checked lazy init. The volatile field keeps other threads from seeing a partly built
     * instance. Kind 0 gets an empty LinkedList of SelectorConfig as target.
     */
    public static ActionHandler getInstance(){
        // This first check takes no lock, so calls made after the instance exists never
        // synchronize.
        if(instance==null){
            synchronized (ActionHandler.class){
                // Two threads can both pass the outer check. This second check under the lock
                // stops the later one from building a new handler and replacing the first one
                // along with its config list.
                if(instance==null){
                    instance = new ActionHandler(0);
                }
            }
        }
        return instance;
    }
    /**
     * Chooses the branch in the shared methods, and with it the type target must have. A mismatch
     * fails with ClassCastException.
     */
    public final int kind;

    /**
     * Works on the shared instance's current config, not on this target. Only file-scheme images
     * on a deletable path are removed; other URIs are left alone.
     */
    @Override
    public void onCancel() {
        SelectorConfig config = getInstance().currentConfig();
        if(config==null){
            return;
        }
        ArrayList<LocalMedia> imageses = config.selectedResult;
        if(imageses!=null){
            //删除原有的图片
            for(LocalMedia i : imageses){
                // A null entry throws NullPointerException here and ends the loop. Files deleted
                // for earlier entries stay deleted.
                Objects.requireNonNull(i);
                String orgUri  = i.getPath();
                Uri uri = PreviewLauncherFactory.toUri(orgUri);
                if("file".equals(uri.getScheme())){
                    File file = new File(uri.getPath());
                    // Files outside the directories PicDirs reports are kept. The result of delete
                    // is not checked.
                    if(PicDirs.isInAppDir(file.getAbsolutePath())){
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Kind 28: the picker's selection goes to the ResultCallback held in target.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        ((ResultCallback) target).onResult(result);
    }

    /**
     * Kind 5: an item deleted on the preview screen leaves the image grid held in target.
     */
    @Override
    public void onPreviewDelete(int position) {
        ImgGridView grid = (ImgGridView) target;
        // If position is outside the list, remove throws before any notify call is made.
        grid.adapter.selectedList.remove(position);
        grid.adapter.notifyItemRemoved(position);
        // Items after the removed one move down one slot, so they are rebound from position to the
        // new end. Example: with 5 items and position 1 deleted, size becomes 4 and range (1, 4)
        // refreshes the shifted rows.
        grid.adapter.notifyItemRangeChanged(position, grid.adapter.selectedList.size());
    }

    /**
     * Kind 5: a long press on the preview offers no download.
     */
    @Override
    public boolean onLongPressDownload(android.content.Context context, LocalMedia media) {
        return false;
    }

    /**
     * Its type depends on kind: an InputStream for the byte readers, a ChooseLogoDlg for the logo
     * methods, a SharedHolder for bitmaps, a LinkedList of SelectorConfig for the picker list, and
     * so on. It is public and not final, so it can be replaced after construction.
     */
    public Object target;

    @Override
    public void editLogo(AppInfoItem logo, LogoUpdateCallback cb) {
        ChooseLogoDlg dlg = (ChooseLogoDlg) this.target;
        Context ctx = dlg.getContext();
        DbSession ss = null;
        try {
            // A timed-out session is reported and the method returns early, so cb is never called
            // in that case.
            ss = com.bumptech.glide.AppGlobals.getSession(ctx);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
            return;
        }
        // DbCallable gets the session database and the logo's value. Its single result goes to
        // RekeyTask, which also receives this handler, the session, cb and the logo. Errors go to
        // the default consumer.
        RxUtil.createSingleInMain(dlg,
                        new DbCallable(ss.database, logo.value,1))
                .subscribe(new RekeyTask(this,ss, cb,logo,ss.database), RxUtil.DEF_ERROR_CONSUMER);
    }

    @Override
    public List getCustomItems() {
        // On session timeout the dialog gets an empty immutable list rather than null.
        List list = Collections.EMPTY_LIST;
        try {
            list = LogoUtils.listLogos(com.bumptech.glide.AppGlobals.getSession(((ChooseLogoDlg) target).getContext()).context);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
        return list;
    }

    @Override
    public int readUInt16() throws app.imagecodec.EndOfStreamException {
        // Reads big-endian: the first byte read becomes the high byte. Example: bytes 0x12 then
        // 0x34 give 0x1200 | 0x34 = 0x1234 (4660). Java evaluates the left operand first, which
        // keeps this order.
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public short readUInt8() throws app.imagecodec.EndOfStreamException {
        try {
            InputStream input = (InputStream)target;
            int token = input.read();
            if( token == -1) {
                throw new app.imagecodec.EndOfStreamException();
            } else {
                // read returns 0 to 255 or -1. A short keeps 255 positive, where a byte cast would
                // turn it into -1.
                return (short)token;
            }
        } catch (IOException e) {
            // sneakyThrow always throws, so the IOException leaves unchanged although it is not
            // declared. The outer throw only lets the method end without a return.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int readBytes(int len, byte[] buffer) throws app.imagecodec.EndOfStreamException {
        try {
            InputStream input = (InputStream)target;

            int offset;
            int read = 0;
            // A single read may return fewer bytes than asked, so the loop keeps reading until len
            // bytes are in or the stream ends. Example: len 10, first read 6, next read -1, and
            // the method returns 6.
            for(offset = 0; offset < len; offset += read) {
                read = input.read(buffer, offset, len - offset);
                if (read == -1) {
                    break;
                }
            }

            // EndOfStreamException is thrown only when the stream ended before any byte arrived.
            // With len 0 the loop never runs, read stays 0, and the method returns 0.
            if (offset == 0 && read == -1) {
                throw new app.imagecodec.EndOfStreamException();
            } else {
                return offset;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    @Override
    public long skip(long n) {
        try {
            InputStream input = (InputStream)target;
            if (n < 0L) {
                // A negative count skips nothing and leaves the stream untouched.
                return 0L;
            } else {
                long remaining;
                long skipped;
                for(remaining = n; remaining > 0L; remaining -= skipped) {
                    skipped = input.skip(remaining);
                    // skip can return 0 before the end. Reading one byte tells a real end (-1)
                    // from a stalled skip, and a read byte counts as one skipped.
                    if (skipped <= 0L) {
                        int token = input.read();
                        if (token == -1) {
                            break;
                        }

                        skipped = 1L;
                    }
                }

                // Returns the count actually skipped. Example: n 100 with 30 bytes left means skip
                // takes 30, the next skip gives 0 and read gives -1, so remaining is 70 and the
                // result is 30.
                return n - remaining;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ((shared.SharedHolder)target).setBitmap(bitmap);
    }

    @Override
    public void onBitmapCleared() {
        ((shared.SharedHolder)target).setBitmap(null);
    }

    @Override
    public void accept(Object o) {
        // The type of o depends on kind, and kinds not listed here do nothing.
        switch (kind){
            case 3:{
                Uri uri = (Uri) o;
                // The mime type comes from the suffix of the fixed file name. The intent grants
                // read permission so the receiving app can open the URI.
                String mime = FileFmt.fromSuffix(FileUtil.getSuffix("anquanmimabenwxreward_for_pay.jpg")).getMime();
                ((WxPayByRewardActivity) target).startActivity(ShareUtil.shareUri("发送微信打赏码", uri, mime, ShareUtil.getWexin()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
            break;
            case 8:{
                Uri uri = (Uri) o;
                // The event is posted before the result is set and the activity finishes. The
                // result intent carries the URI as its data with RESULT_OK.
                CommonUtils.postEvent(new BackupFileEvent(true));
                Intent intent = new Intent();
                intent.setData(uri);
                Activity activity = (ExportActivity) target;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            break;
            case 9:{
                Throwable e = (Throwable) o;
                if(e instanceof NoPermissionException){
                    ALib.log().warn(e.getMessage(), e);
                    ((BaseActivity) target).showAlert(R.string.error_no_storage_permission, false, null);
                } else {
                    ErrorUtil.processError(e);
                }
            }
            break;
            case 10:{
                Object value = ((ValueHolder) o).value;
                KWithLabelChooseLogo logoView = ((app.ui.actions.ChooseLogoClickListener) target).logoView;
                // A null value clears the logo shown.
                if(value==null){
                    logoView.setLogo(null);
                } else {
                    if(value==null){
                        throw new NoSuchElementException("No value present");
                    }
                    logoView.setLogo((AppInfoItem) value);
                }
            }
            break;
            case 11:{
                ImageUri[] images = (ImageUri[]) o;
                ((KWithLabelImage) target).binding.imgLine.setData(Arrays.asList(images));
            }
            break;
            case 13:{
                NYEvent event = (NYEvent) o;
                ((NYBusDriver) target).deliverEventToTargetMethod(event);
            }
            break;
            case 16:{
                // Kind 16 gets the backup list. The adapter takes the list as is and redraws
                // everything.
                List list = (List) o;
                BackupNewActivity activity = (BackupNewActivity) target;
                activity.findViewById(R.id.tips_press_to_delete).setVisibility(View.VISIBLE);
                AbsRecyclerViewAdapter adapter = (AbsRecyclerViewAdapter) activity.recyclerView.getAdapter();
                adapter.items = list;
                adapter.notifyDataSetChanged();
                boolean hasUnfinished = false;
                // Stops at the first item that is selected but not linked. An empty list leaves
                // hasUnfinished false and hides the tip.
                for(Object obj : list){
                    BackupDocumentFile item = (BackupDocumentFile) obj;
                    if(item.selected && !item.linked){
                        hasUnfinished = true;
                        break;
                    }
                }
                activity.findViewById(R.id.tips_exist_none_permission).setVisibility(hasUnfinished ? View.VISIBLE : View.GONE);
                CommonUtils.postEvent(new BackupFileEvent(true));
            }
            break;
            case 20:{
                Throwable e = (Throwable) o;
                BaseActivity activity = (ExportNewActivity) target;
                // Each known export error gets its own alert, and anything else goes to the
                // general error handler.
                if(e instanceof AlreadyExistsException){
                    activity.showAlert(R.string.error_file_exists, false, null);
                } else if(e instanceof NoPermissionException){
                    activity.showAlert(R.string.error_no_storage_permission, false, null);
                } else if(e instanceof NoDataException){
                    activity.showAlert(R.string.error_no_data_to_export, false, null);
                } else {
                    ErrorUtil.processError(e);
                }
            }
            break;
            case 22:{
                Throwable e = (Throwable) o;
                ImportNewActivity activity = (ImportNewActivity) target;
                // Checks run in this order, and the first matching type wins.
                if(e instanceof FileNotFoundException){
                    activity.showAlert(R.string.error_file_not_exist, false, null);
                } else if(e instanceof AlreadyExistsException){
                    ALib.log().warn("用户已存在:{}", e.getMessage());
                    // A one-button dialog that dismisses itself, with no title and no icon.
                    Confirm1Dlgfrg dlg = new Confirm1Dlgfrg();
                    dlg.title = null;
                    dlg.autoDismiss = true;
                    dlg.okText = null;
                    dlg.message = "用户已存在";
                    dlg.iconRes = 0;
                    dlg.showSafely(activity);
                } else if(e instanceof InvalidKeyException){
                    ((KPasswordEditTextX) activity.findViewById(R.id.et_password)).setError(R.string.error_wrong_pass);
                    com.bumptech.glide.AppGlobals.shake(activity.findViewById(R.id.et_password));
                } else if(e instanceof BadFormatException){
                    ImportNewActivity.LOG.error("密码文件格式错误", e);
                    activity.showAlert(R.string.error_bad_format_file, false, null);
                } else if(e instanceof SessionTimeoutExeption){
                    ErrorUtil.processError(e);
                } else {
                    ImportNewActivity.LOG.error("导入密码错误", e);
                    activity.showAlert(R.string.error_bad_format_file, false, null);
                }
            }
            break;
        }
    }

    /**
     * The session manager's interval tick found the session expired (it skips ticks with no
     * active session itself).
     */
    @Override
    public void onIntervalTimeout() {
        ALib.log().info("interval SessionTimeout in GlobalDi超时!!!");
        // Subscribers on the event bus react to the timeout. This method does no other work.
        CommonUtils.postEvent(new SessionTimeoutEvent());
    }

    @Override
    public void onConfirmed() {
        // Kind 14 finishes a logo rekey, and every other kind starts the CSV export.
        switch(kind){
            // The account is read before the callback runs. The follow-up job (it touches the
            // database, so it runs off the main thread) gets that earlier state.
            case 14:{
                // Kind 14 expects a RekeyTask as target. The callback gets null before the io job
                // is scheduled.
                RekeyTask impl = (RekeyTask) target;
                Acc cur = impl.mgr.context;
                ((LogoUpdateCallback)impl.callback).accept(null);
                Schedulers.io().scheduleDirect(new ActionRunnable(2,this, cur));
            }
            break;
            default:{
                // The target must be an ExportDialogListener that supplies the fragment launching
                // the document picker and the database to export.
                ExportDialogListener impl = (ExportDialogListener) (target);
                FrgMy frgMy = impl.fragment;
                app.keybox.db.DbManager session = impl.callback.database;

                {
                    String suggestName = FileMimes.csvMime;
                    String mime = FileMimes.csvMime;
                    Uri parentUri = DownloadsStore.DOWNLOADS_URI;
                    RxActivityResult ave = frgMy.rxActivityResult;
                    String nManager = "keybox导出Chrome_Or_Edge密码.csv";
                    // The new document is proposed under Downloads with the CSV mime type. If the
                    // Maybe completes with no URI, flatMapObservable emits nothing and apply never
                    // runs.
                    io.reactivex.Maybe source = ave.launch(nManager,
                                    new CreateDocumentWithType(parentUri, mime, suggestName))
                            .observeOn(Schedulers.io());
                    // Kind 27 routes apply() here with the session as target. Because of
                    // observeOn, the export runs on the worker scheduler.
                    ActionHandler lambdaRImpl = new ActionHandler(27,session);

                    source.flatMapObservable(lambdaRImpl
                    ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ExportCallback(frgMy,2),RxUtil.DEF_ERROR_CONSUMER);
                }
            }
            break;
        }
    }

    @Override
    public Object apply(Object arg) throws NoDataException, NoPermissionException {
        Uri uri = (Uri) arg;
        // Permissions for the URI are recorded before any data check, so they are kept even when
        // the export then fails.
        UriIndex.addPermissions(uri);
        app.keybox.db.DbManager sdo = (app.keybox.db.DbManager) this.target;
        // A status below 1 means there is no data to export, and the method stops before reading
        // the user.
        if(sdo.getStatus()<1){
            throw new NoDataException("没有密码数据");
        }
        Logger log = ALib.log(); log.warn("开始执行导出操作!");
        ChoiceCallback dt = sdo.getCurrentUser();
        log.warn("从数据库取出正常!");

        // Throws only when all three lists are null or empty.
        if(CommUtil.isEmpty((ArrayList) dt.groups) && CommUtil.isEmpty((ArrayList) dt.entries) && CommUtil.isEmpty((ArrayList) dt.records)){
            throw new NoDataException("没有密码数据");
        }
        List<app.model.PasswordEntry> entrys = new ArrayList();
        if(dt.groups!=null){
            ArrayList<GroupInfo> cs= (ArrayList<GroupInfo>) dt.groups;
            for(GroupInfo i : cs){
                if(i.items!=null){
                    for(app.model.PasswordEntry j : (List<app.model.PasswordEntry>) i.items){
                        entrys.add(j);
                    }
                }
            }
        }
        if(dt.entries!=null){
            ArrayList<AutofillEntry> cs = (ArrayList<AutofillEntry>) dt.entries;
            for(AutofillEntry i : cs){
                if(i.hints!=null){
                    // Autofill entries without hints are left out. The rest are wrapped so they
                    // fit the PasswordEntry list.
                    entrys.add(new AutofillFiller(i));
                }
            }
        }
        // Data may exist only in records, in groups with no items, or in entries with no hints, so
        // the collected list can still be empty here.
        if(entrys.size()==0){
            throw new NoDataException("没有需要导出的密码数据");
        }
        CSVWriter csvWrt =null;
        try{
            // A FileNotFoundException from opening the output becomes NoPermissionException in the
            // catch below.
            OutputStream fout = FilePathCompatUtil.getOutputStream(uri);
            OutputStreamWriter writer = new OutputStreamWriter(fout,StrUtil.CS_UTF8);
            // The separator is a comma and the quote character is a double quote. The escape
            // character is also a double quote, so an embedded quote is written doubled, and rows
            // end with "\n".
            csvWrt =  new CSVWriter(writer
                    ,','
                    ,'"'
                    ,'"', "\n");
            // The header fixes five columns, and each row fills the same five slots in this order.
            String[] titles = {"name","url","username","password","note"};
            csvWrt.writeNext(titles);
            String[] fils = new String[titles.length];
            for(app.model.PasswordEntry i : entrys){
                // Login name fallback order is username, email, phone, loginId. An entry with none
                // of these is skipped and gets no row.
                // PasswordEntry fields hold the columns PwdBeanMapper pairs them with: name = account,
                // url = bind_email, password = bind_phone, notes = bind_id_card, email = url, pin = password.
                String name = i.name;
                if(name==null){
                    name= i.url;
                    if(name==null) {
                        name = i.password;
                        if (name == null) {
                            name = i.notes;
                            if (name == null) {
                                name = null;
                            }
                        }
                    }
                }
                // Example: name and url null with password "x" gives "x" in the username column.
                // If all four fields are null, no row is written.
                if(name==null){
                    continue;
                }
                // The one array is reused for every row and cleared before it is refilled.
                Arrays.fill(fils,null);
                fils[0] = i.title;
                fils[1] = i.email;
                fils[2] = name;
                fils[3] = i.pin;
                fils[4] = i.remark;

                csvWrt.writeNext(fils);
            }
        }catch(FileNotFoundException e){
            throw new NoPermissionException(e.getMessage(), e);
        }finally{
            // Closing the CSV writer also closes the OutputStreamWriter and the stream beneath it,
            // even when writing a row throws.
            CommUtil.close(csvWrt);
        }
        // The URI is wrapped for flatMapObservable, and ExportCallback receives it on the main
        // thread.
        return com.bumptech.glide.AppHelpers.ofValue(uri);
    }

    @Override
    public String toString() {
        switch (kind){
            case 12:{
                // Only kind 12 adds the fragment. It expects a RequestManagerFragment target, and
                // any other target type throws ClassCastException.
                return super.toString() + "{" + "fragment=" + (RequestManagerFragment) target + "}";
            }
        }
        return super.toString();
    }

    /**
     * Nothing checks that val has the type kind r expects. A mismatch shows up only when a method
     * casts target.
     */
    public ActionHandler(int r,Object val){
        kind = r;
        target = val;
    }
    /**
     * Every kind except 28 starts with an empty picker-config list. Kind 28 leaves target null.
     */
    public ActionHandler(int r){
        kind = r;
        switch(r){
            case 28:{

            }
            break;
            default:{
                // A LinkedList lets currentConfig read the last entry directly with getLast.
                target = new LinkedList<SelectorConfig>();
            }
            break;
        }
    }

    /**
     * Returns the most recently added config. An empty list gives a fresh SelectorConfig, so this
     * never returns null.
     */
    public SelectorConfig currentConfig(){
        // Picker configs are appended to this list, and the last one counts as current.
        LinkedList<SelectorConfig> pages = (LinkedList<SelectorConfig>) target;
        if(pages.size()>0){
            return pages.getLast();
        }
        return new SelectorConfig();
    }

    //rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original Throwable is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
