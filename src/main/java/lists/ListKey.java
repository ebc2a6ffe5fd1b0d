package lists;

/** A pooled key of the grouped linked map of MultiTask mode 26: release() hands it back to its pool. */
public interface ListKey {
    void release();
}
