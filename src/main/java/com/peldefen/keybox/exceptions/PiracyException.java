/*
 * CodeException subtype for a failed piracy check, with an optional message.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class PiracyException extends CodeException {
  public PiracyException() {

  }
  public PiracyException(String message) {
    super(message);
  }
}
