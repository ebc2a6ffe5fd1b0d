/*
 * Holds typed references to a ChooseExportVersion root, a version comment TextView and an
 * ImageView; it has no inflate method, so whoever builds it must supply views already found.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

public final class ViewChooseExportVersionBinding implements ViewBinding {
  @NonNull
  public final ChooseExportVersion rootView;

  @NonNull
  public final TextView txtVersionCmt;

  @NonNull
  public final ImageView imgSelet204;

  public ViewChooseExportVersionBinding(@NonNull ChooseExportVersion rootView,
      @NonNull TextView txtVersion, @NonNull TextView txtVersionCmt,
      @NonNull ImageView imgSelet204) {
    this.rootView = rootView;
    this.txtVersionCmt = txtVersionCmt;
    this.imgSelet204 = imgSelet204;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ChooseExportVersion passed to the constructor, typed as View.
    return rootView;
  }
}
