/*
 * Pays for the violations chosen on CheckVioRecordsActivity, taking the order numbers and total
 * from static fields there. Either payment button POSTs one form to /violationPay/pay on a
 * background thread. getResultCode parses the JSON reply: it returns respCode and stores respMsg
 * in payUrl. On "00000" the thread posts to myHandler, which loads payUrl into the WebView on the
 * main thread. The WeChat image pays at once with payType webPay. Alipay needs the radio button
 * checked and then a tap on the confirm text, and uses codePay.
 */
package com.wu.caretc.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.StatesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayVioationsActivity extends AppCompatActivity {
    ImageView wechatPay;
    ImageView quickPay;
    RadioButton aliPay;
    TextView saveQRToLocal;
    TextView confirmPay;
    WebView webView;
    /**
     * Holds the order numbers joined by commas, built once in onCreate; it is empty until then.
     */
    String muiltPayNumber = "";
    /**
     * One listener serves every button and dispatches on the view id. A tap on the ali_pay radio
     * button itself only reaches default, so Alipay starts from confirm_pay.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quick_pay: {
                    Toast.makeText(PayVioationsActivity.this, "功能开发中", Toast.LENGTH_SHORT).show();
                    break;
                }
                case R.id.wechat_pay: {
                    WeChatPay();
                    break;
                }
                case R.id.confirm_pay: {
                    // If the radio button is unchecked, the confirm tap does nothing.
                    if (aliPay.isChecked()) {
                        ALiPay();
                    }
                    break;
                }
                case R.id.save_qr_to_local: {
                    Toast.makeText(PayVioationsActivity.this, "已经保存到本地,路径=" + filePath, Toast.LENGTH_LONG).show();
                    // Swaps the visible button back to confirm_pay, the reverse of what message 3
                    // does in myHandler.
                    saveQRToLocal.setVisibility(View.GONE);
                    confirmPay.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_vio_activity);
        wechatPay = findViewById(R.id.wechat_pay);
        quickPay = findViewById(R.id.quick_pay);
        aliPay = (RadioButton) findViewById(R.id.ali_pay);
        confirmPay = (TextView) findViewById(R.id.confirm_pay);
        saveQRToLocal = (TextView) findViewById(R.id.save_qr_to_local);
        webView = (WebView) findViewById(R.id.web_view);
        wechatPay.setOnClickListener(onClickListener);
        quickPay.setOnClickListener(onClickListener);
        aliPay.setOnClickListener(onClickListener);
        saveQRToLocal.setOnClickListener(onClickListener);
        confirmPay.setOnClickListener(onClickListener);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCenterText("违章支付").setRightTextInvisible().setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list's toString gives brackets around comma-separated items, and stripping the
        // brackets keeps the separators. For example, [A1, B2] becomes "A1, B2", with the space
        // after the comma kept.
        muiltPayNumber = CheckVioRecordsActivity.recordPayNumber.toString().replace("[", "").replace("]", "").trim();
    }

    //微信支付
    public void WeChatPay() {
        // The request runs off the main thread because Android rejects network I/O on the UI
        // thread. The result comes back through myHandler because views may only be changed on the
        // main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String PAY_URL = "/violationPay/pay";
                    URL url = new URL(HomePageActivity.BASE_URL + PAY_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // Five-second limits; a timeout throws and ends in the catch below, so the
                    // user gets no feedback.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // Form body with each value URL-encoded. tradeTime is in whole seconds:
                    // 1700000000123 ms divides to 1700000000. The orderstatus Z0 and payType
                    // webPay are what tell this request apart from the Alipay one.
                    String data = "mchtNo=" + URLEncoder.encode(StatesUtils.getUserNumber(getApplicationContext()), "UTF-8")
                            + "&tradeMoney=" + URLEncoder.encode(CheckVioRecordsActivity.totalMoney, "UTF-8")
                            + "&orderNo=" + URLEncoder.encode(muiltPayNumber, "UTF-8")
                            + "&tradeTime=" + URLEncoder.encode((System.currentTimeMillis() / 1000) + "", "UTF-8")
                            + "&orderstatus=" + URLEncoder.encode("Z0", "UTF-8")
                            + "&tradeType=" + URLEncoder.encode("0", "UTF-8")
                            + "&payType=" + URLEncoder.encode("webPay", "UTF-8");
                    OutputStream out = conn.getOutputStream();
                    // The URL-encoded body is pure ASCII, so getBytes with the default charset
                    // sends the same bytes under any charset.
                    out.write(data.getBytes());
                    out.flush();
                    // The body is read only on HTTP 200; any other status is dropped without a
                    // message.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies the reply in 1024-byte chunks until read returns -1 at the end of
                        // the stream.
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);
                        }
                        is.close();
                        message.close();
                        String msg = new String(message.toByteArray());
                        Log.i("msg", "msg==" + msg);
                        // getResultCode also stores respMsg in payUrl, so it must run before the
                        // message is sent; the handler loads that field.
                        if (getResultCode(msg).equals("00000")) {
                            Message message2wechat = new Message();
                            // what = 2 selects the WeChat case in myHandler.
                            message2wechat.what = 2;
                            myHandler.sendMessage(message2wechat);
                        }
                    }
                } catch (
                        Exception e) {
                    // Every failure ends here, including a bad URL, a timeout or a null value
                    // passed to URLEncoder, and is only logged.
                    e.printStackTrace();
                }
            }
        }).

                start();

    }

    //阿里支付
    public void ALiPay() {
        // Sends the same request as WeChatPay except for orderstatus A0 and payType codePay. On
        // success it posts what = 1.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String PAY_URL = "/violationPay/pay";
                    URL url = new URL(HomePageActivity.BASE_URL + PAY_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    String data = "mchtNo=" + URLEncoder.encode(StatesUtils.getUserNumber(getApplicationContext()), "UTF-8")
                            + "&tradeMoney=" + URLEncoder.encode(CheckVioRecordsActivity.totalMoney, "UTF-8")
                            + "&orderNo=" + URLEncoder.encode(muiltPayNumber, "UTF-8")
                            + "&tradeTime=" + URLEncoder.encode((System.currentTimeMillis() / 1000) + "", "UTF-8")
                            + "&orderstatus=" + URLEncoder.encode("A0", "UTF-8")
                            + "&tradeType=" + URLEncoder.encode("0", "UTF-8")
                            + "&payType=" + URLEncoder.encode("codePay", "UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(data.getBytes());
                    out.flush();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);
                        }
                        is.close();
                        message.close();
                        String msg = new String(message.toByteArray());
                        Log.i("msg", "msg==" + msg);
                        // Calling getResultCode here also updates payUrl before the handler can
                        // read it.
                        String result = getResultCode(msg);
                        if (result.equals("00000")) {
                            Message message2ali = new Message();
                            message2ali.what = 1;
                            myHandler.sendMessage(message2ali);
                        } else if (result.equals("10001")) {

                        }
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
        }).

                start();

    }

    /**
     * Written by getResultCode on a worker thread and read by myHandler on the main thread. The
     * message is posted only after the write, so the handler sees the new value.
     */
    String payUrl = "";

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread. Its handleMessage may therefore touch views.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 1 and 2 do the same thing; what only records which payment posted the
                // message.
                case 1:
                    webView.loadUrl(payUrl);
                    break;
                case 2:
                    webView.loadUrl(payUrl);
                    break;
                case 3:

                    // Hides confirm_pay and shows save_qr_to_local, the reverse of that button's
                    // click handling.
                    confirmPay.setVisibility(View.GONE);
                    saveQRToLocal.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * optString returns "" for a missing key, so a reply without respCode gives "" rather than
     * throwing. Invalid JSON also gives "" and leaves payUrl unchanged. For example,
     * {"respCode":"00000","respMsg":"x"} returns "00000" and sets payUrl to "x". payUrl is
     * overwritten whenever the JSON parses, even when the code is not a success.
     */
    private String getResultCode(String result) {
        String resultCode = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            resultCode = jsonObject.optString("respCode");
            payUrl = jsonObject.optString("respMsg");

        } catch (JSONException e) {
            resultCode = "";
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Shown in the toast raised by a save_qr_to_local tap.
     */
    private String filePath;

    private String getFileRoot(Context context) {

        // Prefers the app's own folder on external storage, and uses it only when that storage is
        // mounted and the directory could be obtained.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        // Falls back to the app's internal files directory, which does not depend on external
        // storage.
        return context.getFilesDir().getAbsolutePath();
    }
}
