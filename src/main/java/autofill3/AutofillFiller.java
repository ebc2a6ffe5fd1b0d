/*
 * Fills a PasswordEntry from an AutofillEntry: title and contact fields come from the app or web
 * source, name and pin from the hints, and pwdId from the entry's computed id.
 */
package autofill3;

import app.model.PasswordEntry;
import com.peldefen.keybox.beans.enums.StdAutofillHint;

public final class AutofillFiller extends PasswordEntry {
    public final AutofillEntry entry;

    public AutofillFiller(AutofillEntry entry) {
        this.entry = entry;
        if (entry.appInfo != null && "ANDROID".equals(entry.appInfo.label)) {
            title = entry.appInfo.value;
            phone = entry.appInfo.hint;
        } else if (entry.webDomain != null) {
            title = entry.webDomain;
            String scheme = entry.scheme != null ? entry.scheme : "https";
            email = scheme + "://" + entry.webDomain;
        }
        // There is no break here, so the last USERNAME and PASSWORD hints win, while computeFromId
        // takes the first username.
        for (AutofillHint hint : entry.hints) {
            if (StdAutofillHint.USERNAME.equals(hint.hint))
                name = hint.value;
            else if (StdAutofillHint.PASSWORD.equals(hint.hint))
                pin = hint.value;
        }
        pwdId = entry.computeFromId().hashCode();
    }
}
