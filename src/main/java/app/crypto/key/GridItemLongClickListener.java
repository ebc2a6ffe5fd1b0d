/*
 * Handles a long click for several kinds of grid and list adapters; kind picks the helper that
 * runs with the stored adapter and holder. Kinds 0 and 1 start a drag through the adapter's
 * ItemTouchHelper for the file and image grids. Kind 2 hands the click to the BaseBinderAdapter
 * item binder, and any other kind goes to the BaseProviderMultiAdapter helper. The return value
 * tells the view whether the long click was consumed.
 */
package app.crypto.key;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldefen.keybox.manager.file.GridFileAdapter;
import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;

import imggrid.drag.DragController;
import app.log.ErrorReporter;
import me.jzn.core.utils.ClzUtil;

public final class GridItemLongClickListener implements View.OnLongClickListener {

    /**
     * 0 is the file grid, 1 the image grid, 2 the binder adapter, and any other value the provider
     * adapter.
     */
    public final int kind;
    public final Object adapter;
    /**
     * For kind 2 and above, adapter must hold the BaseViewHolder and holder the adapter, because
     * those helpers cast their parameters that way round.
     */
    public final Object holder;

    public GridItemLongClickListener(int kind, Object adapter, Object holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    /** Starts dragging the long-clicked image item unless its view type is 1. */
    private boolean g_manager_img_ImgGridView(Object adapter, Object holder){
        GridImageAdapter a = (GridImageAdapter) adapter;
        RecyclerView.ViewHolder h = (GridImageAdapter.ViewHolder) holder;
        int index = h.getAbsoluteAdapterPosition();
        DragController dh = a.itemLongClickListener;
        if (h.getItemViewType() != 1) {
            dh.touchHelper.startDrag(h);
        }
        return true;
    }

    /**
     * Starts dragging the long-clicked item of {@link GridFileAdapter}.
     * */
    private boolean fl_manager_file_GridFileAdapter_onBindViewHolder2(Object adapter, Object holder){
        GridFileAdapter a = (GridFileAdapter) adapter;
        RecyclerView.ViewHolder h = (GridFileAdapter.ViewHolder) holder;
        int index = h.getAbsoluteAdapterPosition();
        // Unlike the image grid, every view type is dragged here, and the click is always reported
        // consumed.
        GridDragState dh = a.longClickHandler;
        h.getItemViewType();
        dh.touchHelper.startDrag(h);
        return true;
    }

    /**
     * 处理 {@link BaseProviderMultiAdapter}
     * */
    private boolean fl_chad_library_adapter_base_loadState_LoadStateAdapter(Object adapter, Object holder) {
        BaseViewHolder vh = (BaseViewHolder) adapter;
        BaseProviderMultiAdapter a = (BaseProviderMultiAdapter)holder;
        // An unbound holder does nothing; this helper returns false on every path that reaches its
        // end.
        int position = vh.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            int viewType = vh.getItemViewType();
            if (((SparseArray) ((kotlin.Lazy) ClzUtil.getField(a, "mItemProviders$delegate")).getValue()).get(viewType) == null) {
                a.getData().get(position);
                throw null;
            }
            ErrorReporter.fail();
        }
        return false;
    }

    /**
     * 处理 {@link BaseBinderAdapter}中的onLongClick点击
     * */
    private boolean fl_chad_library_adapter_base_loadState_LoadStateAdapter_2(Object adapter, Object holder){
        BaseViewHolder vh = (BaseViewHolder) adapter;
        BaseBinderAdapter a = (BaseBinderAdapter)holder;
        if (vh.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            // The binding position counts header rows, so the header count is subtracted before
            // indexing getData(). With 1 header and binding position 3, the item is
            // getData().get(2). The binder's return value decides whether the click is consumed.
            int position = vh.getBindingAdapterPosition() - a.getHeaderLayoutCount();
            return a.getItemBinder(vh.getItemViewType()).onLongClick(vh, vh.itemView, a.getData().get(position), position);
        }
        return false;
    }

    @Override
    public final boolean onLongClick(final View v) {
        switch (kind) {
            case 0:
                return fl_manager_file_GridFileAdapter_onBindViewHolder2(adapter, holder);
            case 1:
                return g_manager_img_ImgGridView(adapter, holder);
            case 2:
                return fl_chad_library_adapter_base_loadState_LoadStateAdapter_2(adapter, holder);
            default:
                return fl_chad_library_adapter_base_loadState_LoadStateAdapter(adapter, holder);
        }
    }

}
