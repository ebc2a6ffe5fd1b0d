package links;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A screen of the app: activity://{activity class name}; the query parameters go along as string
 * extras.
 */
public final class ErrorReporter implements LinkAction {
    public Uri uri;

    @Override
    public void open(View view) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(view.getContext(), uri.getHost()));
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        view.getContext().startActivity(intent);
    }
}
