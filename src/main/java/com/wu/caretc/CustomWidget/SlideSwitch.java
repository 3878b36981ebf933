package com.wu.caretc.CustomWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: off by default, a tap flips it and reports the new state. On draws a green track
 * with the knob right, off a gray track with the knob left.
 */
public class SlideSwitch extends View {
    private boolean state;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public interface OnStateChangedListener {
        void onStateChanged(boolean state);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        state = !state;
        invalidate();
        if (listener != null) {
            listener.onStateChanged(state);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(state ? Color.parseColor("#7CB342") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(state ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
