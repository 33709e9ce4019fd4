package com.belnora.ImageProcessUtiles;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a document page's four corners in a bitmap with OpenCV.
 */
public class NativeClass {

    // Detection runs on a copy whose longer side is at most this many pixels.
    private static final double MAX_DETECTION_SIZE = 600;
    // A page must cover between 20% and 98% of the image; the upper bound skips the image border.
    private static final double MIN_AREA_RATIO = 0.2;
    private static final double MAX_AREA_RATIO = 0.98;
    // Every corner angle must be within about 17 degrees of a right angle (|cos| < 0.3).
    private static final double MAX_COSINE = 0.3;

    /**
     * @return the corners of the largest convex four-sided contour, in the bitmap's pixels and in
     * contour order (callers sort them), or null when no page-like shape is found
     */
    public MatOfPoint2f getPoint(Bitmap bitmap) {
        Mat src = ImageUtils.bitmapToMat(bitmap);
        // The ratio never exceeds 1, so images are never enlarged. Example: 3000 x 4000 gives
        // 0.15, which is 450 x 600.
        double ratio = Math.min(1, MAX_DETECTION_SIZE / Math.max(src.width(), src.height()));
        Mat small = new Mat();
        Imgproc.resize(src, small, new Size(src.width() * ratio, src.height() * ratio));
        Mat gray = new Mat();
        Imgproc.cvtColor(small, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        // This area is in the small image's pixels, the same units as the contour areas.
        double imageArea = gray.rows() * gray.cols();

        MatOfPoint2f best = null;
        double bestArea = 0;
        Mat edges = new Mat();
        // Edges first, then a global (Otsu) threshold, which separates a light page from a darker
        // background when its edges are broken.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 0) {
                Imgproc.Canny(gray, edges, 30, 90);
                // Dilation closes small gaps so a page edge forms one closed contour.
                Imgproc.dilate(edges, edges, Mat.ones(3, 3, CvType.CV_8U));
            } else {
                Imgproc.threshold(gray, edges, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
            }
            List<MatOfPoint> contours = new ArrayList<>();
            // RETR_LIST returns every contour, inner ones included, with no hierarchy.
            Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
            for (MatOfPoint contour : contours) {
                MatOfPoint2f curve = MathUtils.toMatOfPointFloat(contour);
                MatOfPoint2f approx = new MatOfPoint2f();
                // The tolerance is 2% of the perimeter, for example 36 px for an 1800 px outline.
                Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
                double area = Math.abs(Imgproc.contourArea(approx));
                // The comparison is strict across both passes: a threshold-pass shape replaces an
                // edge-pass one only if it is larger.
                if (area > bestArea && isPage(approx, area, imageArea)) {
                    best = approx;
                    bestArea = area;
                }
            }
        }
        if (best == null) {
            return null;
        }
        // This maps back to the bitmap's pixels; a ratio of 0.15 scales by about 6.67.
        return MathUtils.scaleRectangle(best, 1 / ratio);
    }

    private boolean isPage(MatOfPoint2f polygon, double area, double imageArea) {
        if (polygon.rows() != 4 || area < imageArea * MIN_AREA_RATIO || area > imageArea * MAX_AREA_RATIO) {
            return false;
        }
        if (!Imgproc.isContourConvex(MathUtils.toMatOfPointInt(polygon))) {
            return false;
        }
        Point[] p = polygon.toArray();
        for (int i = 0; i < 4; i++) {
            // The neighbours of corner i are i + 1 and i + 3, which is i - 1 modulo 4.
            double cosine = Math.abs(MathUtils.angle(p[(i + 1) % 4], p[(i + 3) % 4], p[i]));
            if (cosine >= MAX_COSINE) {
                return false;
            }
        }
        return true;
    }
}
