/*
 * Lists export targets. The email row is removed from the layout on create, so only the SD card
 * row opens anything: it starts the activity class held in ALib.exportActivityClass.
 */
package com.peldefen.keybox.android.activities.net;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.databinding.ActExportListBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.alib.ALib;

public class ExportListActivity extends CommToolbarActivity<ActExportListBinding> implements View.OnClickListener {
    public static final Logger logger  ;

    static{
        logger= LoggerFactory.getLogger(ExportListActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RxActivityResult(this);

        // Detached before the listeners are set, so the email branch in onClick is not expected to
        // run; throwUnreachable marks that branch.
        AppGlobals.removeFromParent(mBind.emailItem);

        AppHelpers.setClickListener(this, mBind.sdcardItem, mBind.emailItem);
    }

    @Override
    public void onClick(View view) {
        ActExportListBinding bd=mBind;
        if(view == bd.sdcardItem){
            AppHelpers.openActivity(this, ALib.exportActivityClass);
        }else if(view == bd.emailItem){
            ThrowHelper.throwUnreachable("netManager为空，可能需要lib_net");
        }
    }

}
