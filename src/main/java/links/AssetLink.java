/*
 * Opens an HTML page from the app's assets in CommHtmlActivity, turning either link form into the
 * asset-relative path passed as EXTRA_ASSETS.
 */
package links;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.jzn.frwext.base.activities.CommHtmlActivity;

/**
 * An HTML page in the app's assets (assets://dir/page.html or file:///android_asset/dir/page.html).
 */
public final class AssetLink implements LinkAction {
    public final Uri uri;

    public AssetLink(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void open(View view) {
        String path;
        if ("assets".equals(uri.getScheme())) {
            path = uri.getHost() + uri.getPath();
        } else {
            path = uri.getPath().substring("/android_asset/".length());
        }
        Intent intent = new Intent(view.getContext(), CommHtmlActivity.class);
        intent.putExtra("EXTRA_ASSETS", path);
        view.getContext().startActivity(intent);
    }
}
