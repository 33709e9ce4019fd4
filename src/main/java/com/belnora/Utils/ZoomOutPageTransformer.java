package com.belnora.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Position is the page's offset in page widths: 0 is centred, -1 and 1 are a full page to either
 * side.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Beyond one page either way the page is wholly off screen, so it is only hidden.
        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 1) {
            // Shrink the page as it moves away from the centre, and pull it back towards the
            // centre so it does not drift off while scaled down
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Past |position| 0.15 the scale stays at 0.85 and the alpha at 0.5; at position 0.1
            // the scale is 0.9 and the alpha 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.67.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            view.setAlpha(0);
        }
    }
}
