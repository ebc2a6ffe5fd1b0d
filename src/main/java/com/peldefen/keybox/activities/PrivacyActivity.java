/*
 * Shows the privacy policy. It loads a raw resource as text, passes that text through two
 * String-to-String steps in the order shown, and hands the result to the HTML base activity's f
 * method with true.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import b4.b_2;

import com.peldefen.keybox.R;
import com.peldefen.keybox.comm.CommHtmlActivity;

import g5.d_2;

import z4.f_2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrivacyActivity extends CommHtmlActivity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");
        String content32 = f_2.b(R.raw.privacy);
        content32 = b_2.l(content32);
        content32 = d_2.b(content32);
        f(content32,true);
    }
}
