/*
 * Stacks the source ImageView and four drawing views in one FrameLayout, then in onLayout narrows
 * each drawing view to the rectangle the fitted image covers on screen. The same image-to-view
 * matrix that places those views is inverted in createBitmap, so the views are drawn back onto the
 * image at its own pixel size and stay aligned with it. createBitmap needs a drawable on the
 * source and a completed layout for the mapping to match what is shown.
 */
package com.belnora.Utils.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The page image (the source) with the drawing views stacked over it: brush, rectangle, tick and
 * cross. The drawing views are laid out over the area the image takes on screen, so drawings stay
 * on the image and can be scaled onto its pixels.
 */
public class PhotoEditorView extends FrameLayout {

    private ImageView mImgSource;
    private BrushDrawingView mBrushDrawingView;
    private DrawRectView mDrawRectView;
    private DrawDoneSignView mDrawDoneSignView;
    private DrawCrossArrowView mDrawCrossArrowView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImgSource = new ImageView(context);
        // FIT_CENTER keeps the aspect ratio and can leave empty bands, which is why onLayout does
        // not leave the drawing views at full size.
        mImgSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBrushDrawingView = new BrushDrawingView(context);
        mDrawRectView = new DrawRectView(context);
        mDrawDoneSignView = new DrawDoneSignView(context);
        mDrawCrossArrowView = new DrawCrossArrowView(context);
        // Add order is drawing order: the image is underneath and each later view draws over the
        // earlier ones, both on screen and in createBitmap.
        addView(mImgSource, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mBrushDrawingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mDrawRectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mDrawDoneSignView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mDrawCrossArrowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageView getSource() {
        return mImgSource;
    }

    BrushDrawingView getBrushDrawingView() {
        return mBrushDrawingView;
    }

    DrawRectView getDrawRectView() {
        return mDrawRectView;
    }

    DrawDoneSignView getDrawDoneSignView() {
        return mDrawDoneSignView;
    }

    DrawCrossArrowView getDrawCrossArrowView() {
        return mDrawCrossArrowView;
    }

    /**
     * Mapping from the source image's pixels to this view's coordinates.
     */
    private Matrix imageToViewMatrix() {
        // Copied so the translation below does not change the ImageView's own matrix; the image
        // matrix maps drawable pixels into the ImageView's content area inside its padding.
        Matrix matrix = new Matrix(mImgSource.getImageMatrix());
        // Shifts from the ImageView's content area into this layout's coordinates.
        matrix.postTranslate(mImgSource.getLeft() + mImgSource.getPaddingLeft(),
                mImgSource.getTop() + mImgSource.getPaddingTop());
        return matrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = mImgSource.getDrawable();
        if (drawable == null) {
            // Without an image the drawing views keep the full-size layout from super.
            return;
        }
        // Example: a 1000x500 image in a 500x500 view is scaled by 0.5 to 500x250 and centred, so
        // the rectangle maps to (0,125)-(500,375) and every drawing view is laid out there.
        RectF imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageToViewMatrix().mapRect(imageRect);
        // Edges are rounded first and sizes taken as differences, so each view ends exactly on the
        // rounded edges.
        int l = Math.round(imageRect.left);
        int t = Math.round(imageRect.top);
        int w = Math.round(imageRect.right) - l;
        int h = Math.round(imageRect.bottom) - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mImgSource) {
                // Measured with EXACTLY specs before layout so each view's measured size equals
                // the size it is given.
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                child.layout(l, t, l + w, t + h);
            }
        }
    }

    /**
     * Draws the source image at its own size with every drawing view scaled onto it. The mapping
     * from this view's coordinates to the bitmap's pixels is written into viewToBitmap.
     */
    public Bitmap createBitmap(Matrix viewToBitmap) {
        Drawable drawable = mImgSource.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        // Overwrites the caller's matrix with the inverse. In the example above it scales by 2 and
        // moves view point (0,125) to bitmap (0,0).
        imageToViewMatrix().invert(viewToBitmap);
        canvas.concat(viewToBitmap);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden drawing views are left out of the saved image.
            if (child != mImgSource && child.getVisibility() == View.VISIBLE) {
                canvas.save();
                // child.draw works in the child's own coordinates, so its offset in this layout is
                // added before the view-to-bitmap mapping applies.
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }
}
