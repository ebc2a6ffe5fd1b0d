/*
 * Handles a file sent to the app by another app. onCreate and onNewIntent both pass the intent to
 * handleIntent, which takes the URI from the intent data or from EXTRA_STREAM and starts a
 * KeyboxTaskCallable whose result goes to EventDispatcher. bindPreview turns the URI and MIME type
 * into a file-type code that sets the icon, the tips and whether the import action is shown.
 * onClick reads the URI again from the current intent and either asks for a password before
 * importing, or, from Android 7.0, copies the file with BackupFileTask.
 */
package com.peldefen.keybox;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.annotation.StringResource;
import app.keybox.callbacks.CopyErrorHandler;
import app.keybox.callbacks.EventDispatcher;
import me.jzn.core.utils.FileUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.alib.ALib;
import util.CommonUtils;
import app.login.ActionDispatcher;
import app.util2.PackageUtils;
import app.crypto.key.KeyboxTaskCallable;
import app.transfer.BackupFileTask;
import app.db.convert.AppUtils;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;
import com.peldefen.keybox.openwith.databinding.ActOpenwithBinding;

import java.util.ArrayList;

import me.jzn.core.enums.FileFmt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OutOfSession
@StringResource("打开备份文件")
public class OpenWithActivity extends CommActivity<ActOpenwithBinding> implements android.view.View.OnClickListener {
    public final static Logger logger2 = LoggerFactory.getLogger(OpenWithActivity.class);

    @Override
    final public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled before the click listeners are attached.
        handleIntent(getIntent());
        //操作面板
        ActOpenwithBinding t = mBind;
        AppHelpers.setClickListener(this, t.importTxt, t.move);
        // The move button is hidden below API 24, and onClick repeats the same check before
        // copying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mBind.move.setVisibility(View.GONE);
        }
    }

    @Override
    final public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed here so that getIntent in onClick returns the URI from this newer
        // intent rather than the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    final public void handleIntent(Intent intent) {
        // In debug mode the full intent description is written to the debug log.
        if (CommonUtils.debugMode) {
            @SuppressWarnings({ "UnnecessaryLocalVariable"
                    , "UnnecessaryLocalVariable"
                    , "ImplicitArrayToString", "UnnecessaryToStringCall" })
            ArrayList<String> describeIntent = AppUtils.describeIntent(intent);
            String s = TextUtils.join("\n", describeIntent);
            TmpDebugUtil.debug(s);
        }
        Uri uri = intent.getData();
        if (uri == null) {
            // View intents carry the file in data, while share intents carry it in EXTRA_STREAM;
            // data is tried first.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // With no URI in either place, the intent description is shown in errorMsg and no task is
        // started.
        if (uri == null) {
            ArrayList<String> strings = AppUtils.describeIntent(intent);
            mBind.errorMsg.setText("URI为空:\n" + TextUtils.join("\n", strings));
            mBind.errorMsg.setVisibility(View.VISIBLE);
            return;
        }
        TmpDebugUtil.debug("获取URI:" + uri);
        String type = intent.getType();

        if (CommonUtils.debugMode) {
            mBind.log.setText("log:\n" + uri + "\n" + type);
            mBind.log.setVisibility(View.VISIBLE);
        }
        // Each delivered intent starts its own background task, and the result goes to
        // EventDispatcher.
        KeyboxTaskCallable task = new KeyboxTaskCallable(2, uri, this);
        RxUtil.createSingleInMain(this, task).subscribe(new EventDispatcher(2, this), RxUtil.DEF_ERROR_CONSUMER);
    }

    /**
     * Only the URI and MIME string are used; ext comes from the URI's suffix and may be null.
     */
    public static void bindPreview(OpenWithActivity activity, String uri, String mime) {
        activity.mBind.text.setText(uri);
        String ext = FileUtil.getSuffix(uri);
        int type;
        //type可能的值:0未知,1txt,2图片,3csv,4bin,5keybox,6无扩展名的*/*
        if (ext == null && "*/*".equals(mime)) {
            type = 6;
        } else if (mime != null && "application/keybox".equals(mime)
                || mime != null && "application/vnd.keybox.file".equals(mime)
                || ext != null && ext.endsWith("keybox")) {
            type = 5;
        } else if (mime != null && mime.endsWith("csv")
                || mime != null && mime.endsWith("comma-separated-values")
                || ext != null && ext.endsWith("csv")) {
            type = 3;
        } else if (ext != null && ext.endsWith("txt")) {
            type = 1;
        } else if (mime != null && mime.startsWith("image")
                || ext != null && AppUtils.containsAny(ext, new String[]{"jpg", "jpeg", "png", "gif", "webp"})) {
            type = 2;
        } else if (mime != null && FileFmt.BIN.getMime().equals(mime)
                || ext != null && ext.endsWith(".bin")) {
            type = 4;
        } else {
            type = 0;
        }
        // Only types 5 and 6 show the import tip and the import button; every other branch hides
        // both.
        if (type == 0) {
            activity.mBind.tipsImport.setVisibility(View.GONE);
            activity.mBind.importTxt.setVisibility(View.GONE);
            activity.mBind.fileTypeImg.setImageResource(R.drawable.if_unkown);
        } else if (type == 5 || type == 6) {
            activity.mBind.tipsImport.setVisibility(View.VISIBLE);
            activity.mBind.importTxt.setVisibility(View.VISIBLE);
            // Types 5 and 6 share this tip text; only the icon differs between them.
            activity.mBind.tipsMove.setText("如果本文件所包含的用户已经创建，可先复制到【下载】目录，然后登录安全密码本再导入。");
            if (type == 6) {
                //未知类型的预览图
                activity.mBind.fileTypeImg.setImageResource(R.drawable.if_bin);
            } else {
                //预览_宣传
                Logger logger = PackageUtils.logger;
                // Type 5 shows the app's own icon instead of a file-type drawable.
                app.keybox.util.AppUtils.getAppIcon(ALib.context.getApplicationInfo())
                        .setImageView(activity.mBind.fileTypeImg);
            }
        } else if (type == 3) {
            //预览_移动复制
            activity.mBind.tipsImport.setVisibility(View.GONE);
            // Type 3 sets only the move tip and leaves fileTypeImg unchanged.
            activity.mBind.importTxt.setVisibility(View.GONE);
            activity.mBind.tipsMove.setText("对于Chrome/Edge或者是安全密码本的CSV文件，可先复制到【下载】目录，然后登录安全密码本再导入。");
        } else if (type == 4) {
            activity.mBind.tipsImport.setVisibility(View.GONE);
            activity.mBind.importTxt.setVisibility(View.GONE);
            activity.mBind.fileTypeImg.setImageResource(R.drawable.if_bin);
        } else if (type == 1) {
            activity.mBind.tipsImport.setVisibility(View.GONE);
            activity.mBind.importTxt.setVisibility(View.GONE);
            activity.mBind.fileTypeImg.setImageResource(R.drawable.if_txt);
        } else if (type == 2) {
            activity.mBind.tipsImport.setVisibility(View.GONE);
            activity.mBind.importTxt.setVisibility(View.GONE);
            // For images the icon is looked up from the extension.
            int iconFor = CommonUtils.getFileIconRes(ext);
            activity.mBind.fileTypeImg.setImageResource(iconFor);
        }
    }

    @Override
    public void onClick(View view) {
        // As in handleIntent, getData first, then EXTRA_STREAM. onNewIntent calls setIntent,
        // so this is the URI of the most recently delivered intent.
        Intent launchIntent = getIntent();
        Uri uri = launchIntent.getData();
        if (uri == null) {
            uri = launchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (view == mBind.importTxt) {
            InputPassDlg dlg = new InputPassDlg();
            // The password dialog's callback gets the URI, and the import continues from there
            // once a password is entered.
            dlg.callback = new CopyErrorHandler(this, uri);
            dlg.showSafely(this);
        } else if (view == mBind.move) {
            // This repeats the API 24 check that hides the move button in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Copy errors go to CopyErrorHandler for this URI instead of the default error
                // consumer, and success goes to ActionDispatcher.
                RxUtil.createSingleInMain(this, new BackupFileTask(uri, 1))
                    .subscribe(new ActionDispatcher(8, this), new CopyErrorHandler(this, uri));
            }
        }
    }

}
