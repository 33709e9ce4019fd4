/*
 * Each sticker keeps its own matrix, and the view changes only those matrices. currentSticker
 * marks the selected one, which gets the frame and the handle. A gesture starts when
 * onInterceptTouchEvent or onTouchEvent sees a down event on the handle or on a sticker. The down
 * event sets currentMode and copies the sticker's matrix into downMatrix. Each later move in
 * handleMove rebuilds the matrix from that copy. createBitmap replays the same list on the page's
 * pixels, so the saved image matches the screen.
 */
package com.belnora.Utils.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belnora.Utils.photoeditor.PhotoEditorView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page's PhotoEditorView as its child and draws stickers over it. A sticker is moved by
 * dragging it and scaled by pinching it or by dragging the round handle at the bottom-right corner
 * of the selected sticker. Touches that miss every sticker go to the child, so drawing tools keep
 * working around the stickers.
 */
public class StickerView extends FrameLayout {

    /**
     * The only position callers use: the sticker is centred in the view.
     */
    public static final int CENTER = 1;

    /**
     * Gesture modes held in currentMode from the down event until a finger lifts. In NONE,
     * handleMove changes nothing.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ZOOM_WITH_HANDLE = 3;

    /**
     * The draw order. Later items are drawn on top, and findSticker searches from the end, so the
     * topmost sticker wins a touch.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * The sticker's matrix at the start of the gesture. Each move applies the total offset or
     * scale since then to this copy, so rounding errors do not pile up over many events.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * A reused scratch matrix. setMatrix copies it into the sticker, so sharing it between moves
     * does not link the stickers.
     */
    private final Matrix moveMatrix = new Matrix();
    private Sticker currentSticker;
    private boolean locked;
    private boolean constrained;
    private int currentMode = NONE;
    /**
     * downX and downY hold the first finger's position, midX and midY the fixed pivot for scaling,
     * and oldDistance the start distance that later distances are divided by.
     */
    private float downX, downY, midX, midY, oldDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 12dp to pixels. For example, density 3 gives a 36 px handle.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * When locked, stickers can't be selected, moved or scaled.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a moved sticker keeps its centre inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker scaled to fit half the view, at the given position (CENTER), and selects
     * it. Before the view has a size, the sticker is added once it has been laid out.
     */
    public void addSticker(final Sticker sticker, final int position) {
        // With no size yet, the scale below would be infinite or zero. post retries on later
        // passes of the UI queue until the view has been laid out.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker, position);
                }
            });
            return;
        }
        // Fits the sticker to half of the tighter side. For a 1000x800 view and a 400x400 sticker:
        // min(2.5, 2.0) / 2 = 1.0.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // With the numbers above, the shift is ((1000-400)/2, (800-400)/2) = (300, 200). Any other
        // position leaves the scaled sticker at the top-left corner.
        if (position == CENTER) {
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
        }
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        // The new sticker becomes the selected one and gets the frame and handle on the next draw.
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the children (the page) first so the stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The frame uses the mapped corners, so it follows any scaling. c[6] and c[7] are the
        // right-bottom corner, where the handle circle sits. A locked view shows no frame.
        if (!locked && currentSticker != null) {
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            canvas.drawCircle(c[6], c[7], handleRadius, borderPaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * The handle belongs only to the selected sticker, so this is false when nothing is selected.
     */
    private boolean onHandle(float x, float y) {
        if (currentSticker == null) {
            return false;
        }
        float[] c = currentSticker.getMappedCorners();
        // The touch target is 1.5 times the drawn radius. For example, 54 px around a 36 px circle
        // at density 3.
        return distance(c[6], c[7], x, y) <= handleRadius * 1.5f;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down event only when it lands on the handle or a sticker sends the whole
        // gesture to onTouchEvent. Any other touch stays with the child's drawing tools.
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return onHandle(ev.getX(), ev.getY()) || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The handle is tested first because its circle sticks out past the corner. It
                // must win even over another sticker lying underneath.
                if (onHandle(x, y)) {
                    currentMode = ZOOM_WITH_HANDLE;
                    // Handle scaling pivots on the sticker's centre. If the finger starts 100 px
                    // from the centre and is now 150 px away, the scale is 1.5.
                    float[] center = currentSticker.getMappedCenter();
                    midX = center[0];
                    midY = center[1];
                    oldDistance = distance(midX, midY, x, y);
                } else {
                    currentSticker = findSticker(x, y);
                    // A touch on an empty area clears the selection, which hides the frame.
                    // Returning false gives up the rest of the gesture.
                    if (currentSticker == null) {
                        currentMode = NONE;
                        invalidate();
                        return false;
                    }
                    // The touched sticker comes to the front.
                    stickers.remove(currentSticker);
                    // Re-adding puts the sticker at the end of the list, so it is drawn last and
                    // hit first.
                    stickers.add(currentSticker);
                    currentMode = DRAG;
                }
                downMatrix.set(currentSticker.getMatrix());
                // Stops ancestors such as scroll containers from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a drag into a pinch. The midpoint of the first two
                // pointers becomes the pivot, and downMatrix is re-copied so the pinch starts from
                // the dragged position.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downMatrix.set(currentSticker.getMatrix());
                    currentMode = ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            // Lifting any finger ends the mode. A finger left on the screen does not resume
            // dragging, and moves are ignored until the next down event.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentMode = NONE;
                break;
        }
        invalidate();
        // Returning true keeps the remaining events of the gesture coming to this view.
        return true;
    }

    private void handleMove(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float scale;
        switch (currentMode) {
            case DRAG:
                moveMatrix.set(downMatrix);
                // Moves by the total offset since the down event. A down at (100, 100) with the
                // finger now at (130, 90) shifts the start matrix by (30, -10).
                moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                currentSticker.setMatrix(moveMatrix);
                // Runs after setMatrix because constrainSticker reads the new centre from the
                // sticker's matrix.
                if (constrained) {
                    constrainSticker(currentSticker);
                }
                break;
            case ZOOM_WITH_TWO_FINGER:
                // Skips the step when a pointer is gone, or when the fingers started at one point,
                // which would divide by zero.
                if (event.getPointerCount() < 2 || oldDistance == 0) {
                    return;
                }
                // Fingers 200 px apart at the start and 300 px now give a scale of 1.5 about the
                // pivot.
                scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                moveMatrix.set(downMatrix);
                moveMatrix.postScale(scale, scale, midX, midY);
                currentSticker.setMatrix(moveMatrix);
                break;
            case ZOOM_WITH_HANDLE:
                // A handle touch exactly on the centre gives zero, so the step is skipped.
                if (oldDistance == 0) {
                    return;
                }
                scale = distance(midX, midY, event.getX(), event.getY()) / oldDistance;
                moveMatrix.set(downMatrix);
                moveMatrix.postScale(scale, scale, midX, midY);
                currentSticker.setMatrix(moveMatrix);
                break;
        }
    }

    /**
     * Shifts the sticker just enough to put its centre back on the nearest edge. In a 1000 px wide
     * view, a centre at x 1040 gives moveX -40. The shift goes straight into the sticker's own
     * matrix.
     */
    private void constrainSticker(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float moveX = 0;
        float moveY = 0;
        if (center[0] < 0) {
            moveX = -center[0];
        } else if (center[0] > getWidth()) {
            moveX = getWidth() - center[0];
        }
        if (center[1] < 0) {
            moveY = -center[1];
        } else if (center[1] > getHeight()) {
            moveY = getHeight() - center[1];
        }
        sticker.getMatrix().postTranslate(moveX, moveY);
    }

    /**
     * Returns the first PhotoEditorView child, or null when there is none. createBitmap needs one
     * to be present.
     */
    private PhotoEditorView getPhotoEditorView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PhotoEditorView) {
                return (PhotoEditorView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The page image at its own pixel size with its drawings and every sticker drawn on it.
     */
    public Bitmap createBitmap() {
        PhotoEditorView photoEditorView = getPhotoEditorView();
        Matrix viewToBitmap = new Matrix();
        // After the call, viewToBitmap is used as the map from the PhotoEditorView's coordinates
        // to the bitmap's pixels.
        Bitmap bitmap = photoEditorView.createBitmap(viewToBitmap);
        // Sticker matrices are in this view's coordinates, so the child's offset is subtracted
        // first. With the child at left 20, a sticker point at x 120 becomes x 100 in the child,
        // then goes through viewToBitmap.
        viewToBitmap.preTranslate(-photoEditorView.getLeft(), -photoEditorView.getTop());
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(viewToBitmap);
        // Same list order as on screen, so overlaps come out as they are shown.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Writes createBitmap() over the file at path as JPEG and hands the file to the media scanner.
     */
    public void save(Context context, String path) {
        Bitmap bitmap = createBitmap();
        try {
            // false truncates the file instead of appending to it.
            FileOutputStream out = new FileOutputStream(path, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tells the media scanner the file changed so galleries pick up the new picture.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
