package links;

import android.view.View;

/**
 * What a link opens when clicked (app.keybox.util.AppUtils.resolveUri picks it from the link's
 * scheme).
 */
public interface LinkAction {
    void open(View view);
}
