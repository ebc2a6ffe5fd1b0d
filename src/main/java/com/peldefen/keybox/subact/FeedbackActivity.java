/*
 * Shows the raw feedback resource under the feedback title, reading all its bytes and decoding
 * them as UTF-8 into a selectable text view.
 */
package com.peldefen.keybox.subact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.peldefen.keybox.lib.base.KbToolbarActivity;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.utils.IoUtil;
import me.xqs.core.utils.StrUtil;

public class FeedbackActivity extends KbToolbarActivity {
	
	//-----------------------------------------------------
	@Override protected int supplyView() {
		return R.layout.layout_textview;
	}
	
	//-----------------------------------------------------
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_feedback);
		
		TextView tv = (TextView) findViewById(R.id.text);
		// Selectable text lets the user select and copy the feedback content.
		tv.setTextIsSelectable(true);

		byte[] all = IoUtil.readAll(CtxUtil.getRaw(R.raw.feedback));
		tv.setText(StrUtil.newUtf8(all));
	}

}
