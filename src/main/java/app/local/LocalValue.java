package app.local;

import java.util.Random;

/** A value kept per thread. Kind 5: each thread gets its own Random. */
public final class LocalValue extends ThreadLocal<Object> {
    public final int kind;

    public LocalValue(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 5:
                return new Random();
            default:
                return null;
        }
    }
}
