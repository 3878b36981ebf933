/*
 * Shows a full-width dialog pinned to the screen bottom, with a grid of five share targets and a
 * cancel text that dismisses it. onCreate builds grid rows from the parallel icon and title arrays
 * via getData, measures the screen with getScreenRect, and hands the icon's layout width to
 * dynamicLayout. dynamicLayout then sets the row padding and the cancel text's size and margins.
 * The constructor needs an Activity.
 */
package com.wu.caretc.CustomWidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.wu.caretc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog {

    private Activity activity;
    private ArrayList<Map<String, Object>> content = new ArrayList<>();
    /**
     * Parallel to titles: getData uses the same index into both, so the arrays must stay in the
     * same order and titles must be at least as long as pics.
     */
    private int[] pics = {R.drawable.wx, R.drawable.pyq, R.drawable.qq,
            R.drawable.xlwb, R.drawable.dx};
    private int[] titles = {R.string.wechat, R.string.moment, R.string.qq,
            R.string.sina_weibo, R.string.message};

    public ShareDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow(); // 获取window对象
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕尺寸
        SimpleAdapter adapter = new SimpleAdapter(activity, getData(),
                R.layout.share_item, new String[]{"pic", "title"}, new int[]{
                R.id.iv_icon, R.id.tv_title});

        setContentView(R.layout.share_dialog);
        Rect rect = getScreenRect(activity);

        // An item view is inflated only to read the icon's layout width for the sizing below; it
        // is never shown.
        View v = adapter.getView(0, null, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_icon);
        GridView gridView = (GridView) findViewById(R.id.gv_share);
        gridView.setAdapter(adapter);

        dynamicLayout(rect, iv);// 动态布局

        window.setBackgroundDrawableResource(android.R.color.white);

        window.setGravity(Gravity.BOTTOM); // 底部显示
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Full display width in pixels with content-driven height; setAttributes is what applies
        // the changed params to the window.
        p.width = d.getWidth(); // 宽度为屏幕宽
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        window.setAttributes(p);
    }

    private ArrayList<Map<String, Object>> getData() {
        for (int i = 0; i < pics.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("pic", pics[i]);
            map.put("title", activity.getResources().getString(titles[i]));
            content.add(map);
        }
        return content;
    }

    // 对对话框中设置动态布局
    @SuppressLint("InlinedApi")
    private void dynamicLayout(Rect rect, ImageView imageView) {

        // Integer arithmetic: on a 1080-pixel screen with a 120-pixel icon, 1080 / 6 - 120 / 2 =
        // 180 - 60 = 120, and the padding and margins below use 118.
        int iconWidth = rect.width() / 6 - imageView.getLayoutParams().width
                / 2;
        LinearLayout ll_shareTo = (LinearLayout) findViewById(R.id.ll_shareto);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_shareTo.setPadding(iconWidth - 2, 0, 0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                convertDipToPx(activity, 45));
        params.addRule(RelativeLayout.BELOW, R.id.gv_share);
        params.setMargins(iconWidth - 2, convertDipToPx(activity, 28),
                iconWidth - 2, 0);
        tv_cancel.setLayoutParams(params);

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static int convertDipToPx(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 in the sign's direction so the truncating cast rounds to nearest: 45 dip at
        // density 1.5 gives 67.5 + 0.5 = 68.0, cast to 68.
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    // 获取屏幕的大小
    public static Rect getScreenRect(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new Rect(0, 0, width, height);
    }

}
