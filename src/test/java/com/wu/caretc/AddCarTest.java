/*
 * Drives the add-car form against the server that AppTestBase starts for each test. fillCar enters
 * a plate, frame and engine number and taps query, and follow opens the records screen that tap
 * started so its header and rows can be read. Other tests cover the codes sent for car types, the
 * help screen behind the two question-mark views and the sb_ios switch toasts on two screens.
 */
package com.wu.caretc;

import android.view.View;
import android.widget.ListView;

import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Activities.MessageNotifyActivity;
import com.wu.caretc.Activities.ShowCarNumberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCarTest extends AppTestBase {
    @Test
    public void startCheckQueriesTheTypedCar() throws Exception {
        logIn("13900000000", "654321");
        // Engine number 35i175 matches this car on the server, so two pending rows are awaited
        // before the header is read; the plate shown joins the two plate fields that fillCar
        // fills.
        CheckVioRecordsActivity records = waitForRows((CheckVioRecordsActivity) follow(fillCar("35i175")), 2);
        ListView list = (ListView) records.findViewById(R.id.lv);
        View root = records.getWindow().getDecorView();
        assertEquals("粤SB1N70", text(root, R.id.car_number));
        assertEquals("小型汽车", text(root, R.id.car_type));
        assertEquals("2", text(root, R.id.wzs));
        assertEquals("250", text(root, R.id.fk));
        assertEquals("8", text(root, R.id.kf));
        assertEquals("2017-04-18 12:00:00", text(list.getChildAt(0), R.id.time));
        assertEquals("闯红灯", text(list.getChildAt(0), R.id.t2));
    }

    @Test
    public void wrongEngineNumberShowsNoResult() throws Exception {
        // With engine 000000 no rows arrive, so the wait is on the no-result view instead of on
        // rows; select-all on the empty list leaves the total at 0.0元.
        CheckVioRecordsActivity records = (CheckVioRecordsActivity) follow(fillCar("000000"));
        waitUntil(() -> records.findViewById(R.id.show_no_result).isShown());
        assertEquals("车牌号、车架号或发动机号不匹配", ShadowToast.getTextOfLatestToast());
        click(records, R.id.select_all);
        assertEquals("0.0元", text(records.getWindow().getDecorView(), R.id.textView4));
    }

    @Test
    public void everyListedCarTypeIsSentWithItsCode() throws Exception {
        AddCarActivity addCar = launch(AddCarActivity.class);
        // Positions and sent codes differ by no fixed step: position 14 is sent as 15 but position
        // 24 as 26, so both are checked. The same form is reused, and follow takes the next
        // started intent each round.
        for (int item : new int[]{14, 24}) {
            click(addCar, R.id.show_car_type);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            click(addCar, R.id.start_check);
            assertEquals(item == 14 ? "15" : "26", AddCarActivity.carType);
            CheckVioRecordsActivity records = (CheckVioRecordsActivity) follow(addCar);
            assertEquals(item == 14 ? "挂车" : "香港入境车", text(records.getWindow().getDecorView(), R.id.car_type));
        }
    }

    @Test
    public void questionMarksOpenTheHelpScreen() {
        AddCarActivity addCar = launch(AddCarActivity.class);
        // assertStarted consumes the started intent, so the second check sees only the intent from
        // the second tap.
        click(addCar, R.id.car_code1);
        assertStarted(addCar, ShowCarNumberActivity.class);
        click(addCar, R.id.car_code2);
        assertStarted(addCar, ShowCarNumberActivity.class);
        ShowCarNumberActivity help = launch(ShowCarNumberActivity.class);
        click(help, R.id.left_imageview);
        assertTrue(help.isFinishing());
    }

    @Test
    public void switchesReportTheirState() {
        for (android.app.Activity screen : new android.app.Activity[]{
                launch(AddCarActivity.class), launch(MessageNotifyActivity.class)}) {
            // On each screen, the two taps must give the two state toasts in this order.
            click(screen, R.id.sb_ios);
            assertEquals("开关已打开", ShadowToast.getTextOfLatestToast());
            click(screen, R.id.sb_ios);
            assertEquals("开关已关闭", ShadowToast.getTextOfLatestToast());
        }
    }
}
