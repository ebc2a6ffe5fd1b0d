/*
 * Export record for a third-party login with a nullable boxed link ID, logo, account and password.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

@Keep
public class ExThirdPartPassword {
    public Integer linkId;
    public String logo;
    public String account;
    public String password;

}
