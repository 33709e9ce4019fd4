/*
 * ViewPager2 page animation in which the page moving left slides normally. The page coming from
 * the right instead stays in place, fades and shrinks behind it. Pages fully off screen are made
 * transparent.
 */
package com.belnora.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class DepthPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 0) {
            // Use the default slide transition when moving to the left page

            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationZ(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) {
            // Example at position 0.5: alpha 0.5, translation -0.5 × width cancels half the
            // natural slide, and scale is 0.75 + 0.25 × 0.5 = 0.875.
            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);
            // Negative Z keeps this page drawn beneath the page sliding over it.
            view.setTranslationZ(-1f);

            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else {
            view.setAlpha(0);
        }
    }
}
