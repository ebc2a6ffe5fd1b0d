/*
 * A text grid cell for one logo item. Taps on its text view report the logo to the chooser's
 * select listener. Taps on the delete badge, which is wired only on editable pages, pass the
 * adapter and logo to updateLogo.
 */
package app.brineto;

import android.view.View;
import android.view.ViewGroup;

import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.databinding.InnerGridItemTxtBinding;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.InnerTxtVH;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;

public final class TxtLogoViewHolder extends InnerTxtVH {
    public AppInfoItem logo;
    public final InnerGridAdapter gridAdapter;

    public TxtLogoViewHolder(InnerGridAdapter adapter, ViewGroup parent) {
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
        InnerGridAdapter adapter = gridAdapter;
        GridItemListener listener = adapter.itemListener;
        if (listener !=null){
            InnerGridItemTxtBinding binding = this.binding;
            // Selection fires only when the clicked view is the text view itself. Clicks from any
            // view other than the text view and the delete badge are ignored, as is a text tap
            // with no select listener.
            if (v == binding.textView){
                Object selectListener = ((LogoChooseView)listener).selectListener;
                if (selectListener!=null){
                    ((LogoSelectListener)selectListener).onLogoSelected(logo);
                    return;
                }
            }
            else if (v==binding.deleteImage){
                ((LogoChooseView)listener).updateLogo(adapter,logo);
            }
        }
    }
}
