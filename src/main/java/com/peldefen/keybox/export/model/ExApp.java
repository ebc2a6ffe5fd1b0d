/*
 * Export record for one app, whose calculateId derives a short ID from its platform, package ID
 * and signature hash.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import me.jzn.core.utils.HashUtil;

import com.bumptech.glide.AppGlobals;
import me.jzn.core.utils.StrUtil;

@Keep
public class ExApp {
    public String id;
    @Nullable public String label;
    @Nullable public String platform;
    @Nullable public String pkgId;
    @Nullable public String signHash;
    
    public String calculateId() {
        // Null fields become the text "null" in this concatenation, so they still change the MD5
        // input.
        byte[] bin = HashUtil.hash(HashUtil.HashType.MD5
                , (platform+pkgId+signHash).getBytes(StrUtil.CS_UTF8));
        return AppGlobals.bytesToHex(bin).substring(0, 8);
    }
}
