/*
 * Draws rectangle outlines by touch. The press fixes one corner, moves drag the opposite corner as
 * a live preview, and the lift stores the rectangle with the current stroke paint. Touches count
 * only while the rect mode flag is on, and setting a color also turns that mode on. Color and size
 * changes rebuild the paint object instead of editing it. Undo and redo move the top rectangle
 * between a drawn stack and a redo stack, and a new press clears redo.
 */
package com.belnora.Utils.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

public class DrawRectView extends View {

    private Paint drawPaint;
    private boolean mRectDrawMode;
    private RectViewChangeListener mRectViewChangeListener;
    /**
     * Default stroke width in pixels for the outline.
     */
    static final float DEFAULT_RECT_SIZE = 2;
    private float mRectSize = DEFAULT_RECT_SIZE;

    private int paintColor = Color.BLACK;
    private boolean drawEnable = true;
    private final Stack<RectPath> mDrawnPaths = new Stack<>();
    private final Stack<RectPath> mRedoPaths = new Stack<>();
    float startX;
    float startY;
    float pointX;
    float pointY;

    public DrawRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setupPaint();
    }

    public DrawRectView(Context context) {
        this(context, null);
    }

    /**
     * A new Paint is made on each call rather than changing the old one, so rectangles already
     * pushed keep the paint object they were given.
     */
    private void setupPaint() {
        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(mRectSize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The color reaches the paint only through setRectDrawingMode(true), which rebuilds it; this
     * also enables drawing and shows the view.
     */
    void setRectColor(int color) {
        paintColor = color;
        setRectDrawingMode(true);
    }

    /**
     * Reads from the paint, so it gives the color from the last rebuild.
     */
    int getRectColor() {
        return drawPaint.getColor();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside rect mode, touches return false and are not consumed.
        if (mRectDrawMode) {
            pointX = event.getX();
            pointY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = pointX;
                    startY = pointY;
                    touchStart();
                    // Down returns before the redraw, so the preview appears from the first move.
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

    float getRectSize() {
        return mRectSize;
    }

    /**
     * Rebuilds the paint at once, so the next rectangle uses the new width with the current color.
     */
    void setRectSize(float size) {
        mRectSize = size;
        setupPaint();
    }

    private void touchStart() {
        mRedoPaths.clear();
        drawEnable = true;
        if (mRectViewChangeListener != null) {
            mRectViewChangeListener.onStartRectDrawing();
        }
    }


    /**
     * Stores the rectangle from the press point to the lift point and ends the preview.
     */
    private void touchUp() {
        mDrawnPaths.push(new RectPath(startX, startY,
                pointX, pointY, drawPaint));
        drawEnable = false;
        if (mRectViewChangeListener != null) {
            mRectViewChangeListener.onStopRectDrawing();
            mRectViewChangeListener.onViewAdd(this);
        }
    }

    private void refreshRectDrawing() {
        mRectDrawMode = true;
        setupPaint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // STROKE style draws only the outline, and the ROUND join rounds its corners.
        for (RectPath pathRect : mDrawnPaths) {
            canvas.drawRect(pathRect.getStartX(), pathRect.getStartY(),
                    pathRect.getPointX(), pathRect.getPointY(), pathRect.getDrawPaint());
        }
        if (drawEnable) {
            canvas.drawRect(startX, startY, pointX, pointY, drawPaint);
        }
    }

    private boolean getRectDrawingMode() {
        return mRectDrawMode;
    }

    /**
     * Passing false only stops touch handling; the view keeps its rectangles and stays visible.
     */
    void setRectDrawingMode(boolean drawingMode) {
        this.mRectDrawMode = drawingMode;
        if (mRectDrawMode) {
            this.setVisibility(View.VISIBLE);
            refreshRectDrawing();
        }
    }

    void setRectViewChangeListener(RectViewChangeListener rectViewChangeListener) {
        mRectViewChangeListener = rectViewChangeListener;
    }

    /**
     * Calls onViewAdd even if nothing was restored, and returns whether more redo entries remain.
     */
    boolean redo() {
        if (!mRedoPaths.empty()) {
            mDrawnPaths.push(mRedoPaths.pop());
            invalidate();
        }
        if (mRectViewChangeListener != null) {
            mRectViewChangeListener.onViewAdd(this);
        }
        return !mRedoPaths.empty();
    }

    /**
     * Calls onViewRemoved even on an empty stack, and returns whether any rectangles are still
     * drawn.
     */
    boolean undo() {
        if (!mDrawnPaths.empty()) {
            mRedoPaths.push(mDrawnPaths.pop());
            invalidate();
        }
        if (mRectViewChangeListener != null) {
            mRectViewChangeListener.onViewRemoved(this);
        }
        return !mDrawnPaths.empty();
    }

}
