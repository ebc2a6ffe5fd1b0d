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

import lambdas.ArgsCallback;

import imggrid.drag.ImageUri;

import core.AppKit;
import core.Bus;

import listing.ItemsListener;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.l_2;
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

import prefs.ValueSource;
import prefs.PrefStore;

import workers.Background;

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

import me.jzn.core.enums.FileFmt;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.UiCallback;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.view.list.AbsRecyclerViewAdapter;
import me.jzn.frwext.rx.RxActivityResult;

import events.SessionTimeoutEvent;

import org.slf4j.Logger;


import errors.NoPermissionException;

import confirm.ConfirmListener;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.picker.config.ResultCallback;
import app.picutil.PicDirs;
import app.picutil.PreviewLauncherFactory;
import com.luck.picture.lib.config.SelectorConfig;

import com.peldefen.keybox.manager.img.ImgGridView;

//Several callbacks merged into one class; `kind` selects the behaviour of the shared methods.
public final class ActionHandler implements ByteReader,
        ItemsListener, functions.ValueConsumer, triggers.Trigger, l_2, UiCallback, logos.LogoSource, functions.ValueFunction, bitmaps.BitmapSink, selection.SelectionListener, functions.ThrowingAction, ConfirmListener, ValueSource,
        OnResultCallbackListener<LocalMedia>, OnExternalPreviewEventListener
{
    public static volatile ActionHandler instance;

    /**
     * Double-checked lazy init. The volatile field keeps other threads from seeing a partly built
     * instance. Kind 0 gets an empty LinkedList of SelectorConfig as target.
     */
    public static ActionHandler getInstance(){
        if(instance==null){
            synchronized (ActionHandler.class){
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
                Objects.requireNonNull(i);
                String orgUri  = i.getPath();
                Uri uri = PreviewLauncherFactory.toUri(orgUri);
                if("file".equals(uri.getScheme())){
                    File file = new File(uri.getPath());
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
        grid.adapter.selectedList.remove(position);
        grid.adapter.notifyItemRemoved(position);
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
     * Its type depends on the interface method called and on kind. For example, it is an
     * InputStream for the reader methods and a Fragment for close.
     */
    public Object target;

    @Override
    public void onLogoChosen(logos.Logo logo, completion.Completion cb) {
        ChooseLogoDlg dlg = (ChooseLogoDlg) this.target;
        Context ctx = dlg.getContext();
        services.AppServices ss = null;
        try {
            ss = com.bumptech.glide.d.y(ctx);
        } catch (auth.SessionExpiredException e) {
            // After an expired session is handled, ss stays null.
            rx.ErrorHandler.handle(e);
        }
        rx.RxRunner.forFragment(dlg,
                        new logojobs.LogoQuery(ss.dbManager, logo.name,1))
                .subscribe(new ArgsCallback(this,ss, cb,logo,3), defaults.Fallbacks.ON_ERROR);
    }

    @Override
    public List loadLogos() {
        List list = Collections.EMPTY_LIST;
        try {
            // If the session has expired, the error is handled and an empty list is returned.
            list = logojobs.LogoLoader.listAll(com.bumptech.glide.d.y(((ChooseLogoDlg) target).getContext()).logoStore);
        } catch (auth.SessionExpiredException e) {
            rx.ErrorHandler.handle(e);
        }
        return list;
    }

    @Override
    public void onLogosAdded(List uris) {
        ChooseLogoDlg dlg = ((ChooseLogoDlg) target);
        Context ctx = dlg.getContext();
        ArrayList<logos.Logo> sts = logojobs.LogoLoader.fromUris(ctx, uris);
        logojobs.LogoLoader.importer(ctx).start(ctx, sts, dlg);
    }
  
    @Override
    public void deliver(ArrayList items) {
        // A null listener drops the items silently.
        ItemsListener listener = (ItemsListener) target;
        if(listener!=null){
            listener.onItems(items);
        }
    }

    @Override
    public int readUInt16() throws app.imagecodec.EndOfStreamException {
        // Big-endian: the left operand is evaluated first, so the first byte read is the high
        // byte. Bytes 0x12, 0x34 give 0x1234 = 4660.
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
                // read() yields 0..255 here, so the short is never negative.
                return (short)token;
            }
        } catch (IOException e) {
            // The IOException leaves this method unchecked. The throw keyword is there only to
            // satisfy the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int readBytes(int len, byte[] buffer) throws app.imagecodec.EndOfStreamException {
        try {
            InputStream input = (InputStream)target;

            int offset;
            int read = 0;
            // A single read may return fewer bytes than asked for, so keep reading until len bytes
            // are in or the stream ends.
            for(offset = 0; offset < len; offset += read) {
                read = input.read(buffer, offset, len - offset);
                if (read == -1) {
                    break;
                }
            }

            // End of stream is an error only when nothing was read. A short tail returns its
            // count: len 8 with 3 bytes left returns 3. With len 0 the loop never runs and 0 is
            // returned.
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
                return 0L;
            } else {
                long remaining;
                long skipped;
                // InputStream.skip may return 0 before the end. Reading one byte tells a stall
                // apart from end of stream, and counts as one skipped byte.
                for(remaining = n; remaining > 0L; remaining -= skipped) {
                    skipped = input.skip(remaining);
                    if (skipped <= 0L) {
                        int token = input.read();
                        if (token == -1) {
                            break;
                        }

                        skipped = 1L;
                    }
                }

                // Returns the bytes actually skipped. With n 10 and 4 bytes left, it returns 4. A
                // negative n returns 0 without touching the stream.
                return n - remaining;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object lookup(String nId) {
        // A missing key yields null.
        return ((PrefStore)target).get(nId,null);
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
        switch (kind){
            case 3:{
                Uri uri = (Uri) o;
                Logger logger = docs.ShareSupport.LOG;
                String mime = FileFmt.fromSuffix(utils.FileNames.suffixOf("anquanmimabenwxreward_for_pay.jpg")).getMime();
                AppKit.shareFile((WxPayByRewardActivity) target, "发送微信打赏码", uri, mime, AppKit.shareFlags());
            }
            break;
            case 8:{
                Uri uri = (Uri) o;
                Bus.post(new events.DataChangedEvent(true));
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
                    rx.Logs.warn(e);
                    ((exporting.ExportFlow) target).activity.showAlert(R.string.error_no_storage_permission, false);
                } else {
                    rx.ErrorHandler.handle(e);
                }
            }
            break;
            case 10:{
                Object value = ((optional.OptionalValue) o).value;
                KWithLabelChooseLogo logoView = ((fields.LogoField) target).logoView;
                if(value==null){
                    logoView.setLogo(null);
                } else {
                    if(value==null){
                        throw new NoSuchElementException("No value present");
                    }
                    logoView.setLogo((logos.Logo) value);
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
                List list = (List) o;
                BackupNewActivity activity = (BackupNewActivity) target;
                ((ActBackup10Binding) BackupNewActivity.bindingOf(activity)).contentPanel.setVisibility(View.VISIBLE);
                AbsRecyclerViewAdapter adapter = (AbsRecyclerViewAdapter) activity.recyclerView.getAdapter();
                // The item list is replaced before the change notice, so the adapter redraws from
                // the new list.
                adapter.items = list;
                adapter.notifyDataSetChanged();
                // The warning appears only if some checked item is not finished. Unchecked items
                // never count.
                boolean hasUnfinished = false;
                for(Object obj : list){
                    backup.BackupItem item = (backup.BackupItem) obj;
                    if(item.checked && !item.finished){
                        hasUnfinished = true;
                        break;
                    }
                }
                ((ActBackup10Binding) BackupNewActivity.bindingFor(activity)).warningView.setVisibility(hasUnfinished ? View.VISIBLE : View.GONE);
                Bus.post(new events.DataChangedEvent(true));
            }
            break;
            case 20:{
                Throwable e = (Throwable) o;
                BaseActivity activity = (ExportNewActivity) target;
                if(e instanceof errors.FileExistsException){
                    activity.showAlert(R.string.error_file_exists, false);
                } else if(e instanceof NoPermissionException){
                    activity.showAlert(R.string.error_no_storage_permission, false);
                } else if(e instanceof errors.NoDataException){
                    activity.showAlert(R.string.error_no_data_to_export, false);
                } else {
                    rx.ErrorHandler.handle(e);
                }
            }
            break;
            case 22:{
                Throwable e = (Throwable) o;
                ImportNewActivity activity = (ImportNewActivity) target;
                if(e instanceof FileNotFoundException){
                    activity.showAlert(R.string.error_file_not_exist, false);
                } else if(e instanceof errors.FileExistsException){
                    // An existing user gets a cancelable message dialog rather than an alert.
                    AppKit.logger().warn("用户已存在:{}", e.getMessage());
                    Confirm1Dlgfrg dlg = new Confirm1Dlgfrg();
                    dlg.title = null;
                    dlg.cancelable = true;
                    dlg.buttonText = null;
                    dlg.message = "用户已存在";
                    dlg.flags = 0;
                    dlg.show(activity);
                } else if(e instanceof InvalidKeyException){
                    ((ActImport10Binding) ImportNewActivity.bindingOf(activity)).passwordInput.setError(R.string.error_wrong_pass);
                    com.bumptech.glide.d.R(((ActImport10Binding) ImportNewActivity.bindingFor(activity)).passwordInput);
                } else if(e instanceof parse.BadFormatException){
                    ImportNewActivity.LOG.error("密码文件格式错误", e);
                    activity.showAlert(R.string.error_bad_format_file, false);
                } else if(e instanceof auth.SessionExpiredException){
                    rx.ErrorHandler.handle(e);
                } else {
                    ImportNewActivity.LOG.error("导入密码错误", e);
                    activity.showAlert(R.string.error_bad_format_file, false);
                }
            }
            break;
            default:{
                Long i = (Long) o;
                auth.SessionGuard sm = (auth.SessionGuard) target;
                // A tick with no active session does nothing. The Long value itself is not used.
                if(sm.session!=null) {
                    try {
                        sm.checkTimeout();
                    } catch (auth.SessionExpiredException e) {
                        rx.Logs.info("interval SessionTimeout in GlobalDi超时!!!");
                        // postNow is used, so the timeout event is sent at once rather than
                        // queued.
                        Bus.postNow(new SessionTimeoutEvent());
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onItems(List callableList){
        Background.execute(new jobs.Job(0,this,callableList));
    }

    @Override
    public void closeAndPop() {
        Fragment frg = (Fragment) target;
        View view = frg.requireView();
        helpers.ViewHelper.reset((ViewGroup) view);
        nav.FragmentNav.back(frg);
    }

    @Override
    public void close() {
        View view = ((Fragment) target).requireView();
        helpers.ViewHelper.reset((ViewGroup) view);
    }

    @Override
    public void onAction() {
        switch(kind){
            // The snapshot is read before the completion runs. The follow-up job on the main
            // thread gets that earlier state.
            case 14:{
                logojobs.LogoSaveJob impl = (logojobs.LogoSaveJob) target;
                state.Snapshot cur = impl.source.current;
                ((completion.Completion)impl.completion).run();
                AppKit.runOnMain(new jobs.Job(2,this, cur));
            }
            break;
            case 19:{
                    ((backup.FinishAction) target).activity.finish();
            }
            break;
            case 21:{
                ArgsCallback value = (ArgsCallback) target;
                ImportCsvActivity activity = (ImportCsvActivity) value.owner;
                Uri uri = (Uri) value.subject;
                Charset charset = (Charset) value.option;
                Logger logger = ImportCsvActivity.LOG;
                rx.RxRunner.forActivity(activity,
                        new shared.SharedHolder(activity,uri,charset
                                ,11,false
                                )
                ).listen(new backup.CsvDoneConsumer(activity,1), new backup.CsvErrorConsumer(activity,1));
            }
            break;
            default:{
                mine.MyExportJob impl = (mine.MyExportJob) (target);
                FrgMy frgMy = impl.fragment;
                app.keybox.db.DbManager session = impl.services.dbManager;

                int defaultIndex = FrgMy.requestCode;
                {
                    String suggestName = formats.CsvFormat.CSV_TYPE;
                    String mime = formats.CsvFormat.CSV_TYPE;
                    Uri parentUri = media.Downloads.DOWNLOADS_URI;
                    RxActivityResult ave = frgMy.activityResult;
                    String nManager = "keybox导出Chrome_Or_Edge密码.csv";
                    Logger logger = docs.DocFiles.LOG;
                    streams.ResultStream source = ave.launch(nManager,
                                    new docs.CreateDocSpec(parentUri, mime, suggestName))
                            .observeOn(schedulers.SchedulerPool.worker);
                    // Kind 27 routes apply() here with the session as target. Because of
                    // observeOn, the export runs on the worker scheduler.
                    ActionHandler lambdaRImpl = new ActionHandler(27,session);

                    new streams.MappedStream(0,
                            source,lambdaRImpl
                    ).subscribeOn(mainthread.MainScheduler.get())
                            .subscribe(new mine.ExportDoneConsumer(frgMy,2),defaults.Fallbacks.ON_ERROR);
                }
            }
            break;
        }
    }

    /**
     * The URI is remembered before any check, so it stays in the recent list even when
     * NoDataException is thrown below.
     */
    @Override
    public Object apply(Object arg) throws errors.NoDataException {
        Uri uri = (Uri) arg;
        media.RecentUris.remember(uri);
        store.PasswordStore sdo = (store.PasswordStore) this.target;
        if(sdo.count()<1){
            throw new errors.NoDataException(-1,"没有密码数据");
        }
        Logger log = AppKit.logger(); log.warn("开始执行导出操作!");
        shared.SharedHolder dt = sdo.exportAll();
        log.warn("从数据库取出正常!");

        // Extras alone pass this check but produce no rows. The entry-count check below then
        // throws instead.
        if(utils.Common.isEmpty((ArrayList) dt.groups) && utils.Common.isEmpty((ArrayList) dt.accounts) && utils.Common.isEmpty((ArrayList) dt.extras)){
            throw new errors.NoDataException(-1,"没有密码数据");
        }
        List<app.model.PasswordEntry> entrys = new ArrayList();
        if(dt.groups!=null){
            ArrayList<model.PasswordGroup> cs= (ArrayList<model.PasswordGroup>) dt.groups;
            for(model.PasswordGroup i : cs){
                if(i.entries!=null){
                    for(app.model.PasswordEntry j : (List<app.model.PasswordEntry>) i.entries){
                        entrys.add(j);
                    }
                }
            }
        }
        if(dt.accounts!=null){
            ArrayList<apps.AppAccount> cs = (ArrayList<apps.AppAccount>) dt.accounts;
            for(apps.AppAccount i : cs){
                // Accounts without a credential are not exported.
                if(i.credential!=null){
                    entrys.add(new apps.AppAccountEntry(i));
                }
            }
        }
        // This message differs from the one above. It means data exists, but none of it becomes a
        // CSV row.
        if(entrys.size()==0){
            throw new errors.NoDataException(-1,"没有需要导出的密码数据");
        }
        csv.CsvWriter csvWrt =null;
        try{
            OutputStream fout = storage.UriStreams.openOutput(uri);
            OutputStreamWriter writer = new OutputStreamWriter(fout,utils.Charsets.DEFAULT);
            csvWrt =  new csv.CsvWriter(writer
                    ,','
                    ,'"'
                    ,'"');
            // Column order must match the fils indices 0..4 filled below.
            String[] titles = {"name","url","username","password","note"};
            try{
                csvWrt.writeRow(new StringBuilder(1024),titles);
            }catch(IOException e1){}
            String[] fils = new String[titles.length];
            for(app.model.PasswordEntry i : entrys){
                // Login name fallback order is username, email, phone, loginId. An entry with none
                // of these is skipped and gets no row.
                String name = i.username;
                if(name==null){
                    name= i.email;
                    if(name==null) {
                        name = i.phone;
                        if (name == null) {
                            name = i.loginId;
                            if (name == null) {
                                name = null;
                            }
                        }
                    }
                }
                if(name==null){
                    continue;
                }
                // The array is reused for every row, so it is cleared first so no value carries
                // over.
                Arrays.fill(fils,null);
                fils[0] = AppKit.titleOf(i);
                fils[1] = i.url;
                fils[2] = name;
                fils[3] = i.password;
                fils[4] = i.note;

                try {
                    csvWrt.writeRow(new StringBuilder(1024),fils);
                } catch (IOException e1) {}
            }
        }catch(FileNotFoundException e){
            // A FileNotFoundException on opening is wrapped. The writer is still closed in
            // finally, whatever is thrown.
            throw new failures.FileAccessException(e);
        }finally{
            utils.Common.closeQuietly(csvWrt);
        }
        return com.bumptech.glide.c.O(uri);
    }

    @Override
    public void run() throws FileNotFoundException {
        switch (kind){
            case 17:{
                backup.FileEntry frg = (backup.FileEntry) target;
                // Kind 17 deletes by the entry's own URI. Every other kind removes a DeleteTask
                // file.
                docs.DocFiles.delete(frg.file.getUri());
            }
            break;
            default:{
                backup.DeleteTask frg = (backup.DeleteTask) target;
                UriDocumentFile duf = frg.file;
                boolean isPathAndId = duf instanceof PathAndIdDocumentFile;
                if(isPathAndId) {
                    // Only the first "Download/" is stripped, leaving a path relative to
                    // Downloads. splitPath supplies relative_path in ms[0] and display name in
                    // ms[1] for the delete query.
                    String rPath = ((PathAndIdDocumentFile) duf).path.replaceFirst("Download/","");
                    Logger lgg = media.Downloads.LOG;
                    ContentResolver resolver = AppKit.app.getContentResolver();
                    String[] ms = media.Downloads.splitPath(rPath);
                    resolver.delete(media.Downloads.DOWNLOADS_URI,"relative_path=? ANd _display_name=?",new String[]{ms[0],ms[1]});
                } else {
                    Uri uri = duf.getUri();
                    DocumentFile.fromSingleUri(frg.context, uri).delete();
                    //drop the deleted uri from the stored recent list
                    Uri[] uris = {uri};
                    File storeFile = media.RecentUris.STORE_FILE;
                    // Load, remove and save happen under one lock on RecentUris.class, so two
                    // updates holding that lock cannot overwrite each other.
                    synchronized (media.RecentUris.class){
                        LinkedHashSet set = media.RecentUris.load();
                        boolean changed = false;
                        for(Uri u : uris){
                            if(set.remove(u.toString())){
                                changed = true;
                            }
                        }
                        // The file is rewritten only when the deleted URI was actually listed.
                        if(changed){
                            media.RecentUris.save(set);
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public String toString() {
        switch (kind){
            case 12:{
                // Only kind 12 adds the fragment to the text.
                return super.toString() + "{" + "fragment=" + (RequestManagerFragment) target + "}";
            }
        }
        return super.toString();
    }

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
        LinkedList<SelectorConfig> pages = (LinkedList<SelectorConfig>) target;
        if(pages.size()>0){
            return pages.getLast();
        }
        return new SelectorConfig();
    }

    //rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged and
        // callers need not declare it.
        throw (T) thrown;
    }
}
