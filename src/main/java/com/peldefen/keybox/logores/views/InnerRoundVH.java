/*
 * Base holder for a circle-style cell. Unlike the other bases it takes a view that is already
 * built, and binding stays null until a subclass assigns it.
 */
package com.peldefen.keybox.logores.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.logores.databinding.InnerGridItemCircleBinding;

public abstract class InnerRoundVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public InnerGridItemCircleBinding binding;

    public InnerRoundVH(View itemView) {
        super(itemView);
    }
}
