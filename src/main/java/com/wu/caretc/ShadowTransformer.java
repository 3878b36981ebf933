package com.wu.caretc;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.wu.caretc.Adapter.CardAdapter;

/**
 * Raises the card in front towards base elevation x MAX_ELEVATION_FACTOR and, with scaling on,
 * draws it larger; the cards beside it go back to their base elevation and size.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE_GAIN = 0.1f;
    private CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = adapter.getBaseElevation();
        for (int i = 0; i < adapter.getCount(); i++) {
            CardView card = adapter.getCardViewAt(i);
            if (card == null) {
                continue;
            }
            // How far this card is in front: 1 for the current page, sliding to the next one.
            float front = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * front);
            float scale = scalingEnabled ? 1 + SCALE_GAIN * front : 1;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
