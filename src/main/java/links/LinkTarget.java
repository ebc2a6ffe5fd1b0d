package links;

import android.net.Uri;
import android.view.View;

import me.jzn.alib.utils.ResUtil;
import me.jzn.frwext.base.activities.CommHtmlActivity;

/**
 * A resource of the app: type is the resource type ("raw", "drawable", ...), and the resource is
 * resId or, when resId is 0, the one whose name ends path (res://raw/name or
 * file:///android_res/raw/name). A raw resource opens as an HTML page.
 */
public class LinkTarget implements LinkAction {
    public String type;
    public int resId;
    public String path;

    public LinkTarget() {
    }

    public LinkTarget(Uri uri) {
        this.path = uri.getPath();
        if ("res".equals(uri.getScheme())) {
            this.type = uri.getHost();
        } else if (path != null) {
            // /android_res/<type>/<name>
            String[] parts = path.split("/");
            this.type = parts.length > 2 ? parts[2] : null;
        }
    }

    @Override
    public void open(View view) {
        if (!"raw".equals(type)) {
            throw new IllegalStateException("只能打开raw资源:" + type);
        }
        int id = resId;
        if (id == 0) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            id = ResUtil.getResources().getIdentifier(name, "raw", view.getContext().getPackageName());
            if (id == 0) {
                throw new IllegalArgumentException("没有这个raw资源:" + path);
            }
        }
        CommHtmlActivity.start(view.getContext(), null, id, false);
    }
}
