/*
 * Builds one text from the app's log files. The backup log.back.txt, in the same folder as the
 * current log, comes first and is followed by a separator line marked OLD. Then a separator line
 * marked NEW introduces the current log. It returns null only when neither file exists.
 */
package com.peldefen.keybox.activities;

import android.text.TextUtils;

import common.FormViewUtils;

import com.peldefen.keybox.App;

import io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogFileLoader implements Callable<String>
{
    @Override
    public final String call() throws IOException
    {
        List<String> contentList = new ArrayList<>();
        // The cast requires the Application held by FormViewUtils to be this app's App.
        File logFile = ((App) FormViewUtils.application).logFile;
        File logBackFile = new File(logFile.getParent(), "log.back.txt");
        if (logBackFile.exists())
        {
            contentList.addAll(FileUtil.readLines(logBackFile));
            contentList.add("====\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06 OLD \u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06\u2b06====");
        }
        if (logFile.exists())
        {
            contentList.add("====\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07 NEW \u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07\u2b07====");
            contentList.addAll(FileUtil.readLines(logFile));
        }
        // A file that exists but is empty still adds its separator line, so the list is empty only
        // when neither file exists.
        return contentList.size() == 0 ? null : TextUtils.join("\n", contentList);
    }
}
