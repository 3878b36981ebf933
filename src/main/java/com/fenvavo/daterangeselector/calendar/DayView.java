/*
 * Day-number cell for the calendar grid: bind keeps the Date and shows only its day of the month,
 * and getDate returns that same Date to the tap handler, which stores it in the selected tab.
 */
package com.fenvavo.daterangeselector.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of the month view; it keeps the day it shows.
 */
public class DayView extends TextView {
    private Date date;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
    }

    public void bind(Date date) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return date;
    }
}
