/*
 * Converts a stored AutofillEntry into the shape the autofill code matches against views. That
 * shape has an identifier, a PlatformInfo for the app or website, display text, and one
 * ViewNodeTypeChecker for each stored hint. Each checker pairs an AutofillHint with a typed
 * AutofillSource, and findEntry later looks an entry up by its hint.
 */
package autofill2;

import me.jzn.alib.drawable.DrawableType;
import app.model.Attribute;

import autofill3.AutofillEntry;

import autofill4.AutofillSource;
import autofill4.DateAutofillSource;
import autofill4.TextAutofillSource;
import autofill4.ToggleAutofillSource;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;

import java.util.ArrayList;
import java.util.Iterator;

public final class FieldWrapper {
    public String fieldId;
    public String label;
    public String description;
    public String hintText;
    public PlatformInfo platformInfo;
    public DrawableType metadata;
    /**
     * Holds ViewNodeTypeChecker objects, one for each hint of the entry, in the entry's order.
     */
    public ArrayList entries;

    public FieldWrapper(AutofillEntry entry) {
        Attribute appInfo;
        this.fieldId = entry.name;
        appInfo = entry.appInfo;
        // App info takes priority. A web domain is used only when there is no app info, and with
        // neither, platformInfo stays null.
        if (appInfo != null) {
            this.platformInfo = new PlatformInfo(appInfo);
        } else {
            String webDomain = entry.webDomain;
            if (webDomain != null) {
                String scheme = entry.scheme;
                this.platformInfo = new PlatformInfo(scheme, webDomain);
            }
        }

        this.hintText = entry.iconUrl;
        this.description = entry.remark;
        // entry.hints must be non-null; an empty list gives an empty entries list.
        ArrayList hints = entry.hints;
        int size = hints.size();
        ArrayList list = new ArrayList(size);

        for (Object item : hints) {
            autofill3.AutofillHint it = (autofill3.AutofillHint) item;
            AutofillSource value;
            if (it.valueType == AutofillValueType.TEXT) {
                value = new TextAutofillSource(it.value);
            } else if (it.valueType == AutofillValueType.DATE) {
                // DATE values are stored as decimal long text; any other text makes Long.parseLong
                // throw NumberFormatException.
                long longVal = Long.parseLong(it.value);
                value = new DateAutofillSource(longVal);
            } else if (it.valueType == AutofillValueType.TOGGLE) {
                // Boolean.parseBoolean returns true only for "true", ignoring case, so "yes" or
                // null becomes false.
                boolean boolVal = Boolean.parseBoolean(it.value);
                value = new ToggleAutofillSource(boolVal);
            } else {
                ThrowHelper.throwUnreachableValue(it.valueType, "cant cast autofillvalue:");
                // throw null ends this branch for the compiler; if it is reached it raises
                // NullPointerException, so value is assigned on every path that continues.
                throw null;
            }
            StdAutofillHint oldHint = it.hint;
            AutofillHint type = null;
            if (oldHint != null) {
                // Maps between the two hint enums by constant name. A StdAutofillHint constant
                // with no AutofillHint of the same name makes valueOf throw
                // IllegalArgumentException; a null hint stays null.
                type = AutofillHint.valueOf(oldHint.name());
            }
            ViewNodeTypeChecker result = new ViewNodeTypeChecker();
            result.hint = type;
            result.value = value;
            list.add(result);
        }
        this.entries = list;
    }

    /**
     * A linear scan that returns the first entry holding the same hint constant, or null when none
     * matches. Passing null finds an entry whose stored hint is null.
     */
    public final ViewNodeTypeChecker findEntry(AutofillHint hint) {
        Iterator it = this.entries.iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (((ViewNodeTypeChecker) found).hint != hint);
        return (ViewNodeTypeChecker) found;
    }

    /**
     * Leaves every field null, including entries, so findEntry fails until entries is set.
     */
    public FieldWrapper() {
    }
}
