/*
 * Makes one word of a text clickable. A click copies the word to the clipboard, shows a toast that
 * starts with the word, and marks the span visited so it redraws in the visited color. Both colors
 * are resolved once from the application context at construction.
 */
package app.ui.actions;

import android.content.Context;
import android.content.res.Resources;
import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

public final class HelpWordSpan extends ClickableSpan implements NoCopySpan {
    public final String text;
    public final int linkColor;
    public final int visitedColor;
    /**
     * Set on the first click and never reset; updateDrawState reads it to pick the color.
     */
    public boolean visited;

    public HelpWordSpan(String text) {
        this.text = text;
        Resources resources = RawResourceUtils.resources;
        Context context = AppUtils.appContext;
        linkColor = ContextCompat.getColor(context, R.color.a_link);
        visitedColor = ContextCompat.getColor(context, R.color.a_visited);
        visited = false;
    }

    @Override
    public final void onClick(View widget) {
        String text = this.text;
        app.util.AppUtils.copyToClipboard("助记词", text);
        String msg = text.concat("已复制到剪贴板");
        Toast.makeText(widget.getContext(), msg, Toast.LENGTH_SHORT).show();
        visited = true;
        // Forces a redraw so updateDrawState runs again and the new color appears.
        widget.postInvalidate();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        int color = visited ? visitedColor : linkColor;
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
