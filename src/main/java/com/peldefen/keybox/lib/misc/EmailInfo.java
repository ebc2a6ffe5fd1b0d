/*
 * Field holder for auto-backup email settings, serialized to JSON by AccPrefPartAutoBackup with
 * pass encoded.
 */
package com.peldefen.keybox.lib.misc;

public class EmailInfo {
    public String address;
    public String pass;
    public String smtpServer;
    public Integer smtpPort;
    public Boolean smtpUseSSL;
    public String emailTitle;
    public String emailContent;
}
