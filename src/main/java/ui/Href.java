package ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import links.LinkAction;

/**
 * The link of a clickable view; open runs its target (nothing when none is set).
 */
public final class Href {
    public LinkAction target;

    public void setLink(String link) {
        // A bare class name (LoginActivity's and AboutActivity's privacy href) names an app screen.
        setUri(Uri.parse(link.indexOf(':') < 0 ? "activity://" + link : link));
    }

    public void setUri(Uri uri) {
        target = app.keybox.util.AppUtils.resolveUri(uri);
    }

    public void setActivity(Class<? extends Activity> cls) {
        links.ErrorReporter link = new links.ErrorReporter();
        link.uri = Uri.parse("activity://" + cls.getName());
        target = link;
    }

    public void open(View view) {
        if (target != null) {
            target.open(view);
        }
    }
}
