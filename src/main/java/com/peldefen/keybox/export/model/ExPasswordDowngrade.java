/*
 * Serializable export record holding a title, value and code for one downgrade entry.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExPasswordDowngrade implements Serializable {
    public String title;
    public String value;
    public String code;
}
