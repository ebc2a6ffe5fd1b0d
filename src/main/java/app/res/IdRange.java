package app.res;

/** One id per character: id, id + 1, ... */
public final class IdRange extends IdSpec {
    public IdRange(int id) {
        super(id);
    }
}
