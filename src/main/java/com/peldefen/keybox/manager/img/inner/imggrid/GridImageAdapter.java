/*
 * Backs the image grid with the list of selected media plus an add tile. While fewer than
 * maxSelectNum items are selected, one extra position is shown at the end as the add tile, and
 * tapping it opens the picker through AddImageClickListener. Media positions load a thumbnail or
 * an audio placeholder, show a duration badge, and get delete, click and long-click listeners;
 * click and long-click are wired only when imgGridView and itemLongClickListener are set.
 */
package com.peldefen.keybox.manager.img.inner.imggrid;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.ImgGridView;
import com.peldefen.keybox.manager.img.databinding.GvItemImageBinding;

import imggrid.drag.DragController;
import com.luck.picture.lib.engine.ImageEngine;
import app.data.entity.AppFacade;
import app.keybox.gallery.ImageGridClickListener;
import app.crypto.key.GridItemLongClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import app.picutil.PreviewLauncherFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter {
    public static final int TYPE_CAMERA = 3;
    public final LayoutInflater inflater;

    /**
     * Starts empty; grid positions 0 to size-1 map straight onto this list.
     */
    public final ArrayList<LocalMedia> selectedList = new ArrayList<>();
    public int maxSelectNum = 9;

    public GridImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        List<LocalMedia> list = Collections.emptyList();
        selectedList.addAll(list);
    }


    @Override
    public int getItemCount() {
        // For example, 3 selected with a max of 9 gives 4 items, the last being the add tile; 9
        // selected gives 9 items and no add tile.
        return selectedList.size() < maxSelectNum ? selectedList.size() + 1 : selectedList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The position just past the end of the list is the add tile, and every other position is
        // a media item.
        if(position == selectedList.size()) {
            return 3;
        }else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_CAMERA) {
            // INVISIBLE rather than GONE, so the add tile keeps the delete icon's layout space.
            holder.ivImage.setImageResource(R.drawable.ic_add_image);
            holder.ivImage.setOnClickListener(new AddImageClickListener(this));
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ImageView ivDel = holder.ivDelete;
            ImageView imageView = holder.ivImage;
            TextView tvDuration = holder.tvDuration;
            ivDel.setVisibility(View.VISIBLE);
            // Mode 0 is given to the delete listener and mode 1 to the item click listener below.
            ivDel.setOnClickListener(new ImageGridClickListener(this, holder, 0));
            LocalMedia media = selectedList.get(position);
            int mimeType = media.getChooseModel();
            String path = media.getPath();
            long duration = media.getDuration();
            // Visibility is first set from the MIME type, then forced on when chooseModel is 3,
            // which also swaps in the audio icon.
            tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (mimeType == 3) {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_audio, 0, 0, 0);
            } else {
                tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_video, 0, 0, 0);
            }
            // The duration text is set even when the badge is hidden.
            tvDuration.setText(DateUtils.formatDurationTime(duration));

            if (mimeType  == 3) {
                imageView.setImageResource(R.drawable.ps_audio_placeholder);
            } else {
                // The engine is cast to AppFacade, so the grid's image engine must be an AppFacade
                // instance or the cast throws.
                ImageEngine imageEngine = ImgGridView.getImageEngine();
                Uri uri = PreviewLauncherFactory.toUri(path);
                Context context = holder.itemView.getContext();
                ((AppFacade) imageEngine).loadUriImage(context, uri, imageView);
            }

            // While either field is unset, this bind attaches no item click or long-click listener
            // for it.
            if (imgGridView != null) {
                holder.itemView.setOnClickListener(new ImageGridClickListener(this, holder, 1));
            }

            if (itemLongClickListener != null) {
                holder.itemView
                        .setOnLongClickListener(new GridItemLongClickListener(1, this, holder));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types use the same item layout; the add tile differs only in how it is bound.
        GvItemImageBinding binding =
                GvItemImageBinding.inflate(inflater, viewGroup, false);
        View root = binding.root;
        ViewHolder holder = new ViewHolder(root);
        holder.ivImage = (ImageView) root.findViewById(R.id.fiv);
        holder.ivDelete = (ImageView) root.findViewById(R.id.iv_del);
        holder.tvDuration = (TextView) root.findViewById(R.id.tv_duration);
        return holder;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public ImageView ivDelete;
        public TextView tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Set from outside; AddImageClickListener reads its settings, so null leaves item clicks
     * unwired and makes the add tile do nothing.
     */
    public ImgGridView imgGridView;

    /**
     * Null leaves long-press unset on media items.
     */
    public DragController itemLongClickListener;
}
