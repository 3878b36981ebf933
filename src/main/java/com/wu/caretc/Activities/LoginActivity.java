/*
 * Signs a user in with a phone number and password. After checking that both are non-empty, it
 * POSTs the credentials on a background thread. The result reaches myHandler on the UI thread as
 * what 1 (obj is the user number), 2 (an exception) or 3 (a server message). On success it saves
 * the user number, login flag and phone through StatesUtils, and
 * CheckVioRecordsActivity.ifGoToUpdateMemeberActvity picks the next screen.
 */
package com.wu.caretc.Activities;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.GetRespondCode;
import com.wu.caretc.Utils.StatesUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginActivity extends AppCompatActivity {
    EditText phoneNumber;
    EditText passWord;
    TextView forgotPassword;
    Button login;
    ImageView hidePassword;
    ImageView showPassword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // The title bar's left action closes this screen, and its right text opens
        // RegisterActivity.
        new TitleBar(this).setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        }).setRightTextListening( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新用户注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

            }
        });
        // Must run after setContentView so the ids resolve within this layout.
        findViewByIds();

    }

    /**
     * 用来将控件ID绑定
     */
    private void findViewByIds() {
        phoneNumber           = (EditText) findViewById(R.id.phone_number);
        passWord              = (EditText) findViewById(R.id.password);
        forgotPassword        = (TextView) findViewById(R.id.forgot_psw);
        showPassword          = (ImageView) findViewById(R.id.show_psw);
        hidePassword          = (ImageView) findViewById(R.id.hide_psw);
        login                 = (Button) findViewById(R.id.login);

        // All four views share one listener, which dispatches on the view id.
        showPassword.setOnClickListener(onClickListener);
        hidePassword.setOnClickListener(onClickListener);
        forgotPassword.setOnClickListener(onClickListener);
        login.setOnClickListener(onClickListener);

    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.hide_psw:
                    //点击隐藏密码
                    hidePassword.setVisibility(View.GONE);
                    showPassword.setVisibility(View.VISIBLE);
                    // Adding TYPE_CLASS_TEXT to the password variation masks the field again.
                    passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    break;
                case R.id.show_psw:
                    //点击显示密码
                    showPassword.setVisibility(View.GONE);
                    hidePassword.setVisibility(View.VISIBLE);
                    passWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);


                    break;
                // Both fields must be non-empty. Whitespace-only input, such as a single space,
                // passes this check.
                case R.id.login:
                    //点击登录
                    if(phoneNumber.getText().toString().equals("")||
                       passWord.getText().toString().isEmpty()){
                        Toast.makeText(getApplicationContext(),"输入不能为空",Toast.LENGTH_SHORT).show();
                    }else
                    {
                        //登陆
                        login(phoneNumber.getText().toString(),passWord.getText().toString());
                    }
                    break;
                case R.id.forgot_psw:
                    //点击忘了密码
                    startActivity(new Intent(LoginActivity.this,ForgotPasswordActivity.class));
                    break;
            }
        }
    };

    /**
     * 登录
     * @param phoneNumber 用户手机号码
     * @param password 登陆密码
     */
    public void login(final String phoneNumber, final String password) {

        // Each tap on login starts a new thread that makes one request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String LOGIN_URL = "/mchtBaseInf/mchtLogin";
                    URL url = new URL(HomePageActivity.BASE_URL+LOGIN_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // 设置请求的方法
                    conn.setRequestMethod("POST");

                    //设置超时的时间
                    conn.setReadTimeout(15000);
                    // Read and connect timeouts are 15 s each. Exceeding either throws into the
                    // catch, which posts message 2.
                    conn.setConnectTimeout(15000);
                    // 上传数据
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // For example, phone 123 and password a&b give
                    // oprName=123&oprPwd=a%26b&loginWay=app.
                    String data = "oprName=" + URLEncoder.encode(phoneNumber, "UTF-8")
                            + "&oprPwd=" + URLEncoder.encode(password, "UTF-8")
                            +"&loginWay="+URLEncoder.encode("app", "UTF-8");
                    //获取输出流
                    OutputStream out = conn.getOutputStream();

                    out.write(data.getBytes());
                    out.flush();

                    // Only an HTTP 200 reply is read. Any other status posts nothing.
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
                        String msg = new String(message.toByteArray());

                        Log.i("msg", "msg==" + msg);

                        //如果请求返回的响应码为00000，则登陆成功
                        if (getResultCode(msg).equals("00000")){
                            // The local getResultCode decides success, while the user number and
                            // error text come from GetRespondCode.
                            final String userNumber = GetRespondCode.getResultUserNumber(msg);
                            Message handlerMessage = new Message();
                            handlerMessage.what = 1;
                            handlerMessage.obj = userNumber;
                            myHandler.sendMessage(handlerMessage);
                        }else
                        {
                            String resMessage = GetRespondCode.getResultMessage(msg);
                            Message handlerMessage = new Message();
                            handlerMessage.what = 3;
                            handlerMessage.obj = resMessage;
                            myHandler.sendMessage(handlerMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //请求异常
                    Message handlerMessage = new Message();
                    handlerMessage.what = 2;
                    myHandler.sendMessage(handlerMessage);

                }

            }
        }).start();


    }
    /**
     * Returns respCode from the JSON reply. It returns an empty string if the text is not valid
     * JSON or the key is missing, so a malformed reply is treated as failure (message 3) rather
     * than throwing.
     */
    private String getResultCode(String json) {
        // 创建一个代表JSON数据的JSONObject对象
        JSONObject jsonObject = null;
        String resultCode = "";
        try {
            jsonObject = new JSONObject(json);
            //获取请求结果值
            resultCode = jsonObject.optString("respCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Created on the UI thread during field initialisation, so the toasts and StatesUtils calls in
     * handleMessage run there.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String userNumber = (String) msg.obj;

                    System.out.println("登陆成功, usernumber="+ userNumber);

                    // An empty user number is not saved, leaving any stored one in place. The
                    // login flag and phone are saved in either case.
                    if (!userNumber.equals("")) {
                        StatesUtils.saveUserNumber(getApplicationContext(), userNumber);
                    }
                    StatesUtils.saveLoginState(getApplicationContext(),true);
                    // The phone is read again from the field here, not taken from the request.
                    StatesUtils.savePhoneNumber(getApplicationContext(),phoneNumber.getText().toString());

                    Toast.makeText(getApplicationContext(),"登陆成功",Toast.LENGTH_SHORT).show();
                    // The flag chooses between the member upgrade screen and the home page. In
                    // neither branch is LoginActivity finished.
                    if(CheckVioRecordsActivity.ifGoToUpdateMemeberActvity){
                        //从查询违章详情也进入登陆页面的，直接进入快捷认证优享会员界面进行认证
                        startActivity(new Intent(LoginActivity.this,UpdateToMemberActivity.class));
                    }else
                    {
                        //其余情况进入主页
                        startActivity(new Intent(LoginActivity.this,HomePageActivity.class));
                    }

                    break;
                case 2:
                    Toast.makeText(getApplicationContext(),"网络连接超时，请检查网络",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Shows the server's own message text for a failed login.
                    String result = (String) msg.obj;
                    Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
