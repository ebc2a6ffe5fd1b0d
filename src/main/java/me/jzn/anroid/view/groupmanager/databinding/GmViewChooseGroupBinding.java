/*
 * Holds the root, add row and radio group of the group-choosing layout; it has no inflate method,
 * and GroupChooseView constructs it after inflating into itself and finding both children.
 */
package me.jzn.anroid.view.groupmanager.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GmViewChooseGroupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final RadioGroup radioGroup;

  public GmViewChooseGroupBinding(@NonNull View rootView, @NonNull RelativeLayout addLayout,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
