/*
 * Receives the date picked in a DatePickerDialog and writes it as a Date, at midnight local time,
 * into the edit activity's form through its formHelper.
 */
package app.startup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;

import java.util.Calendar;

/**
 * The expiry date picked in ExpireTimeChooseDlg goes into the edit form's expiry field.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PasswordAddOrEditActivity activity;

    public DateSetListener(PasswordAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the time of day of now does not carry into the stored
        // date.
        cal.clear();
        // month is zero-based, as both the dialog and Calendar use it: 0 is January.
        cal.set(year, month, dayOfMonth);
        activity.formHelper.setDateField(cal.getTime());
    }
}
