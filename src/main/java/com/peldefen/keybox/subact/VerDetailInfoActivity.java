/*
 * Shows the details of one version named by the "EXTRA_VER_NAME" extra. onCreate titles the
 * screen, runs TaskRunner(7, name) as a Single and passes the result to ActionDispatcher(16,
 * this). showInfo writes the text into idVerContent, and as a static method it can be called with
 * this activity.
 */
package com.peldefen.keybox.subact;

import android.os.Bundle;

import app.login.ActionDispatcher;

import me.jzn.framework.utils.RxUtil;

import app.task.TaskRunner;

import me.jzn.frwext.base.activities.BaseUpdateInfoActivity;

public class VerDetailInfoActivity extends BaseUpdateInfoActivity {

    public static void showInfo(VerDetailInfoActivity activity, String info) {
        activity.mBind.idVerContent.setText(info);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String verName=getIntent().getStringExtra("EXTRA_VER_NAME");
        // With no extra the title reads "null 版本详情", and TaskRunner still receives a null name.
        setTitle(verName+" 版本详情");
        RxUtil.createSingleInMain(this,new TaskRunner(7,verName))
                .subscribe(new ActionDispatcher(16, this), RxUtil.DEF_ERROR_CONSUMER);
    }

}
