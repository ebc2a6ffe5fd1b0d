package observables;

import io.reactivex.Maybe;
import io.reactivex.Observer;

/**
 * A result observable over a pending request. Kind 0 hands the Maybe's result (if any) to the
 * subscriber.
 */
public final class BiometricAuthRequest extends com.bumptech.glide.AppHelpers {
    public final int kind;
    public final Maybe source;

    public BiometricAuthRequest(int kind, Maybe source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        // kind 0: the request's result, if any, then completion
        source.toObservable().subscribe(observer);
    }
}
