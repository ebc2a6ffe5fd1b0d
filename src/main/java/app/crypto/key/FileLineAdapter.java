/*
 * Shows a list of files as rows with an icon and a name. Each row's FileLineViewHolder remembers
 * its file and opens it when clicked. Rows come from the public files list; callers fill it and
 * notify the adapter themselves.
 */
package app.crypto.key;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;

import util.CommonUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.databinding.FilelineItemBinding;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public final class FileLineAdapter extends RecyclerView.Adapter {

    public final ArrayList<File> files = new ArrayList<>();
    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        final FileLineViewHolder ho = (FileLineViewHolder) h;
        final File file = files.get(position);
        final FilelineItemBinding binding = ho.binding;
        ho.file = file;
        final String name = file.getName();
        String mimeType;
        String extension;
        int res = 0;

        {
            // The icon follows the MIME type guessed from the file name: the extension for that
            // type picks the icon, and when that gives the unknown icon, an image/, audio/ or
            // video/ type picks a generic one. For example, a.png gives image/png and extension
            // png. A name with no guessable type leaves extension null and gets the unknown icon.
            mimeType = URLConnection.getFileNameMap().getContentTypeFor(name);
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if(extension != null) {
                res = CommonUtils.getFileIconRes(extension);
                if (res == R.drawable.if_unkown) {
                    if(mimeType.startsWith("image/")) res = R.drawable.if_image;
                    else if(mimeType.startsWith("audio/")) res = R.drawable.if_audio;
                    else if(mimeType.startsWith("video/")) res = R.drawable.if_video;
                }
            }
            else res  = R.drawable.if_unkown;
        }

        binding.icon.setImageResource(res);
        binding.name.setText(name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FilelineItemBinding binding = FilelineItemBinding.inflate(inflater, parent, false);
        parent.isInEditMode();
        FileLineViewHolder holder = new FileLineViewHolder(binding.root);
        holder.binding = binding;
        // The holder is its own click listener, and onBindViewHolder keeps its file field current
        // for it.
        holder.binding.root.setOnClickListener(holder);
        return holder;
    }
}
