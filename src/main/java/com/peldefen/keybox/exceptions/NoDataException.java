/*
 * CodeException subtype for missing data, built with or without a message.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class NoDataException extends CodeException {
  public NoDataException() {
  }

  public NoDataException(String message) {
    super(message);
  }
}
