/*
 * Shows the about-app text: the raw about_app resource is read, passed through StringUtil.decode
 * and handed to the HTML view of CommHtmlActivity, under a title of 关于 followed by the app name.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.comm.CommHtmlActivity;

import f5.StringUtil;

import x5.DensityUtils;

import y4.LayoutInflater2;

public class AboutAppActivity extends CommHtmlActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("关于" + LayoutInflater2.getString(R.string.app_name));

        showHtml(StringUtil.decode(DensityUtils.readText(LayoutInflater2.openRaw(R.raw.about_app))));
    }
}
