package com.belnora.Utils.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

/**
 * Drives the drawing views of a PhotoEditorView: switches each tool on and off, sets colour, size
 * and opacity, undoes and redoes across the tools in the order things were drawn, and saves the
 * page with its drawings.
 */
public class PhotoEditor implements BrushViewChangeListener, RectViewChangeListener,
        DrawDoneChangeListener, DrawCrossChangeListener {

    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    private final DrawRectView drawRectView;
    private final DrawDoneSignView drawDoneSignView;
    private final DrawCrossArrowView drawCrossArrowView;
    /**
     * The drawing view of each committed drawing, latest on top; undo pops from here.
     */
    private final Stack<View> addedViews = new Stack<>();
    /**
     * Drawings undone, latest on top; emptied whenever a new drawing is committed.
     */
    private final Stack<View> redoViews = new Stack<>();

    private PhotoEditor(Builder builder) {
        parentView = builder.parentView;
        brushDrawingView = parentView.getBrushDrawingView();
        drawRectView = parentView.getDrawRectView();
        drawDoneSignView = parentView.getDrawDoneSignView();
        drawCrossArrowView = parentView.getDrawCrossArrowView();
        // The stop callbacks from each tool are what fill addedViews, so every tool must report to
        // this editor.
        brushDrawingView.setBrushViewChangeListener(this);
        drawRectView.setRectViewChangeListener(this);
        drawDoneSignView.setDrawDoneChangeListner(this);
        drawCrossArrowView.setDrawCrossChangeListner(this);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setRectDrawingMode(boolean rectDrawingMode) {
        drawRectView.setRectDrawingMode(rectDrawingMode);
    }

    public void setDoneSignDrawingMode(boolean doneSignDrawingMode) {
        drawDoneSignView.setDrawDoneDrawingMode(doneSignDrawingMode);
    }

    public void setCrossSignDrawingMode(boolean crossSignDrawingMode) {
        drawCrossArrowView.setDrawCrossDrawingMode(crossSignDrawingMode);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setRectangleSize(float size) {
        drawRectView.setRectSize(size);
    }

    /**
     * Brush opacity in percent, 0-100.
     */
    public void setOpacity(int opacity) {
        // Percent becomes alpha and the fraction is dropped: 50 gives 127, and 100 gives 255.
        // Values outside 0-100 are passed on as they are.
        brushDrawingView.setOpacity((int) ((opacity / 100.0) * 255.0));
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    /**
     * DrawRectView also switches rectangle mode on here; callers set the modes again afterwards.
     */
    public void setRectColor(int color) {
        drawRectView.setRectColor(color);
    }

    public void setDrawDoneColor(int color) {
        drawDoneSignView.setDrawDoneColor(color);
    }

    public void setDrawCrossColor(int color) {
        drawCrossArrowView.setDrawCrossColor(color);
    }

    /**
     * Removes the latest drawing, whichever tool made it.
     */
    public boolean undo() {
        // Nothing to undo: returns false and changes nothing.
        if (addedViews.empty()) {
            return false;
        }
        View view = addedViews.pop();
        redoViews.push(view);
        // The shared stack only records which view drew last. Each view keeps its own stroke
        // stack, and the two must stay in step.
        undoOn(view);
        return !addedViews.empty();
    }

    /**
     * Brings back the latest undone drawing.
     */
    public boolean redo() {
        if (redoViews.empty()) {
            return false;
        }
        View view = redoViews.pop();
        addedViews.push(view);
        // Any view that is not brush, rectangle or tick is taken to be the cross view.
        if (view == brushDrawingView) {
            brushDrawingView.redo();
        } else if (view == drawRectView) {
            drawRectView.redo();
        } else if (view == drawDoneSignView) {
            drawDoneSignView.redo();
        } else {
            drawCrossArrowView.redo();
        }
        return !redoViews.empty();
    }

    private void undoOn(View view) {
        if (view == brushDrawingView) {
            brushDrawingView.undo();
        } else if (view == drawRectView) {
            drawRectView.undo();
        } else if (view == drawDoneSignView) {
            drawDoneSignView.undo();
        } else {
            drawCrossArrowView.undo();
        }
    }

    /**
     * Draws the source image and every drawing onto a bitmap of the image's size and writes it to
     * imagePath as PNG; the listener hears the result on the calling thread.
     */
    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        try {
            // The matrix receives the view-to-bitmap mapping, which is not needed here.
            Bitmap bitmap = parentView.createBitmap(new Matrix());
            if (saveSettings.isTransparencyEnabled()) {
                bitmap = BitmapUtil.removeTransparency(bitmap);
            }
            // false overwrites any file already at imagePath.
            FileOutputStream out = new FileOutputStream(imagePath, false);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // On failure the drawings and both stacks are left untouched.
            onSaveListener.onFailure(e);
            return;
        }
        // Runs only after a successful write. Each view's undo moves its strokes to its own redo
        // stack, but redoViews is cleared, so they cannot be brought back through this editor.
        if (saveSettings.isClearViewsEnabled()) {
            while (!addedViews.empty()) {
                undoOn(addedViews.pop());
            }
            redoViews.clear();
        }
        onSaveListener.onSuccess(imagePath);
    }

    // A drawing is committed when a tool's stroke stops; redo also reports onViewAdd, so the
    // order of drawings is kept from the stop callbacks.
    @Override
    public void onStartDrawing() {
    }

    @Override
    public void onStopDrawing() {
        committed(brushDrawingView);
    }

    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
    }

    @Override
    public void onViewRemoved(BrushDrawingView brushDrawingView) {
    }

    @Override
    public void onStartRectDrawing() {
    }

    @Override
    public void onStopRectDrawing() {
        committed(drawRectView);
    }

    @Override
    public void onViewAdd(DrawRectView drawRectView) {
    }

    @Override
    public void onViewRemoved(DrawRectView drawRectView) {
    }

    @Override
    public void onStarrDrawDoneDrawing() {
    }

    @Override
    public void onStopDrawDoneDrawing() {
        committed(drawDoneSignView);
    }

    @Override
    public void onViewAdd(DrawDoneSignView drawDoneSignView) {
    }

    @Override
    public void onViewRemoved(DrawDoneSignView drawDoneSignView) {
    }

    @Override
    public void onStartDrawCrossDrawing() {
    }

    @Override
    public void onStopDrawCrossDrawing() {
        committed(drawCrossArrowView);
    }

    @Override
    public void onViewAdd(DrawCrossArrowView drawCrossArrowView) {
    }

    @Override
    public void onViewRemoved(DrawCrossArrowView drawCrossArrowView) {
    }

    /**
     * A new drawing ends any chance of redoing earlier undone ones.
     */
    private void committed(View view) {
        addedViews.push(view);
        redoViews.clear();
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            parentView = photoEditorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
