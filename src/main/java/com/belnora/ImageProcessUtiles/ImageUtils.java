package com.belnora.ImageProcessUtiles;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Conversions between Bitmap and OpenCV Mat (RGBA, CV_8UC4), and bitmap rotation.
 */
public class ImageUtils {

    public static Mat bitmapToMat(Bitmap bitmap) {
        // The Mat is allocated as RGBA at the bitmap's size and then filled in place.
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    public static Bitmap matToBitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * Rotates clockwise by the given degrees: 90 turns a quarter right, 270 a quarter left.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter on, rotations off right angles are smoothed. At 90 or 270 degrees, the width
        // and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
