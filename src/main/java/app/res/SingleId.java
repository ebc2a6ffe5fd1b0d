package app.res;

/** The same id for the whole text. */
public final class SingleId extends IdSpec {
    public SingleId(int id) {
        super(id);
    }
}
