/*
 * Single-method hook handed one DayView to decorate.
 */
package com.fenvavo.daterangeselector.calendar;

public interface DayDecorator {
    //最终的日期控件,将显示在日历列表的日期
    void decorate(DayView dayView);
}
