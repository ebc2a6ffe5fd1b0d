/*
 * Serializable name and password pair, which Password uses for its sub-accounts.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;

public class SubPassword implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String password;
}
