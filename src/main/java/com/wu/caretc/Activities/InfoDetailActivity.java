/*
 * Shows the detail layout of an information item and opens a ShareDialog when the share icon is
 * tapped.
 */
package com.wu.caretc.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.wu.caretc.CustomWidget.ShareDialog;
import com.wu.caretc.R;

/**
 * 资讯页面详细内容
 */

public class InfoDetailActivity extends AppCompatActivity {
    ImageView shareImageView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail_activity);
        shareImageView = (ImageView) findViewById(R.id.share_imageview);
        // A new dialog is built and shown on every tap.
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog myDialog = new ShareDialog(InfoDetailActivity.this);
                myDialog.show();

            }
        });
    }
}
