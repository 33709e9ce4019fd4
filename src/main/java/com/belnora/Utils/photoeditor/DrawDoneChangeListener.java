/*
 * Events from DrawDoneSignView: stamp start, stop, added by drawing or redo, removed by undo.
 */
package com.belnora.Utils.photoeditor;

public interface DrawDoneChangeListener {

    void onStarrDrawDoneDrawing();

    void onStopDrawDoneDrawing();

    void onViewAdd(DrawDoneSignView drawDoneSignView);

    void onViewRemoved(DrawDoneSignView drawDoneSignView);
}
