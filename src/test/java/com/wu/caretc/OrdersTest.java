/*
 * Tests the orders screen's date-range dialog and the nickname screen. The dialog is driven
 * through visible text: tap finds the single shown view with a text, tapDescribed finds a view by
 * content description, and expected dates come from Calendar, so the strings follow the current
 * month.
 */
package com.wu.caretc;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.fenvavo.daterangecalendarview.DateSelectDialog;
import com.fenvavo.daterangecalendarview.Main;
import com.wu.caretc.Activities.ChangeNickAcitivity;
import com.wu.caretc.Activities.MyOrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTestBase {
    /**
     * Failing when zero or several shown views carry the text keeps a tap from landing on a day of
     * another month; the message names the text.
     */
    private static void tap(View root, String text) {
        assertEquals(text, 1, withText(root, text).size());
        withText(root, text).get(0).performClick();
    }

    private static void tapDescribed(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Only the first view carrying the description is clicked.
        found.get(0).performClick();
    }

    @Test
    public void dateRangeDialogPicksStartAndEnd() {
        MyOrdersActivity orders = launch(MyOrdersActivity.class);
        assertEquals("我的订单", text(orders.getWindow().getDecorView(), R.id.center_textview));
        click(orders, R.id.right_imageview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DateSelectDialog && dialog.isShowing());
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        // The dialog hangs from the top with a 48 dp offset, converted to pixels with Main.dip2px.
        assertEquals(Main.dip2px(orders, 48), dialog.getWindow().getAttributes().y);

        View root = dialog.getWindow().getDecorView();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat month = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 10);
        // The end date is day 5 of the following month: in a March, start is March 10 and end is
        // April 5.
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, 5);

        // Before any pick, both date fields show the placeholder ----.
        assertEquals(2, withText(root, "----").size());
        assertEquals(1, withText(root, month.format(start.getTime())).size());
        tap(root, "10");
        assertEquals(1, withText(root, day.format(start.getTime())).size());
        // The month must change before tapping 5, since tap needs a single shown 5; the header
        // check confirms the new month.
        tapDescribed(root, "下个月");
        assertEquals(1, withText(root, month.format(end.getTime())).size());
        tap(root, "5");
        dialog.findViewById(R.id.activity_main_btn_done).performClick();
        assertEquals("Start Date: " + day.format(start.getTime()) + " End Date: " + day.format(end.getTime()),
                ShadowToast.getTextOfLatestToast());

        // Reset must restore both placeholders and leave a page showing the start month's header.
        dialog.findViewById(R.id.activity_main_btn_reset).performClick();
        assertEquals(2, withText(root, "----").size());
        assertFalse(withText(root, month.format(start.getTime())).isEmpty());
    }

    @Test
    public void changeNickScreenShows() {
        ChangeNickAcitivity nick = launch(ChangeNickAcitivity.class);
        assertFalse(withText(nick.getWindow().getDecorView(), "修改昵称").isEmpty());
    }
}
