package app.autofill;

import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;

import java.util.ArrayList;
import java.util.List;

import autofill3.AutofillEntry;
import autofill3.AutofillHint;
import me.jzn.core.utils.EnumUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutofillUtils {
    public static final Logger log = LoggerFactory.getLogger(AutofillUtils.class);

    /**
     * Turns the stored rows of one dataset into an entry. Id, page and form come from the first
     * row; null or empty input gives null.
     */
    public static AutofillEntry buildEntry(List<DbAutofillField> dbFields) {
        if (dbFields == null || dbFields.size() == 0) {
            return null;
        }
        DbAutofillField first = dbFields.get(0);
        AutofillEntry entry = new AutofillEntry();
        entry.name = first.datasetId;
        entry.iconUrl = first.pageName;
        entry.remark = first.formName;
        ArrayList<AutofillHint> hints = new ArrayList<>(dbFields.size());
        for (DbAutofillField dbField : dbFields) {
            StdAutofillHint hint = EnumUtil.valueOrNull(dbField.hint, StdAutofillHint.class);
            // A hint not defined in StdAutofillHint skips the row.
            if (hint == null) {
                continue;
            }
            hints.add(new AutofillHint(hint, AutofillValueType.valueOf(dbField.valueType), dbField.value));
        }
        entry.hints = hints;
        return entry;
    }
}
