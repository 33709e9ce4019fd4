/*
 * Binds each page file of a folder entry list into a numbered row, and reads the selection state
 * from static flags on FragmentSubDocDetail while binding. A long press turns on selection mode,
 * rewrites MainActivity's toolbar and rebinds every row. A tap outside selection mode opens
 * FragmentPageView. Touching the handle starts a drag through StartDragListener, and the move
 * callback's contract methods apply each move to the list one neighbour swap at a time through
 * DocDetailRecycleAdapter.swapPages.
 */
package com.belnora.Adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnora.Activity.MainActivity;
import com.belnora.Callback.SubDocItemMoveCallback;
import com.belnora.Fragment.FragmentSubDocDetail;
import com.belnora.Fragment.FragmentPageView;
import com.belnora.Interface.StartDragListener;
import com.belnora.Model.DirectoryData;
import com.belnora.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the pages of a sub-folder document as a numbered list with drag-to-reorder, switching to
 * checkbox selection on long press.
 */
public class SubDocDetailRecycleAdapter extends RecyclerView.Adapter<SubDocDetailRecycleAdapter.SubDocMyViewHolder> implements SubDocItemMoveCallback.ItemTouchHelperContract {
    private static final String TAG = SubDocDetailRecycleAdapter.class.getSimpleName();
    /**
     * The constructor replaces this empty list with the caller's list object, so the reorders made
     * here change the caller's list too.
     */
    ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList = new ArrayList<>();
    private final StartDragListener mStartDragListener;
    MainActivity mContext;

    public SubDocDetailRecycleAdapter(MainActivity context, ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList, StartDragListener startDragListener) {
        mStartDragListener = startDragListener;
        this.imageFileList = imageFileList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public SubDocMyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_doc_image, parent, false);
        return new SubDocMyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubDocMyViewHolder holder, final int position) {
        // Row numbers are 1-based adapter positions, so they only follow a reorder after the rows
        // are rebound.
        holder.tv_number.setText(String.valueOf(position + 1));

        // Both Glide caches are skipped, so each bind reads the page file again.
        Glide.with(mContext)
                .load("file://" + imageFileList.get(position).getSubFile().getAbsolutePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(holder.iv_doc);

        // In selection mode the checkbox replaces the drag handle. With neither flag set, the
        // checkbox keeps the state the reused view already had.
        if (FragmentSubDocDetail.subFolderCheckboxVisible) {
            holder.cb_doc.setVisibility(View.VISIBLE);
            holder.iv_rearrange.setVisibility(View.GONE);
            if (FragmentSubDocDetail.subFolderSelectedAll) {
                holder.cb_doc.setChecked(true);
            } else if (FragmentSubDocDetail.subFolderDeselectAll) {
                holder.cb_doc.setChecked(false);
            }
        } else {
            holder.cb_doc.setVisibility(View.GONE);
            holder.iv_rearrange.setVisibility(View.VISIBLE);
            // Leaving selection mode unchecks the row, so it starts unchecked the next time
            // selection mode is entered.
            holder.cb_doc.setChecked(false);
        }

        // This is attached after setChecked above, so bind-time changes reach the selection list
        // through the row's listener from its previous bind: in selection mode each position has
        // its own view type, so that listener is for this same position. Select-all relies on it
        // to fill the list.
        holder.cb_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row is reported by the position captured at bind time.
                FragmentSubDocDetail.selectedArrayList(isChecked, position);
            }
        });

        holder.iv_rearrange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on the first touch of the handle, with no long press. Returning
                // false leaves the event to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                return false;
            }
        });

        holder.iv_doc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Once this flag is set, getItemViewType returns positions, so the rebind below
                // gives every row its own view type. The counter starts at 0 because normal mode
                // left every checkbox unchecked.
                FragmentSubDocDetail.subFolderCheckboxVisible = true;
                MainActivity.toolbar_text.setVisibility(View.GONE);
                MainActivity.toolbar_menu.setVisibility(View.GONE);
                MainActivity.toolbar_more.setVisibility(View.GONE);
                MainActivity.toolbar_pdf.setVisibility(View.GONE);
                MainActivity.toolbar_save_btn.setVisibility(View.GONE);
                MainActivity.toolbar_search.setVisibility(View.GONE);
                MainActivity.toolbar_share.setVisibility(View.GONE);

                MainActivity.toolbar_text_extra_start.setVisibility(View.VISIBLE);
                MainActivity.toolbar_text_extra_end.setVisibility(View.VISIBLE);
                MainActivity.toolbar_back.setVisibility(View.VISIBLE);
                MainActivity.toolbar_text_extra_start.setText("0 " + mContext.getString(R.string.selected));
                MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));
                // Rebinds all rows so the checkboxes show and the handles hide.
                notifyDataSetChanged();
                return true;
            }
        });


        holder.iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap on the image does nothing; only the checkbox selects.
                if (!FragmentSubDocDetail.subFolderCheckboxVisible) {
                    Bundle args = new Bundle();
                    FragmentPageView fragmentPageView = new FragmentPageView();
                    args.putInt("position", position);
                    // Passes the whole list in its current order together with the tapped index.
                    args.putSerializable("SelectedDirectoryData", imageFileList);
                    fragmentPageView.setArguments(args);
                    mContext.setFragment(fragmentPageView);
                }
            }
        });
    }

    /**
     * In selection mode a holder is reused only for the same position. For example, rows 0 to 4
     * get types 0 to 4. Outside selection mode every row gets the default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (FragmentSubDocDetail.subFolderCheckboxVisible) {
            return position;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return imageFileList.size();
    }

    /**
     * Moving from 1 to 4 swaps (1,2), then (2,3), then (3,4). This carries page 1 to index 4 and
     * shifts pages 2 to 4 up by one, which matches what notifyItemMoved shows. Upward moves step
     * down in the same way.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                DocDetailRecycleAdapter.swapPages(mContext, imageFileList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                DocDetailRecycleAdapter.swapPages(mContext, imageFileList, i, i - 1);
            }
        }
        // This only animates the move; row numbers and captured positions stay stale until
        // onRowClear rebinds.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(SubDocMyViewHolder myViewHolder) {
        myViewHolder.rowView.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onRowClear(SubDocMyViewHolder myViewHolder) {
        // When the drag ends, the highlight is removed and every row is rebound, so numbers and
        // captured positions match the new order.
        myViewHolder.rowView.setBackgroundColor(Color.WHITE);
        notifyDataSetChanged();
    }


    /**
     * Caches the views of items_doc_image. rowView is the whole item, which is greyed while
     * dragged.
     */
    public static class SubDocMyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_doc, iv_rearrange;
        AppCompatCheckBox cb_doc;
        AppCompatTextView tv_number;
        View rowView;

        public SubDocMyViewHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView;
            iv_doc = itemView.findViewById(R.id.iv_doc);
            cb_doc = itemView.findViewById(R.id.cb_doc);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_rearrange = itemView.findViewById(R.id.iv_rearrange);
        }
    }
}
