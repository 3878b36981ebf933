/*
 * Activity that only inflates change_nick_activity as its content, wiring no views or listeners.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.wu.caretc.R;

public class ChangeNickAcitivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_nick_activity);
    }
}
