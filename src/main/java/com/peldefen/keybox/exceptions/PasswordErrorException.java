/*
 * CodeException subtype for a wrong password, always built with a message.
 */
package com.peldefen.keybox.exceptions;

import me.jzn.core.exceptions.CodeException;

public class PasswordErrorException extends CodeException{
  public PasswordErrorException(String msg) {
    super(msg);
  }
}
