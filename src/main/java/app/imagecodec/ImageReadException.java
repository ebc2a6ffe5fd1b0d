/*
 * An IOException carrying only a message string, for image read failures.
 */
package app.imagecodec;

import java.io.IOException;

public final class ImageReadException extends IOException {
    private static final long serialVersionUID = -4338378848813561757L;

    public ImageReadException(String str) {
        super(str);
    }
}
