/*
 * Origin platforms of a data source; WEB marks a source that holds a web domain instead of an app.
 */
package me.jzn.autofill.inner.beans;

public enum Platform {
    ANDROID,
    IOS,
    WEB,
}
