/*
 * Events from DrawCrossArrowView: stamp start, stop, added by drawing or redo, removed by undo.
 */
package com.belnora.Utils.photoeditor;

public interface DrawCrossChangeListener {

    void onStartDrawCrossDrawing();

    void onStopDrawCrossDrawing();

    void onViewAdd(DrawCrossArrowView drawCrossArrowView);

    void onViewRemoved(DrawCrossArrowView drawCrossArrowView);
}
