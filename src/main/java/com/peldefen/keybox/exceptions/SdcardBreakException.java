/*
 * Checked Exception for a broken SD card that only wraps a cause.
 */
package com.peldefen.keybox.exceptions;

public class SdcardBreakException extends Exception{
  public SdcardBreakException(Throwable cause) {
    super(cause);
  }
}
