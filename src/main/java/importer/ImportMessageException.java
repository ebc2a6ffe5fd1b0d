package importer;

/**
 * An import failure whose message is meant for the user as it is; EventDispatcher kind 1 shows it
 * in a dialog.
 */
public class ImportMessageException extends Exception {
    public ImportMessageException(String message) {
        super(message);
    }
}
