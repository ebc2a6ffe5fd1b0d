package app.db.legacy;

/** A v1 sub_pwd row (name and password), decrypted. */
public class SubPwdRow {
    public String name;
    public String password;
}
