/*
 * CodeException subtype for a denied permission, built from a message, a cause, or both; there is
 * no no-argument constructor.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class NoPermissionException extends CodeException {
  public NoPermissionException(Throwable cause) {
    super(cause);
  }

  public NoPermissionException(String message, Throwable cause) {
    super(message, cause);
  }

  public NoPermissionException(String message) {
    super(message);
  }
}
