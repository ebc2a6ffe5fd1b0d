/*
 * Extends OpenMultipleDocuments so the picker intent is marked openable and, by passing null to
 * FileUtils.setInitialUri, starts in the Download folder on Android O and newer.
 */
package app.keybox.util;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

/**
 * 相比普通的OpenMultipleDocuments，它会设定默认的初始目录。
 */
public final class OpenMultipleDocumentsWithHelper extends ActivityResultContracts.OpenMultipleDocuments {
    @NonNull
    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull String[] input) {
        Intent intent = super.createIntent(context, input);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        FileUtils.setInitialUri(intent, null);
        return intent;
    }
}
