/*
 * Binds the act_openwith layout to typed fields. inflate builds the view tree, looks up each of
 * the eight required children by id, and either returns a binding holding the root and those views
 * or reports the first id that was not found. The constructor only stores references, and getRoot
 * hands back the FrameLayout at the top of the tree.
 */
package com.peldefen.keybox.openwith.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

// ViewBinding for act_openwith.xml
public final class ActOpenwithBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the value of getRoot; the other fields are children found under
     * it by id.
     */
    public final FrameLayout root;
    public final TextView errorMsg;
    public final ImageView fileTypeImg;
    public final Button importTxt;
    public final TextView log;
    public final Button move;
    public final TextView text;
    public final TextView tipsImport;
    public final TextView tipsMove;

    public ActOpenwithBinding(
            @NonNull FrameLayout root,
            @NonNull TextView errorMsg,
            @NonNull ImageView fileTypeImg,
            @NonNull Button importTxt,
            @NonNull TextView log,
            @NonNull Button move,
            @NonNull TextView text,
            @NonNull TextView tipsImport,
            @NonNull TextView tipsMove) {
        this.root = root;
        this.errorMsg = errorMsg;
        this.fileTypeImg = fileTypeImg;
        this.importTxt = importTxt;
        this.log = log;
        this.move = move;
        this.text = text;
        this.tipsImport = tipsImport;
        this.tipsMove = tipsMove;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so nothing is attached and no container's layout params apply to
     * the root.
     */
    @NonNull
    public static ActOpenwithBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActOpenwithBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches, so the returned view is the layout's own root. When
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.act_openwith, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before each lookup, so after a break it still holds the id that was missing.
        int id;
        // Any null lookup breaks out of this block to the error path below; only a complete set of
        // views reaches the return.
        missingId:
        {
            id = R.id.errorMsg;
            TextView errorMsg = ViewBindings.findChildViewById(root, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.file_type_img;
            ImageView fileTypeImg = ViewBindings.findChildViewById(root, id);
            if (fileTypeImg == null) {
                break missingId;
            }

            id = R.id.import_txt;
            Button importTxt = ViewBindings.findChildViewById(root, id);
            if (importTxt == null) {
                break missingId;
            }

            id = R.id.log;
            TextView log = ViewBindings.findChildViewById(root, id);
            if (log == null) {
                break missingId;
            }

            id = R.id.move;
            Button move = ViewBindings.findChildViewById(root, id);
            if (move == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(root, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.tips_import;
            TextView tipsImport = ViewBindings.findChildViewById(root, id);
            if (tipsImport == null) {
                break missingId;
            }

            id = R.id.tips_move;
            TextView tipsMove = ViewBindings.findChildViewById(root, id);
            if (tipsMove == null) {
                break missingId;
            }

            // The layout's root element must be a FrameLayout for this cast to succeed.
            return new ActOpenwithBinding((FrameLayout) root, errorMsg, fileTypeImg, importTxt,
                    log, move, text, tipsImport, tipsMove);
        }
        // Turns the numeric id into its resource name so the message names the view rather than a
        // number.
        String missingId = root.getResources().getResourceName(id);
        ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ErrorReporter.fail returns, in which case the caller receives null.
        return null;
    }
}
