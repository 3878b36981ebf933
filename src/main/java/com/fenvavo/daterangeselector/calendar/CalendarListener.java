/*
 * Two callbacks, one taking a range's start date, one its end.
 */
package com.fenvavo.daterangeselector.calendar;

import java.util.Date;

public interface CalendarListener {
    void onStartDateSelected(Date startDate);

    void onEndDateSelected(Date endDate);
}
