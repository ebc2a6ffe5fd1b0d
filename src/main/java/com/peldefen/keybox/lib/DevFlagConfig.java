package com.peldefen.keybox.lib;

/**
 * Developer switches. A release build keeps them all off: no SQL logging, the v2 (Room) database
 * rather than the v1 one, no remember-me login, and no group order shown in the tree.
 */
public final class DevFlagConfig {
    /** Logs the SQL that the account database runs. */
    public static final boolean DEV_SHOW_SQL = false;
    /** Opens accounts with the old v1 SQL repository instead of the v2 database manager. */
    public static final boolean DEV_USE_DB_V1 = false;
    /** Offers the remember-me login; its settings row is hidden while this is off. */
    public static final boolean DEV_ENABLE_REMEMBER_ME = false;
    /** Shows each group's id and sort order next to its name in the password tree. */
    public static final boolean DEV_SHOW_GROUP_ORDER = false;

    private DevFlagConfig() {
    }
}
