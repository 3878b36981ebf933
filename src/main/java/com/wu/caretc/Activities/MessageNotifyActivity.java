/*
 * Shows the message notification screen. Toggling the SlideSwitch only shows a toast saying
 * whether it is now on or off. Nothing in this code stores the state.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.wu.caretc.CustomWidget.SlideSwitch;
import com.wu.caretc.R;

/**
 * 消息通知页面
 */
public class MessageNotifyActivity extends AppCompatActivity {
    SlideSwitch sSwitch;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notify_activity);

        sSwitch = (SlideSwitch) findViewById(R.id.sb_ios);
        // Each state change shows a short toast with MessageNotifyActivity as its context.
        sSwitch.setOnStateChangedListener(new SlideSwitch.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean state) {
                // true shows 开关已打开, and false shows 开关已关闭.
                if (true == state) {
                    Toast.makeText(MessageNotifyActivity.this, "开关已打开", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MessageNotifyActivity.this, "开关已关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
