package com.belnora.ImageProcessUtiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnora.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Crop overlay with four draggable corners. Keys: 0 top-left, 1 top-right, 2 bottom-left,
 * 3 bottom-right. Points are in the pixels of the image under the overlay; the overlay is that
 * image plus R.dimen.scanPadding2 on each side, so a corner can sit on the image's edge.
 */
public class PolygonView extends View {

    /**
     * Points are copied on the way in and out, so a caller's objects never move the drawn corners.
     */
    private final Map<Integer, PointF> points = new HashMap<>();
    private final float padding;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragged = -1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = getResources().getDimension(R.dimen.scanPadding2);
        linePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        linePaint.setStyle(Paint.Style.STROKE);
        // Lines are padding / 6 wide and handles padding / 2 in radius. Example: a 24 px padding
        // gives 4 px lines and 12 px handles.
        linePaint.setStrokeWidth(padding / 6);
        handlePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(Map<Integer, PointF> pointFMap) {
        points.clear();
        for (Map.Entry<Integer, PointF> entry : pointFMap.entrySet()) {
            points.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        invalidate();
    }

    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> copy = new HashMap<>();
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            copy.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        return copy;
    }

    /**
     * Sorts four points into the keys: top-left has the smallest x + y, bottom-right the largest,
     * top-right the smallest y - x and bottom-left the largest. Any other number of points, or
     * points that fall on the same key, give fewer than four entries.
     */
    public Map<Integer, PointF> getOrderedPoints(List<PointF> pointFS) {
        Map<Integer, PointF> ordered = new HashMap<>();
        if (pointFS.size() != 4) {
            return ordered;
        }
        // All four roles start at the first point; on ties, the earlier point keeps the role.
        PointF topLeft = pointFS.get(0), topRight = topLeft, bottomLeft = topLeft, bottomRight = topLeft;
        for (PointF p : pointFS) {
            if (p.x + p.y < topLeft.x + topLeft.y) topLeft = p;
            if (p.x + p.y > bottomRight.x + bottomRight.y) bottomRight = p;
            if (p.y - p.x < topRight.y - topRight.x) topRight = p;
            if (p.y - p.x > bottomLeft.y - bottomLeft.x) bottomLeft = p;
        }
        ordered.put(0, topLeft);
        // The checks compare identity. A point that wins two roles fills only one key, so the map
        // has fewer than four entries and isValidShape rejects it.
        if (topRight != topLeft) ordered.put(1, topRight);
        if (bottomLeft != topLeft && bottomLeft != topRight) ordered.put(2, bottomLeft);
        if (bottomRight != topLeft && bottomRight != topRight && bottomRight != bottomLeft) ordered.put(3, bottomRight);
        return ordered;
    }

    /**
     * Four corners forming a convex outline in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    public boolean isValidShape(Map<Integer, PointF> pointFMap) {
        if (pointFMap.size() != 4) {
            return false;
        }
        // Keys 3 and 2 are swapped here so the ring walks around the outline instead of crossing
        // it.
        PointF[] ring = {pointFMap.get(0), pointFMap.get(1), pointFMap.get(3), pointFMap.get(2)};
        for (PointF p : ring) {
            if (p == null) {
                return false;
            }
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            // This is the cross product of consecutive edges. Equal signs mean convex in either
            // winding; a zero means three corners lie on a line and is rejected.
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s == 0 || (sign != 0 && s != sign)) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until all four keys are present, so the get calls below never return
        // null.
        if (points.size() != 4) {
            return;
        }
        int[] ring = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            PointF a = points.get(ring[i]), b = points.get(ring[(i + 1) % 4]);
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, linePaint);
        }
        for (PointF p : points.values()) {
            canvas.drawCircle(p.x + padding, p.y + padding, padding / 2, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are shifted into image pixels.
        float x = event.getX() - padding, y = event.getY() - padding;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest corner within two paddings is picked up.
                dragged = -1;
                // The search radius is two paddings, for example 48 px for a 24 px padding. On a
                // tie, the later entry in map order wins.
                float nearest = 2 * padding;
                for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
                    float d = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
                    if (d <= nearest) {
                        nearest = d;
                        dragged = entry.getKey();
                    }
                }
                // When no corner is hit, the gesture is left to other views and this view gets no
                // MOVE events for it.
                return dragged != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragged != -1) {
                    // A corner stays on the image.
                    float maxX = getWidth() - 2 * padding, maxY = getHeight() - 2 * padding;
                    points.get(dragged).set(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
        }
        // Other actions, such as a second finger going down, get the default View handling.
        return super.onTouchEvent(event);
    }
}
