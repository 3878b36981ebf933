/*
 * Shows the member upgrade screen with its title bar, whose left button closes it.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.StatesUtils;

/**
 * 快捷认证优享会员：显示最近一次查询保存的升级费用
 */
public class UpdateToMemberActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_to_member_activity);
        new TitleBar(this).setCenterText("优享会员").setRightTextInvisible().setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView upgradeCosts = (TextView) findViewById(R.id.upgrade_costs);
        // The cost is read from StatesUtils through the application context, nothing is fetched
        // here, and it is shown as 升级费用 followed by the value and 元.
        upgradeCosts.setText("升级费用 " + StatesUtils.getUpgradeCosts(getApplicationContext()) + "元");
    }
}
