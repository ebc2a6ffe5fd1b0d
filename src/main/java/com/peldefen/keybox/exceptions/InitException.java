/*
 * RuntimeException for initialization failures that also keeps the Context where the failure
 * happened, returned by getContext; every constructor stores the given Context.
 */
package com.peldefen.keybox.exceptions;

import android.content.Context;

/**
 * 用于初始化时错误，带上发生错误的Context
 */
public class InitException extends RuntimeException {
  private Context mPage;

  public InitException(Context page, String msg) {
    super(msg);
    mPage = page;
  }
  public InitException(Context page, String msg, Throwable cause) {
    super(msg,cause);
    mPage = page;
  }
  public InitException(Context page, Throwable cause) {
    super(cause);
    mPage = page;
  }

  public Context getContext() {
    return mPage;
  }
}
