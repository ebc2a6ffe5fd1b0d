package loading;

/** Builds the Loader of one kind for a registry. */
public interface LoaderFactory {
    Loader createKeyManager(LoaderRegistry registry);
}
