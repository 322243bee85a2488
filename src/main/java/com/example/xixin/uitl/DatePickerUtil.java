/*
 * Shows a titled DatePickerDialog that starts on today's date and fills the TextView when a day is
 * picked.
 */
package com.example.xixin.uitl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 日期选择: the picked day is written into the TextView as "yyyy-MM-dd"
 */

public class DatePickerUtil {

    public static void showDatePicker(Activity activity, final TextView textView, String title) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11, hence month + 1; for example, 2018, month 0, day
                // 5 gives "2018-01-05". Locale.US keeps the digits ASCII whatever the device
                // locale is.
                textView.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
