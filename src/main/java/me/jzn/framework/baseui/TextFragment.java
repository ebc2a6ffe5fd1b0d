/*
 * Fragment that shows its "content" argument in a scrollable, padded TextView built in code. When
 * the bundle or the argument is missing, it shows a fixed placeholder instead.
 */
package me.jzn.framework.baseui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.convert.AppUtils;

/**
 * 展示文本
 */
public class TextFragment extends Fragment {
    /**
     * 参数:
     * content: 显示的文本, CharSequence
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView ticketTV = new TextView(getContext());
        Bundle args = getArguments();
        CharSequence content = args != null ? args.getCharSequence("content") : null;
        if (content == null) {
            content = "hello world";
        }
        ticketTV.setText(content);
        com.bumptech.glide.AppGlobals.enableScrolling(ticketTV);
        // 5 dp is turned into pixels with systemDpToPx and applied on all four sides.
        int padding = AppUtils.systemDpToPx(5.0F);
        ticketTV.setPadding(padding, padding, padding, padding);
        return ticketTV;
    }
}
