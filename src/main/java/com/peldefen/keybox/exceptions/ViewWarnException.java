/*
 * Checked Exception for a warning during UI interaction that keeps the related View. The message
 * is given directly, or read with ResUtil.getString from a resource id.
 */
package com.peldefen.keybox.exceptions;

import android.view.View;

import me.jzn.alib.utils.ResUtil;

/**
 * 用于界面上交互时警告,带上相关的View
 */
public class ViewWarnException extends Exception {
  private View view;
  public ViewWarnException(View view, String msg) {
    super(msg);
    this.view = view;
  }
  public ViewWarnException(View view, int msgId) {
    super(ResUtil.getString(msgId));
    this.view = view;
  }

  public View getView() {
    return view;
  }
}
