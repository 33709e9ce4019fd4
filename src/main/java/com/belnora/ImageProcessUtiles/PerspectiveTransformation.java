package com.belnora.ImageProcessUtiles;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Flattens a quadrilateral of an image to a rectangle.
 */
public class PerspectiveTransformation {

    /**
     * @param src     the whole image
     * @param corners four corners in the crop polygon's key order: top-left, top-right,
     *                bottom-left, bottom-right
     * @return the quadrilateral warped to a rectangle as wide as its longer horizontal side and as
     * high as its longer vertical side
     */
    public Mat transform(Mat src, MatOfPoint2f corners) {
        Point[] p = corners.toArray();
        // The longer of two opposite sides is used, so the narrower end is stretched, not cut.
        // Example: top 800 and bottom 760 give a width of 800.
        int width = (int) Math.round(Math.max(distance(p[0], p[1]), distance(p[2], p[3])));
        int height = (int) Math.round(Math.max(distance(p[0], p[2]), distance(p[1], p[3])));
        // The targets must follow the corner order top-left, top-right, bottom-left, bottom-right.
        // The last pixel index is width - 1.
        MatOfPoint2f target = new MatOfPoint2f(
                new Point(0, 0),
                new Point(width - 1, 0),
                new Point(0, height - 1),
                new Point(width - 1, height - 1));
        Mat matrix = Imgproc.getPerspectiveTransform(corners, target);
        Mat result = new Mat();
        Imgproc.warpPerspective(src, result, matrix, new Size(width, height));
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
