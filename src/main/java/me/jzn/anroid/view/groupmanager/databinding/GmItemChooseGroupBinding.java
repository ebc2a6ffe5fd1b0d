/*
 * Binds a layout whose root is a single RadioButton; the root is itself the bound view, so no
 * child lookups are needed.
 */
package me.jzn.anroid.view.groupmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

public final class GmItemChooseGroupBinding implements ViewBinding {
  @NonNull
  public final RadioButton rootView;

  public GmItemChooseGroupBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GmItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the layout root; it is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.gm_item_choose_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated root is what the binding wraps, so a null root is rejected before the cast.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a RadioButton.
    return new GmItemChooseGroupBinding((RadioButton) root);
  }
}
