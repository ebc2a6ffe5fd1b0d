package loading;

/** A Loader of one type over one source. */
public class TypedLoader implements Loader {
    public final int type;
    public final LoaderSource source;

    public TypedLoader(int type, LoaderSource source) {
        this.type = type;
        this.source = source;
    }
}
