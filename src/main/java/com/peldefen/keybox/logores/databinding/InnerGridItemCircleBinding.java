/*
 * Binds a grid item layout whose FrameLayout root holds a delete ImageView, a CircleImageView and
 * a TextView inside a LinearLayout, and exposes each of them as a final field. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up every required child by id
 * in a fixed order and builds the binding only if all four exist. If a child is missing, bind
 * reports the resource name of the first missing id through ErrorReporter and returns null instead
 * of throwing.
 */
package com.peldefen.keybox.logores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.views.CircleImageView;

import app.log.ErrorReporter;

public final class InnerGridItemCircleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final LinearLayout imgTxtWrap;

  @NonNull
  public final TextView textView;

  public InnerGridItemCircleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteImage, @NonNull CircleImageView circleImage,
      @NonNull LinearLayout imgTxtWrap, @NonNull TextView textView) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.circleImage = circleImage;
    this.imgTxtWrap = imgTxtWrap;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerGridItemCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerGridItemCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater create layout params suited to that
    // parent without adding the view; any attaching is done separately just below.
    View root = inflater.inflate(R.layout.inner_grid_item_circle, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InnerGridItemCircleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.img;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.img_txt_wrap;
      LinearLayout imgTxtWrap = ViewBindings.findChildViewById(rootView, id);
      if (imgTxtWrap == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws rather than taking the report
      // path.
      return new InnerGridItemCircleBinding((FrameLayout) rootView, deleteImage, circleImage,
          imgTxtWrap, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
