package loading;

/** What a LoaderFactory builds for the registry that asks it. */
public interface Loader {
}
