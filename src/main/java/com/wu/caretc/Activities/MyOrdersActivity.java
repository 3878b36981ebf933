/*
 * Shows the order list screen and sets up its title bar, whose left control closes the activity
 * and whose right image opens a date-range selection dialog. The right-hand text is hidden, so the
 * image is the only right-side control. The dialog is opened fresh on each tap and placed near the
 * top of the window rather than centred.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvavo.daterangecalendarview.DateSelectDialog;
import com.fenvavo.daterangecalendarview.Main;
import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;

public class MyOrdersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orders_activity);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterText("我的订单").setRightImage(R.drawable.rl)
                .setRightImageListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateSelectDialog dialog=new DateSelectDialog(MyOrdersActivity.this);
                        Window dialog_window=dialog.getWindow();
                        // Gravity TOP anchors the dialog to the top edge, so the y offset set
                        // below counts downward from that edge.
                        dialog_window.setGravity(Gravity.TOP);
                        WindowManager.LayoutParams dialog_window_attributes=dialog_window.getAttributes();
                        dialog_window_attributes.x=0;
                        // Converts 48 dp to pixels for the current screen density, so the gap
                        // stays the same visual size on every device; on a 3x density screen this
                        // is 144 px.
                        dialog_window_attributes.y= Main.dip2px(MyOrdersActivity.this,48);
                        // The edited attributes take effect only once they are written back with
                        // setAttributes, and this happens before show().
                        dialog_window.setAttributes(dialog_window_attributes);
                        dialog.show();
                    }
                }).setRightTextInvisible();
    }
}
