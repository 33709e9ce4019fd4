package com.belnora.Utils.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * An item placed on a StickerView. Its matrix maps the item's own bounds (0, 0, width, height) to
 * the StickerView's coordinates, so moving and scaling the item only changes the matrix.
 */
public abstract class Sticker {

    /**
     * Final: setMatrix copies values into this object, so the caller may reuse its own matrix
     * afterwards.
     */
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the item through its matrix.
     */
    public abstract void draw(Canvas canvas);

    /**
     * The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom, as x, y
     * pairs.
     */
    float[] getMappedCorners() {
        // Order matters: indices 6 and 7 are the bottom-right corner, where StickerView draws the
        // scale handle.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] getMappedCenter() {
        // 2f keeps fractions: a width of 5 gives 2.5, not 2.
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * Whether the view point (x, y) lies on the item.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, and such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
