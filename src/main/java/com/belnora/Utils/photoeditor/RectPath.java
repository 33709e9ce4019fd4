package com.belnora.Utils.photoeditor;

import android.graphics.Paint;

/**
 * One committed rectangle or stamp: the corner where the touch went down, the corner where it
 * came up, and the paint it was drawn with.
 */
class RectPath {
    private final float startX;
    private final float startY;
    /**
     * The end corner may lie above or left of the start; nothing here reorders them.
     */
    private final float pointX;
    private final float pointY;
    /**
     * Kept by reference, so a later change to this Paint object changes how the rectangle draws.
     */
    private final Paint drawPaint;

    RectPath(float startX, float startY, float pointX, float pointY, Paint drawPaint) {
        this.startX = startX;
        this.startY = startY;
        this.pointX = pointX;
        this.pointY = pointY;
        this.drawPaint = drawPaint;
    }

    float getStartX() {
        return startX;
    }

    float getStartY() {
        return startY;
    }

    float getPointX() {
        return pointX;
    }

    float getPointY() {
        return pointY;
    }

    Paint getDrawPaint() {
        return drawPaint;
    }
}
