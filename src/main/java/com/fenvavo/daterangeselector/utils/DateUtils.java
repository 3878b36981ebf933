package com.fenvavo.daterangeselector.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The day as yyyy-MM-dd; no day picked gives "".
     */
    public static String formatDateLongAsHyphenString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
