// Stand-in for the codbking DatePicker (com.codbking.widget): a date dialog built on android.app.DatePickerDialog.
package com.codbking.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.codbking.widget.bean.b_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class c_2 {
    private final Context context;
    private int yearLimit = 10;
    private String title;
    private b_2 type = b_2.TYPE_YMD;
    private String messageFormat;
    private Date startDate;
    private h_2 changeListener;
    private h_2 sureListener;

    public c_2(Context context) {
        this.context = context;
    }

    /** How many years back the picker reaches. */
    public void m(int years) {
        yearLimit = years;
    }

    public void k(String title) {
        this.title = title;
    }

    public void l(b_2 type) {
        this.type = type;
    }

    /** Format of the picked date shown as the dialog's message. */
    public void g(String format) {
        messageFormat = format;
    }

    /** Date selected when the dialog opens. */
    public void j(Date date) {
        startDate = date;
    }

    /** Told each time the picked date changes. */
    public void h(h_2 listener) {
        changeListener = listener;
    }

    /** Told the date when the user confirms. */
    public void i(h_2 listener) {
        sureListener = listener;
    }

    public void show() {
        Calendar start = Calendar.getInstance();
        if (startDate != null) {
            start.setTime(startDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, mo, d) -> {
            if (sureListener != null) {
                sureListener.a(toDate(y, mo, d));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -yearLimit);
        DatePicker picker = dialog.getDatePicker();
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(System.currentTimeMillis());
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, y, mo, d) -> {
                    Date date = toDate(y, mo, d);
                    if (messageFormat != null) {
                        dialog.setTitle(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(date));
                    }
                    if (changeListener != null) {
                        changeListener.a(date);
                    }
                });
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private static Date toDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }
}
