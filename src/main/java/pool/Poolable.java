package pool;

/** A pooled key of a grouped linked map (MultiTask mode 20): release() hands it back to its pool. */
public interface Poolable {
    void release();
}
