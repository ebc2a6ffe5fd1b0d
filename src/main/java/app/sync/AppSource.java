package app.sync;

/**
 * Where a synced autofill record was saved: type 1 an Android app, 2 an iOS app, 3 a web page
 * (only webDomain is set then).
 */
public final class AppSource {
    public int type;
    public String webDomain;
    public String appId;
    public String appName;
    public String appSign;
}
