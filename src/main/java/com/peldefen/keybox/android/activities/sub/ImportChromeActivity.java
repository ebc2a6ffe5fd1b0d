/*
 * Lets the user pick a group and a document, then runs an import of that document into the group
 * (API 29 and up). Each picker is started through activityResult, and its result is passed to a
 * callback object. The OK button reads the current choices back from the two buttons' tags. It
 * then runs the import work in a Completable on the main thread. Completion goes to
 * ImportChromeCallback and errors go to ImportChromeResultHandler.
 */
package com.peldefen.keybox.android.activities.sub;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import actions.ImportChromeCallback;
import actions.ImportChromeResultHandler;

import me.jzn.framework.utils.RxUtil;

import choice.ChoiceCallback;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.ImportCsvActivity;
import com.peldefen.keybox.databinding.ActImportChromeCsvBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import app.keybox.util.OpenDocumentWithUri;

import java.nio.charset.Charset;

import me.jzn.frwext.rx.RxActivityResult;

import com.peldefen.keybox.mock.MockManager;

import com.bumptech.glide.KeyBoxUtils;

import app.model.GroupInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.internal.functions.Functions;

import app.auth2.DownloadsStore;

import me.jzn.core.utils.StrUtil;

import util.CommonUtils;

/**
 * 导入Chrome的CSV
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class ImportChromeActivity extends CommToolbarActivity<ActImportChromeCsvBinding> implements View.OnClickListener {
    public final static Logger logger= LoggerFactory.getLogger(ImportChromeActivity.class);

    public static final Charset charset= StrUtil.CS_UTF8;
    /**
     * Created in onCreate, so the pickers in onClick depend on onCreate having run first.
     */
    public RxActivityResult activityResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routes the three buttons to this class's onClick.
        AppHelpers.setClickListener(this,mBind.chooseGroupButton,mBind.chooseFileButton,mBind.okButton);
        activityResult=new RxActivityResult(this);

        // In debug builds, a missing MockManager implementation stops the screen at once; in other
        // builds a null result is ignored.
        final Object mockManager=KeyBoxUtils.findImplClass(MockManager.class);
        if(mockManager==null && me.jzn.alib.ALib.isDebug()) ThrowHelper.throwUnreachable("mMockManager为空，可能需要lib_debug");
    }

    @Override
    public void onClick(View v) {
        if(v==mBind.chooseGroupButton){
            // Starts the group chooser with -1 as its input, and hands its result to
            // ImportChromeCallback.
            activityResult.launch(-1,new GroupChooseActivity.ActiviyResult())
                      .subscribe(new ImportChromeCallback(this),
                              RxUtil.DEF_ERROR_CONSUMER,
                              Functions.EMPTY_ACTION);
        }else if(v==mBind.chooseFileButton){
            //选择Download的导入文件
            final String[] aps=ImportCsvActivity.mimeTypes;
            // The document picker opens in the downloads location and accepts only the types
            // listed in ImportCsvActivity.mimeTypes.
            final Uri initDir= DownloadsStore.DOWNLOADS_URI;
            activityResult.launch(aps,new OpenDocumentWithUri(initDir))
                    .subscribe(new ImportChromeResultHandler(ImportChromeActivity.this, 1),
                            RxUtil.DEF_ERROR_CONSUMER,
                            Functions.EMPTY_ACTION);
        }else if(v==mBind.okButton){
            // Both checks below read the tags on the buttons, so a null tag means that choice has
            // not been made yet.
            final GroupInfo groupInfo1=(GroupInfo)mBind.chooseGroupButton.getTag();
            if(groupInfo1==null){
                showAlert("请选择分组",false);
                return;
            }

            //导入本地文件
            final Uri importFile= (Uri) mBind.chooseFileButton.getTag();
            if(importFile==null){
                showAlert(R.string.error_empty_file, false, null);
                return;
            }

            // Wraps ChoiceCallback.run in a Completable on the main thread; 19 and false are
            // passed to it unchanged.
            RxUtil.createCompletableInMain(this,new ChoiceCallback(this,importFile,groupInfo1,19,false)::run).
                    subscribe(new ImportChromeCallback(this),
                            new ImportChromeResultHandler(this, 0));
        }
    }
}
