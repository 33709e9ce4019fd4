/*
 * Lets the user place cross-arrow stamps by pressing at one corner and lifting at the opposite
 * corner. Each stamp is the same preloaded bitmap, scaled into that rectangle and tinted by the
 * paint's color filter. Touches count only while the cross mode flag is set. Finished stamps sit
 * on a drawn stack, and undo moves them to a redo stack; a new press clears the redo stack. The
 * listener hears when a stamp begins and ends, and when one is added or removed.
 */
package com.belnora.Utils.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnora.R;
import com.belnora.Utils.StaticClassMethod;

import java.util.Stack;

public class DrawCrossArrowView extends View {
    private float startX;
    private float startY;

    private float pointX;
    private float pointY;

    Bitmap bitmap_cross_sign = null;
    private int paintColor = Color.BLACK;
    private boolean drawEnable = true;
    private boolean mDrawCrossMode;
    private final Stack<RectPath> mDrawnPaths = new Stack<>();
    private final Stack<RectPath> mRedoPaths = new Stack<>();
    private final Paint drawPaint;
    private DrawCrossChangeListener drawCrossChangeListener;

    /**
     * Set only by the single-argument constructor; the layout constructor leaves it null.
     */
    Context context;

    public DrawCrossArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setColor(paintColor);
        // SRC_IN paints every bitmap pixel in the filter color while keeping its alpha, so the
        // stamp's shape shows in that one color.
        drawPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        bitmap_cross_sign = StaticClassMethod.getBitmapFromSvg(context, R.drawable.ic_cross_arrow, 512);
    }

    public DrawCrossArrowView(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setDrawCrossColor(int color) {
        drawPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the mode is off, every touch returns false and is not consumed.
        if (mDrawCrossMode) {
            pointX = event.getX();
            pointY = event.getY();

            switch (event.getAction()) {
                // The down event returns before postInvalidate, so the live preview first appears
                // on the next move.
                case MotionEvent.ACTION_DOWN:
                    startX = pointX;
                    startY = pointY;
                    touchStart();
                    return true;
                // A move only updates pointX and pointY above, then reaches the redraw so the
                // preview follows the finger.
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp();
                    break;
                default:
                    return false;
            }
            postInvalidate();
            return true;
        }
        return false;
    }

    private void touchStart() {
        mRedoPaths.clear();
        drawEnable = true;
        if (drawCrossChangeListener != null) {
            drawCrossChangeListener.onStartDrawCrossDrawing();
        }
    }


    /**
     * The stamp spans the press point to the lift point; a tap with no movement stores a zero-size
     * rectangle.
     */
    private void touchUp() {
        mDrawnPaths.push(new RectPath(startX, startY, pointX, pointY, drawPaint));
        drawEnable = false;
        if (drawCrossChangeListener != null) {
            drawCrossChangeListener.onStopDrawCrossDrawing();
            drawCrossChangeListener.onViewAdd(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap_cross_sign != null) {

            for (RectPath stamp : mDrawnPaths) {
                Rect rect = new Rect((int) stamp.getStartX(), (int) stamp.getStartY(), (int) stamp.getPointX(), (int) stamp.getPointY());
                canvas.drawBitmap(bitmap_cross_sign, null, rect, stamp.getDrawPaint());
            }
            // The stamp in progress is drawn from the live coordinates until touchUp clears
            // drawEnable.
            if (drawEnable) {
                Rect rect = new Rect((int) startX, (int) startY, (int) pointX, (int) pointY);
                canvas.drawBitmap(bitmap_cross_sign, null, rect, drawPaint);
            }
        }
    }

    public void setDrawCrossChangeListner(DrawCrossChangeListener drawCrossChangeListener) {
        this.drawCrossChangeListener = drawCrossChangeListener;
    }

    /**
     * Turning the mode off only clears the flag; the view stays visible and keeps its stamps.
     */
    public void setDrawCrossDrawingMode(boolean drawCrossMode) {
        this.mDrawCrossMode = drawCrossMode;
        if (mDrawCrossMode) {
            this.setVisibility(View.VISIBLE);
            refreshDrawCrossDrawing();
        }
    }

    private void refreshDrawCrossDrawing() {
        this.mDrawCrossMode = true;
    }

    /**
     * The listener is told of an add even when the redo stack was empty; the return value says
     * whether more redo steps remain.
     */
    boolean redo() {
        if (!mRedoPaths.empty()) {
            mDrawnPaths.push(mRedoPaths.pop());
            invalidate();
        }
        if (drawCrossChangeListener != null) {
            drawCrossChangeListener.onViewAdd(this);
        }
        return !mRedoPaths.empty();
    }

    /**
     * Returns whether any stamps are still drawn, for example false after undoing the only stamp.
     */
    boolean undo() {
        if (!mDrawnPaths.empty()) {
            mRedoPaths.push(mDrawnPaths.pop());
            invalidate();
        }
        if (drawCrossChangeListener != null) {
            drawCrossChangeListener.onViewRemoved(this);
        }
        return !mDrawnPaths.empty();
    }

}
