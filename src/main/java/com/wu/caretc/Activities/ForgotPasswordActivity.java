/*
 * Lets a user reset a forgotten password in three steps: request a verification code for a phone
 * number, enter that code and the new password twice, then submit the reset. Each network call
 * runs on its own new thread. It POSTs a URL-encoded form to HomePageActivity.BASE_URL plus a path
 * and reports back only through myHandler, using what codes 1 to 4. As a result, every toast, the
 * countdown and the jump to LoginActivity happen on the UI thread. The code request must succeed
 * first, because confirm compares the typed code with tempVerifyCode.
 */
package com.wu.caretc.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.GetRespondCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 忘记密码页面
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Read again on each click, and sent as oprName in both the code request and the reset
     * request.
     */
    EditText phoneNumber;
    /**
     * The code the user typed, compared with tempVerifyCode when confirm is tapped.
     */
    EditText veriftyCode;
    TextView getVerifyCode;
    /**
     * Shown in place of getVerifyCode while countDownTimer runs, so the request link cannot be
     * tapped during the countdown.
     */
    LinearLayout countDownLinearLayout;
    Button confirm;
    ImageView hidePassword;//隐藏密码
    ImageView showPassword;//显示密码
    EditText enterPSW;//输入密码
    EditText reenterPSW;//重新输入密码
    TextView countDownTextView;


    /**
     * Sent unchanged as the form parameter of every code request made from this screen.
     */
    String  msgForm = "changePwsMcht";//获取验证码的用途，注册页面另设
    /**
     * Starts empty, and confirm rejects any input while it is empty, so a reset cannot be
     * submitted before a code request has succeeded.
     */
    String  tempVerifyCode = "";//写为全局变量，点击获取验证码后，将验证码的值赋予该变量，用于验证时候对比

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_psw_activity);
        // The title bar's left action closes this screen, and its right text is hidden.
        new TitleBar(this).setCenterText("忘记密码").setRightTextInvisible()
                          .setLeftListening(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  ForgotPasswordActivity.this.finish();
                              }
                          });

        // Views are looked up only after setContentView, because findViewById finds nothing before
        // the layout is set.
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        countDownTextView = (TextView) findViewById(R.id.count_down_textview);
        veriftyCode = (EditText) findViewById(R.id.verify_code);
        countDownLinearLayout = (LinearLayout) findViewById(R.id.count_down_ll);
        getVerifyCode = (TextView) findViewById(R.id.get_verify_code);
        confirm = (Button) findViewById(R.id.confirm);
        hidePassword = (ImageView) findViewById(R.id.hide_psw);
        showPassword = (ImageView) findViewById(R.id.show_psw);
        enterPSW = (EditText) findViewById(R.id.enter_psw);
        reenterPSW = (EditText) findViewById(R.id.reenter_psw);

        // All four clickable views share one listener, which dispatches on the view id.
        getVerifyCode.setOnClickListener(onClickListener);
        hidePassword.setOnClickListener(onClickListener);
        showPassword.setOnClickListener(onClickListener);
        confirm.setOnClickListener(onClickListener);


    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The phone number is passed as typed, and the server's reply decides the outcome,
                // which is reported through myHandler.
                case R.id.get_verify_code:
                    //点击获取验证码
                    getVeriftyCode(phoneNumber.getText().toString());
                    Log.i("RegisterA","点击获取验证码");
                    break;
                case R.id.hide_psw:
                    //点击隐藏密码
                    hidePassword.setVisibility(View.GONE);
                    showPassword.setVisibility(View.VISIBLE);
                    // Setting TYPE_CLASS_TEXT together with the password variation masks both
                    // fields again.
                    enterPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    reenterPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case R.id.show_psw:
                    //点击显示密码
                    showPassword.setVisibility(View.GONE);
                    hidePassword.setVisibility(View.VISIBLE);
                    // Both password fields switch together, so the two fields stay in the same
                    // masking state.
                    enterPSW.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    reenterPSW.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                // There are three outcomes: no code yet or a wrong code shows 非法输入, mismatched
                // passwords show 两次密码输入不一致, and otherwise resetPassword runs. The empty check
                // comes first because an empty typed code would otherwise equal an empty
                // tempVerifyCode and pass.
                case R.id.confirm:
                    //点击确定,先验证 输入的验证码是否正确，
                    if(!tempVerifyCode.equals("")&&veriftyCode.getText().toString().equals(tempVerifyCode)){
                        //验证码正确，再验证两次输入的密码是否一致
                        if(enterPSW.getText().toString().equals(reenterPSW.getText().toString())){
                            //验证密码也正确，上传密码的重置
                            resetPassword(phoneNumber.getText().toString(),enterPSW.getText().toString());
                        }else
                        {
                            Toast.makeText(getApplicationContext(),"两次密码输入不一致",Toast.LENGTH_SHORT).show();

                        }

                    }else
                    {
                        Toast.makeText(getApplicationContext(),"非法输入",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Created on the UI thread during field initialisation, so handleMessage runs there and may
     * touch views. what 1 means the code was sent, 2 means a request threw, 3 carries a server
     * message in obj, and 4 means the reset succeeded.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(),"验证码发送成功",Toast.LENGTH_SHORT).show();
                    // countDownTimer is declared below, but it is assigned during construction,
                    // before any message can arrive. Starting it here keeps it on the UI thread
                    // and only after a successful send.
                    countDownTimer.start();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(),"网络连接超时，请检查网络",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // obj holds the text taken from GetRespondCode.getResultMessage by the worker
                    // thread.
                    String resultMessage = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(),"重置成功",Toast.LENGTH_SHORT).show();
                    // Opens the login screen on success. This activity is not finished here, so it
                    // stays on the back stack.
                    startActivity(new Intent(ForgotPasswordActivity.this,LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

 /********************************************************
 *                      获取验证码                        *
 **********************************************************/

    private CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
        // countDownTimer runs for 120000 ms and ticks every 1000 ms. onTick shows whole seconds by
        // integer division, so 119400 ms remaining shows 119秒.
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCode.setVisibility(View.GONE);
            countDownLinearLayout.setVisibility(View.VISIBLE);
            countDownTextView.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the request link returns so a new code can be asked for.
            countDownLinearLayout.setVisibility(View.GONE);
            getVerifyCode.setVisibility(View.VISIBLE);

        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling prevents later onTick or onFinish calls from touching the views of a
        // destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sends oprName and form on a new thread. If respCode is 00000, it posts 1 and stores the
     * reply's message text as tempVerifyCode. Any other code posts 3 with that text, and any
     * exception posts 2.
     */
    public void getVeriftyCode(final String phoneNumber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String SEND_MSG_URL = "/sendMsg/sendMsg";
                    // The endpoint is BASE_URL with the send path appended.
                    URL url = new URL(HomePageActivity.BASE_URL + SEND_MSG_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // 设置请求的方法
                    conn.setRequestMethod("POST");

                    //设置超时的时间
                    conn.setReadTimeout(10000);
                    // Read and connect timeouts are 10 s each. Exceeding either throws, which
                    // lands in the catch and shows the timeout toast.
                    conn.setConnectTimeout(10000);
                    // 上传数据
                    conn.setDoOutput(true);
                    // setDoOutput allows a request body, and setUseCaches(false) keeps the reply
                    // from being served from a cache.
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // Each value is URL-encoded so that & or = in the input cannot split the form.
                    // For example, phone 123 gives oprName=123&form=changePwsMcht.
                    String data = "oprName=" + URLEncoder.encode(phoneNumber, "UTF-8")
                            + "&form=" + URLEncoder.encode(msgForm, "UTF-8");
                    //获取输出流
                    OutputStream out = conn.getOutputStream();
                    // The encoded body is pure ASCII, so getBytes with the default charset does
                    // not alter it.
                    out.write(data.getBytes());
                    out.flush();

                    // Only an HTTP 200 reply is read. Any other status ends the thread without
                    // posting a message, so no toast appears.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Reads in 1024-byte chunks until read returns -1 at the end of the
                        // stream, collecting the whole body.
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);

                        }
                        is.close();
                        message.close();
                        String respondJson = new String(message.toByteArray());

                        //响应中含有验证码，只记录响应码
                        Log.i("get verify code", "respCode==" + GetRespondCode.getResultCode(respondJson));

                        //如果请求返回的响应码为00000，则获取验证码成功
                        if (GetRespondCode.getResultCode(respondJson).equals("00000")) {

                            Message handlerMessage = new Message();
                            handlerMessage.what = 1;
                            myHandler.sendMessage(handlerMessage);
                            // The reply's message field becomes the expected code for the confirm
                            // check.
                            tempVerifyCode = GetRespondCode.getResultMessage(respondJson);
                        } else {
                            // For a non-success respCode, the server's text is forwarded to be
                            // shown as a toast.
                            final String resultMessage = GetRespondCode.getResultMessage(respondJson);
                            Message handlerMessage = new Message();
                            handlerMessage.what = 3;
                            handlerMessage.obj = resultMessage;

                            myHandler.sendMessage(handlerMessage);
                        }
                    }

                } catch (Exception e) {
                    // Any exception here, including timeouts and I/O errors, is reported as
                    // message 2, which shows the network-timeout toast.
                    e.printStackTrace();
                    //请求异常
                    Message handlerMessage = new Message();
                    handlerMessage.what = 2;
                    myHandler.sendMessage(handlerMessage);

                }
            }
        }).start();
    }
/********************************************************
 *                       重置密码                        *
 ********************************************************/
    protected void resetPassword(final String phoneNumber, final String newPassword){
        // Posts oprName and oprPwd to the reset path on a new thread. If respCode is 00000, it
        // posts 4. Another code posts 3 with the server text, and an exception posts 2. It is
        // called only from confirm, after the code and both passwords have matched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String RESET_PASSWORD_URL = "/mchtBaseInf/udpMchtPwd";
                    URL url = new URL(HomePageActivity.BASE_URL + RESET_PASSWORD_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // 设置请求的方法
                    conn.setRequestMethod("POST");

                    //设置超时的时间
                    conn.setReadTimeout(10000);
                    // Uses the same 10 s limits as the code request.
                    conn.setConnectTimeout(10000);
                    // 上传数据
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // For example, phone 123 and password a&b give oprName=123&oprPwd=a%26b.
                    String data =
                            "oprName=" + URLEncoder.encode(phoneNumber, "UTF-8")
                            +"&oprPwd="+ URLEncoder.encode(newPassword, "UTF-8");
                    //获取输出流
                    OutputStream out = conn.getOutputStream();

                    out.write(data.getBytes());
                    out.flush();

                    // As with the code request, a status other than 200 posts nothing.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream message = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);

                        }
                        is.close();
                        message.close();
                        String respondJson = new String(message.toByteArray());

                        // The whole reply is logged under the same tag that the code request uses.
                        Log.i("get verify code", "msg==" + respondJson);

                        //如果请求返回的响应码为00000，则重置密码成功
                        if (GetRespondCode.getResultCode(respondJson).equals("00000")) {
                            Message handlerMessage = new Message();
                            handlerMessage.what = 4;
                            myHandler.sendMessage(handlerMessage);
                        } else {
                            final String resultMessage = GetRespondCode.getResultMessage(respondJson);
                            Message handlerMessage = new Message();
                            handlerMessage.what = 3;
                            handlerMessage.obj = resultMessage;

                            myHandler.sendMessage(handlerMessage);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while sending or reading is shown as the network-timeout toast.
                    e.printStackTrace();
                    //请求异常
                    Message handlerMessage = new Message();
                    handlerMessage.what = 2;
                    myHandler.sendMessage(handlerMessage);

                }
            }
        }).start();
    }


}
