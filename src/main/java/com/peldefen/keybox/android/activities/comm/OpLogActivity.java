/*
 * Shows the operation log file and lets the user send it or wipe it. On create, a missing or empty
 * OpLog.logFile leaves a notice in the text view and disables both buttons. Otherwise the file is
 * read through an Rx Maybe: a value goes to LogCallback 0, and completion without a value runs
 * EventDispatcher 15. The send button starts a second Maybe task, and the remove button rewrites
 * the file with one line recording the deletion.
 */
package com.peldefen.keybox.android.activities.comm;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.View;

import callbacks.LogCallback;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.databinding.ActOpLogBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.alib.utils.DateUtil;
import me.jzn.core.utils.FileUtil;

import app.keybox.callbacks.EventDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import app.task.TaskRunner;

import app.keybox.util.OpLog;

import org.slf4j.Logger;

import io.reactivex.internal.functions.Functions;

import me.jzn.framework.utils.RxUtil;

import app.util.AppUtils;

/**
 * 操作日志
 */
@OutOfSession
public class OpLogActivity extends CommToolbarActivity<ActOpLogBinding> implements View.OnClickListener {

    /**
     * Static accessor so code outside the activity can reach its view binding.
     */
    public static ViewBinding getBinding(OpLogActivity activity) {
        return activity.mBind;
    }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setTitle("操作日志");
       AppGlobals.enableScrolling(mBind.logText);
       AppHelpers.setClickListener(this, mBind.sendButton, mBind.removeButton);

       File  file= OpLog.logFile;
       // Null, absent and zero-length files are handled alike: nothing to show, send or remove, so
       // the read task is not started.
       if(file==null||!file .exists() || file.length()==0){
           mBind.logText.setText("没有日志文件可供发送");
           mBind.sendButton.setEnabled(false);
           mBind.removeButton.setEnabled(false);
           return;
       }
       //显示文件内容
       RxUtil.createMaybeInMain(this, new TaskRunner(9, file))
               .subscribe(new LogCallback(this, 0), RxUtil.DEF_ERROR_CONSUMER, new EventDispatcher(15, this)::run);
   }

   @Override
    public void onClick(View view) {
       ActOpLogBinding b = mBind;
       if (view == b.sendButton) {
           // Same Maybe pattern as the read in onCreate, but TaskRunner 10 gets the activity, and
           // the completion action is empty, so a task that yields no value does nothing further.
           RxUtil.createMaybeInMain(this, new TaskRunner(10, this))
                   .subscribe(new LogCallback(this, 1), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);

       } else if (view == b.removeButton) {
           //删除所有操作日志
           File file =OpLog.logFile;
           Date date = new Date();
           Logger logger = CommUtil.log;

           // One log line: the timestamp in yyyy-MM-dd HH:mm:ss form, a space, the name from
           // getOpName(12) and the deletion marker, ending in a newline.
           String content= StringConcat.builderOf(DateUtil.format("yyyy-MM-dd HH:mm:ss", date), " ")
                   .append(app.keybox.util.AppUtils.getOpName(12)).append(" --:删除操作日志\n").toString();
           try {
               // Written as UTF-8 bytes with false as the last flag; a failed write is only
               // logged, so the click still reaches the log call below.
               FileUtil.write(file, content.getBytes(StrUtil.CS_UTF8), false);
           } catch (IOException ex) {
               AppUtils.getAppLogger().error("写日志事件失败！", ex);
           }
           AppUtils.getAppLogger().error( "删除操作日志");
       }
   }
}
