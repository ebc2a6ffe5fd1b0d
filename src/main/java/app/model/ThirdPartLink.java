package app.model;

import java.io.Serializable;

public final class ThirdPartLink implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * Boxed, so pwdId may be null, unlike a primitive int.
     */
    public Integer pwdId;
    public String name;
    public String account;
    public String password;
}
