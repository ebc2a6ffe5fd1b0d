/*
 * Deprecated, package-private sketch of link targets: a usage enum plus web, app and wifi target
 * classes that share a marker interface.
 */
package com.peldefen.keybox.beans;

@Deprecated
@SuppressWarnings({"unused", "ConstantConditions"})
class Todo {
    public enum Usage{
        WEB,APP,WIFI;
        //可能是网址、APP、网络
    }

    public interface LinkTarget{}

    public static class WebTarget implements LinkTarget{
        public String url;
    }

    public static class AppTarget implements LinkTarget{
        public String packageName;
        public String label;
    }

    public static class WifiTarget implements LinkTarget{
        /**
         * Both wifi fields are static, so every WifiTarget shares one mac and one name.
         */
        public static String mac;//wifi名，可能会修改，用mac唯一标识
        public static String name;
    }
}
