/*
 * Implements ViewBinding with no fields, and getRoot returns null, so it exposes no view.
 */
package me.jzn.anroid.view.groupmanager.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GmViewGroupmanagerBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
