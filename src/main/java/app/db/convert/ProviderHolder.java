package app.db.convert;

import androidx.annotation.Nullable;

import app.auth.AuthClient;
import app.provider.CacheStore;

public final class ProviderHolder {
  @Nullable public CacheStore cacheStore;
  @Nullable public AuthClient authClient;
}
