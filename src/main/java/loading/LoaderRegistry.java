package loading;

/** The registry a LoaderFactory builds its Loader for. */
public interface LoaderRegistry {
}
