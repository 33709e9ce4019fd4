/*
 * Relays ItemTouchHelper drag gestures for rows held as
 * SubDocDetailRecycleAdapter.SubDocMyViewHolder to an adapter implementing the nested contract.
 * Since long-press drag and swipe are disabled, a drag starts only when code calls startDrag on
 * the helper, and then it may go up, down, left or right. The adapter receives a selection when
 * the row is picked up, position pairs while it moves, and a clear after release.
 */
package com.belnora.Callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Adapter.SubDocDetailRecycleAdapter;

public class SubDocItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public SubDocItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag; the helper's startDrag must be called instead.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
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
        // Sends the dragged row's current position and the target's, e.g. (4, 3) when row 4 moves
        // above row 3. The return value of true makes the helper treat the move as done.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Skips the idle state and any holder of another class, so the adapter only sees this
        // adapter's rows being picked up.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SubDocDetailRecycleAdapter.SubDocMyViewHolder) {
                SubDocDetailRecycleAdapter.SubDocMyViewHolder myViewHolder =
                        (SubDocDetailRecycleAdapter.SubDocMyViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super's reset of the dragged view runs before onRowClear, so the adapter sees the row
        // after its drag state is undone.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SubDocDetailRecycleAdapter.SubDocMyViewHolder) {
            SubDocDetailRecycleAdapter.SubDocMyViewHolder myViewHolder =
                    (SubDocDetailRecycleAdapter.SubDocMyViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * Each method is typed to this adapter's holder, which is why the callback checks the class
     * before each call.
     */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(SubDocDetailRecycleAdapter.SubDocMyViewHolder myViewHolder);

        void onRowClear(SubDocDetailRecycleAdapter.SubDocMyViewHolder myViewHolder);
    }
}
