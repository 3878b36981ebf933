/*
 * Help screen explaining where the frame and engine numbers are: it inflates that layout, sets the
 * title text, hides the title bar's right text and closes when the left button is tapped.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;

/**
 * 车架号、发动机号位置说明
 */
public class ShowCarNumberActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_car_number_activity);
        new TitleBar(this).setCenterText("车架号/发动机号").setRightTextInvisible().setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
