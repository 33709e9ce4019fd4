/*
 * Callback contract that receives the RecyclerView row holder for which a drag is being requested.
 */
package com.belnora.Interface;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
     void requestDrag(RecyclerView.ViewHolder viewHolder);
}
