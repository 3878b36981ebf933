/*
 * Displays the user agreement layout under a title bar titled "用户协议" (user agreement), with the
 * right-hand text hidden and a left control that simply finishes the activity, returning to the
 * previous screen.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;

public class RegAgreementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_agreement_activity);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setRightTextInvisible().setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterText("用户协议");
    }
}
