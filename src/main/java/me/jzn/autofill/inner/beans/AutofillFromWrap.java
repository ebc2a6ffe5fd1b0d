/*
 * Describes where autofill data comes from: an app, with platform, package id, label and signing
 * hash, or a web domain marked as WEB. The web constructor leaves the app fields null.
 */
package me.jzn.autofill.inner.beans;

import com.peldefen.keybox.beans.AppInfo;

public class AutofillFromWrap {
    public Platform platform;

    public String label;

    public String pkgId;
    public String signHash;

    public String webDomain;

    public AutofillFromWrap(AppInfo appInfo){
        // The app's platform string must name a Platform constant exactly, or valueOf throws
        // IllegalArgumentException.
        this.platform = Platform.valueOf(appInfo.platform);
        this.pkgId = appInfo.pkgId;
        this.label = appInfo.label;
        this.signHash = appInfo.signHash;
    }
    public AutofillFromWrap(String webDomain){
        this.platform = Platform.WEB;
        this.webDomain = webDomain;
    }

    public AppInfo toApp(){
        AppInfo appInfo = new AppInfo();
        // The platform is written back as its constant name, the same form the AppInfo constructor
        // reads.
        appInfo.platform = this.platform.name();
        appInfo.pkgId = this.pkgId;
        appInfo.label = this.label;
        appInfo.signHash = this.signHash;
        return appInfo;
    }
}
