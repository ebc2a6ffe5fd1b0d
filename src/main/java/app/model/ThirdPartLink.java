/*
 * Serializable record of a pwdId with a name, account and password, equal to another only when all
 * four fields match.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class ThirdPartLink implements Serializable {
    private static final long serialVersionUID = 1;

    public Integer pwdId;
    public String name;
    public String account;
    public String password;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ThirdPartLink)) return false;
        ThirdPartLink o = (ThirdPartLink) obj;
        // Objects.equals compares the boxed pwdId by value, so two separate Integer objects
        // holding 42 still match.
        return Objects.equals(pwdId, o.pwdId) && Objects.equals(name, o.name)
                && Objects.equals(account, o.account) && Objects.equals(password, o.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pwdId, name, account, password);
    }
}
