/*
 * An Attribute extended with a Drawable icon field.
 */
package dialogs.tips;

import android.graphics.drawable.Drawable;
import app.model.Attribute;

public final class IconAppInfo extends Attribute {
    public Drawable icon;//可能为null
}
