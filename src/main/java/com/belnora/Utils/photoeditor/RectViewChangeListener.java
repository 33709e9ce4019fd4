package com.belnora.Utils.photoeditor;

/**
 * Interface for listening to rectangle drawing in DrawRectView.
 */
interface RectViewChangeListener {

    /**
     * PhotoEditor leaves this empty and records rectangles only on onStopRectDrawing.
     */
    void onStartRectDrawing();

    /**
     * Called on touch-up, just before the rectangle is reported through onViewAdd.
     */
    void onStopRectDrawing();

    /**
     * Called after a rectangle is committed or redone.
     */
    void onViewAdd(DrawRectView drawRectView);

    void onViewRemoved(DrawRectView drawRectView);
}
