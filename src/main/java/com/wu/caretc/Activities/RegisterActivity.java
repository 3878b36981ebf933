/*
 * Turns the forgot-password screen into a registration screen. The parent's onCreate builds the
 * phone, code and two-password form; this subclass then changes the title, sets msgForm to
 * regMcht, relabels the confirm button and shows the agreement link. resetPassword is overridden
 * so that the confirm step posts a new account to the register path instead.
 */
package com.wu.caretc.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.API.OKHTTP;
import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.GetRespondCode;
import com.wu.caretc.Utils.Okhttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 新用户注册页面：手机号、验证码和两次密码与忘记密码页面相同，确定后注册
 */
public class RegisterActivity extends ForgotPasswordActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields changed below belong to the parent's layout, so they are changed only after
        // super.onCreate has built it.
        super.onCreate(savedInstanceState);
        new TitleBar(this).setCenterText("注册");
        msgForm = "regMcht";
        confirm.setText("注册");
        TextView agreement = (TextView) findViewById(R.id.reg_agreement);
        agreement.setVisibility(View.VISIBLE);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, RegAgreementActivity.class));
            }
        });
    }

    /**
     * 验证码和两次密码已校验，注册新用户
     */
    @Override
    protected void resetPassword(String phoneNumber, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("oprName", phoneNumber);
        map.put("oprPwd", password);
        // Sends the phone number as oprName and the password as oprPwd to the mchtRegister path
        // under HomePageActivity.BASE_URL.
        OKHTTP.useOkHttpPost(HomePageActivity.BASE_URL + "/mchtBaseInf/mchtRegister", map, new Okhttp.Objectcallback() {
            @Override
            public void onSuccess(String jsonString) {
                // Only result code 00000 counts as success; any other code shows the server's
                // message, such as 该手机号已注册 for a phone that already has an account.
                if (GetRespondCode.getResultCode(jsonString).equals("00000")) {
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    // This activity is not finished, so it stays on the back stack beneath the
                    // login screen.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), GetRespondCode.getResultMessage(jsonString), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int faildCode, String failedString) {
                // Every onFailed, whatever its code, shows the same timeout message.
                Toast.makeText(getApplicationContext(), "网络连接超时，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
