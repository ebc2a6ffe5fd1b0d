package app.results;

/**
 * Shared empty value that ResourceLoader returns (kinds it does not load).
 */
public final class EmptyResult {
    public static final EmptyResult instance = new EmptyResult();

    private EmptyResult() {
    }
}
