/*
 * Plain holder for an optional cache store and auth client, with no logic.
 */
package app.db.convert;

import androidx.annotation.Nullable;

import app.auth.AuthClient;
import com.peldefen.keybox.lib.prefs.PublicPref;

public final class ProviderHolder {
  @Nullable public PublicPref cacheStore;
  @Nullable public AuthClient authClient;
}
