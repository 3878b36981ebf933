/*
 * Builds its whole interface in code: a row of two tabs, a month header with previous and next
 * buttons around a title, and a grid of day cells. All state lives in month, selectedTab and the
 * two Tab objects. Every setter, tab tap, day tap and month button changes that state and then
 * calls refresh, which redraws both tabs and rebuilds the grid from nothing. A day tap writes into
 * whichever tab is selected, and the two dates are stored separately.
 */
package com.fenvavo.daterangeselector.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvavo.daterangeselector.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A start tab and an end tab above a month of days. The selected tab takes the next day tapped;
 * picking the start moves on to the end tab.
 */
public class CalendarTabsView extends LinearLayout {
    private final Tab startTab;
    private final Tab endTab;
    /**
     * The tab that receives the next day tapped; it only ever holds startTab or endTab.
     */
    private Tab selectedTab;
    private final ImageButton previousMonthButton;
    private final ImageButton nextMonthButton;
    private final TextView monthTitle;
    private final LinearLayout daysLayout;
    /**
     * First day of the shown month at midnight. The month buttons step it with Calendar.add, so it
     * stays on day 1 and the year rolls over, e.g. January minus one gives December of the year
     * before.
     */
    private Calendar month = firstDayOfThisMonth();
    /**
     * Shown in a tab's date line while that tab's date is null.
     */
    private String defaultDateText = "";

    public CalendarTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        addView(tabs);
        // Each Tab adds itself to the row when built, so the start tab, built first, sits on the
        // left.
        startTab = new Tab(tabs, "开始日期");
        endTab = new Tab(tabs, "结束日期");
        selectedTab = startTab;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);
        // monthButton adds its button to the header straight away, so building in this order gives
        // previous button, title, next button.
        previousMonthButton = monthButton(header, "上个月", -1);
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the width the two buttons leave.
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nextMonthButton = monthButton(header, "下个月", 1);

        daysLayout = new LinearLayout(context);
        daysLayout.setOrientation(VERTICAL);
        addView(daysLayout);
        // refresh uses every view built above, so it must come last.
        refresh();
    }

    private ImageButton monthButton(LinearLayout header, String description, final int step) {
        ImageButton button = new ImageButton(getContext());
        button.setContentDescription(description);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // month is changed in place; refresh walks a clone of it, so month itself stays on
                // day 1.
                month.add(Calendar.MONTH, step);
                refresh();
            }
        });
        header.addView(button);
        return button;
    }

    /**
     * Zeroing the time fields makes every day date a midnight value, so the exact Date.equals
     * checks in refresh match dates stored by earlier taps.
     */
    private static Calendar firstDayOfThisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void refresh() {
        startTab.draw();
        endTab.draw();
        // Year, then month with no leading zero, e.g. month 3 shows as 3月.
        monthTitle.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(month.getTime()));
        // The whole grid is rebuilt, so old day cells and their listeners are dropped on each
        // refresh.
        daysLayout.removeAllViews();
        // The first row holds the seven day names, Sunday first, in the same order as
        // Calendar.SUNDAY through SATURDAY used below.
        LinearLayout week = weekRow();
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView dayName = new TextView(getContext());
            dayName.setGravity(Gravity.CENTER);
            week.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dayName.setText(name);
        }
        // Walks a clone so the shown month is not moved.
        Calendar day = (Calendar) month.clone();
        week = weekRow();
        // One blank per weekday before the 1st: a month starting on Wednesday (DAY_OF_WEEK 4) gets
        // 3 blanks, for values 1, 2 and 3.
        for (int blank = Calendar.SUNDAY; blank < day.get(Calendar.DAY_OF_WEEK); blank++) {
            week.addView(new View(getContext()), new LayoutParams(0, 1, 1));
        }
        // Stops once adding a day rolls into the next month.
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            // A row is full at 7 cells, so a new row is started before this day is added.
            if (week.getChildCount() == 7) {
                week = weekRow();
            }
            final DayView dayView = new DayView(getContext());
            dayView.bind(day.getTime());
            // Exact millisecond match against each tab's date; if a day equals both, the start
            // tab's colour wins.
            Tab pickedBy = day.getTime().equals(startTab.date) ? startTab : day.getTime().equals(endTab.date) ? endTab : null;
            if (pickedBy != null) {
                dayView.setBackgroundColor(pickedBy.dateSelectedColor);
                dayView.setTextColor(Color.WHITE);
            }
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking on the start tab moves selection to the end tab; picking on the end
                    // tab keeps it there, so later taps keep replacing the end date.
                    selectedTab.date = dayView.getDate();
                    if (selectedTab == startTab) {
                        selectedTab = endTab;
                    }
                    refresh();
                }
            });
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the last row with blanks so its cells keep the same width as those in full rows.
        while (week.getChildCount() < 7) {
            week.addView(new View(getContext()), new LayoutParams(0, 1, 1));
        }
    }

    private LinearLayout weekRow() {
        LinearLayout week = new LinearLayout(getContext());
        daysLayout.addView(week);
        return week;
    }

    /**
     * Back to the current month.
     */
    public void reset() {
        // Moves only the month; both dates and the selected tab are kept.
        month = firstDayOfThisMonth();
        refresh();
    }

    /**
     * Clears both dates, shows the text in their place and selects the start tab.
     */
    public void setupReset(String text) {
        defaultDateText = text;
        startTab.date = null;
        endTab.date = null;
        selectedTab = startTab;
        refresh();
    }

    /**
     * Returns the stored Date itself; null until a day is picked, and again after setupReset.
     */
    public Date getStartDate() {
        return startTab.date;
    }

    public Date getEndDate() {
        return endTab.date;
    }

    public void setDefaultDateText(String text) {
        defaultDateText = text;
        refresh();
    }

    /**
     * This colour is also the background of the start day's cell in the grid, not only the tab's
     * date text.
     */
    public void setStartDateTextSelectedColor(int color) {
        startTab.dateSelectedColor = color;
        refresh();
    }

    public void setEndDateTextSelectedColor(int color) {
        endTab.dateSelectedColor = color;
        refresh();
    }

    public void setStartDateUnselectedColor(int color) {
        startTab.dateUnselectedColor = color;
        refresh();
    }

    public void setEndDateUnselectedColor(int color) {
        endTab.dateUnselectedColor = color;
        refresh();
    }

    public void setStartTabSelectedBgDrawable(Drawable drawable) {
        startTab.selectedBackground = drawable;
        refresh();
    }

    public void setEndTabSelectedBgDrawable(Drawable drawable) {
        endTab.selectedBackground = drawable;
        refresh();
    }

    public void setStartTabUnselectedBgColor(int color) {
        startTab.unselectedBackgroundColor = color;
        refresh();
    }

    public void setEndTabUnselectedBgColor(int color) {
        endTab.unselectedBackgroundColor = color;
        refresh();
    }

    public void setStartLabelSelectedColor(int color) {
        startTab.labelSelectedColor = color;
        refresh();
    }

    public void setEndLabelSelectedColor(int color) {
        endTab.labelSelectedColor = color;
        refresh();
    }

    public void setStartLabelUnselectedColor(int color) {
        startTab.labelUnselectedColor = color;
        refresh();
    }

    public void setEndLabelUnselectedColor(int color) {
        endTab.labelUnselectedColor = color;
        refresh();
    }

    /**
     * Set without refresh, since refresh never touches the month buttons.
     */
    public void setPreviousMonthButtonDrawable(Drawable drawable) {
        previousMonthButton.setImageDrawable(drawable);
    }

    public void setNextMonthButtonDrawable(Drawable drawable) {
        nextMonthButton.setImageDrawable(drawable);
    }

    /**
     * One tab: its label, its date text and the colours of its two states.
     */
    private class Tab {
        final LinearLayout layout;
        final TextView label;
        final TextView dateText;
        /**
         * Null means no day picked yet; draw then shows defaultDateText.
         */
        Date date;
        int dateSelectedColor = Color.BLACK;
        int dateUnselectedColor = Color.GRAY;
        int labelSelectedColor = Color.BLACK;
        int labelUnselectedColor = Color.GRAY;
        int unselectedBackgroundColor = Color.LTGRAY;
        /**
         * When null, a selected tab falls back to unselectedBackgroundColor.
         */
        Drawable selectedBackground;

        Tab(LinearLayout tabs, String labelText) {
            layout = new LinearLayout(getContext());
            layout.setOrientation(VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Padding is in raw pixels.
            layout.setPadding(0, 16, 0, 16);
            label = new TextView(getContext());
            label.setText(labelText);
            dateText = new TextView(getContext());
            layout.addView(label);
            layout.addView(dateText);
            tabs.addView(layout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only chooses which date the next day tap sets; the tab's date
                    // is kept.
                    selectedTab = Tab.this;
                    refresh();
                }
            });
        }

        void draw() {
            boolean selected = selectedTab == this;
            label.setTextColor(selected ? labelSelectedColor : labelUnselectedColor);
            dateText.setTextColor(selected ? dateSelectedColor : dateUnselectedColor);
            // A picked date is shown as yyyy-MM-dd.
            dateText.setText(date == null ? defaultDateText : DateUtils.formatDateLongAsHyphenString(date));
            if (selected && selectedBackground != null) {
                layout.setBackground(selectedBackground);
            } else {
                layout.setBackgroundColor(unselectedBackgroundColor);
            }
        }
    }
}
