/*
 * Binds entries to rows of the news_item layout. Each row shows a title split into lines, a
 * detail, a source and a response that become tappable links when a URL field is set, and a
 * year-month date. Both holder factories inflate the same layout into ViewHolder, whose bind maps
 * the entry's fields onto its five text views.
 */
package com.peldefen.keybox.news.view;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.R;

import app.data2.CsvEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jzn.framework.view.list.AbsRecyclerViewAdapter;

public class NewsAdapter extends AbsRecyclerViewAdapter {
    public class ViewHolder extends AbsRecyclerViewAdapter.BaseRecyblerVH<CsvEntry> {
        public final TextView platform;
        public final TextView incidence;
        public final TextView source;
        public final TextView response;
        public final TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            platform = itemView.findViewById(R.id.id_platform);
            incidence = itemView.findViewById(R.id.id_incidence);
            source = itemView.findViewById(R.id.id_source);
            // LinkMovementMethod makes the anchor that bind may put here respond to taps; response
            // gets the same treatment below.
            source.setMovementMethod(LinkMovementMethod.getInstance());
            response = itemView.findViewById(R.id.id_response);
            response.setMovementMethod(LinkMovementMethod.getInstance());
            time = itemView.findViewById(R.id.id_time);
        }

        @Override
        public final void bind(int position, CsvEntry o) {
            CsvEntry item = o;
            String name = item.title;
            // Each slash starts a new line, so a title "A/B" shows A above B.
            name = name.replace('/', '\n');
            platform.setText(name);

            incidence.setText(item.detail);

            String sourceUrl = item.link;
            String sourceText = item.source;
            // With a link, the source text becomes an HTML anchor to it; without one, the source
            // is shown as plain text.
            if (sourceUrl != null) {
                source.setText(HtmlCompat.fromHtml("<a href='" + sourceUrl + "'>" + sourceText + "</a>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT));
            } else {
                source.setText(sourceText);
            }

            // The tags field is used as the response URL and memo as its text, following the same
            // link-or-plain rule as the source.
            String responseUrl = item.tags;
            String responseText = item.memo;
            if (responseUrl != null) {
                response.setText(HtmlCompat.fromHtml("<a href='" + responseUrl + "'>" + responseText + "</a>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT));
            } else {
                response.setText(responseText);
            }

            Date date = item.date;
            // A missing date clears the time view rather than leaving text from an earlier row in
            // a recycled holder.
            String dateStr = date == null ? null : dateFormat.format(date);
            time.setText(dateStr);
        }
    }

    @Override
    public final AbsRecyclerViewAdapter.BaseRecyblerVH createViewHolder(int viewType, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Same inflation as createViewHolder; attachToRoot is false because the RecyclerView adds the
     * row itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Shared by every holder; a date in March 2020 formats as 2020年03月.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
}
