/*
 * Handles clicks on one cell of the image grid. With actionType 0 it removes that cell's item from
 * the adapter's selection list. With any other value it opens a preview of the whole selection,
 * starting at the clicked cell. The position is read from the holder at click time, so earlier
 * removals are already reflected in it.
 */
package app.keybox.gallery;

import android.view.View;

import app.keybox.ActionHandler;
import app.picutil.PreviewLauncherFactory;

import com.luck.picture.lib.basic.PictureSelectionPreviewModel;

import com.peldefen.keybox.manager.img.ImgGridView;
import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;

import java.util.ArrayList;

public final class ImageGridClickListener implements View.OnClickListener {
    public final GridImageAdapter adapter;
    public final GridImageAdapter.ViewHolder holder;
    public final int actionType;

    public ImageGridClickListener(GridImageAdapter adapter, GridImageAdapter.ViewHolder holder, int actionType){
        this.actionType = actionType;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (actionType){
            case 0:
                final ArrayList selectedList = adapter.selectedList;
                int position = holder.getAbsoluteAdapterPosition();
                // A position of -1 means the holder is no longer bound. The size check skips
                // positions that no longer exist in the list.
                if(position!=-1 && selectedList.size()>position){
                    selectedList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinding every cell from position onward lets the later cells pick up their
                    // shifted indices after the removal.
                    adapter.notifyItemRangeChanged(position, selectedList.size());
                }
                break;
            default:
                position = holder.getAbsoluteAdapterPosition();
                ImgGridView imgGrid = adapter.imgGridView;
                PictureSelectionPreviewModel task = PreviewLauncherFactory.create(imgGrid.getContext());
                task.setExternalPreviewEventListener(new ActionHandler(5, imgGrid));
                // The preview receives a new ArrayList, so later edits to the adapter's list do
                // not change the list being previewed.
                task.startActivityPreview(position, true, new ArrayList<>(imgGrid.adapter.selectedList));
                break;
        }
    }
}
