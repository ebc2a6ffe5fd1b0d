package app.sync;

import java.util.ArrayList;

/**
 * A synced autofill record; ActionRunnable kind 14 turns a list of them into AutofillEntry rows.
 * fields holds AutofillRecordField.
 */
public final class AutofillRecord {
    public AppSource source;
    public String title;
    public String remark;
    public ArrayList fields = new ArrayList();
}
