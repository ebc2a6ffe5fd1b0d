/*
 * A grid cell showing a gray-tinted add icon. A tap passes the current category's item list to the
 * chooser's data source, so icons can be picked, but only for the category titled 自定义.
 */
package app.brineto;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.InnerImgVH;

import com.peldefen.keybox.logores.LogoCategory;

public final class AddIconViewHolder extends InnerImgVH {
    public final InnerGridAdapter adapter;

    public AddIconViewHolder(InnerGridAdapter ada, ViewGroup parent) {
        super(parent, InnerGridAdapter.itemMargins);
        adapter = ada;
        binding.image.setImageResource(R.drawable.ic_action_add);
        binding.image.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(AppUtils.appContext,R.color.gray)));
        InnerGridAdapter.logLayoutParams(binding.image,"addIcon create");
    }

    @Override
    public void onClick(View v) {
        InnerGridAdapter.logRecyclerWidth(this.itemView);
        GridItemListener listener = adapter.itemListener;
        if (listener!=null){
            // The adapter's listener is cast to LogoChooseView without a check, so any other
            // GridItemListener type throws ClassCastException here.
            LogoChooseView chooseView = (LogoChooseView)listener;
            LogoCategory catalog = adapter.pageData;
            //只有自定义分类才能添加图标
            if ("自定义".equals(catalog.title)){
                // Only the activity's data source (CallbackDispatcher) can open the picker.
                if (chooseView.dataSource instanceof app.dispatch.CallbackDispatcher) ((app.dispatch.CallbackDispatcher) chooseView.dataSource).applyMediaSelection(catalog.items);
                // Returns even when the data source is not a CallbackDispatcher, so that case does
                // nothing and never reaches the throw below.
                return;
            }
            // Any other category title ends here; with a null listener the click is ignored
            // instead.
            ThrowHelper.throwUnreachable("只有自定义才会支持图标修改功能!");
        }
    }
}
