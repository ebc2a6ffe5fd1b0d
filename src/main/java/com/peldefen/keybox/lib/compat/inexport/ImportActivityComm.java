/*
 * Base for import screens that pass file content and a source URI to BackupUtils.importFromUri.
 * onCreate probes once whether a login session exists and stores the answer in sessionReady.
 * doImport then imports either with no session or with the current one, using a different
 * ImportCallback code for each. A nested contract launches a given import screen and returns the
 * "EXTRA_ACC" extra.
 */
package com.peldefen.keybox.lib.compat.inexport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.keybox.util.BackupUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.core.beans.Pwd;
import io.reactivex.functions.Consumer;

public abstract class ImportActivityComm<T extends ViewBinding> extends CommToolbarActivity<T> {
    /**
     * Set only in onCreate and not refreshed later, so doImport trusts the state at creation time.
     */
    public boolean sessionReady = false;
    /**
     * Passed unchanged to BackupUtils.importFromUri on both paths; subclasses set it before
     * doImport.
     */
    public Consumer importer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_import);
        try{
            AppGlobals.getSession(this); // no session (opened from login/register) throws; updateExpired alone does not
            AppGlobals.requireSessionManager(this).updateExpired();
            // Reached only when both the session lookup and the expiry refresh succeed.
            sessionReady=true;
        }catch (SessionTimeoutExeption e){
            sessionReady=false;
        }
    }
    /** 触发数据导入过程 */
    public final void doImport(Pwd fileContent, Uri uri){
        // With no session, the import runs with a null session and callback code 0. With one, the
        // current session is fetched again and code 1 is used, and a timeout at that moment goes
        // to ErrorUtil, so no import runs.
        if(!sessionReady){
            BackupUtils.importFromUri(this,null,fileContent,uri,new ImportCallback(this,0),importer);
        }else{
            try {
                BackupUtils.importFromUri(this,
                        AppGlobals.getSession(this),fileContent,uri,new ImportCallback(this,1),importer);
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            }
        }
    }

    /**
     * Starts targetClass and returns its "EXTRA_ACC" string only when the result is RESULT_OK and
     * an intent came back; otherwise it returns null.
     */
    public static class ActivityResult extends ActivityResultContract<Void,String> {
        public final Class targetClass;

        public ActivityResult(Class targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public final Intent createIntent(Context context, Void input) {
            return new Intent(context,targetClass);
        }

        @Override
        public final String parseResult(int resultCode, @Nullable Intent intent) {
            if(intent == null || resultCode!=RESULT_OK){
                return null;
            }
            return intent.getStringExtra("EXTRA_ACC");
        }
    }
}
