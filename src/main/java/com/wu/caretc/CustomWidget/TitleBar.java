/*
 * Wraps the views of a title bar in the given activity's layout so callers can set text, images
 * and click listeners in one chain, since each setter returns this. The constructor must run after
 * the activity's content view is set, or the lookups return null. The right-side listener setters
 * only attach when the view is visible at that moment, so setRightImage with a positive id must
 * come before setRightImageListening.
 */
package com.wu.caretc.CustomWidget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wu.caretc.R;

public class TitleBar {

    private View titleView;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private ImageView leftImageView, rightImageView;
    private TextView centerTextView, rightTextView;

    public TitleBar(Activity context) {
        titleView = context.findViewById(R.id.relative_layout);
        // View.findViewById also matches the view itself, so this returns titleView, cast.
        relativeLayout = (RelativeLayout) titleView
                .findViewById(R.id.relative_layout);
        leftImageView = (ImageView) titleView.findViewById(R.id.left_imageview);
        centerTextView = (TextView) titleView
                .findViewById(R.id.center_textview);
        rightTextView = (TextView) titleView.findViewById(R.id.right_textview);
        rightImageView = (ImageView) titleView
                .findViewById(R.id.right_imageview);
    }

    public TitleBar setCenterText(String titleText) {
        centerTextView.setText(titleText);
        return this;
    }

    public TitleBar setRightText(String rightTitle) {
        rightTextView.setText(rightTitle);
        return this;
    }

    public TitleBar setRightTextInvisible() {
        // INVISIBLE keeps the text's space; afterwards setRightTextListening attaches nothing.
        rightTextView.setVisibility(View.INVISIBLE);
        return this;
    }

    public TitleBar setRightImage(int resId) {
        // A resource id of zero or less hides the image with GONE, freeing its space.
        rightImageView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightImageView.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftListening(View.OnClickListener itemClick) {
        leftImageView.setOnClickListener(itemClick);
        return this;
    }

    public TitleBar setRightImageListening(View.OnClickListener itemClick) {
        if (rightImageView.getVisibility() == View.VISIBLE) {
            rightImageView.setOnClickListener(itemClick);
        }
        return this;
    }

    public TitleBar setRightTextListening(View.OnClickListener itemClick) {
        if (rightTextView.getVisibility() == View.VISIBLE) {
            rightTextView.setOnClickListener(itemClick);
        }
        return this;
    }

}
