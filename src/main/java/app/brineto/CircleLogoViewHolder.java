/*
 * A round grid cell for one logo item that inflates and binds its own circle layout, then routes
 * clicks to selection or deletion. Taps on the image-and-text wrapper report the logo to the
 * chooser's select listener. Taps on the delete badge, which is wired only when the page is
 * editable, pass the adapter and logo to updateLogo. The logo field must be set before a click,
 * since onClick hands it on as it is.
 */
package app.brineto;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.databinding.InnerGridItemCircleBinding;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.InnerRoundVH;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;

public final class CircleLogoViewHolder extends InnerRoundVH {
    public AppInfoItem logo;
    public final InnerGridAdapter gridAdapter;

    public CircleLogoViewHolder(InnerGridAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inner_grid_item_circle, parent, false));
        this.gridAdapter = adapter;
        ViewGroup.MarginLayoutParams mph = InnerGridAdapter.itemMargins;
        Resources resources = RawResourceUtils.resources;
        InnerGridItemCircleBinding binding = InnerGridItemCircleBinding.bind(itemView);
        ImageView deleteImage = binding.deleteImage;
        // Stored in the inherited field so onClick can tell the wrapper and delete views apart by
        // identity.
        this.binding = binding;
        // Every cell receives the same static MarginLayoutParams object.
        itemView.setLayoutParams(mph);

        binding.imgTxtWrap.setOnClickListener(this);

        if (adapter.pageData.editable){
            //可编辑时显示删除图标
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        InnerGridAdapter.logRecyclerWidth(this.itemView);
        InnerGridAdapter adapter = gridAdapter;
        GridItemListener listener = adapter.itemListener;
        if (listener !=null){
            // With no select listener, a tap on the wrapper does nothing.
            if (v == this.binding.imgTxtWrap){
                Object selectListener = ((LogoChooseView)listener).selectListener;
                if (selectListener!=null){
                    ((LogoSelectListener)selectListener).onLogoSelected(logo);
                    return;
                }
            }
            else if (v==this.binding.deleteImage){
                ((LogoChooseView)listener).updateLogo(adapter,logo);
            }
        }
    }
}
