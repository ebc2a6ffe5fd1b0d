/*
 * Base holder for a text cell. It inflates inner_grid_item_txt, applies the size and margins
 * passed in, and makes the label view the click target for the subclass's onClick.
 */
package com.peldefen.keybox.logores.views;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.databinding.InnerGridItemTxtBinding;

import app.util2.RawResourceUtils;

public abstract class InnerTxtVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final InnerGridItemTxtBinding binding;

    public InnerTxtVH(ViewGroup parent, ViewGroup.MarginLayoutParams layoutParams) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_grid_item_txt, parent, false));

        Resources resources = RawResourceUtils.resources;
        itemView.setLayoutParams(layoutParams);

        binding = InnerGridItemTxtBinding.bind(itemView);
        // The label view also carries the icon as its top compound drawable, so taps on either the
        // icon or the text land here.
        binding.textView.setOnClickListener(this);
    }
}
