/*
 * A text cell labeled with the none string and a small icon above it; a tap reports null as the
 * selected logo to the chooser's select listener.
 */
package app.brineto;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.InnerTxtVH;

import app.logo.LogoSelectListener;

public final class NoneViewHolder extends InnerTxtVH {
    public final InnerGridAdapter adapter;

    public NoneViewHolder(InnerGridAdapter ada, ViewGroup parent) {
        super(parent, InnerGridAdapter.itemMargins);
        adapter = ada;
        binding.textView.setText(R.string.none);
        //给图标设大小
        Drawable drawable = ContextCompat.getDrawable(AppUtils.appContext,R.drawable.ic_na);
        Rect bound = drawable.getBounds();
        int dimen = RawResourceUtils.resources.getDimensionPixelSize(R.dimen.tab_item_icon_width);
        // setCompoundDrawables draws with the drawable's current bounds, so zero-width bounds
        // would leave the icon invisible. A width of 0, or one wider than dimen, becomes a
        // dimen-by-dimen square; a smaller width that is already set is kept.
        if (bound.width()==0 || bound.width()>dimen){
            //未设置或过大时才设置边界
            drawable.setBounds(0,0,dimen,dimen);
        }
        binding.textView.setCompoundDrawables(null,drawable,null,null);
        InnerGridAdapter.logLayoutParams(binding.textView,"Na create");
    }

    @Override
    public void onClick(View v) {
        InnerGridAdapter.logRecyclerWidth(this.itemView);
        GridItemListener listener = adapter.itemListener;
        if (listener!=null){
            Object selectListener = ((LogoChooseView)listener).selectListener;
            if (selectListener!=null){
                ((LogoSelectListener)selectListener).onLogoSelected(null);
            }
        }
    }
}
