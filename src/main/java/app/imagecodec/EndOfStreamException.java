package app.imagecodec;

import java.io.IOException;

/**
 * The stream ended before the bytes a header read asked for.
 */
public final class EndOfStreamException extends IOException {
    private static final long serialVersionUID = 1L;

    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
