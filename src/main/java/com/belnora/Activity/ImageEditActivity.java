package com.belnora.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Holds the helper that rounds an ID card side's corners before both sides are stacked on one
 * page (the crop screen itself is ImageEditActivityTemp).
 */
public class ImageEditActivity {

    /**
     * @return a copy of the bitmap whose corners are cut to the given radius (transparent outside)
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        // ARGB_8888 gives the output an alpha channel, so the cut corners stay transparent instead
        // of turning black.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The opaque round rectangle is the mask. SRC_IN then keeps the source only where the mask
        // is drawn, so it must be drawn before the bitmap.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
