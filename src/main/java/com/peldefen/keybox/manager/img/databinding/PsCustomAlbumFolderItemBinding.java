/*
 * Inflates ps_custom_album_folder_item and wraps its RelativeLayout root. Before building, inflate
 * confirms that first_image, tv_folder_name and tv_select_tag exist, checking them in that order;
 * only the root is kept in the binding. The first child not found is reported by its resource name
 * and the method returns null.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.MediumBoldTextView;

import app.log.ErrorReporter;

public final class PsCustomAlbumFolderItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    public PsCustomAlbumFolderItemBinding(@NonNull RelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PsCustomAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.ps_custom_album_folder_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.first_image;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.tv_folder_name;
            // tv_folder_name must be a MediumBoldTextView from the picture library; another view
            // type under this id throws ClassCastException at this assignment.
            MediumBoldTextView folderName = ViewBindings.findChildViewById(rootView, id);
            if (folderName == null) {
                break missingId;
            }

            id = R.id.tv_select_tag;
            TextView selectTag = ViewBindings.findChildViewById(rootView, id);
            if (selectTag == null) {
                break missingId;
            }

            // The layout's root must be a RelativeLayout for this cast to succeed.
            return new PsCustomAlbumFolderItemBinding((RelativeLayout) rootView);
        }
        // Runs only after a break; for example, with first_image present and tv_folder_name
        // absent, id holds tv_folder_name here.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
