/*
 * Checked Exception for an error during UI interaction that keeps the View involved. The message
 * is given directly, or read with ResUtil.getString from a resource id.
 */
package com.peldefen.keybox.exceptions;

import android.view.View;

import me.jzn.alib.utils.ResUtil;

/**
 * 用于界面上交互时错误,带上出错的View
 */
public class ViewErrorException extends Exception {
  private View view;
  public ViewErrorException(View view, String msg) {
    super(msg);
    this.view = view;
  }
  public ViewErrorException(View view, int msgId) {
    super(ResUtil.getString(msgId));
    this.view = view;
  }

  public View getView() {
    return view;
  }
}
