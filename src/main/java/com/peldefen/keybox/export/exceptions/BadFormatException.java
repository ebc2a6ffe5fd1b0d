/*
 * Checked Exception for a malformed export stream, with a message and an optional cause.
 */
package com.peldefen.keybox.export.exceptions;

public class BadFormatException extends Exception {

  public BadFormatException(String message) {
    super(message);
  }

  public BadFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
