/*
 * Extends OpenDocument so the picker intent is marked openable and starts at the given uri. When
 * uri is null, it starts at the default folder chosen by FileUtils.setInitialUri.
 */
package app.keybox.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

/**
 * 相比普通的OpenDocument，它支持设定初始的uri.
 */
public final class OpenDocumentWithUri extends ActivityResultContracts.OpenDocument {
    public final Uri uri;

    public OpenDocumentWithUri(Uri uri) {
        this.uri = uri;
    }

    @NonNull
    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull String[] input) {
        Intent intent = super.createIntent(context, input);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        FileUtils.setInitialUri(intent, this.uri);
        return intent;
    }
}
