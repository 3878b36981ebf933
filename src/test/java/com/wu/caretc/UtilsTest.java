/*
 * Tests the app's helper classes, its car list adapter and its HTTP POST helper, all running
 * against an Android test environment and a local server from the base class. The helper tests
 * only call static methods and check their return values. The adapter test builds one view holder
 * inside an activity that the base class launches, then reads the text views it filled. The POST
 * test routes each request through the `Result` callback and waits for that callback to fire. It
 * then checks both the value delivered and the thread it was delivered on, for a good reply, an
 * HTTP error and a closed server.
 */
package com.wu.caretc;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.wu.caretc.API.OKHTTP;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Adapter.RecyclerViewadapter;
import com.wu.caretc.Beans.CarsInfoBean;
import com.wu.caretc.Utils.CarTypeUtils;
import com.wu.caretc.Utils.GetRespondCode;
import com.wu.caretc.Utils.Okhttp;
import com.wu.caretc.Utils.TimeUtils;
import com.wu.caretc.citypicker.utils.PinyinUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTestBase {
    @Test
    public void carTypesMapBothWaysAndUnknownGivesEmpty() {
        assertEquals("01", CarTypeUtils.getCarTypeFuncation("大型汽车"));
        assertEquals("06", CarTypeUtils.getCarTypeFuncation("外籍汽车"));
        // An unknown car name gives an empty string, not null; the same holds for an unknown type
        // code below.
        assertEquals("", CarTypeUtils.getCarTypeFuncation("自行车"));
        assertEquals("小型汽车", CarTypeUtils.getCarNameViaType("02"));
        assertEquals("", CarTypeUtils.getCarNameViaType("25"));
    }

    @Test
    public void respondCodeReadsFieldsAndFallsBackToEmpty() {
        String reply = "{\"respCode\":\"00000\",\"respMsg\":\"ok\",\"mchtNo\":\"1000000001\"}";
        assertEquals("00000", GetRespondCode.getResultCode(reply));
        assertEquals("ok", GetRespondCode.getResultMessage(reply));
        assertEquals("1000000001", GetRespondCode.getResultUserNumber(reply));
        // A reply that is not JSON gives an empty string instead of an exception.
        assertEquals("", GetRespondCode.getResultCode("<html>"));
        // Valid JSON that lacks the key also gives an empty string.
        assertEquals("", GetRespondCode.getResultMessage("{}"));
    }

    @Test
    public void timeAndTextHelpersWorkAsWritten() {
        // The fourteen digits are checked by format only, not against the current date.
        assertTrue(TimeUtils.getStringToday().matches("\\d{14}"));
        assertTrue(TimeUtils.getRandomString(7).matches("\\d{7}"));
        assertTrue(TimeUtils.getRandomString(6).matches("\\d{6}"));
        // The value is in seconds, so it is compared with the millisecond clock divided by 1000.
        // One second of slack covers a tick between the two reads.
        assertTrue(Math.abs(Long.parseLong(TimeUtils.getUnixTime()) - System.currentTimeMillis() / 1000) <= 1);
        assertEquals("B", PinyinUtils.getFirstLetter("beijing"));
        // A leading digit maps to the hot-cities label. An empty string and a Chinese first
        // character both map to the location label, so only a Latin letter yields an uppercased
        // letter.
        assertEquals("热门", PinyinUtils.getFirstLetter("1"));
        assertEquals("定位", PinyinUtils.getFirstLetter(""));
        assertEquals("定位", PinyinUtils.getFirstLetter("北京"));
    }

    @Test
    public void recyclerAdapterBindsPlateAndRawType() {
        CarsInfoBean.RespData car = new CarsInfoBean.RespData();
        car.setVehicleNo("粤B12345");
        car.setVehicleType("02");
        RecyclerViewadapter adapter = new RecyclerViewadapter(Collections.singletonList(car));
        // The activity launched by the base class supplies a real context for inflating the item
        // layout.
        FrameLayout parent = new FrameLayout(launch(HomePageActivity.class));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("粤B12345", text(holder.itemView, R.id.car_number));
        // The type view shows the raw code "02", not the name that `CarTypeUtils` gives for it.
        assertEquals("02", text(holder.itemView, R.id.car_name));
    }

    /** Records what reaches the callback and whether it ran on the main thread. */
    private static class Result implements Okhttp.Objectcallback {
        /**
         * These fields are set on the callback's thread and read by the test thread once
         * `waitUntil` returns.
         */
        String body;
        int failedCode;
        boolean onMainThread;

        @Override
        public void onSuccess(String jsonString) {
            body = jsonString;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailed(int faildCode, String failedString) {
            failedCode = faildCode;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Sends one POST and blocks until the callback has stored either a body or a nonzero failure
     * code.
     */
    private static Result post(String url, Map<String, String> params) throws Exception {
        Result result = new Result();
        OKHTTP.useOkHttpPost(RuntimeEnvironment.getApplication(), url, params, result);
        waitUntil(() -> result.body != null || result.failedCode != 0);
        return result;
    }

    @Test
    public void postHandsTheReplyOrTheFailureToTheMainThread() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mchtNo", "1000000001");
        Result ok = post(server.url() + "/mchtVehicle/getVehicleInfByMchtNo", params);
        assertTrue(ok.onMainThread);
        assertTrue(ok.body.contains("粤B12345"));

        // An unknown path reaches `onFailed` with the HTTP status itself as the code.
        Result notFound = post(server.url() + "/no/such/path", params);
        assertEquals(404, notFound.failedCode);
        assertTrue(notFound.onMainThread);

        // The URL is read before stopping, so the next request targets the same address with
        // nothing listening.
        String url = server.url();
        server.stop();
        Result unreachable = post(url + "/mchtVehicle/getVehicleInfByMchtNo", params);
        // A connection failure is only required to report some nonzero code, not a particular one.
        assertTrue(unreachable.failedCode != 0);
        assertTrue(unreachable.onMainThread);
    }
}
