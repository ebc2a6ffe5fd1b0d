/*
 * Supplies the cells for FileGridView: one cell per file in items, plus a trailing add tile while
 * the count is below maxCount. A file cell shows an icon chosen by the name's suffix and carries a
 * GridFileClickListener on its mark. It also gets click and long-click handlers when listener or
 * longClickHandler are set. The add tile opens a picker through FilePickClickListener.
 */
package com.peldefen.keybox.manager.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import filepick.FileSelectListener;
import app.crypto.key.GridDragState;
import app.crypto.key.GridFileClickListener;
import app.crypto.key.GridItemLongClickListener;

import me.jzn.core.utils.FileUtil;

import app.log.ErrorReporter;

import util.CommonUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.databinding.GvItemFileBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridFileAdapter extends RecyclerView.Adapter {
    /**
     * Backing list owned by the adapter; FileGridView.getData hands it out directly.
     */
    public final ArrayList<File> items = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * FileGridView overwrites this with its own maximum during init.
     */
    public int maxCount = 9;
    public FileSelectListener listener;
    public GridDragState longClickHandler;

    public GridFileAdapter(Context context) {
        super();
        List<File> data = Collections.emptyList();
        this.inflater = LayoutInflater.from(context);
        this.items.addAll(data);
    }

    @Override
    public final int getItemCount() {
        // Example: with maxCount 5, three files give 4 cells, the last being the add tile; five
        // files give 5 cells and no add tile.
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    /**
     * Position items.size() exists only when the add tile is shown, so type 3 is the add tile and
     * type 2 a file.
     */
    @Override
    public final int getItemViewType(int position) {
        // Last position
        //可以再添加一个,是一个ADD样式
        return position == items.size() ?
                3 : 2;
    }

    /**
     * Both view types use this holder; its views are filled in by onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public ImageView selectMark;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position1) {
        ViewHolder viewHolder = (ViewHolder) holder0;
        //ADD样式显示特殊处理
        if (getItemViewType(position1) == 3) {
            viewHolder.imageView.setImageResource(R.drawable.ic_add_image);
            viewHolder.imageView.setOnClickListener(new FilePickClickListener(this));
            // Hidden on the add tile and made visible again for file cells, because a holder can
            // be reused for either type.
            viewHolder.selectMark.setVisibility(View.INVISIBLE);
            return;
        }

        viewHolder.selectMark.setVisibility(View.VISIBLE);
        // The mark gets mode 0 of GridFileClickListener, while the whole cell gets mode 1 further
        // down.
        viewHolder.selectMark.setOnClickListener(new GridFileClickListener(this, viewHolder, 0));

        File file = items.get(position1);

        // The suffix serves as the key for the icon lookup below.
        String mime = FileUtil.getSuffix(file.getName());
        // Names without an extension are reported, and that row shows only the name, with no
        // icon and no item click handlers.
        if (mime == null) {
            ErrorReporter.report(file, "没有后缀，无法得知MIME:");
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.nameText.setText(file.getName());
            // Clearing both handlers stops a reused holder from keeping the handlers of the file
            // it showed before.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setOnLongClickListener(null);
            return;
        }
        final int iconRes = CommonUtils.getFileIconRes(mime);
        viewHolder.imageView.setImageResource(iconRes);
        viewHolder.nameText.setText(file.getName());
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new GridFileClickListener(this, viewHolder, 1));
        }

        if (longClickHandler != null) {
            viewHolder.itemView.setOnLongClickListener(new GridItemLongClickListener(0, this, viewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same item layout; they differ only in how they are bound.
        GvItemFileBinding b = GvItemFileBinding.inflate(inflater, viewGroup, false);
        ViewHolder holder = new ViewHolder(b.root);
        holder.imageView = b.image;
        holder.nameText = b.text;
        holder.selectMark = b.delete;
        return holder;
    }
}
