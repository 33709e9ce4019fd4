package com.belnora.ImageProcessUtiles;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

public class MathUtils
{
    /**
     * convert MatOfPoint2f to MatOfPoint (float to int)
     * @param mtx2f MatOfPoint2f
     * @return the converted MatOfPoint
     */
    public static MatOfPoint toMatOfPointInt(MatOfPoint2f mtx2f)
    {
        MatOfPoint mtx = new MatOfPoint();
        // Converting float to 32-bit int rounds each coordinate to the nearest integer, so the
        // result can differ from the float points by up to half a pixel.
        mtx2f.convertTo(mtx, CvType.CV_32SC1);

        return mtx;
    }

    /**
     * convert MatOfPoint to MatOfPoint2f
     * @param mtx MatOfPoint
     * @return the converted MatOfPoint2f
     */
    public static MatOfPoint2f toMatOfPointFloat(MatOfPoint mtx)
    {
        MatOfPoint2f mtx2f = new MatOfPoint2f();
        mtx.convertTo(mtx2f, CvType.CV_32FC2);

        return mtx2f;
    }

    // Helper function:
    // Finds a cosine of angle between vectors
    // from pt1 and pt2, from pt0
    public static double angle(Point pt1, Point pt2, Point pt0)
    {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        // The 1e-10 keeps the divisor above zero when a vector has zero length. Otherwise the
        // result would be NaN. For example, pt0=(0,0), pt1=(1,0) and pt2=(0,1) give 0, which is a
        // right angle.
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    public static MatOfPoint2f scaleRectangle(MatOfPoint2f screenRectangle, double ratio) {
        // Any number of points is scaled, not only four. Empty input gives an empty result.
        List<Point> pointList = screenRectangle.toList();
        List<Point> scaledPointList = new ArrayList<>();

        for (Point point : pointList) {
            // With ratio 0.5, the point (200,100) becomes (100,50).
            Point scaledPoint = new Point(point.x*ratio, point.y*ratio);
            scaledPointList.add(scaledPoint);
        }

        MatOfPoint2f scaledRectangle = new MatOfPoint2f();
        scaledRectangle.fromList(scaledPointList);

        return scaledRectangle;
    }

}
