/*
 * Opens a file link inside the app: the uri goes as intent data to CommHtmlActivity, started from
 * the clicked view's context.
 */
package links;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.jzn.frwext.base.activities.CommHtmlActivity;

/**
 * An HTML file (file://...), shown in the app.
 */
public final class FileLink implements LinkAction {
    public Uri uri;

    @Override
    public void open(View view) {
        Intent intent = new Intent(view.getContext(), CommHtmlActivity.class);
        intent.setData(uri);
        view.getContext().startActivity(intent);
    }
}
