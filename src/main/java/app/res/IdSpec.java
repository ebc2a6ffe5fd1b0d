package app.res;

/** A resource id that a piece of text is bound to: one id, or a range starting at id. */
public abstract class IdSpec {
    public final int id;

    protected IdSpec(int id) {
        this.id = id;
    }
}
