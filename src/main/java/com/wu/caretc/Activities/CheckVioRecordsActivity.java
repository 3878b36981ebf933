/*
 * Shows one vehicle's traffic violation records, lets the user tick the payable ones and starts
 * payment. onCreate picks the vehicle either from AddCarActivity's static fields or from the list
 * passed by the caller, and runs one query through OKHTTP.queryViolations. A successful reply
 * replaces returnValue and loads the pending and history adapters. Row checkbox changes come back
 * from PendingVioAdapter through the handler as totals and order numbers, while select-all totals
 * the rows itself. The pay button checks login and member state, then stores the total and the
 * order numbers in public static fields before it opens the next screen.
 */
package com.wu.caretc.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.API.OKHTTP;
import com.wu.caretc.Adapter.CardPagerAdapter;
import com.wu.caretc.Adapter.HistoryVioAdapter;
import com.wu.caretc.Adapter.PendingVioAdapter;
import com.wu.caretc.Beans.CarsInfoBean;
import com.wu.caretc.Beans.WZJF_Bean;
import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.CarTypeUtils;
import com.wu.caretc.Utils.GetRespondCode;
import com.wu.caretc.Utils.LogUtil;
import com.wu.caretc.Utils.Okhttp;
import com.wu.caretc.Utils.StatesUtils;
import com.wu.caretc.citypicker.utils.JSONUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVioRecordsActivity extends AppCompatActivity {
    /**
     * Static, so it is shared with the adapter's handler messages. It is reset when select-all is
     * unchecked, when a row is unchecked, and when a records screen is created.
     */
    public static boolean isquan = false;//全选Checkbox。选中变为true
    /**
     * Static list rebuilt from the checked processable rows when pay is tapped; the pay screen
     * sends it as orderNo.
     */
    public static ArrayList<String> recordPayNumber = new ArrayList<String>();//订单流水号
    /**
     * Set to true only here, when the pay button sends a user who is not logged in to the login
     * screen; no code in this file clears it.
     */
    public static boolean ifGoToUpdateMemeberActvity = false;//未登录时跳转到登录页后置为true
    /**
     * Copied from textView4 at pay time, so it keeps the "元" suffix. A select-all of 243.0 gives
     * "243.0元".
     */
    public static String totalMoney;
    /**
     * Overwritten in onCreate from StatesUtils. requestFromFragment reads StatesUtils directly and
     * does not use this field.
     */
    public static String userNumber = "";
    /**
     * The blue lines mark which tab is active; onClickListener shows one and hides the other.
     */
    View blueLine1, blueLine2;
    TextView textView4, serviceFee, showNoResult;
    TextView pay;
    TextView historyVio;
    TextView checkViolations;
    /**
     * lv shows pending records and historyVioListview shows the history tab. Only one of them is
     * visible at a time.
     */
    ListView lv, historyVioListview;

    TextView wzs;
    TextView fk;
    TextView kf;

    RelativeLayout payBottomRelativeLayout;
    CheckBox select_all;
    PendingVioAdapter pendingVioAdapter;
    HistoryVioAdapter historyVioAdapter;
    private int checkNum;
    /**
     * Filled only when the intent has ifFromFragment set, and always read at
     * CardPagerAdapter.carItemPosition, so that position must be a valid index into it.
     */
    List<CarsInfoBean.RespData> carInfoItem;
    TextView carNumber;
    TextView carType;
    /**
     * Its indices match the integer keys of PendingVioAdapter's static isSelected map, and both
     * the select-all loop and the pay loop rely on that.
     */
    List<WZJF_Bean.ReturnValueBean> returnValue = new ArrayList<WZJF_Bean.ReturnValueBean>();//查询成功前为空

    //点击复选框改变处理事件
    int sum = 0;
    /**
     * Running totals for select-all: int forfeits and double service costs. The listener sets both
     * back to zero after showing them, so every select-all starts again from zero.
     */
    double sum2 = 0.0D;
    /**
     * Receives messages from PendingVioAdapter through sethandler: what 1 carries the total text,
     * 2 an order serial number, 3 the service fee. It is created on the main thread, so the view
     * updates here run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // While select-all is in force, the adapter's per-row totals are ignored, so
                    // the totals the listener wrote stay on screen.
                    if (!isquan) {
                        // The adapter sends the amount already formatted as a String, so only the
                        // currency suffix is added here.
                        String sv = (String) msg.obj;
                        textView4.setText(sv + "元");
                        //当点击复选框时，如果有全选CheckBox为选中状态则取消
                        select_all.setChecked(false);
                    }
                    break;
                case 2:
                    String num = (String) msg.obj;
                    // Appended on every row change; the pay button rebuilds the list from the
                    // rows checked at that moment.
                    recordPayNumber.add(num);
                    break;
                case 3:
                    // Follows the same rule as what 1. The service fee label is updated only when
                    // select-all is not in force.
                    if (!isquan) {
                        String serviceF = (String) msg.obj;
                        serviceFee.setText("含服务费 " + serviceF + "元");
                        //当点击复选框时，如果有全选CheckBox为选中状态则取消
                        select_all.setChecked(false);
                    }
                    break;
            }
        }

    };
    /**
     * Switches between the pending and history tabs. The pay bar shows only with the pending list,
     * so payment cannot start from the history tab.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_violations:
                    blueLine2.setVisibility(View.GONE);
                    blueLine1.setVisibility(View.VISIBLE);
                    historyVioListview.setVisibility(View.GONE);
                    payBottomRelativeLayout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    break;
                case R.id.history_violations:
                    blueLine1.setVisibility(View.GONE);
                    blueLine2.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    payBottomRelativeLayout.setVisibility(View.GONE);
                    historyVioListview.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Read only by myHandler, which parses it into a WZJF_Bean.
     */
    String resJson = "";

    /**
     * On what 3 this parses resJson and does the same view and adapter work as a successful query,
     * except that it skips the history adapter and the upgrade cost. Other message codes are
     * passed on to the base Handler unchanged.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    WZJF_Bean wzjf_bean = JSONUtils.parseJSON(resJson, WZJF_Bean.class);
                    // Here wzs gets allScores, fk gets allNums and kf gets allCosts. The query
                    // callbacks further down assign them in a different order.
                    wzs.setText("" + wzjf_bean.getAllScores());
                    fk.setText("" + wzjf_bean.getAllNums());
                    kf.setText("" + wzjf_bean.getAllCosts());
                    returnValue = wzjf_bean.getReturnValue();
                    pendingVioAdapter.addItem(returnValue);
                    pendingVioAdapter.initDate();
                    dataChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the screen, connects the adapters and starts a single query. The select-all and pay
     * listeners are registered after the query call. A query that succeeds before they exist only
     * changes data, and they read returnValue when they fire.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_vio_records_activity);
        // isquan is static, so a value left over from an earlier records screen would otherwise
        // make the adapter totals be ignored.
        isquan = false;
        // This flag chooses where the vehicle comes from: the serialized car list and the selected
        // card position, or the static fields AddCarActivity kept.
        boolean ifFromFragment = getIntent().getBooleanExtra("ifFromFragment", false);
        if (ifFromFragment) {
            // The extra is cast without a check. A caller that sets ifFromFragment must also put a
            // serializable list of CarsInfoBean.RespData under carInfoItem, or the accesses that
            // follow fail.
            carInfoItem = (List<CarsInfoBean.RespData>) getIntent().getSerializableExtra("carInfoItem");
        }
        new TitleBar(this).setCenterText("违章支付").setRightTextInvisible().setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The user number is cached in a public static field every time this screen is created.
        userNumber = StatesUtils.getUserNumber(getApplicationContext());
        textView4 = (TextView) findViewById(R.id.textView4);
        serviceFee = (TextView) findViewById(R.id.service_fee);
        showNoResult = (TextView) findViewById(R.id.show_no_result);
        pay = (TextView) findViewById(R.id.pay);
        historyVio = (TextView) findViewById(R.id.history_violations);
        historyVio.setOnClickListener(onClickListener);
        wzs = (TextView) findViewById(R.id.wzs);
        fk = (TextView) findViewById(R.id.fk);
        kf = (TextView) findViewById(R.id.kf);
        blueLine1 = findViewById(R.id.blue_line1);
        blueLine2 = findViewById(R.id.blue_line2);

        carNumber = (TextView) findViewById(R.id.car_number);
        carType = (TextView) findViewById(R.id.car_type);

        payBottomRelativeLayout = (RelativeLayout) findViewById(R.id.pay_bottom_relativelayout);
        checkViolations = (TextView) findViewById(R.id.check_violations);
        checkViolations.setOnClickListener(onClickListener);
        lv = (ListView) findViewById(R.id.lv);
        historyVioListview = (ListView) findViewById(R.id.history_vio_listview);

        select_all = (CheckBox) findViewById(R.id.select_all);
        // The adapter is given the handler before it is bound to the list, so any row change
        // reaches handleMessage. initDate is called again after each successful query adds rows.
        pendingVioAdapter = new PendingVioAdapter();
        pendingVioAdapter.sethandler(handler);
        pendingVioAdapter.initDate();
        lv.setAdapter(pendingVioAdapter);

        historyVioAdapter = new HistoryVioAdapter();
        historyVioListview.setAdapter(historyVioAdapter);

        if (!ifFromFragment) {
            carNumber.setText(AddCarActivity.carNumber);
            carType.setText(CarTypeUtils.getCarNameViaType(AddCarActivity.carType));
            // This path queries with the values AddCarActivity stored; requestFromFragment builds
            // the query parameters from the selected card.
            request();
        } else {
            // Reads the vehicle number and type from the selected card's item; the type code is
            // turned into a display name by CarTypeUtils.
            carNumber.setText(carInfoItem.get(CardPagerAdapter.carItemPosition).getVehicleNo());
            carType.setText(CarTypeUtils.getCarNameViaType(carInfoItem.get(CardPagerAdapter.carItemPosition).getVehicleType()));
            requestFromFragment();
        }
    /***
     * 全选
     */
        select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all totals only rows whose canProcess is "1". Forfeit is parsed as an int
                // and serviceCost as a double, so a forfeit such as "100.0" throws
                // NumberFormatException. Rows 100/22.0 and 100/21.0 give sum 200 and sum2 43.0,
                // shown as "243.0元" and "含服务费43.0". Before a successful request the list is
                // empty. Unchecking clears the rows only while select-all is in force; a row's own
                // uncheck clears isquan first, so the other rows stay checked.
                if (isChecked) {// 全选
                    // Each processable row is marked in the static map and its fee is added. Rows
                    // with other canProcess values keep their current checkbox state.
                    Log.e("7777", "全选");
                    for (int i = 0; i < returnValue.size(); i++) {
                        //只有可处理的才全选
                        if (returnValue.get(i).getCanProcess().equals("1")) {
                            PendingVioAdapter.getIsSelected().put(i, true);
                            String money = returnValue.get(i).getForfeit();
                            String fee = returnValue.get(i).getServiceCost();
                            int j = Integer.parseInt(money);
                            double k = Double.parseDouble(fee);
                            sum += j;
                            sum2 += k;
                            // isquan becomes true only if at least one row is processable. If none
                            // are, unchecking select-all later skips the clearing branch.
                            isquan = true;
                        }
                    }

                    // An int plus a double gives a double, so the total always shows a decimal,
                    // for example 200 + 43.0 = "243.0元".
                    double s = sum + sum2;
                    textView4.setText(s + "元");
                    serviceFee.setText("含服务费" + sum2);
                    sum = 0;
                    sum2 = 0.0;
                    // Redraws the rows so that the checkboxes show the new isSelected values.
                    dataChanged();
                } else if (isquan) {// 全不选
                    Log.e("7777", "6全选");
                    for (int i = 0; i < returnValue.size(); i++) {
                        // The Boolean from the map is unboxed, so every index of returnValue needs
                        // an entry in isSelected.
                        if (PendingVioAdapter.getIsSelected().get(i)) {
                            PendingVioAdapter.getIsSelected().put(i, false);
                            checkNum--;
                        }
                    }
                    isquan = false;
                    dataChanged();
                    // After clearing, both labels are reset to zero instead of being recomputed
                    // from the rows.
                    textView4.setText("0元");
                    serviceFee.setText("含服务费0");
                }
            }
        });
        // Login is checked first, then member status. Only a logged-in member reaches the pay
        // screen; the other users go to the member-upgrade or login screen.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (StatesUtils.getLoginState(getApplicationContext())) {
                    //登录后需求判断是否是会员。
                    if (StatesUtils.getMemeberState(getApplicationContext())) {
                        //如果是会员，则记录总金额并直接进入到支付页面
                        totalMoney = textView4.getText().toString();
                        // The numbers the handler appended are thrown away and the list is
                        // rebuilt. A row that is checked but has a canProcess other than "1" is
                        // left out, so with nothing payable selected the pay screen receives an
                        // empty list.
                        recordPayNumber.clear();
                        for (int i = 0; returnValue != null && i < returnValue.size(); i++) {
                            if (PendingVioAdapter.getIsSelected().get(i) && returnValue.get(i).getCanProcess().equals("1")) {
                                recordPayNumber.add(returnValue.get(i).getViolationPayOrderNo());
                            }
                        }
                        startActivity(new Intent(CheckVioRecordsActivity.this, PayVioationsActivity.class));
                    } else {
                        //如果不是会员，则进入升级会员页面
                        startActivity(new Intent(CheckVioRecordsActivity.this, UpdateToMemberActivity.class));
                    }
                } else {
                    //若未登录，则提醒登录
                    startActivity(new Intent(CheckVioRecordsActivity.this, LoginActivity.class));
                    // Set after the login screen is started, so this screen records that the login
                    // was triggered from the pay button.
                    ifGoToUpdateMemeberActvity = true;
                }

            }
        });
    }

    /**
     * Only the pending adapter is told to redraw; the history list is not refreshed here.
     */
    private void dataChanged() {
        pendingVioAdapter.notifyDataSetChanged();
    }

    /**
     * 查找respCode，解析失败时返回空串
     */
    private String getResultCode(String json1) {
        // optString returns "" when respCode is missing, so both a missing code and a parse
        // failure count as not "0" in the query callbacks.
        String respCode = "";
        try {
            JSONObject jsonObject = new JSONObject(json1);
            respCode = jsonObject.optString("respCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return respCode;
    }

    /**
     * Loads an embedded sample reply into the same views and adapters as a successful query, and
     * also saves its upProfit value. It has six rows and five of them have canProcess "1".
     * Select-all over those gives 5 × 100 = 500 in forfeits plus 22 + 21 + 200 + 22 + 22 = 287 in
     * service costs, shown as "787.0元".
     */
    private void fakeDate() {

        String json = "{\"returnCode\":\"0\",\"returnDesc\":\"查询成功\",\"allScores\":12,\"allNums\":6,\"allCosts\":600.0,\"isBind\":\"false\",\"upProfit\":\"122.11\",\"mchtType\":\"0\",\"returnValue\":[{\"canProcess\":\"1\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204536\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"2\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"22.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的,机动车通过有灯控路口时，不按所需行进方向驶入导向车道的机动车通过有灯控路口时，不按所需行进方向驶入导向车道的机动车通过有灯控路口时，不按所需行进方向驶入导向车道的机动车通过有灯控路口时\",\"violationPayOrderNo\":\"2017061320453673229000\",\"violationTime\":\"2016-12-15 23:31:00\"},{\"canProcess\":\"1\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204536\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"1\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"21.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的\",\"violationPayOrderNo\":\"2017061320453636853463\",\"violationTime\":\"2016-12-15 23:31:00\"},{\"canProcess\":\"0\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204536\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"2\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"200.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的\",\"violationPayOrderNo\":\"2017061320453694264955\",\"violationTime\":\"2016-12-15 23:31:00\"},{\"canProcess\":\"1\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204537\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"2\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"200.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的\",\"violationPayOrderNo\":\"2017061320453679525712\",\"violationTime\":\"2016-12-15 23:31:00\"},{\"canProcess\":\"1\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204537\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"2\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"22.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的\",\"violationPayOrderNo\":\"2017061320453640902111\",\"violationTime\":\"2016-12-15 23:31:00\"},{\"canProcess\":\"1\",\"department\":\"371600000000\",\"docNum\":\"371600000000\",\"docType\":\"6001\",\"forfeit\":\"100\",\"handlStatus\":\"0\",\"instTime\":\"20170613204537\",\"latefine\":\"0\",\"mchtNo\":\"1000000000\",\"orderStatus\":\"2\",\"payStatus\":\"\",\"poundage\":\"180.00\",\"scores\":\"2\",\"serviceCost\":\"22.0\",\"uniqueNum\":\"zglMOhNX5pOwGuAZv972\",\"violationAddr\":\"黄河八路渤海十一路\",\"violationCity\":\"山东滨州\",\"violationCode\":\"12080\",\"violationDesc\":\"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的\",\"violationPayOrderNo\":\"2017061320453628835350\",\"violationTime\":\"2016-12-15 23:31:00\"}]}\n";
        WZJF_Bean wzjf_bean = JSONUtils.parseJSON(json, WZJF_Bean.class);
        wzs.setText("" + wzjf_bean.getAllScores());
        fk.setText("" + wzjf_bean.getAllNums());
        kf.setText("" + wzjf_bean.getAllCosts());
        // Replaces returnValue before the adapters are filled, so the checkbox indices and the pay
        // loop refer to the new rows.
        returnValue = wzjf_bean.getReturnValue();
        pendingVioAdapter.addItem(returnValue);
        pendingVioAdapter.initDate();
        historyVioAdapter.addItem(returnValue);
        String upgradeCosts = wzjf_bean.getUpProfit();
        //保存升级费用
        StatesUtils.saveUpgradeCosts(getApplicationContext(), upgradeCosts);
        System.out.println("升级费用为=" + upgradeCosts);
    }

    /**
     * Sends a POST with fixed form fields on a new thread and uses 15-second connect and read
     * timeouts. On HTTP 200 the body is read in 1024-byte chunks into a string that is only
     * logged. No view or field is updated, and any other status gives no output.
     */
    public void requestViaUrlConnection() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String QUERY_URL = "/violationQuery/query";
                    URL url = new URL(HomePageActivity.BASE_URL + QUERY_URL);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // Every value is URL-encoded before it is joined into the form body. queryTime
                    // is the current time in whole seconds, so 1500000000123 ms is sent as
                    // 1500000000.
                    String data = "mchtNo=" + URLEncoder.encode("1000000069", "iso-8859-1") + "&vehicleNo=" + URLEncoder.encode("粤XHQ542", "iso-8859-1") + "&vehicleIdentifyNo=" + URLEncoder.encode("026171", "iso-8859-1") + "&engineNo=" + URLEncoder.encode("DP6736", "iso-8859-1") + "&vehicleType=" + URLEncoder.encode("02", "iso-8859-1") + "&from=" + URLEncoder.encode("app", "iso-8859-1") + "&queryTime=" + URLEncoder.encode(System.currentTimeMillis() / 1000 + "", "iso-8859-1");
                    OutputStream out = conn.getOutputStream();//输出流，用来发送POST请求
                    out.write(data.getBytes());
                    out.flush();
                    // getResponseCode also finishes the request. The body is read only when the
                    // status is 200.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();//输入流，用来接收服务器返回的参数
                        //接下来是将输入流转化为字符串
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);
                        }
                        is.close();
                        message.close();

                        String msg = new String(message.toByteArray());
                        Log.i("checkvio", "msg==" + msg);
                    }
                } catch (Exception e) {
                    System.out.println("e=" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Does the same as requestViaUrlConnection, but with a different fixed set of vehicle fields
     * and its own log tag.
     */
    public void requestViaUrlConnection2() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String QUERY_URL = "/violationQuery/query";
                    URL url = new URL(HomePageActivity.BASE_URL + QUERY_URL);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    String data = "mchtNo=" + URLEncoder.encode("1000000069", "iso-8859-1") + "&vehicleNo=" + URLEncoder.encode("新N33393", "iso-8859-1") + "&vehicleIdentifyNo=" + URLEncoder.encode("002857", "iso-8859-1") + "&engineNo=" + URLEncoder.encode("XP5406", "iso-8859-1") + "&vehicleType=" + URLEncoder.encode("02", "iso-8859-1") + "&from=" + URLEncoder.encode("app", "iso-8859-1") + "&queryTime=" + URLEncoder.encode(System.currentTimeMillis() / 1000 + "", "iso-8859-1");
                    OutputStream out = conn.getOutputStream();//输出流，用来发送POST请求
                    out.write(data.getBytes());
                    out.flush();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();//输入流，用来接收服务器返回的参数
                        //接下来是将输入流转化为字符串
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);
                        }
                        is.close();
                        message.close();

                        String msg = new String(message.toByteArray());
                        Log.i("checkvio2", "msg==" + msg);
                    }
                } catch (Exception e) {
                    System.out.println("e2=" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Queries for the vehicle that AddCarActivity stored, with no parameter map. The reply counts
     * as a success only if both respCode and returnCode are "0". Any other result shows the
     * no-result label and a toast with the server message.
     */
    private void request() {
        Log.e("8888", "请求数据");
        OKHTTP.queryViolations(this, new Okhttp.Objectcallback() {
            @Override
            public void onSuccess(String jsonString) {
                //将获取到的数据放入回传的bean中
                LogUtil.e("onSuccess", jsonString);
                // The bean is parsed before the checks, because the returnCode test and the
                // success branch both read it.
                WZJF_Bean wzjf_bean = JSONUtils.parseJSON(jsonString, WZJF_Bean.class);
                if (!getResultCode(jsonString).equals("0")) {
                    showNoResult.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), GetRespondCode.getResultMessage(jsonString), Toast.LENGTH_LONG).show();
                } else {
                    if (!wzjf_bean.getReturnCode().equals("0")) {
                        showNoResult.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), wzjf_bean.getReturnDesc(), Toast.LENGTH_LONG).show();
                    } else {
                        // upProfit is saved through StatesUtils only on a successful query, so a
                        // failed query keeps the value stored earlier.
                        String upgradeCosts = wzjf_bean.getUpProfit();
                        //保存升级费用
                        StatesUtils.saveUpgradeCosts(getApplicationContext(), upgradeCosts);
                        System.out.println("升级费用为=" + upgradeCosts);
                        showNoResult.setVisibility(View.GONE);
                        // On this path wzs gets allNums, fk gets allCosts and kf gets allScores.
                        wzs.setText("" + wzjf_bean.getAllNums());
                        fk.setText("" + wzjf_bean.getAllCosts());
                        kf.setText("" + wzjf_bean.getAllScores());
                        // The same list goes to both adapters, so the pending and history tabs
                        // show the same rows.
                        returnValue = wzjf_bean.getReturnValue();
                        pendingVioAdapter.addItem(returnValue);
                        pendingVioAdapter.initDate();
                        historyVioAdapter.addItem(returnValue);
                    }
                }
            }

            @Override
            public void onFailed(int faildCode, String failedString) {
                showNoResult.setVisibility(View.VISIBLE);
                // On a transport failure only the numeric failure code is shown to the user.
                Toast.makeText(getApplicationContext(), "出错，错误代码=" + faildCode, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the query from the selected card: the user number from StatesUtils, the vehicle
     * fields from carInfoItem, the fixed source "app" and the current time in seconds. Success is
     * handled the same way as in request(). On failure the server's text is shown instead of the
     * code.
     */
    private void requestFromFragment() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mchtNo", StatesUtils.getUserNumber(getApplicationContext()));
        map.put("vehicleNo", carInfoItem.get(CardPagerAdapter.carItemPosition).getVehicleNo());
        map.put("vehicleIdentifyNo", carInfoItem.get(CardPagerAdapter.carItemPosition).getVehicleIdentifyNo());
        map.put("engineNo", carInfoItem.get(CardPagerAdapter.carItemPosition).getEngineNo());
        map.put("vehicleType", carInfoItem.get(CardPagerAdapter.carItemPosition).getVehicleType());
        map.put("from", "app");
        // queryTime is whole seconds since the epoch, written as a decimal string.
        map.put("queryTime", (System.currentTimeMillis() / 1000) + "");
        System.out.println(map);
        Log.e("8888", "请求数据");
        OKHTTP.queryViolations(this,map, new Okhttp.Objectcallback() {
            @Override
            public void onSuccess(String jsonString) {
                //将获取到的数据放入回传的bean中
                LogUtil.e("onSuccess", jsonString);
                WZJF_Bean wzjf_bean = JSONUtils.parseJSON(jsonString, WZJF_Bean.class);
                if (!getResultCode(jsonString).equals("0")) {
                    showNoResult.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), GetRespondCode.getResultMessage(jsonString), Toast.LENGTH_LONG).show();
                } else {
                    if (!wzjf_bean.getReturnCode().equals("0")) {
                        showNoResult.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), wzjf_bean.getReturnDesc(), Toast.LENGTH_LONG).show();
                    } else {
                        String upgradeCosts = wzjf_bean.getUpProfit();
                        //保存升级费用
                        StatesUtils.saveUpgradeCosts(getApplicationContext(), upgradeCosts);
                        System.out.println("升级费用为=" + upgradeCosts);
                        showNoResult.setVisibility(View.GONE);
                        wzs.setText("" + wzjf_bean.getAllNums());
                        fk.setText("" + wzjf_bean.getAllCosts());
                        kf.setText("" + wzjf_bean.getAllScores());
                        returnValue = wzjf_bean.getReturnValue();
                        pendingVioAdapter.addItem(returnValue);
                        pendingVioAdapter.initDate();
                        historyVioAdapter.addItem(returnValue);
                    }
                }
            }

            @Override
            public void onFailed(int faildCode, String failedString) {
                showNoResult.setVisibility(View.VISIBLE);
                // The "" prefix turns a null failedString into the text "null" rather than passing
                // null to the toast.
                Toast.makeText(getApplicationContext(), "" + failedString, Toast.LENGTH_LONG).show();
            }
        });
    }

    /***
     * 保存车辆的信息
     */
    private void saveCar(Context context, String carNumber, String carVioNumber, String carFine, String carDeductPoint) {
        // Saves the vehicle's number, violation count, fine and deducted points as four separate
        // values through StatesUtils.
        StatesUtils.saveCarName(context, carNumber);
        StatesUtils.saveCarVioNumber(context, carVioNumber);
        StatesUtils.saveCarFine(context, carFine);
        StatesUtils.saveCarDeductPoint(context, carDeductPoint);
    }
}
