package app.view;

import java.security.Provider;

/**
 * Told when the object shown by a view has been let go; also hands out a crypto engine object
 * (KeyFactory or MessageDigest) for an algorithm, from the given provider or the default lookup.
 */
public interface ViewCallback {
    void onReleased(Object obj);

    Object getCryptoInstance(String algorithm, Provider provider);
}
