/*
 * Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera is not
 * served here): the process-wide camera provider that a camera view binds its use cases to. The
 * stand-in's device is a plain one with nothing to open, so the provider is ready at once.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /** The provider of this process, as a future that is already done. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }
}
