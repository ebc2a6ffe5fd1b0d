package app.picker.config;

import java.util.List;

/**
 * Registered through launchWithCallback; used instead of an ActivityResultLauncher.
 */
public interface ResultCallback {
    /**
     * Receives the selected media.
     */
    void onResult(List result);
}
