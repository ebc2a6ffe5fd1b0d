/*
 * CodeException subtype signalling that something already exists; needs a message.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class AlreadyExistsException extends CodeException {
  public AlreadyExistsException(String message) {
    super(message);
  }
}
