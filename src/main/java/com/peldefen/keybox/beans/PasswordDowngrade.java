/*
 * Serializable code, title and value triple, which Password holds as an array of downgrades.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;

public class PasswordDowngrade implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String title;//标题
    public String value;//值
}
