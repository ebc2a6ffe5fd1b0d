package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.ui.views.SubpwdInputViewWrapper;

/**
 * Binding for the sub-password input part, rooted at a SubpwdInputViewWrapper. It has no inflate method;
 * callers build it by passing the already-found views to the constructor.
 */
public final class ActPwdAddAndEditIncludeSubpwdBinding implements ViewBinding {
  @NonNull
  public final SubpwdInputViewWrapper root;

  @NonNull
  public final TextView addNew;

  @NonNull
  public final TableLayout layout;

  @NonNull
  public final TextView noContent;

  public ActPwdAddAndEditIncludeSubpwdBinding(@NonNull SubpwdInputViewWrapper root,
      @NonNull TextView addNew, @NonNull TableLayout layout, @NonNull TextView noContent) {
    this.root = root;
    this.addNew = addNew;
    this.layout = layout;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
