package com.belnora.Utils.StickerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable (a stamp or a signature image) at its own size, through the
 * sticker's matrix.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;
    private final Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are taken once from the intrinsic size. A drawable without one reports -1,
        // giving an empty rectangle.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The matrix applies between save and restore, so the canvas is unchanged for whatever
        // draws next.
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
