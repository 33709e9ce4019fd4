package com.belnora.Utils.photoeditor;

/**
 * Interface for listening changes during brush drawing
 */
interface BrushViewChangeListener {
    /**
     * Called when a stroke begins.
     */
    void onStartDrawing();

    void onStopDrawing();

    /**
     * Called when a stroke is committed to the view.
     */
    void onViewAdd(BrushDrawingView brushDrawingView);

    void onViewRemoved(BrushDrawingView brushDrawingView);
}
