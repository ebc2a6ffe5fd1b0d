/*
 * Binds a list of LocalMedia into image rows. A duration label with an audio or video icon appears
 * where the mime type calls for it, and audio items show a placeholder instead of a loaded image.
 * Each holder gets a reference to the adapter's own items list and its bound position, so a click
 * opens the preview at that index over the current items.
 */
package imggrid.drag;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.CommonUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.data.entity.AppFacade;
import com.luck.picture.lib.entity.LocalMedia;
import app.picutil.PreviewLauncherFactory;
import app.db.convert.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.databinding.ImglineItemBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片列表的适配器，点击条目可预览
 */
public final class ImageLineAdapter extends RecyclerView.Adapter<ImageLineViewHolder> {
    /**
     * The same list object is handed to every holder, so clicks see changes made here without a
     * rebind.
     */
    public final ArrayList<LocalMedia> items = new ArrayList<>();
    //根据屏幕dp获取px
    public final static int padding = AppUtils.systemDpToPx(2.0F);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageLineViewHolder holder, int pos) {
        LocalMedia data = items.get(pos);
        ImglineItemBinding binding = holder.binding;
        // Holders created while a layout editor renders the grid are left unbound, so their
        // position stays at -1.
        if (holder.editMode) {
            return;
        }

        holder.position = pos;
        String path = data.getAvailablePath();
        String mimeType = data.getMimeType();
        boolean isAudio = PictureMimeType.isHasAudio(mimeType);
        // Video or audio shows the label. The icon below checks audio first, so a mime type
        // matching both gets the audio icon.
        if (PictureMimeType.isHasVideo(mimeType) || isAudio) {
            binding.duration.setVisibility(View.VISIBLE);
        } else {
            binding.duration.setVisibility(View.GONE);
        }

        if (isAudio) {
            binding.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_audio, 0, 0, 0);
        } else if (PictureMimeType.isHasVideo(mimeType)) {
            binding.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_video, 0, 0, 0);
        }

        // Audio never goes to the image engine; its placeholder drawable is shown instead.
        if (isAudio) {
            binding.image.setImageResource(R.drawable.ps_audio_placeholder);
        } else {
            ImageEngine engine = com.bumptech.glide.AppGlobals.getImageEngine();
            Uri uriPath = PreviewLauncherFactory.toUri(path);
            // Only in debug mode, a file uri whose file does not exist throws at once.
            if (CommonUtils.debugMode && "file".equals(uriPath.getScheme())) {
                File file = new File(uriPath.getPath());
                if (!file.exists()) {
                    throw new ShouldNotRunHereException(file.getAbsolutePath() + "不存在");
                }
            }
            ((AppFacade) engine).loadUriImage(holder.itemView.getContext(), uriPath, binding.image);
        }
    }

    @NonNull
    @Override
    public ImageLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImglineItemBinding binding = ImglineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.root.setPadding(padding, padding, padding, padding);
        // isInEditMode is true when a layout editor renders the parent; such holders skip binding.
        boolean isAdapterMode = parent.isInEditMode();
        View root = binding.root;
        ImageLineViewHolder holder = new ImageLineViewHolder(root);
        holder.position = -1;
        holder.binding = binding;
        holder.editMode = isAdapterMode;
        // The holder is its own click listener and reads items and position at click time.
        root.setOnClickListener(holder);
        holder.items = items;
        return holder;
    }
}
