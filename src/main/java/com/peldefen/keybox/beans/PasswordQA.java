/*
 * Serializable question and answer pair, which Password keeps as an array of QAs.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;

public class PasswordQA implements Serializable {
    private static final long serialVersionUID = 1L;

    public String question;
    public String answer;
}
