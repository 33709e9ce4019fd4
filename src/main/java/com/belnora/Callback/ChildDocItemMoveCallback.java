/*
 * Connects RecyclerView's ItemTouchHelper drag events to an adapter that implements the nested
 * contract, for rows held as ChildDocDetailRecycleAdapter.ChildDocMyViewHolder. Long-press drag
 * and swipe are both off, so a drag starts only when code calls startDrag on the helper. During a
 * drag the adapter sees one select, then the position pairs of any moves, then one clear once the
 * row is released.
 */
package com.belnora.Callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Adapter.ChildDocDetailRecycleAdapter;

public class ChildDocItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Target of every move, select and clear event for as long as the helper uses this callback.
     */
    private final ItemTouchHelperContract mAdapter;

    public ChildDocItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With swiping off and no swipe flags, ItemTouchHelper does not call onSwiped, so it can
        // stay empty.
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
        // Passes the current adapter positions of the dragged row and the row it passed over, e.g.
        // dragging row 2 over row 3 reports (2, 3). Returning true tells the helper the move took
        // effect, so later moves are measured from the new position.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state, sent when a drag ends, is not reported here; clearView handles the
        // release. Holders of any other class are ignored.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ChildDocDetailRecycleAdapter.ChildDocMyViewHolder) {
                ChildDocDetailRecycleAdapter.ChildDocMyViewHolder myViewHolder =
                        (ChildDocDetailRecycleAdapter.ChildDocMyViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super resets the view's drag translation and elevation first, then the adapter is told
        // the row was released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ChildDocDetailRecycleAdapter.ChildDocMyViewHolder) {
            ChildDocDetailRecycleAdapter.ChildDocMyViewHolder myViewHolder =
                    (ChildDocDetailRecycleAdapter.ChildDocMyViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * Holder parameters use this one adapter's holder type, so only rows of that class reach the
     * adapter.
     */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(ChildDocDetailRecycleAdapter.ChildDocMyViewHolder myViewHolder);

        void onRowClear(ChildDocDetailRecycleAdapter.ChildDocMyViewHolder myViewHolder);
    }
}
