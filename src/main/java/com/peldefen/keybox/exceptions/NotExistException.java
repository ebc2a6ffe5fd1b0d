/*
 * CodeException subtype for something that does not exist, with an optional message.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class NotExistException extends CodeException {

  public NotExistException() {
  }
  public NotExistException(String message) {
    super(message);
  }

}
