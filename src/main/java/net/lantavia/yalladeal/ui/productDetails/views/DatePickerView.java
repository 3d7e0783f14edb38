/*
 * Shows a tappable text box that opens a DatePickerDialog. Each confirmed date is written into the
 * box and passed to the DateAction as a zero-padded year-month-day string.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import net.lantavia.yalladeal.R;

/**
 * A field that opens a date picker; the picked date shows in it and is reported as yyyy-MM-dd.
 */
public class DatePickerView extends CustomView {

    public interface DateAction {
        void onDate(String date);
    }

    public DatePickerView(Context context, String name, DateAction action) {
        TextView textView = new TextView(context);
        textView.setHint(name);
        textView.setBackgroundResource(R.drawable.black_roundedbg_gray);
        textView.setPadding(16, 24, 16, 24);
        textView.setOnClickListener(v -> {
            // A new Calendar is read on every tap, so the dialog always opens on today's date
            // rather than on the date picked before.
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(context, (picker, year, month, day) -> {
                // DatePicker months run from 0 to 11, hence month + 1; for example, month 0 and
                // day 5 become -01-05. Locale.US keeps the digits ASCII even when the app runs in
                // Arabic.
                String date = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
                textView.setText(date);
                action.onDate(date);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        });
        view = textView;
    }
}
