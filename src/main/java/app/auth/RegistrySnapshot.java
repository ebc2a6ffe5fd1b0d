/*
 * Copies the four maps held by a MultiRoleHolder into new HashMaps, so later puts or removes on
 * the holder's maps leave the snapshot unchanged while the entries themselves stay shared. Each
 * source must be a non-null HashMap, or the constructor throws.
 */
package app.auth;

import java.util.HashMap;

public final class RegistrySnapshot {

    public final HashMap keyManagers;
    public final HashMap keyFactories;
    public final HashMap keyParsers;
    public final HashMap keyDerivers;

    public RegistrySnapshot(MultiRoleHolder multiRoleHolder) {
        this.keyManagers = new HashMap((HashMap) multiRoleHolder.primary);
        this.keyFactories = new HashMap((HashMap) multiRoleHolder.secondary);
        this.keyParsers = new HashMap((HashMap) multiRoleHolder.tertiary);
        this.keyDerivers = new HashMap((HashMap) multiRoleHolder.extra);
    }

}
