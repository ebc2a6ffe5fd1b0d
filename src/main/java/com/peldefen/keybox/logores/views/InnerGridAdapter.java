/*
 * Backs one page's logo grid: it maps a position to a view type, creates the matching holder and
 * binds a logo's label and icon into it. Position 0 is a blank leading cell, so item n of
 * visibleItems shows at position n + 1, and when pageData.allowAdd is set one add-button cell
 * follows the last logo. InnerGridView2 fills visibleItems and searchItems from outside and calls
 * notifyDataSetChanged after changing them. The static itemMargins is set by OutPageRvAdapter
 * before it attaches an adapter, and logLayoutParams reads it.
 */
package com.peldefen.keybox.logores.views;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.logo.AppInfoItem;
import com.peldefen.keybox.logores.LogoCategory;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.databinding.InnerGridItemCircleBinding;
import com.peldefen.keybox.logores.databinding.InnerGridItemImgBinding;


import java.util.ArrayList;


import app.brineto.AddIconViewHolder;
import app.brineto.CircleLogoViewHolder;
import app.brineto.CustomLogoItem;
import app.brineto.ImgLogoViewHolder;
import app.brineto.GridItemListener;
import app.brineto.NoneViewHolder;
import app.brineto.TxtLogoViewHolder;

import app.util.AppUtils;
import app.util2.RawResourceUtils;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.alib.drawable.DrawableType;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InnerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //每个图标项的宽高和外边距
    public static ViewGroup.MarginLayoutParams itemMargins;

    //最外层传入的数据引用，里面的数据可用修改
    public LogoCategory pageData;

    //正在显示的数据列表
    public ArrayList<AppInfoItem> visibleItems;
    /**
     * Search copies of pageData.items, each with a lowercased name and its match positions. It is
     * null when the page has no items or is not searchable.
     */
    public ArrayList<CustomLogoItem> searchItems;

    /**
     * Set through InnerGridView2.setItemListener.
     */
    public GridItemListener itemListener;

    public InnerGridAdapter() {
    }

    @Override
    public final int getItemCount() {
        // Example: 10 visible logos with allowAdd give 12 cells: the blank at 0, logos at 1 to 10
        // and the add button at 11. Without allowAdd the count is 11.
        int n = visibleItems.size();
        if (pageData.allowAdd) {
            n += 2;//多一行“添加按钮”和空白项
        } else {
            n += 1;//多一行空白项
        }
        return n;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the blank cell, type 1, which onCreateViewHolder builds as a
        // NoneViewHolder.
        if (position == 0) return 1;

        // With 10 logos the add button sits at position 11, one past the last logo.
        if(pageData.allowAdd && position == visibleItems.size() + 1){
            //最后一项是“添加图标按钮”
            return 5;
        }

        // Every other position is a logo: a circle cell for round-style pages, otherwise a type 3
        // text cell. Type 2 image-only cells are never returned here.
        if (pageData.roundStyle) return 4;
        return 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing, so the blank and add cells keep their inflated state.
        if (visibleItems == null || visibleItems.size() == 0) return;

        if (holder instanceof CircleLogoViewHolder) {
            AppInfoItem logoItem = null;
            // Shift by one because position 0 is the blank cell.
            if (position > 0) {
                logoItem = visibleItems.get(position - 1);
            }
            CircleLogoViewHolder itemHolder = (CircleLogoViewHolder) holder;
            InnerGridItemCircleBinding binding = itemHolder.binding;

            LinearLayout titleAndImgView = binding.imgTxtWrap;
            TextView titleTextView = binding.textView;
            logLayoutParams(titleAndImgView, "round bind");

            // A recycled holder that still shows the same logo value only gets its label
            // refreshed. Search highlighting can change between binds while the icon stays the
            // same.
            if (itemHolder.logo != null
                    && itemHolder.logo.value.equals(logoItem.value)) {
                //如果两个logoItem都是一样的，就没必要重新绘制了。
                CharSequence logoName = logoItem.label;
                if (logoItem instanceof CustomLogoItem) {//正在搜索内容
                    CustomLogoItem ligo = (CustomLogoItem) logoItem;
                    if (ligo.sizes != null) {
                        logoName = highlightMatches(ligo.label, ligo.sizes);
                    }
                }
                titleTextView.setText(logoName);
                return;
            } else {
                // Remember the logo so the next bind of this holder can skip reloading the icon.
                itemHolder.logo = logoItem;
            }

            CharSequence logoName = logoItem.label;
            if (logoItem instanceof CustomLogoItem) {//正在搜索内容
                CustomLogoItem ligo = (CustomLogoItem) logoItem;
                if (ligo.sizes != null) {
                    logoName = highlightMatches(ligo.label, ligo.sizes);
                }
            }
            titleTextView.setText(logoName);

            // The item's icon object loads the image into the view itself.
            logoItem.icon.setImageView(binding.circleImage);
        } else if (holder instanceof TxtLogoViewHolder) {
            AppInfoItem logoItem = null;
            if (position > 0) {
                logoItem = visibleItems.get(position - 1);
            }

            TxtLogoViewHolder itemHolder = (TxtLogoViewHolder) holder;
            TextView titleTextView = itemHolder.binding.textView;
            logLayoutParams(titleTextView, "title bind");

            // Same shortcut as the circle cell: only the possibly highlighted label is refreshed.
            if (itemHolder.logo != null
                    && itemHolder.logo.value.equals(logoItem.value)) {
                //如果两个logoItem都是一样的，就没必要重新绘制了。
                CharSequence logoName = logoItem.label;
                if (logoItem instanceof CustomLogoItem) {//正在搜索内容
                    CustomLogoItem ligo = (CustomLogoItem) logoItem;
                    if (ligo.sizes != null) {
                        logoName = highlightMatches(ligo.label, ligo.sizes);
                    }
                }
                titleTextView.setText(logoName);
                return;
            } else {
                itemHolder.logo = logoItem;
            }

            CharSequence logoName = logoItem.label;
            if (logoItem instanceof CustomLogoItem) {//正在搜索内容
                CustomLogoItem ligo = (CustomLogoItem) logoItem;
                if (ligo.sizes != null) {
                    logoName = highlightMatches(ligo.label, ligo.sizes);
                }
            }
            titleTextView.setText(logoName);

            // The sized drawable is cached on the item, so later binds reuse it instead of
            // fetching and measuring it again.
            Drawable drawable = logoItem.drawable;
            if (drawable == null) {
                drawable = logoItem.icon.getDrawable();

                Rect rect = drawable.getBounds();
                int dim = RawResourceUtils.resources.getDimensionPixelSize(R.dimen.tab_item_icon_width);
                // setCompoundDrawables draws using the drawable's existing bounds, so unset or
                // oversized bounds are forced to a square of tab_item_icon_width. For example, a
                // 200px-wide drawable with a 96px dimension becomes 0,0,96,96.
                if (rect.width() == 0 || rect.width() > dim) {
                    drawable.setBounds(0, 0, dim, dim);
                }
                logoItem.drawable = drawable;
            }
            titleTextView.setCompoundDrawables(null, drawable, null, null);
        } else if (holder instanceof ImgLogoViewHolder) {
            AppInfoItem logoItem = null;
            if (position > 0) {
                logoItem = visibleItems.get(position - 1);
            }
            ImgLogoViewHolder itemHolder = (ImgLogoViewHolder) holder;
            // Image cells reload the icon on every bind; there is no same-logo shortcut here.
            itemHolder.logo = logoItem;
            itemHolder.logo.icon.setImageView(itemHolder.binding.image);
            logLayoutParams(itemHolder.binding.image, "no title bind");
        }
    }

    /**
     * Debug only: logs the view's layout width and height next to the expected size from
     * itemMargins, which must already be set.
     */
    public static void logLayoutParams(View view, String debug) {
        ViewGroup.LayoutParams expectedMargins = itemMargins;

        ViewGroup.LayoutParams margins = view.getLayoutParams();
        TmpDebugUtil.debug("{}||{}:{}/e:{}:{}", debug, margins.width, margins.height, expectedMargins.width, expectedMargins.height);
    }

    /**
     * The view's direct parent must be the RecyclerView, or the cast fails.
     */
    public static void logRecyclerWidth(View view) {
        ViewParent parent = view.getParent();
        RecyclerView recyclerView = (RecyclerView) parent;
        TmpDebugUtil.debug("rv_w:{}", recyclerView.getWidth());
    }

    //给文字设置红色标记
    public static CharSequence highlightMatches(String text, int[] sizes) {
        // Each entry of sizes is a character index into text and gets its own one-character red
        // span. For example, "Mail" with {0, 2} colors "M" and "i". An index at or past the text
        // length makes setSpan throw.
        SpannableString sb = new SpannableString(text);

        Resources resources = RawResourceUtils.resources;
        int color = ContextCompat.getColor(AppUtils.appContext, R.color.light_red);

        for (int x : sizes) {
            int start = x;
            int end = start + 1;
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            sb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types match getItemViewType: 1 is the blank cell, 3 text, 4 circle and 5 the add button.
        // Type 2 builds an image-only cell.
        if (viewType == 1) {
            return new NoneViewHolder(this, parent);
        } else if (viewType == 2) {
            return new ImgLogoViewHolder(this, parent);
        } else if (viewType == 3) {
            return new TxtLogoViewHolder(this, parent);
        } else if (viewType == 4) {
            return new CircleLogoViewHolder(this, parent);
        } else if(viewType == 5){
            return new AddIconViewHolder(this, parent);
        } else {
            // Any other type goes to ThrowHelper.throwUnreachable with the type in the message.
            ThrowHelper.throwUnreachable(android.support.v4.media.StringConcat.prefixValue(viewType, "未知的viewType:"));
        }
        return null;
    }
}
