/*
 * Checks the violations tab of the home screen and the records screen it opens: the car pager
 * built from the logged-in user's cars, the empty layout for a user with no cars or no login, a
 * reply that arrives after the home screen is destroyed, and how checked rows add up to a total
 * with a service fee. Users differ only by the phone number passed to logIn; 13812345678 owns two
 * cars and 13900000000 none.
 */
package com.wu.caretc;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Activities.MessageNotifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarsTest extends AppTestBase {
    /**
     * Unlike carPager, this opens the tab without waiting for cards, for cases where none arrive.
     */
    private HomePageActivity violationsTab() {
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.check_violate_regulations);
        return home;
    }

    @Test
    public void loggedInUserSeesOneCardPerCarAndTheAddCard() throws Exception {
        logIn("13812345678", "123456");
        HomePageActivity home = launch(HomePageActivity.class);
        ViewPager pager = carPager(home);
        // Three pages: the two cars plus a last card for adding a car.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(home.findViewById(R.id.car_empty_relativelayout).isShown());
        assertEquals("粤B12345", text(card(pager, 0), R.id.car_number));
        assertEquals("小型汽车", text(card(pager, 0), R.id.car_name));
        assertEquals("粤B0P8L9", text(card(pager, 1), R.id.car_number));
        assertEquals("大型汽车", text(card(pager, 1), R.id.car_name));

        // The current card is drawn larger and higher than its neighbour; setting item 1 without
        // smooth scrolling must swap that at once.
        assertTrue(card(pager, 0).getScaleX() > card(pager, 1).getScaleX());
        assertTrue(card(pager, 0).getCardElevation() > card(pager, 1).getCardElevation());
        pager.setCurrentItem(1, false);
        idle();
        assertTrue(card(pager, 1).getScaleX() > card(pager, 0).getScaleX());
        assertTrue(card(pager, 1).getCardElevation() > card(pager, 0).getCardElevation());
        assertTrue(card(pager, 2).findViewById(R.id.add_car_text_view).isShown());

        // Clicking a card selects its car, so the records button then opens the second car's plate
        // and type, not the first's.
        card(pager, 1).performClick();
        click(home, R.id.check_violate_records);
        CheckVioRecordsActivity records = (CheckVioRecordsActivity) follow(home);
        assertEquals("粤B0P8L9", text(records.getWindow().getDecorView(), R.id.car_number));
        assertEquals("大型汽车", text(records.getWindow().getDecorView(), R.id.car_type));

        // A history row of order status "2" shows the same in a reused row view as in a new one.
        ListView history = (ListView) waitForRows(records, 2).findViewById(R.id.history_vio_listview);
        // Position 1 is rendered once into the view made for position 0 and once into a new view;
        // both must show the same time and fine, so a recycled row keeps no field from the row it
        // showed before.
        View reused = history.getAdapter().getView(1, history.getAdapter().getView(0, null, history), history);
        View fresh = history.getAdapter().getView(1, null, history);
        assertEquals(text(fresh, R.id.time), text(reused, R.id.time));
        assertEquals(text(fresh, R.id.fine), text(reused, R.id.fine));
    }

    @Test
    public void leavingBeforeTheCarsArriveIsSafe() throws Exception {
        logIn("13812345678", "123456");
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        ViewPager pager;
        // The tab click and the destroy both happen while the test holds the server object's
        // monitor; the wait afterwards passes once the adapter is set on the pager of the
        // destroyed activity, and an exception while idling fails the test.
        synchronized (server) {
            click(controller.get(), R.id.check_violate_regulations);
            pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
            controller.pause().stop().destroy();
        }
        waitUntil(() -> pager.getAdapter() != null);
    }

    @Test
    public void userWithoutCarsSeesTheEmptyLayout() throws Exception {
        logIn("13900000000", "654321");
        HomePageActivity home = violationsTab();
        waitUntil(() -> home.findViewById(R.id.car_empty_relativelayout).isShown());
        assertFalse(home.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void loggedOutShowsEmptyLayoutAndAsksToLogIn() {
        // Logged out, the empty layout shows at once with no wait; the message and add-car buttons
        // still open their screens while the records button only shows a toast.
        HomePageActivity home = violationsTab();
        assertTrue(home.findViewById(R.id.car_empty_relativelayout).isShown());
        click(home, R.id.check_violate_records);
        assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
        click(home, R.id.message_notify);
        assertStarted(home, MessageNotifyActivity.class);
        click(home, R.id.add_car);
        assertStarted(home, AddCarActivity.class);
    }

    @Test
    public void recordsOfTheSelectedCarTotalTheCheckedRows() throws Exception {
        logIn("13812345678", "123456");
        CheckVioRecordsActivity records = recordsOfFirstCar();
        ListView list = (ListView) records.findViewById(R.id.lv);
        View root = records.getWindow().getDecorView();
        assertEquals("粤B12345", text(root, R.id.car_number));
        // The header counts all three rows, though the third cannot be handled and hides its check
        // box.
        assertEquals("3", text(root, R.id.wzs));
        assertEquals("450", text(root, R.id.fk));
        assertEquals("5", text(root, R.id.kf));
        assertEquals("不可以处理", text(list.getChildAt(2), R.id.t4));
        assertFalse(list.getChildAt(2).findViewById(R.id.check_box1).isShown());

        // Row 0 alone totals 122.0 with 22.0 in the service fee field; adding row 1 gives 343.5
        // with 43.5, so row 1 adds 221.5, of which 21.5 is fee.
        checkRow(records, 0);
        assertEquals("122.0元", text(root, R.id.textView4));
        assertEquals("含服务费 22.0元", text(root, R.id.service_fee));
        checkRow(records, 1);
        assertEquals("343.5元", text(root, R.id.textView4));
        assertEquals("含服务费 43.5元", text(root, R.id.service_fee));

        // With row 1 unchecked again, select-all checks both payable rows (343.5); a second tap
        // clears them, shown as 0元.
        checkRow(records, 1);
        click(records, R.id.select_all);
        assertEquals("343.5元", text(root, R.id.textView4));
        click(records, R.id.select_all);
        assertEquals("0元", text(root, R.id.textView4));

        // The history view lists three entries and hides the payment bar.
        click(records, R.id.history_violations);
        ListView history = (ListView) records.findViewById(R.id.history_vio_listview);
        assertTrue(history.isShown());
        assertEquals(3, history.getAdapter().getCount());
        assertFalse(records.findViewById(R.id.pay_bottom_relativelayout).isShown());
    }
}
