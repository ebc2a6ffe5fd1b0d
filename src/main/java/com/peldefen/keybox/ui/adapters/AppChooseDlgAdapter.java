/*
 * Shows a list of IconAppInfo entries as square text cells, each with the label and the app icon
 * above it. Cells are built in code rather than inflated, and every bind attaches a new click
 * listener. The items list must be set before the adapter is asked for its count; AppChooseDlg
 * assigns an empty list before attaching it.
 */
package com.peldefen.keybox.ui.adapters;

import me.xqs.alib.utils.PixUtil;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dialogs.tips.IconAppInfo;

import com.peldefen.android.widgets.SquareTextView;
import com.peldefen.keybox.R;

import java.util.List;


public class AppChooseDlgAdapter extends RecyclerView.Adapter<AppChooseDlgAdapter.ViewHolder> {
    public List<IconAppInfo> items;

    @Override
    public final int getItemCount() {
        // A null items list would throw here, so callers assign at least an empty list.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position/*index*/) {
        IconAppInfo item = items.get(position);
        SquareTextView tv = holder.textView;
        tv.setText(item.label);
        Drawable icon = item.icon;
        // The icon is bounded to 35dp square because setCompoundDrawables draws a drawable using
        // its current bounds. Without this step the icon would not get a usable size.
        int widthAndHeight = PixUtil.dp2px(35);
        icon.setBounds(0, 0, widthAndHeight, widthAndHeight);

        // The second argument places the icon above the label.
        tv.setCompoundDrawables(null, item.icon, null, null);
        // A fresh listener is created per bind, so a recycled holder never keeps the previous
        // item's listener.
        tv.setOnClickListener(new AppChooseClickListener(holder, item));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SquareTextView textView = new SquareTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundResource(R.color.orange);
        // Ten raw pixels on each side, not converted from dp.
        int padding = 10;
        textView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(textView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final SquareTextView textView;

        public ViewHolder(SquareTextView view) {
            super(view);
            textView = view;
        }

        @Override
        public final String toString() {
            // Appends the cell text to the default description, for logging or debugging.
            return super.toString() + " '" + textView.getText() + "'";
        }
    }
}
