/*
 * Credential provider service with no members of its own; all behavior comes from
 * BaseCredentialProviderService.
 */
package com.peldefen.keybox.passkey;

import provider.BaseCredentialProviderService;

public final class KeyboxCredentialProviderService extends BaseCredentialProviderService {
}
