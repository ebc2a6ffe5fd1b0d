package app.db.legacy;

/** A v1 third-party login row, decrypted; linkId is the linked password's id, if any. */
public class ThirdPartRow {
    public String logo;
    public Integer linkId;
    public String account;
    public String password;
}
