/*
 * Serializable key, value and hint strings, compared by identity only.
 */
package app.model;

import java.io.Serializable;

public final class Attachment implements Serializable {
    private static final long serialVersionUID = 1;

    public String key;
    public String value;
    public String hint;
}
