/*
 * Row holder that remembers its bound position and the adapter's shared media list, and on click
 * opens a preview at that position.
 */
package imggrid.drag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import app.picutil.PreviewLauncherFactory;

import com.peldefen.keybox.manager.img.databinding.ImglineItemBinding;

import java.util.ArrayList;

public final class ImageLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public int position;
    public ImglineItemBinding binding;
    public boolean editMode;
    public ArrayList<LocalMedia> items;

    public ImageLineViewHolder(View view) {
        super(view);
    }

    @Override
    public void onClick(View view) {
        ArrayList<LocalMedia> allMedia = items;
        // A holder with no list does nothing on click. The preview gets a copy, so later edits to
        // the shared list do not reach it.
        if (allMedia != null) {
            PreviewLauncherFactory.create(view.getContext())
                    .startActivityPreview(position, false, new ArrayList<>(allMedia));
        }
    }
}
