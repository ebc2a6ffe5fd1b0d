/*
 * Shows the privacy policy page: the text of the privacy raw resource is loaded on create and
 * passed to the base HTML activity together with a ListHtmlTagHandler.
 */
package com.peldefen.keybox.android.activities.comm;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.OutOfSession;

import richtext.html.ListHtmlTagHandler;

import me.jzn.frwext.base.activities.BaseHtmlActivity;

import app.util2.RawResourceUtils;

@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public  class PrivacyActivity extends BaseHtmlActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");
        // Read synchronously on the main thread during onCreate.
        String html=RawResourceUtils.readRawText( R.raw.privacy);

        setHtmlText(html,new ListHtmlTagHandler());
    }
}
