package com.wu.caretc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Activities.LoginActivity;
import com.wu.caretc.Adapter.CardPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.CarworldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in carworld server for each test and points the app at it; helpers drive the
 * app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CarworldServer server;

    @Before
    public void startServer() throws Exception {
        server = CarworldServer.start(0, "stubs/carworld-data.txt");
        HomePageActivity.BASE_URL = server.url();
        CheckVioRecordsActivity.ifGoToUpdateMemeberActvity = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that the given one started last, with its intent. */
    protected static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void assertStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown views of the tree whose text is exactly the given one. */
    protected static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Opens the violations tab and waits for its car pager to hold its first two cards. */
    protected static ViewPager carPager(HomePageActivity home) throws Exception {
        click(home, R.id.check_violate_regulations);
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null && card(pager, 1) != null);
        return pager;
    }

    protected static CardView card(ViewPager pager, int position) {
        return ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(position);
    }

    /** Waits for the records screen to show the given number of pending rows. */
    protected static CheckVioRecordsActivity waitForRows(CheckVioRecordsActivity records, int rows) throws Exception {
        ListView list = (ListView) records.findViewById(R.id.lv);
        waitUntil(() -> list.getChildCount() == rows);
        return records;
    }

    /** Opens the records of the first card on the violations tab, as a logged-in user does. */
    protected static CheckVioRecordsActivity recordsOfFirstCar() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        card(carPager(home), 0).performClick();
        click(home, R.id.check_violate_records);
        return waitForRows((CheckVioRecordsActivity) follow(home), 3);
    }

    protected static void checkRow(CheckVioRecordsActivity records, int row) {
        ((ListView) records.findViewById(R.id.lv)).getChildAt(row).findViewById(R.id.check_box1).performClick();
        idle();
    }

    /** Logs in through the login screen. */
    protected static LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        waitForToast("登陆成功");
        return login;
    }

    /** Fills the add-car form as a user does (plate type, car type, plate, frame and engine) and starts the query. */
    protected static AddCarActivity fillCar(String engine) {
        AddCarActivity addCar = launch(AddCarActivity.class);
        click(addCar, R.id.show_car_type);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(26, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(5);
        assertEquals("外籍汽车", text(addCar.getWindow().getDecorView(), R.id.show_car_type));
        click(addCar, R.id.choose_car_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(addCar, R.id.car_number0, "粤S");
        type(addCar, R.id.car_number1, "B1N70");
        type(addCar, R.id.car_frame_num, "C04885");
        type(addCar, R.id.engine_num, engine);
        click(addCar, R.id.start_check);
        return addCar;
    }
}
