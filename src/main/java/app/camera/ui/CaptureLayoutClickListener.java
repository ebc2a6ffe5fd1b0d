/*
 * Click handler for a CaptureLayout whose action depends on the mode given at construction. Modes
 * 2 and 3 invoke the layout's d listener, mode 0 calls n() on the view held by the c callback, and
 * any other unmatched mode invokes the e listener. Mode 1 reads the output path from the hosting
 * activity's intent and may write a mirrored photo copy. It then either copies the file into
 * MediaStore and stores the new content URI as EXTRA_OUTPUT, or stores a file URI for the mirrored
 * copy. Finally it updates the view and calls PictureCameraActivity.o on the activity behind
 * view.z.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.camera.ActivityHolder;

import app.camera.PermissionCallback;

import app.camera2.ActionListener;

import app.camera2.ClickCallback;

import app.camera2.PictureCallback;

import app.util2.AppUtils;

import com.luck.lib.camerax.CustomCameraView;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.widget.CaptureLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class CaptureLayoutClickListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 to 3 have their own branches, and every other value goes to the e
     * listener.
     */
    private final int mode;
    private final CaptureLayout layout;

    public CaptureLayoutClickListener(CaptureLayout l, int v) {
        mode=v;
        layout=l;
    }

    @Override
    public void onClick(View v) {
        switch(mode){
        case 2 -> {
            ActionListener actionListener2 = layout.d;
            if (actionListener2 != null) {
                actionListener2.onAction();
            }
        }
        case 1 -> {
            ClickCallback clickCallback = layout.c;
            if (clickCallback != null) {
                // The cast requires c to be a PermissionCallback; any other ClickCallback
                // implementation throws ClassCastException here.
                PermissionCallback p = (PermissionCallback) clickCallback;
                CustomCameraView view = p.view;
                // The view's context must be an Activity. The path comes from its intent and may
                // be replaced below by a mirrored copy.
                String path = AppUtils.getOutputPath(((Activity) view.getContext()).getIntent());
                // When this is true the capture is copied into a MediaStore collection. Otherwise
                // only the mirrored-photo step can run, and the file stays where it is.
                if (CustomCameraView.a(view)) {
                    Activity a = com.peldefen.keybox.R;
                    location:
                    {
                        try {
                            // A mirrored temp copy is made only when m() holds and u is 0. If
                            // saveMirroredPhoto returns false, the original path is kept.
                            if (view.m() && view.u == 0) {
                                File file = com.bumptech.glide.AppGlobals.createTempCameraFile(a, false);
                                if (com.bumptech.glide.AppGlobals.saveMirroredPhoto(a, path, file.getAbsolutePath())) {
                                    path = file.getAbsolutePath();
                                }
                            }
                            String originName;
                            // m() true takes the image collection; false falls through to the
                            // video branch below.
                            if (view.m()) {
                                originName = view.k;
                                ContentValues cv = app.db.convert.AppUtils.buildImageValues(originName, view.q);
                                // insert may return null. In that case nothing is copied, the
                                // source file is kept, and EXTRA_OUTPUT is not set.
                                Uri imageUri = view.getContext().getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                                if (imageUri != null) {
                                    OutputStream outputStream = view.getContext()
                                            .getContentResolver()
                                            .openOutputStream(imageUri);
                                    // The source is deleted and the URI stored only after
                                    // copyStream reports success, so a failed copy leaves the file
                                    // in place.
                                    if (com.bumptech.glide.AppGlobals.copyStream(new FileInputStream(path), outputStream)) {
                                        com.bumptech.glide.AppGlobals.deleteFileOrUri(view.getContext(), path);
                                        a.getIntent().putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        imageUri.toString();
                                    }
                                }
                                // Leaving the labelled block skips the video branch. The view
                                // updates after the block still run.
                                break location;
                            }
                            String fileName = view.k;
                            ContentValues cv = app.db.convert.AppUtils.buildVideoValues(fileName, view.s);
                            Uri videoUri = view.getContext().getContentResolver().insert(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
                            if (videoUri != null) {
                                OutputStream outputStream = view.getContext().getContentResolver()
                                        .openOutputStream(videoUri);
                                if (com.bumptech.glide.AppGlobals.copyStream(new FileInputStream(path), outputStream)) {
                                    com.bumptech.glide.AppGlobals.deleteFileOrUri(view.getContext(), path);
                                    a.getIntent().putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                                    videoUri.toString();
                                }
                            }
                            break location;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (view.m() && view.u == 0) {
                        // Unlike the MediaStore branch, this keeps the file on disk and stores a
                        // file URI rather than a content URI.
                        File file = com.bumptech.glide.AppGlobals.createCameraFile(view.getContext(), 1, view.k, view.p, view.j);
                        if (com.bumptech.glide.AppGlobals.saveMirroredPhoto(com.peldefen.keybox.R, path, file.getAbsolutePath())) {
                            file.getAbsolutePath();
                            ((Activity) view.getContext()).getIntent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        }
                    }
                }

                // Both branches end by passing the activity from view.z to
                // PictureCameraActivity.o; view.z must be an ActivityHolder. They differ only in
                // how the view is reset first.
                if (view.m()) {
                    view.C.setVisibility(View.INVISIBLE);
                    view.D.setAlpha(0f);
                    PictureCallback pictureCallback = view.z;
                    if (pictureCallback != null) {
                        PictureCameraActivity.o(((ActivityHolder) pictureCallback).activity);
                    }
                } else {
                    view.p();
                    PictureCallback pictureCallback = view.z;
                    if (pictureCallback != null) {
                        PictureCameraActivity.o(((ActivityHolder) pictureCallback).activity);
                    }
                }
            }
        }
        case 0 -> {
            ClickCallback clickCallback2 = layout.c;
            if (clickCallback2 != null) {
                ((PermissionCallback)clickCallback2).view.n();
            }
        }
        // Same effect as mode 2.
        case 3 -> {
            ActionListener actionListener = layout.d;
            if (actionListener != null) {
                actionListener.onAction();
            }
        }
        // Modes not matched above use the layout's e listener.
        default -> {
            ActionListener actionListener = layout.e;
            if (actionListener != null) {
                actionListener.onAction();
            }
        }
        }
    }
}
