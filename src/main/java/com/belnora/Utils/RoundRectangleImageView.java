/*
 * Image view that clips what it draws to a rounded rectangle covering the whole view. The corner
 * radius comes from the radius XML attribute, which only the two-argument constructor reads. It is
 * stored in a static field, so every instance draws with the radius most recently read by any
 * instance.
 */
package com.belnora.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belnora.R;

public class RoundRectangleImageView extends AppCompatImageView {

    private Path path;
    /**
     * The default of 0 gives square corners.
     */
    private static Float radius = 0f;
    private RectF rect;

    public RoundRectangleImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setRadius(context, attrs);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    private void setRadius(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RoundRectangleImageView,
                0, 0);

        try {
            //Reading values from the XML layout
            radius = attributeArray.getFloat(R.styleable.RoundRectangleImageView_radius, 0);
        } finally {
            // A TypedArray must be recycled after use, so this runs even when reading fails.
            attributeArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new rectangle is built on each draw so the clip follows the current view size.
        rect = new RectF(
                0,
                0,
                this.getWidth(),
                this.getHeight()
        );
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image the superclass draws is cut to the
        // rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
