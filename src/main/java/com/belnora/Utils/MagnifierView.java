/*
 * Draws a magnified circular view of a bitmap in a top corner of this view, with a frame bitmap
 * drawn over it. setSourceImage stores the bitmap, derives the magnification scale from the
 * displayed image's right edge, loads the frame and sets the lens radius and edge threshold;
 * showAt relies on those values. showAt maps a touch point back into bitmap coordinates through
 * the inverse of the image view's matrix, scales it, picks the lens corner and invalidates. onDraw
 * then clips to the lens circle and draws the bitmap shifted so that point sits at the lens
 * centre. hide makes the centre negative so onDraw draws nothing.
 */
package com.belnora.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnora.R;

public class MagnifierView extends View {
    Matrix mainMatrix = new Matrix();
    Path mainPath = new Path();
    /**
     * Static, so the last setSourceImage call on any instance sets the radius for every instance.
     */
    private static float magnifierRadius = 60; //放大镜半径 (px)
    private static float magnifierHalfHeight = 60;
    /**
     * Stays 0 until setSourceImage runs, so before then every non-negative touch puts the lens on
     * the left.
     */
    private float edgeThreshold; //触摸点超过此值时放大镜移到左侧
    /**
     * A value of -1 marks the lens as hidden.
     */
    float circleX=-1, circleY = -1; //当前放大镜圆心坐标
    /**
     * The touch point in bitmap pixels multiplied by scale, so it is in the same units as the
     * scaled bitmap drawn in onDraw.
     */
    float offsetX; //offset  x在 原始图像上的坐标
    float offsetY;
    Bitmap bg_bitmap;

    private final float zoomFactor = 1.5f; //放大倍数
    /**
     * Used only until setSourceImage computes a scale from the displayed image.
     */
    private float scale = 2;
    float imageRight;
    float imageBottom;
    Bitmap imageViewBitmap;
    int rotation = 0;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public MagnifierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setSourceImage(Bitmap bitmap, RectF dst) {

        this.imageViewBitmap = bitmap;

        this.imageRight = dst.right;
        this.imageBottom = dst.bottom;

        //放大镜倍数
        if (imageViewBitmap != null && (imageRight > 0) && (imageViewBitmap.getWidth() > 0)) {
            // Example: image right edge at 1080 and bitmap width 2160 give 1080 * 1.5 / 2160 =
            // 0.75; if the image starts at x 0 it is shown at 0.5, so the lens shows it at 1.5
            // times that size.
            this.scale = (imageRight * zoomFactor / imageViewBitmap.getWidth());
            Log.w("MagnifierView", "mScale=" + scale);
        }

        // The frame is decoded once; onDetachedFromWindow clears it, so the next call decodes it
        // again.
        if (bg_bitmap == null) {
            try {
                bg_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magnifier);
                bg_bitmap = Bitmap.createScaledBitmap(bg_bitmap, (int) getResources().getDimension(R.dimen._80sdp),
                        (int) getResources().getDimension(R.dimen._80sdp), true);
            } catch (OutOfMemoryError e) {
                Log.w("MagnifierView", e);
                // The source bitmap becomes the frame, and the radius below is then half of its
                // height.
                bg_bitmap = bitmap;
            }
        }

        // Example: a frame 160 px tall gives radius 80 and threshold 80 + 80 * 2 = 240.
        MagnifierView.magnifierRadius = bg_bitmap.getHeight() * 1F / 2;
        MagnifierView.magnifierHalfHeight = MagnifierView.magnifierRadius;
        edgeThreshold = magnifierRadius + magnifierHalfHeight * 2;
    }


    private void initView() {
        // Software rendering is set up front so the path clip in onDraw runs on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a failed decode the frame is the caller's bitmap, which stays the caller's.
        if (bg_bitmap != imageViewBitmap) {
            recycleBitmap(bg_bitmap);
        }
        bg_bitmap = null;
    }

    /**
     * 释放图片资源
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A negative lens centre means the lens is hidden, so nothing is drawn.
        if (circleX < 0 || circleY < 0) {
            return;
        }

        if (imageViewBitmap != null && !imageViewBitmap.isRecycled()) {
            //绘制放大镜图片
            mainMatrix.reset();
            // The order matters: scale first, then translate so the scaled touch point (offsetX,
            // offsetY) lands on the lens centre, then rotate about that centre so the point stays
            // put. Example: offset (300, 200) and centre (80, 85) translate by (-220, -115).
            mainMatrix.postScale(scale, scale);

            mainMatrix.postTranslate((-offsetX + circleX), (-offsetY + circleY));
            mainMatrix.postRotate(rotation, circleX, circleY);

            mainPath.reset();
            mainPath.addCircle(circleX, circleY, magnifierRadius, Path.Direction.CW);


            // Saving before the clip lets restore remove it, so the frame drawn afterwards is not
            // clipped.
            canvas.save();
            try {
                // Older levels use the overload that takes an explicit intersect operation.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canvas.clipPath(mainPath);
                } else {
                    canvas.clipPath(mainPath, Region.Op.INTERSECT);
                }
            } catch (UnsupportedOperationException e) {
                // The clip is not applied on this pass; later passes draw with the software layer.
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                Log.w("MagnifierView", "UnsupportedOperationException");
            }

            // Fills the clipped circle first, so lens area not covered by the bitmap shows this
            // colour.
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.scanner_background));
            canvas.drawBitmap(imageViewBitmap, mainMatrix, null);
            canvas.restore();

            //绘制背景
            canvas.drawBitmap(bg_bitmap, (circleX - magnifierRadius),
                    (circleY - magnifierRadius), null);

        }
    }

    public void showAt(float touchX, float touchY, int rotation, Matrix imageViewMatrix) {

        float[] src = new float[2];
        float[] dst = new float[2];
        src[0] = touchX;
        src[1] = touchY;

        Matrix clipMatrix = new Matrix();
        imageViewMatrix.invert(clipMatrix);
        // Turns view coordinates into bitmap pixel coordinates.
        clipMatrix.mapPoints(dst, src);

        offsetX = dst[0] * scale;
        offsetY = dst[1] * scale;
        this.rotation = rotation;

        updateCirclePosition(touchX, touchY);

        invalidate();
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }

    }

    public void hide() {
        circleX = -1;
        circleY = -1;
        invalidate();
        // The view stays visible; the lens disappears only because the negative centre makes
        // onDraw return early.
        setVisibility(View.VISIBLE);
    }

    //调整放大镜位置
    private void updateCirclePosition(float touchX, float touchY) {
        // Example with threshold 240 and radius 80: touch (100, 300) has y >= 240, so the lens
        // goes left at (80, 85); touch (100, 100) puts it at the right, at width - 80. The 5 px
        // keeps the lens off the top edge.
        if (touchX >= edgeThreshold || touchY >= edgeThreshold) {
            this.circleX = magnifierRadius;
            this.circleY = magnifierRadius + 5;
        } else {
            this.circleX = getWidth() - magnifierRadius;
            this.circleY = magnifierRadius + 5;
        }

    }


}
