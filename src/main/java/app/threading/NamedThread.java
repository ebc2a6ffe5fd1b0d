package app.threading;

/** A worker thread with a readable name; kind tells which pool made it (1: a named pool). */
public final class NamedThread extends Thread {
    public final int kind;

    public NamedThread(Runnable target, String name, int kind) {
        super(target, name);
        this.kind = kind;
    }
}
