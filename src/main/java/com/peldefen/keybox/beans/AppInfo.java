/*
 * Serializable record identifying an app by its label, platform, package id and signature hash.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String label;//应用名
    public String platform;//ANDROID
    public String pkgId;//android包名
    public String signHash;//android端签名校验hash
}
