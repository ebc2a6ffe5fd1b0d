package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.ui.views.QaInputViewWrapper;

/**
 * Binding for the question-and-answer input part, rooted at a QaInputViewWrapper. It has no inflate method;
 * callers build it by passing the already-found views to the constructor.
 */
public final class ActPwdAddAndEditIncludeQaBinding implements ViewBinding {
  @NonNull
  public final QaInputViewWrapper root;

  @NonNull
  public final TextView kIdAddNew;

  @NonNull
  public final TableLayout kIdLayout;

  @NonNull
  public final TextView kIdNoContent;

  public ActPwdAddAndEditIncludeQaBinding(@NonNull QaInputViewWrapper root,
      @NonNull TextView kIdAddNew, @NonNull TableLayout kIdLayout, @NonNull TextView kIdNoContent) {
    this.root = root;
    this.kIdAddNew = kIdAddNew;
    this.kIdLayout = kIdLayout;
    this.kIdNoContent = kIdNoContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
