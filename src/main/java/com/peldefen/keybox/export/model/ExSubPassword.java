/*
 * Serializable export record for one named sub-password of an entry.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExSubPassword implements Serializable {
    public String name;
    public String password;
}
