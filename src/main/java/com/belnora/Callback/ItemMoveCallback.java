/*
 * Feeds ItemTouchHelper drag events for rows held as DocDetailRecycleAdapter.MyViewHolder to an
 * adapter implementing the nested contract. Because long-press drag and swipe return false, a drag
 * begins only when code calls startDrag on the helper. Each drag reaches the adapter as
 * onRowSelected when picked up, onRowMoved for every position swap, and onRowClear after release.
 */
package com.belnora.Callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Adapter.DocDetailRecycleAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False here means no drag starts from a long press; the helper must be told to start one.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // No swipe flags are set either, so the empty onSwiped is not reached.
        return false;
    }


    /**
     * Allows dragging in all four directions; swiping is disabled.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports from and to adapter positions, e.g. a row at 0 dragged past the row at 1 gives
        // (0, 1). Returning true confirms the move, so the helper keeps tracking the row at its
        // new index.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag or swipe starts reach onRowSelected, and only for holders of the expected
        // class.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DocDetailRecycleAdapter.MyViewHolder) {
                DocDetailRecycleAdapter.MyViewHolder myViewHolder =
                        (DocDetailRecycleAdapter.MyViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super restores the row's default drag appearance before the adapter gets onRowClear.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DocDetailRecycleAdapter.MyViewHolder) {
            DocDetailRecycleAdapter.MyViewHolder myViewHolder =
                    (DocDetailRecycleAdapter.MyViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * All three methods take this adapter's own holder type, so the callback casts before calling
     * them.
     */
    public interface ItemTouchHelperContract {
        public void onRowMoved(int fromPosition, int toPosition);

        public void onRowSelected(DocDetailRecycleAdapter.MyViewHolder myViewHolder);

        public void onRowClear(DocDetailRecycleAdapter.MyViewHolder myViewHolder);
    }
}
