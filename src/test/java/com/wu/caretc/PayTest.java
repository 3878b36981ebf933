/*
 * Follows a violation payment from the records screen: rows are checked, pay is tapped, and for a
 * member the payment screen posts an order to the server started by AppTestBase, then loads a pay
 * page in its web view. The order numbers and total are read from static fields of
 * CheckVioRecordsActivity right after tapping pay. Membership is set through StatesUtils before
 * the records open; without it, or without a login, pay leads to the upgrade screen.
 */
package com.wu.caretc;

import android.webkit.WebView;

import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Activities.LoginActivity;
import com.wu.caretc.Activities.PayVioationsActivity;
import com.wu.caretc.Activities.UpdateToMemberActivity;
import com.wu.caretc.Utils.StatesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {
    /**
     * Returns the fields of the payment the tap sent. It counts payments first, waits for one
     * more, then waits for the web view to load payPage with id equal to the new count; the first
     * payment in a test gives id=1 and index 0, the second id=2 and index 1.
     */
    private Map<String, String> payWith(PayVioationsActivity pay, int id) throws Exception {
        int before = server.payments.size();
        click(pay, id);
        waitUntil(() -> server.payments.size() == before + 1);
        WebView webView = (WebView) pay.findViewById(R.id.web_view);
        waitUntil(() -> (server.url() + "/payPage?id=" + (before + 1)).equals(shadowOf(webView).getLastLoadedUrl()));
        return server.payments.get(before);
    }

    @Test
    public void memberPaysTheCheckedRowsWithAlipayOrWeChat() throws Exception {
        logIn("13812345678", "123456");
        StatesUtils.saveMemeberState(RuntimeEnvironment.getApplication(), true);
        CheckVioRecordsActivity records = recordsOfFirstCar();
        checkRow(records, 0);
        checkRow(records, 1);
        click(records, R.id.pay);
        PayVioationsActivity pay = (PayVioationsActivity) follow(records);

        // Alipay is picked first and confirm then sends codePay; the WeChat button sends webPay on
        // its own, with the same order numbers.
        click(pay, R.id.ali_pay);
        Map<String, String> sent = payWith(pay, R.id.confirm_pay);
        assertEquals("2017061320453673229000, 2017061320453636853463", sent.get("orderNo"));
        assertEquals("343.5元", sent.get("tradeMoney"));
        assertEquals("codePay", sent.get("payType"));
        assertEquals("1000000001", sent.get("mchtNo"));

        sent = payWith(pay, R.id.wechat_pay);
        assertEquals("2017061320453673229000, 2017061320453636853463", sent.get("orderNo"));
        assertEquals("webPay", sent.get("payType"));

        // Quick pay only shows a toast, so no payment is awaited.
        click(pay, R.id.quick_pay);
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderNumbersAreThoseCheckedWhenPayIsTapped() throws Exception {
        logIn("13812345678", "123456");
        StatesUtils.saveMemeberState(RuntimeEnvironment.getApplication(), true);
        CheckVioRecordsActivity records = recordsOfFirstCar();
        checkRow(records, 0);
        checkRow(records, 1);
        // Checking row 0, then row 1, then unchecking row 0 leaves only the second order number:
        // the list follows the rows checked when pay is tapped, in row order after select-all.
        checkRow(records, 0);
        click(records, R.id.pay);
        assertEquals("[2017061320453636853463]", CheckVioRecordsActivity.recordPayNumber.toString());

        click(records, R.id.select_all);
        click(records, R.id.pay);
        assertEquals("[2017061320453673229000, 2017061320453636853463]", CheckVioRecordsActivity.recordPayNumber.toString());
    }

    @Test
    public void selectAllEndsWithARowUncheckedOrItsScreen() throws Exception {
        logIn("13812345678", "123456");
        StatesUtils.saveMemeberState(RuntimeEnvironment.getApplication(), true);
        CheckVioRecordsActivity records = recordsOfFirstCar();
        click(records, R.id.select_all);
        // Select-all followed by unchecking row 0 leaves row 1 alone: 343.5 minus row 0's 122.0
        // gives 221.5.
        checkRow(records, 0);
        click(records, R.id.pay);
        assertEquals("[2017061320453636853463]", CheckVioRecordsActivity.recordPayNumber.toString());
        assertEquals("221.5元", CheckVioRecordsActivity.totalMoney);

        // A new records screen for the same car starts with nothing checked, so checking row 0
        // totals 122.0 even after select-all was tapped on the old screen.
        click(records, R.id.select_all);
        records.finish();
        records = recordsOfFirstCar();
        checkRow(records, 0);
        assertEquals("122.0元", text(records.getWindow().getDecorView(), R.id.textView4));
    }

    @Test
    public void nonMemberIsSentToTheMemberScreen() throws Exception {
        logIn("13812345678", "123456");
        CheckVioRecordsActivity records = recordsOfFirstCar();
        click(records, R.id.pay);
        UpdateToMemberActivity member = (UpdateToMemberActivity) follow(records);
        // Without the member state, pay opens the upgrade screen, and opening it does not set
        // membership.
        assertEquals("升级费用 99.00元", text(member.getWindow().getDecorView(), R.id.upgrade_costs));
        assertFalse(StatesUtils.getMemeberState(member));
    }

    @Test
    public void loggedOutPayLogsInThenOpensTheMemberScreen() throws Exception {
        // Logged out, the records come from the form query; pay opens the login screen, and after
        // logging in that screen starts the upgrade screen because the account is not a member.
        CheckVioRecordsActivity records = waitForRows((CheckVioRecordsActivity) follow(fillCar("35i175")), 2);
        click(records, R.id.pay);
        LoginActivity login = (LoginActivity) follow(records);
        type(login, R.id.phone_number, "13812345678");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitForToast("登陆成功");
        assertTrue(follow(login) instanceof UpdateToMemberActivity);
    }
}
