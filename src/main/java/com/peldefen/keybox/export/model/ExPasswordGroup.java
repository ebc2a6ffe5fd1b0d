/*
 * Export record for a group with its passwords; the boxed id and order may be null.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

@Keep
public class ExPasswordGroup {
    public Integer id;
    public String name;
    public Integer order;
    public ExPassword[] passwords;
}
