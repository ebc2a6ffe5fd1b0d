/*
 * Describes where an autofill entry applies, either as an app or website read from a stored
 * Attribute or as a record built from two strings. platform is 1 for ANDROID, 2 for IOS and 3 for
 * WEB.
 */
package autofill2;

import app.log.ErrorReporter;
import app.model.Attribute;

import com.alibaba.fastjson2.ThrowHelper;

public final class PlatformInfo {

    public final int platform;

    public String appPackage;

    public String appSignature;

    public String packageName;

    public String appName;

    public String webDomain;

    /**
     * The label picks the platform code; any other label goes to ThrowHelper.throwIllegalArgument.
     * A null label is reported through ErrorReporter and gives 0. The value, hint and remark then
     * fill packageName, appName and webDomain.
     */
    public PlatformInfo(Attribute appInfo) {
        int platform;
        String key = appInfo.label;
        if (key != null) {
            switch (key) {
                case "ANDROID":
                    platform = 1;
                    break;
                case "IOS":
                    platform = 2;
                    break;
                case "WEB":
                    platform = 3;
                    break;
                default:
                    ThrowHelper.throwIllegalArgument("No enum constant me.jzn.autofill.inner.beans.Platform." + key);
                    platform = 0;
            }
        } else {
            ErrorReporter.reportMessage("Name is null");
            platform = 0;
        }
        this.platform = platform;

        String packageName = appInfo.value;
        this.packageName = packageName;
        String name = appInfo.hint;
        this.appName = name;
        String webDomain = appInfo.remark;
        this.webDomain = webDomain;
    }

    /**
     * Always sets platform to 3. FieldWrapper passes the entry's scheme and web domain as the two
     * arguments.
     */
    public PlatformInfo(String appPackage, String appSignature) {
        this.platform = 3;
        this.appPackage = appPackage;
        this.appSignature = appSignature;
    }
}
