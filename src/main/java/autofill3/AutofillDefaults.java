/*
 * Preset group whose sort order and group id are both Integer.MAX_VALUE.
 */
package autofill3;

import app.model.GroupInfo;

public final class AutofillDefaults extends GroupInfo {
    public AutofillDefaults() {
        name = "自动填充";
        sortOrder = Integer.MAX_VALUE;
        groupId = sortOrder;
    }
}
