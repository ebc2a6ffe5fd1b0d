/*
 * Password export record that adds one deprecated single third-party password field alongside the
 * array of them inherited from ExPassword.
 */
package com.peldefen.keybox.export.v1;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExThirdPartPassword;

@Keep
public class ExtPasswordV1 extends ExPassword {
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ExThirdPartPassword thirdPartPassword;
}
