package com.fenvavo.daterangecalendarview;

import android.content.Context;

public class Main {
    /**
     * dp to pixels for the screen's density, rounded.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
