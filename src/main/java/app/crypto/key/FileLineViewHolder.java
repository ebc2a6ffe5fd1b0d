/*
 * Holds one file row's binding and file, and opens that file through FileOpener when the row is
 * clicked.
 */
package app.crypto.key;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.manager.img.databinding.FilelineItemBinding;

import java.io.File;

public final class FileLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public FilelineItemBinding binding;
    public File file;

    public FileLineViewHolder(View v) { super(v); }

    @Override public final void onClick(View v) {
        FileOpener.open(v.getContext(), file);
    }
}
