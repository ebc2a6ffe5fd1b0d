/*
 * Base holder for an image-only grid cell. It inflates inner_grid_item_img, gives the root the
 * size and margins passed in, and makes the image the click target, so the subclass's onClick
 * handles taps.
 */
package com.peldefen.keybox.logores.views;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.databinding.InnerGridItemImgBinding;

import app.util2.RawResourceUtils;

public abstract class InnerImgVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final InnerGridItemImgBinding binding;

    public InnerImgVH(ViewGroup parent, ViewGroup.MarginLayoutParams layoutParams) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_grid_item_img, parent, false));

        Resources resources = RawResourceUtils.resources;
        // The given params replace the inflated ones, so every cell of this kind takes the size
        // the caller supplies.
        itemView.setLayoutParams(layoutParams);

        binding = InnerGridItemImgBinding.bind(itemView);
        binding.image.setOnClickListener(this);
    }
}
