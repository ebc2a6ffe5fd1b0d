package loading;

/** Where a TypedLoader loads from (the state its factory holds). */
public interface LoaderSource {
}
