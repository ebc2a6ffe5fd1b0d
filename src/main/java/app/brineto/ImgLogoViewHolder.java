/*
 * An image grid cell for one logo item. A tap on the delete badge, which is shown and wired only
 * on editable pages, passes the adapter and logo to updateLogo. Any other clicked view reports the
 * logo to the select listener.
 */
package app.brineto;

import android.view.View;
import android.view.ViewGroup;

import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.InnerImgVH;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;

public final class ImgLogoViewHolder extends InnerImgVH {
    public AppInfoItem logo;
    public final InnerGridAdapter gridAdapter;

    public ImgLogoViewHolder(InnerGridAdapter adapter, ViewGroup parent) {
        super(parent, InnerGridAdapter.itemMargins);
        this.gridAdapter = adapter;
        if (gridAdapter.pageData.editable){
            //可编辑时显示删除图标
            binding.deleteImage.setVisibility(View.VISIBLE);
            binding.deleteImage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        InnerGridAdapter.logRecyclerWidth(this.itemView);
        itemView.getParent();
        GridItemListener listener = gridAdapter.itemListener;
        if (listener !=null){
            AppInfoItem item = logo;
            // The delete check comes first; every other view falls through to selection, which is
            // skipped when no select listener is set.
            if (v == binding.deleteImage){
                ((LogoChooseView)listener).updateLogo(gridAdapter, item);
                return;
            }
            Object selectListener = ((LogoChooseView)listener).selectListener;
            if (selectListener!=null){
                ((LogoSelectListener)selectListener).onLogoSelected(item);
            }
        }
    }
}
