/*
 * Holds the views of the third-party input part of the add-and-edit form: a
 * ThirdpartInputViewWrapper root, a KInputThirdPart field and a tip text. Unlike the other
 * bindings it has no inflate or bind method, so callers must construct it with views they have
 * already found.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.form.KInputThirdPart;
import com.peldefen.keybox.ui.views.ThirdpartInputViewWrapper;

public final class ActPwdAddAndEditIncludeThirdpartBinding implements ViewBinding {
  @NonNull
  public final ThirdpartInputViewWrapper root;

  @NonNull
  public final KInputThirdPart inputThirdPart;

  @NonNull
  public final TextView tipText;

  public ActPwdAddAndEditIncludeThirdpartBinding(@NonNull ThirdpartInputViewWrapper root,
      @NonNull KInputThirdPart inputThirdPart, @NonNull TextView tipText) {
    this.root = root;
    this.inputThirdPart = inputThirdPart;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
