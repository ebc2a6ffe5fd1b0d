/*
 * Screen offering two export targets, an SD card row and an email row, both routed to onClick by
 * onCreate. The SD card row launches an activity for a result through RxActivityResult and logs
 * the returned file with its file URI. The email row throws an AppException.
 */
package com.peldefen.keybox.android.activities.net;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.peldefen.keybox.databinding.ActExportListBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import comm.CommUtil;

import errors.AppException;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rxfunc.RxFunctions;

public class ExportListAcitivity extends CommToolbarActivity<ActExportListBinding> implements View.OnClickListener {
    public static final Logger log = LoggerFactory.getLogger(ExportListAcitivity.class);
    /**
     * Assigned in onCreate before the click listeners are registered, so clicks from those rows
     * find it set.
     */
    public RxActivityResult rxActivityResult;

    @Override
    public void onClick(View view) {
        if (view == mBind.sdcardItem) {
            // Errors go to RxFunctions.ERROR_CONSUMER, and completion goes to the empty action, so
            // only a delivered file is logged.
            rxActivityResult.startForResult(CommUtil.RESULT_CONTRACT).subscribe(file -> {
                Uri uri = Uri.fromFile(file);
                log.info("onActivityResult: uri=" + uri + " file=" + file);
            }, RxFunctions.ERROR_CONSUMER, RxFunctions.EMPTY_ACTION);
        } else if (view == mBind.emailItem) {
            throw new AppException("netManager为空，可能需要lib_net");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rxActivityResult = new RxActivityResult(this);

        CommUtil.setOnClickListeners(this, mBind.sdcardItem, mBind.emailItem);
    }
}
