package v;

import android.content.Context;

/**
 * A context kept by a loader factory (ListenerAdapter built from a Context), with the kind of
 * item it loads.
 */
public final class ContextItem {
    public final Context context;
    public final int kind;

    public ContextItem(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
