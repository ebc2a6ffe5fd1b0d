package links;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URISyntaxException;

/**
 * A link handed to the system. mode 0: ACTION_VIEW of the uri (a web page opens in the browser);
 * mode 1: an intent: uri; mode 2: an android-app: uri.
 */
public final class IntentLink implements LinkAction {
    public final Uri uri;
    public final int mode;

    public IntentLink(Uri uri, int mode) {
        this.uri = uri;
        this.mode = mode;
    }

    @Override
    public void open(View view) {
        Intent intent;
        if (mode == 0) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            try {
                intent = Intent.parseUri(uri.toString(),
                        mode == 1 ? Intent.URI_INTENT_SCHEME : Intent.URI_ANDROID_APP_SCHEME);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        }
        view.getContext().startActivity(intent);
    }
}
