/*
 * Serializable export record pairing one security question with its answer.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExPasswordQA implements Serializable {
    public String question;
    public String answer;
}
