/*
 * Screen that collects a vehicle's type, plate, frame and engine numbers. On the check tap it
 * copies them into public static fields before opening CheckVioRecordsActivity, and
 * OKHTTP.queryViolations reads those statics. The type is picked in a dialog listing items, and
 * getCarTypeFuncation turns the shown label into a code. One shared click listener dispatches by
 * view id for the check button, both type-picking views and both question-mark icons. The slide
 * switch only toasts its new state.
 */
package com.wu.caretc.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.CustomWidget.SlideSwitch;
import com.wu.caretc.CustomWidget.TitleBar;
import com.wu.caretc.R;
import com.wu.caretc.Utils.CarTypeUtils;
import com.wu.caretc.Utils.StatesUtils;

public class AddCarActivity extends AppCompatActivity{
    /**
     * These statics are set only by the check tap and keep the last values until the next tap. Any
     * class can read them.
     */
    public static String userNumber;
    public static String carType;
    public static String carNumber;
    public static String carFrameNumber;
    public static String engineNumber;
    TextView showCarType;
    ImageView chooseCarType;
    /**
     * The plate is entered in two parts, joined with no separator when checking.
     */
    EditText carNum0;
    EditText carNum1;
    EditText carFrameNum;
    EditText engineNum;
    TextView startCheck;
    SlideSwitch sSwitch;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car_activity);
        new TitleBar(this)
                .setCenterText("添加车辆")
                .setRightTextInvisible()
                .setLeftListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        chooseCarType = (ImageView) findViewById(R.id.choose_car_type);
        showCarType = (TextView) findViewById(R.id.show_car_type);
        carNum0 = (EditText) findViewById(R.id.car_number0);
        carNum1 = (EditText) findViewById(R.id.car_number1);
        carFrameNum = (EditText) findViewById(R.id.car_frame_num);
        engineNum = (EditText) findViewById(R.id.engine_num);
        startCheck = (TextView) findViewById(R.id.start_check);
        startCheck.setOnClickListener(onClickListener);
        showCarType.setOnClickListener(onClickListener);
        chooseCarType.setOnClickListener(onClickListener);
        // The picker dialog reports a tapped row by index, so this order decides which label
        // items[which] returns.
        items = new String[]{"大型汽车","小型汽车","使馆汽车", "领馆汽车",
                "境外汽车","外籍汽车","两三轮摩托车", "轻便摩托车",
            "使馆摩托车","领馆摩托车","境外摩托车",
            "外籍摩托车","农用运输车","拖拉机", "挂车",
            "教练汽车", "教练摩托车","试验汽车", "试验摩托车",
            "临时入境汽车", "临时入境摩托车", "临时行驶车",
                "警用汽车","警用摩托车","香港入境车",
              "澳门入境车"};
        // These are declared below onCreate but assigned here. The listener reads them only when
        // clicked.
        questionMark1 = (ImageView) findViewById(R.id.car_code1);
        questionMark2 = (ImageView) findViewById(R.id.car_code2);
        questionMark1.setOnClickListener(onClickListener);
        questionMark2.setOnClickListener(onClickListener);
        sSwitch = (SlideSwitch) findViewById(R.id.sb_ios);
        sSwitch.setOnStateChangedListener(new SlideSwitch.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean state) {
                if (true == state) {
                    Toast.makeText(AddCarActivity.this, "开关已打开",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddCarActivity.this, "开关已关闭",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Field initializers run during construction, before onCreate, so this null never overwrites
     * the array set in onCreate.
     */
    private String[] items=null;
    ImageView questionMark1;
    ImageView questionMark2;
    /**
     * Built at construction, before the views exist. Its fields are read only inside onClick, by
     * which time onCreate has assigned them.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.start_check:
                    // Each listed label gives its two-digit type code.
                    carType = getCarTypeFuncation(showCarType.getText().toString());
                    // For example, "A" and "12345" become "A12345".
                    carNumber = carNum0.getText().toString()+carNum1.getText().toString();
                    carFrameNumber = carFrameNum.getText().toString();
                    engineNumber = engineNum.getText().toString();
                    userNumber = StatesUtils.getUserNumber(getApplicationContext());
                    // Fields are set before the next screen starts, so anything reading them, such
                    // as OKHTTP.queryViolations, sees this tap's values.
                    startActivity(new Intent(AddCarActivity.this,CheckVioRecordsActivity.class));
                    break;
                case R.id.choose_car_type:
                case R.id.show_car_type:
                    // Both type-picking views open the same dialog. Cancel only dismisses it.
                    AlertDialog dialog = new AlertDialog.Builder(AddCarActivity.this)
                            .setTitle("车辆类型选择")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Writes the chosen label into showCarType, which is the text
                                    // the check tap later converts to a code.
                                    showCarType.setText(items[which]);
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    break;
                // Both question-mark icons open the same ShowCarNumberActivity.
                case R.id.car_code1:
                    startActivity(new Intent(AddCarActivity.this,ShowCarNumberActivity.class));
                    break;
                case R.id.car_code2:
                    startActivity(new Intent(AddCarActivity.this,ShowCarNumberActivity.class));
                    break;
            }
        }
    };

    /**
     * The tests run in order, so the three literal labels never reach CarTypeUtils. Whatever text
     * showCarType holds is passed in, including text never chosen in the dialog.
     */
    private String getCarTypeFuncation(String s) {
        // 大型汽车 → "01", 小型汽车 → "02", 外籍汽车 → "06"; the other labels take their code from
        // CarTypeUtils, and any other text gives "".
        return s.equals("大型汽车")?"01":s.equals("小型汽车")?"02":s.equals("外籍汽车")?"06":CarTypeUtils.getCarTypeFuncation(s);
    }
}
