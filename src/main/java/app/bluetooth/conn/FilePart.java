package app.bluetooth.conn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.dispatch.CallbackDispatcher;

/**
 * A file carried by a Bluetooth request or response: its part name (null in a response), its
 * mime type and the holder whose target is the file.
 */
public final class FilePart {
    public final String name;
    public final String value;
    public final CallbackDispatcher body;

    public FilePart(String name, String mime, CallbackDispatcher body) {
        this.name = name;
        this.value = mime;
        this.body = body;
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream((File) body.target);
    }
}
