/*
 * Checks a keyset handle by turning each of its key entries into a KeyInfo and then confirming
 * that the handle's primary entry id belongs to one of them. Entries come from the lists held as
 * values of the handle's concurrent map. The primary check runs only after every entry has been
 * converted, and a missing primary surfaces as an IllegalStateException.
 */
package app.auth;

import action.ActionCallback;
import choice.ChoiceCallback;
import crypto.KeyEntry;
import crypto.KeyStatus;
import app.keyinfo.KeyInfo;
import keyinfo.KeyInfoAnnotations;

import com.alibaba.fastjson2.ThrowHelper;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public abstract class KeysetValidator {
    public static final ActionCallback defaultParams = new ActionCallback(2);

    /**
     * Collects the key infos of all entries and checks that the primary key id is among them.
     */
    public static void validateKeyset(ChoiceCallback keysetHandle) {
        ArrayList<KeyInfo> arrayList = new ArrayList<KeyInfo>();
        KeyInfoAnnotations annotations = KeyInfoAnnotations.DEFAULT;
        // The cast expects keyEntries to be a ConcurrentMap whose values are lists of KeyEntry;
        // all lists are flattened into one KeyInfo list.
        Iterator iterator = ((ConcurrentMap) keysetHandle.keyEntries).values().iterator();
        while (iterator.hasNext()) {
            for (KeyEntry keyEntry : (List<KeyEntry>) iterator.next()) {
                KeyStatus status;
                // Status is mapped by ordinal: 1 is ENABLED, 2 is DISABLED, 3 is DESTROYED. Any
                // other ordinal, including 0, goes to ThrowHelper.throwIllegalState and returns before the primary id is
                // checked.
                int ordinal = keyEntry.status.ordinal();
                if (ordinal == 1) {
                    status = KeyStatus.ENABLED;
                } else if (ordinal == 2) {
                    status = KeyStatus.DISABLED;
                } else if (ordinal == 3) {
                    status = KeyStatus.DESTROYED;
                } else {
                    ThrowHelper.throwIllegalState("Unknown key status");
                    return;
                }
                int keyId = keyEntry.id;
                String typeUrl = keyEntry.typeUrl;
                // Strips the 34-character prefix, so "type.googleapis.com/google.crypto.Foo" is
                // stored as "Foo"; a url without that prefix is kept whole.
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring(34);
                }
                arrayList.add(new KeyInfo(status, keyId, typeUrl, keyEntry.outputPrefix.name()));
            }
        }
        KeyEntry primaryEntry = (KeyEntry) keysetHandle.primaryEntry;
        // A null primary entry skips the membership check, so a keyset with no primary passes.
        Integer primaryId = primaryEntry != null ? primaryEntry.id : null;
        try {
            if (primaryId != null) {
                int primaryKeyId = primaryId;
                Iterator<KeyInfo> infoIterator = arrayList.iterator();
                // Scans until an id equals the primary id, so ids 5 and 7 with primary 7 stop on
                // the second item. Running out of items throws, and that includes an empty keyset
                // that still names a primary.
                do {
                    if (!infoIterator.hasNext()) {
                        throw new GeneralSecurityException("primary key ID is not present in entries");
                    }
                } while (infoIterator.next().keyId != primaryKeyId);
            }
            Collections.unmodifiableList(arrayList);
        } catch (GeneralSecurityException generalSecurityException) {
            // Rewrapping the checked exception keeps it out of the method signature.
            throw new IllegalStateException(generalSecurityException);
        }
    }
}
