/*
 * Builds the create-document intent from the base contract, marks it openable, chooses its mime
 * type and sets where the picker starts through FileUtils.setInitialUri.
 */
package app.keybox.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

/**
 * 相比普通的CreateDocument，它支持设定初始的uri.
 */
public final class CreateDocumentWithType extends ActivityResultContracts.CreateDocument {
    public final Uri initialUri;
    public final String mimeType;
    public final String defaultMimeType;

    /**
     * @param initialUri      初始的uri
     * @param defaultMimeType 交给CreateDocument的mime type
     * @param mimeType        不为null时，用它覆盖intent的type
     */
    public CreateDocumentWithType(final Uri initialUri, final String defaultMimeType, final String mimeType) {
        // The served CreateDocument has no mime type argument; createIntent sets it instead.
        super();
        this.defaultMimeType = defaultMimeType;
        this.mimeType = mimeType;
        this.initialUri = initialUri;
    }

    @NonNull
    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull String input) {
        Intent intent = super.createIntent(context, input);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // mimeType wins over defaultMimeType; when both are null, the type the base contract set
        // stays as it is.
        if (mimeType != null) {
            intent.setType(mimeType);
        } else if (defaultMimeType != null) {
            intent.setType(defaultMimeType);
        }

        // A null initialUri makes setInitialUri fall back to its default folder, but only on
        // Android O and newer.
        FileUtils.setInitialUri(intent, this.initialUri);
        return intent;
    }
}
