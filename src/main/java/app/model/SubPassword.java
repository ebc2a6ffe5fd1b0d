package app.model;

import java.io.Serializable;

public final class SubPassword implements Serializable {
    /**
     * Kept fixed so already serialized sub-passwords still deserialize.
     */
    private static final long serialVersionUID = 1;

    public String key;
    public String value;
}
