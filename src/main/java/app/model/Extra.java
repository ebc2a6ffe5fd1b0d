package app.model;

import java.io.Serializable;

public final class Extra implements Serializable {
    /**
     * Kept fixed so already serialized extras still deserialize.
     */
    private static final long serialVersionUID = 1;

    public String key;
    public String value;
}
