package app.auth;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.auth2.BiometricAuthCallback;
import app.auth2.BiometricPromptHolder;

import callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * A biometric prompt as an Observable: each subscription shows the prompt of the holder and emits
 * true (recognised) or false (a rejected attempt, the prompt stays up); an error or a cancel ends
 * the stream with the BiometricError that BiometricAuthCallback builds.
 */
public final class BiometricAuthRequest extends Observable<Boolean> {
    public final int kind;
    public final BiometricPromptHolder promptHolder;

    public BiometricAuthRequest(int kind, BiometricPromptHolder promptHolder) {
        this.kind = kind;
        this.promptHolder = promptHolder;
    }

    @Override
    protected void subscribeActual(final Observer<? super Boolean> observer) {
        observer.onSubscribe(Disposables.empty());
        ResultCallback result = new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                observer.onNext((Boolean) value);
                if (Boolean.TRUE.equals(value)) {
                    observer.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        };
        BiometricPrompt prompt = new BiometricPrompt(promptHolder.activity,
                ContextCompat.getMainExecutor(promptHolder.activity), new BiometricAuthCallback(result));
        prompt.authenticate(promptHolder.infoBuilder.build());
    }
}
