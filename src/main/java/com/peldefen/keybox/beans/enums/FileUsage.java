/*
 * Constants tagging how a stored file is used; @Keep preserves their names.
 */
package com.peldefen.keybox.beans.enums;

import androidx.annotation.Keep;

@Keep
public enum FileUsage {
    LOGO,
    IMG,
    FILE,
    PRIV_KEY
}
