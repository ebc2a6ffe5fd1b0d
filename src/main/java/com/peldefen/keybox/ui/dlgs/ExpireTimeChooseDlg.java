/*
 * Date picker for an expiry date, opened on the day in calendar. calendar must be non-null. Days
 * from now up to 730 days ahead can be chosen, with the result going to dateSetListener.
 */
package com.peldefen.keybox.ui.dlgs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import app.startup.DateSetListener;

import java.util.Calendar;

import me.jzn.framework.baseui.BaseDlgfrg;

public class ExpireTimeChooseDlg extends BaseDlgfrg {
    public Calendar calendar;
    public DateSetListener dateSetListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = calendar;
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The current time is the lower limit, so no past day can be picked.
        final long startTime = System.currentTimeMillis();
        // 730 days ahead
        final long endTime = startTime + 63072000000L;
        try {
            datePicker.setMaxDate(endTime);
            datePicker.setMinDate(startTime);
        } catch (Throwable e) {
            // the limits are optional; failures are ignored
        }
        return datePickerDialog;
    }
}
