package com.peldefen.keybox.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import helpers.ActivityHelper;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActLogBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import logshare.LogShareAction;
import logshare.LogShareSource;

import util.AsyncTasks;
import util.ToolbarHelper;

import ui.ActivityNavigator;

import callbacks.ValueConsumer;
import callbacks.ActionRunner;

public class LogActivity extends CommToolbarActivity<ActLogBinding> implements View.OnClickListener
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_log);
        ToolbarHelper.setup(binding.logText);
        ActivityNavigator.bindTo(this, binding.shareButton);

        // The first callback shows the text; the third covers the case with no value
        // (LogFileLoader returns null when neither log file exists) by showing a notice and
        // disabling sharing.
        AsyncTasks.load(this, new LogFileLoader())
                .subscribe(new ValueConsumer<String>()
                {
                    @Override
                    public void accept(String t)
                    {
                        binding.logText.setText(t);
                    }
                }, AsyncTasks.ERROR_HANDLER, new ActionRunner()
                {
                    @Override
                    public void run()
                    {
                        binding.logText.setText("没有日志文件可供发送");
                        binding.shareButton.setEnabled(false);
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        // Only the share button is handled here.
        if (v == binding.shareButton)
        {
            AsyncTasks.load(this, new LogShareSource(this))
                    .subscribe(new LogShareAction(this), ActivityHelper.ON_ERROR, ActivityHelper.EMPTY_ACTION);
        }
    }
}
