/*
 * Turns touch drags into smoothed free-hand strokes and keeps them on two stacks for undo and
 * redo. Touch-down starts a fresh path, each move appends a curve, and touch-up pushes the path
 * with the current paint onto the drawn stack and notifies the listener. Touches are ignored
 * unless brush mode is on. The setters build a new Paint object instead of changing the old one,
 * which is how strokes already stored keep their own paint. onDraw paints the stored strokes
 * oldest first, then the stroke in progress on top.
 */
package com.belnora.Utils.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

/**
 * Overlay for free-hand brush strokes, with undo and redo stacks. Each stroke keeps the paint it
 * was drawn with, so colour, size and opacity changes apply to later strokes only.
 */
public class BrushDrawingView extends View {

    static final float DEFAULT_BRUSH_SIZE = 25.0f;
    private float mBrushSize = DEFAULT_BRUSH_SIZE;
    private int mOpacity = 255;
    private int paintColor = Color.BLACK;
    private boolean mBrushDrawMode;
    /**
     * Replaced by setupPaint on every colour, size or opacity change; committed LinePaths hold
     * references to earlier instances.
     */
    private Paint drawPaint;
    /**
     * Stroke in progress; a new Path is assigned on touch-up because the old one now belongs to
     * the pushed LinePath.
     */
    private Path mPath = new Path();
    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    private float mTouchX, mTouchY;
    private final Stack<LinePath> mDrawnPaths = new Stack<>();
    /**
     * Cleared on each touch-down, so starting a new stroke drops all undone strokes.
     */
    private final Stack<LinePath> mRedoPaths = new Stack<>();
    private BrushViewChangeListener mBrushViewChangeListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    private void setupPaint() {
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(paintColor);
        // Must follow setColor, since setColor also sets alpha from the colour value and would
        // overwrite the opacity.
        drawPaint.setAlpha(mOpacity);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(mBrushSize);
    }

    void setBrushDrawingMode(boolean brushDrawMode) {
        this.mBrushDrawMode = brushDrawMode;
        // Only turning the mode on changes visibility; turning it off keeps existing strokes shown
        // and only stops taking touches.
        if (brushDrawMode) {
            this.setVisibility(View.VISIBLE);
        }
    }

    void setBrushColor(int color) {
        paintColor = color;
        setupPaint();
    }

    void setBrushSize(float size) {
        mBrushSize = size;
        setupPaint();
    }

    /**
     * Alpha 0-255 of later strokes.
     */
    void setOpacity(int opacity) {
        mOpacity = opacity;
        setupPaint();
    }

    void setBrushViewChangeListener(BrushViewChangeListener brushViewChangeListener) {
        mBrushViewChangeListener = brushViewChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LinePath linePath : mDrawnPaths) {
            canvas.drawPath(linePath.path, linePath.paint);
        }
        canvas.drawPath(mPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBrushDrawMode) {
            // Returning false leaves the gesture to the views below.
            return false;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRedoPaths.clear();
                mPath.reset();
                mPath.moveTo(touchX, touchY);
                mTouchX = touchX;
                mTouchY = touchY;
                if (mBrushViewChangeListener != null) {
                    mBrushViewChangeListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each segment ends at the midpoint between the last and the new point, with the
                // last point as control. Example: last (0,0), new (10,0) gives a curve ending at
                // (5,0), which rounds the corners between samples.
                mPath.quadTo(mTouchX, mTouchY, (touchX + mTouchX) / 2, (touchY + mTouchY) / 2);
                mTouchX = touchX;
                mTouchY = touchY;
                break;
            case MotionEvent.ACTION_UP:
                // Closes the gap from the last midpoint to where the finger lifted.
                mPath.lineTo(touchX, touchY);
                mDrawnPaths.push(new LinePath(mPath, drawPaint));
                mPath = new Path();
                if (mBrushViewChangeListener != null) {
                    mBrushViewChangeListener.onStopDrawing();
                    mBrushViewChangeListener.onViewAdd(this);
                }
                break;
            // Other actions are not handled and skip the redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Returns whether further redo steps remain.
     */
    boolean redo() {
        if (!mRedoPaths.empty()) {
            mDrawnPaths.push(mRedoPaths.pop());
            invalidate();
        }
        // The listener is told even when there was nothing to redo.
        if (mBrushViewChangeListener != null) {
            mBrushViewChangeListener.onViewAdd(this);
        }
        return !mRedoPaths.empty();
    }

    /**
     * Returns whether strokes remain.
     */
    boolean undo() {
        if (!mDrawnPaths.empty()) {
            mRedoPaths.push(mDrawnPaths.pop());
            invalidate();
        }
        // As in redo, the listener is told whether or not a stroke was removed.
        if (mBrushViewChangeListener != null) {
            mBrushViewChangeListener.onViewRemoved(this);
        }
        return !mDrawnPaths.empty();
    }

    /**
     * Pairs a finished path with the exact Paint object used when it was committed.
     */
    private static class LinePath {
        final Path path;
        final Paint paint;

        LinePath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
