/*
 * Places check-mark stamps: a press sets one corner, the lift sets the opposite corner, and the
 * preloaded bitmap is scaled into that rectangle and tinted through the paint's SRC_IN color
 * filter. Touches count only while the done mode flag is on. Completed stamps sit on a drawn
 * stack. Undo moves the top stamp to a redo stack and redo moves it back, while any new press
 * empties the redo stack. Listener calls mark the start and end of each stroke and each add or
 * removal.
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

public class DrawDoneSignView extends View {

    Bitmap bitmap_done_sign = null;
    private float startX;
    private float startY;
    Context context;
    private int paintColor = Color.BLACK;
    private boolean drawEnable = true;
    private boolean mDrawDoneMode;
    private final Stack<RectPath> mDrawnPaths = new Stack<>();
    private final Stack<RectPath> mRedoPaths = new Stack<>();
    private final Paint drawPaint;
    private DrawDoneChangeListener mDrawDoneChangeListener;
    private float pointX;
    private float pointY;

    public DrawDoneSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        drawPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

        // The check-mark bitmap is built once here; if it is null, onDraw draws nothing.
        bitmap_done_sign = StaticClassMethod.getBitmapFromSvg(context, R.drawable.ic_check_arrow,512);
    }

    public DrawDoneSignView(Context context) {
        this(context, null);
        this.context = context;
    }

    void setDrawDoneColor(int color) {
        drawPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside done mode, touches return false and the view ignores them.
        if (mDrawDoneMode) {
            pointX = event.getX();
            pointY = event.getY();

            switch (event.getAction()) {
                // Down returns without a redraw, so nothing shows until the finger moves or lifts.
                case MotionEvent.ACTION_DOWN:
                    startX = pointX;
                    startY = pointY;
                    touchStart();
                    return true;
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
        if (mDrawDoneChangeListener != null) {
            mDrawDoneChangeListener.onStarrDrawDoneDrawing();
        }
    }


    /**
     * Pushing the stamp and clearing drawEnable together keep it from being drawn twice, once as
     * stored and once as preview.
     */
    private void touchUp() {
        mDrawnPaths.push(new RectPath(startX, startY, pointX, pointY, drawPaint));
        drawEnable = false;
        if (mDrawDoneChangeListener != null) {
            mDrawDoneChangeListener.onStopDrawDoneDrawing();
            mDrawDoneChangeListener.onViewAdd(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap_done_sign != null) {

            // Stored stamps are drawn first, each with the paint it was saved with, so the preview
            // lands on top.
            for (RectPath stamp : mDrawnPaths) {
                Rect rect = new Rect((int) stamp.getStartX(), (int) stamp.getStartY(), (int) stamp.getPointX(), (int) stamp.getPointY());
                canvas.drawBitmap(bitmap_done_sign, null, rect, stamp.getDrawPaint());
            }
            if (drawEnable) {
                Rect rect = new Rect((int) startX, (int) startY, (int) pointX, (int) pointY);
                canvas.drawBitmap(bitmap_done_sign, null, rect, drawPaint);
            }
        }
    }

    void setDrawDoneChangeListner(DrawDoneChangeListener drawDoneChangeListner) {
        this.mDrawDoneChangeListener = drawDoneChangeListner;
    }

    /**
     * Passing false only stops touch handling; visibility and stored stamps stay as they are.
     */
    void setDrawDoneDrawingMode(boolean drawDoneMode) {
        this.mDrawDoneMode = drawDoneMode;
        if (mDrawDoneMode) {
            this.setVisibility(View.VISIBLE);
            refreshDrawDoneDrawing();
        }
    }

    private void refreshDrawDoneDrawing() {
        this.mDrawDoneMode = true;
    }

    /**
     * Notifies onViewAdd even when nothing was restored, and returns true only if more redo
     * entries remain.
     */
    boolean redo() {
        if (!mRedoPaths.empty()) {
            mDrawnPaths.push(mRedoPaths.pop());
            invalidate();
        }
        if (mDrawDoneChangeListener != null) {
            mDrawDoneChangeListener.onViewAdd(this);
        }
        return !mRedoPaths.empty();
    }

    /**
     * Notifies onViewRemoved even on an empty stack, and returns whether any stamps are still
     * drawn.
     */
    boolean undo() {
        if (!mDrawnPaths.empty()) {
            mRedoPaths.push(mDrawnPaths.pop());
            invalidate();
        }
        if (mDrawDoneChangeListener != null) {
            mDrawDoneChangeListener.onViewRemoved(this);
        }
        return !mDrawnPaths.empty();
    }
}
