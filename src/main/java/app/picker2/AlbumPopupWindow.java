/*
 * Drop-down popup that lists album folders through a picture album adapter. updateAlbums replaces
 * the adapter data and sizes the list. showAsDropDown shows the popup only when the adapter list
 * is non-empty, fades the content in, turns the host fragment's arrow and marks which folders hold
 * selected media. dismiss hides the content and closes on a later pass, and the dismissing flag
 * blocks repeat calls until the next show.
 */
package app.picker2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.keybox.ImageViewerConfig;
import app.picker.AlbumFolder;
import app.picker.FragmentHolder;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.adapter.PictureAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AlbumPopupWindow extends PopupWindow {
    public int maxHeight;
    public View contentView;
    public RecyclerView recyclerView;
    public PictureAlbumAdapter adapter;
    public ImageViewerConfig albumConfig;
    public boolean dismissing;
    public FragmentHolder fragmentHost;

    public final void updateAlbums(List albums) {
        PictureAlbumAdapter adapter = this.adapter;
        // A copy, so later changes to the caller's list do not reach the adapter.
        ArrayList newList = new ArrayList(albums);
        adapter.a = newList;

        this.adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        // More than 8 albums caps the list at maxHeight: 9 albums gives maxHeight, while 8 or
        // fewer wrap their content.
        int height = albums.size() > 8 ? this.maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height;
    }

    public final AlbumFolder getFirstSelected() {
        PictureAlbumAdapter adapter = this.adapter;
        if (adapter.a().size() > 0) {
            List selected = this.adapter.a();
            if (selected.size() > 0) {
                return (AlbumFolder) this.adapter.a().get(0);
            }
        }
        return null;
    }

    @Override
    public final void dismiss() {
        // Repeat calls while a dismiss is pending return here; showAsDropDown clears the flag.
        if (this.dismissing) {
            return;
        }
        View content = this.contentView;
        content.setAlpha(0.0F);

        FragmentHolder host = this.fragmentHost;
        if (host != null) {
            PictureSelectorFragment fragment = host.fragment;
            if (!fragment.e.X) {
                com.bumptech.glide.AppGlobals.rotateArrow(fragment.o.getImageArrow(), false);
            }
        }

        this.dismissing = true;
        View view = this.contentView;
        // The real dismiss is posted to the view's queue, so it runs after this call returns
        // rather than inside it.
        Runnable action = () -> {
            super.dismiss();
        };
        view.post(action);
    }

    @Override
    public final void showAsDropDown(View anchor) {
        PictureAlbumAdapter adapter = this.adapter;
        adapter.a();
        if (this.adapter.a().size() == 0) {
            return;
        }

        // On API 24 the popup is placed by hand at x 0, just under the anchor in window
        // coordinates: an anchor at y 100 with height 48 gives y 148.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = 0;
            int y = location[1] + anchor.getHeight();
            this.showAtLocation(anchor, 0, x, y);
        } else {
            super.showAsDropDown(anchor);
        }

        this.dismissing = false;
        FragmentHolder host = this.fragmentHost;
        if (host != null) {
            PictureSelectorFragment fragment = host.fragment;
            if (!fragment.e.X) {
                com.bumptech.glide.AppGlobals.rotateArrow(fragment.o.getImageArrow(), true);
            }
        }

        // Fades back from the zero alpha set in dismiss over 250 ms, after a 250 ms delay.
        this.contentView.animate()
                .alpha(1.0F)
                .setDuration(250L)
                .setStartDelay(250L)
                .start();

        ImageViewerConfig config = this.albumConfig;
        ArrayList folderList = (ArrayList) this.adapter.a();
        for (int i = 0; i < folderList.size(); i++) {
            AlbumFolder folder = (AlbumFolder) folderList.get(i);
            folder.selected = false;
            this.adapter.notifyItemChanged(i);

            // A folder stays selected once one selected item matches it by bucket name; a folder
            // with id -1 matches as soon as any item is checked.
            for (int j = 0; j < config.selectedItems.size(); j++) {
                List itemList = config.getItems();
                LocalMedia item = (LocalMedia) itemList.get(j);
                if (TextUtils.equals(folder.getFolderName(), item.bucketName) || folder.folderId == -1L) {
                    folder.selected = true;
                    this.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
