/*
 * Dialog, themed with MyDialog, that hosts a CalendarTabsView together with reset and done
 * buttons. onCreate inflates the layout and looks up the three views, then setup styles the tabs,
 * labels and month arrows, sets "----" as the text for an unset date and wires both buttons. Reset
 * calls the calendar's reset and then setupReset with the same placeholder. Done reads the current
 * start and end dates and shows them in a toast. setup ends by building prompt text and dates for
 * day 16 and day 24 of the current and next month, all held in locals.
 */
package com.fenvavo.daterangecalendarview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvavo.daterangeselector.calendar.CalendarTabsView;
import com.fenvavo.daterangeselector.utils.DateUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends Dialog {
    private CalendarTabsView mCalendarTabsView;
    private Button mResetBtn;
    private Button mDoneBtn;
    private String mDefaultDate;


    public DateSelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all three ids. Otherwise findViewById returns null and setup fails
        // on its first call.
        setContentView(R.layout.activity_main);

        mCalendarTabsView = (CalendarTabsView) findViewById(R.id.activity_main_calendar_tabs);
        mResetBtn = (Button) findViewById(R.id.activity_main_btn_reset);
        mDoneBtn = (Button) findViewById(R.id.activity_main_btn_done);

        // Runs only after the views are found, because every line of setup dereferences them.
        setup();
    }


    private void setup() {
        mCalendarTabsView.setStartDateTextSelectedColor(ContextCompat.getColor(getContext(), R.color.theme_green_lime));
        mCalendarTabsView.setEndDateTextSelectedColor(ContextCompat.getColor(getContext(), R.color.theme_green_lime));
        mCalendarTabsView.setStartDateUnselectedColor(ContextCompat.getColor(getContext(), R.color.theme_gray_text_lighter));
        mCalendarTabsView.setEndDateUnselectedColor(ContextCompat.getColor(getContext(), R.color.theme_gray_text_lighter));

        // Kept in a field so the reset listener restores exactly the text given to
        // setDefaultDateText here.
        mDefaultDate = "----";
        mCalendarTabsView.setDefaultDateText(mDefaultDate);

        mCalendarTabsView.setStartTabSelectedBgDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_calendar_selected_tab));
        mCalendarTabsView.setEndTabSelectedBgDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_calendar_selected_tab));

        mCalendarTabsView.setStartTabUnselectedBgColor(ContextCompat.getColor(getContext(), R.color.theme_gray_light));
        mCalendarTabsView.setEndTabUnselectedBgColor(ContextCompat.getColor(getContext(), R.color.theme_gray_light));

        mCalendarTabsView.setStartLabelSelectedColor(ContextCompat.getColor(getContext(), android.R.color.black));
        mCalendarTabsView.setEndLabelSelectedColor(ContextCompat.getColor(getContext(), android.R.color.black));

        mCalendarTabsView.setStartLabelUnselectedColor(ContextCompat.getColor(getContext(), R.color.theme_gray_text_lighter));
        mCalendarTabsView.setEndLabelUnselectedColor(ContextCompat.getColor(getContext(), R.color.theme_gray_text_lighter));

        mCalendarTabsView.setPreviousMonthButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_left_green_36dp));
        mCalendarTabsView.setNextMonthButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_right_green_36dp));

        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Optional: Call if you want to reset the months back to current
                mCalendarTabsView.reset();

                // Setup reset date text
                mCalendarTabsView.setupReset(mDefaultDate);
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are read at tap time, so the toast reflects whatever range is selected
                // at that moment.
                String startDateText = DateUtils.formatDateLongAsHyphenString(mCalendarTabsView.getStartDate());
                String endDateText = DateUtils.formatDateLongAsHyphenString(mCalendarTabsView.getEndDate());

                Toast.makeText(getContext(), "Start Date: " + startDateText + " End Date: " + endDateText, Toast.LENGTH_SHORT).show();
            }
        });

        Calendar calendar = Calendar.getInstance();
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getShortMonths();
        // Calendar.MONTH is zero-based, matching the array index. For example, MONTH 0 reads
        // months[0], which is "Jan" in an English default locale, since DateFormatSymbols() uses
        // the default locale.
        String currentMon = months[calendar.get(Calendar.MONTH)];
        StringBuilder sb = new StringBuilder();
        sb.append("Select ").append(currentMon).append(" 16th");
        sb.append(" and ").append(currentMon).append(" 24th");

        // Only the day of the current month changes. The year, month and time of day stay as
        // getInstance gave them.
        calendar.set(Calendar.DAY_OF_MONTH, 16);
        Date startDate = calendar.getTime();

        calendar.set(Calendar.DAY_OF_MONTH, 24);
        Date endDate = calendar.getTime();


        // MONTH is zero-based, so +1 names the next month, e.g. MONTH 2 reads months[3]; after
        // December (11) it wraps to January (0).
        int startDateIndex = (calendar.get(Calendar.MONTH) + 1) % 12;
        String startDateMonth = months[startDateIndex];

        // Empties the builder so the second prompt replaces the first instead of being appended to
        // it.
        sb.setLength(0);
        sb.append("Select ").append(currentMon).append(" 16th");
        sb.append(" and ").append(startDateMonth).append(" 24th");

        // Day 16 is set before the month is bumped, so the bump can't overflow. Bumping a 31st
        // first would give, for example, Feb 31, which a lenient Calendar rolls into March.
        calendar.set(Calendar.DAY_OF_MONTH, 16);
        startDate = calendar.getTime();

        // Lenient Calendar normalises MONTH 12 into January of the following year, so a start of
        // Dec 16 gives an end of Jan 24 in the next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        calendar.set(Calendar.DAY_OF_MONTH, 24);
        endDate = calendar.getTime();

    }
}
