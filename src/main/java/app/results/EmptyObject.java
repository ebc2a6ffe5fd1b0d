package app.results;

/**
 * Shared empty value that ResourceLoader returns (kind 7).
 */
public final class EmptyObject {
    public static final EmptyObject instance = new EmptyObject();

    private EmptyObject() {
    }
}
