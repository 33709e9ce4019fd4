/*
 * Lists a document's pages as numbered image rows, in one of two modes set by static flags in
 * FragmentDocDetail. Normal mode opens FragmentPageView on tap and starts a drag from the handle;
 * selection mode, entered by a long press, reports checkbox changes to
 * FragmentDocDetail.selectedArrayList. Drag moves come from ItemMoveCallback into onRowMoved,
 * which uses swapPages to reorder the list and the files on disk together. swapPages and the
 * rename helpers are static so that ChildDocDetailRecycleAdapter can reuse them.
 */
package com.belnora.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.belnora.Callback.ItemMoveCallback;
import com.belnora.Fragment.FragmentDocDetail;
import com.belnora.Fragment.FragmentPageView;
import com.belnora.Interface.StartDragListener;
import com.belnora.Model.DirectoryData;
import com.belnora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DocDetailRecycleAdapter extends RecyclerView.Adapter<DocDetailRecycleAdapter.MyViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
    private static final String TAG = DocDetailRecycleAdapter.class.getSimpleName();
    /**
     * The constructor replaces this empty list with the caller's list reference, so reorders here
     * change the caller's list too.
     */
    ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList = new ArrayList<>();
    private final StartDragListener mStartDragListener;
    MainActivity mContext;

    public DocDetailRecycleAdapter(MainActivity context, ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList, StartDragListener startDragListener) {
        mStartDragListener = startDragListener;
        this.imageFileList = imageFileList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_doc_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Labels are one-based: position 0 shows "1".
        holder.tv_number.setText(String.valueOf(position + 1));

        // Memory and disk caching are both off: a swap leaves a different image under the same
        // path, and Glide's cache key is this path string.
        Glide.with(mContext)
                .load("file://" + imageFileList.get(position).getSubFile().getAbsolutePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(holder.iv_doc);

        // Only one of the checkbox and the drag handle is shown; with neither select-all nor
        // deselect-all set, the checkbox keeps this holder's previous state.
        if (FragmentDocDetail.checkboxVisible) {
            holder.cb_doc.setVisibility(View.VISIBLE);
            holder.iv_rearrange.setVisibility(View.GONE);
            if (FragmentDocDetail.selectedAll) {
                holder.cb_doc.setChecked(true);
            } else if (FragmentDocDetail.deselectAll) {
                holder.cb_doc.setChecked(false);
            }
        } else {
            holder.cb_doc.setVisibility(View.GONE);
            holder.iv_rearrange.setVisibility(View.VISIBLE);
            // Leaving selection mode clears every checkbox.
            holder.cb_doc.setChecked(false);
        }

        // This is attached after setChecked above, so bind-time changes reach the selection list
        // through the row's listener from its previous bind: in selection mode each position has
        // its own view type, so that listener is for this same position. Select-all relies on it
        // to fill the list.
        holder.cb_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FragmentDocDetail.selectedArrayList(isChecked, position);
            }
        });

        // The drag begins on finger down on the handle; returning false leaves the touch
        // unconsumed.
        holder.iv_rearrange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                return false;
            }
        });

        holder.iv_doc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Enters selection mode: hides the normal toolbar actions, shows "0 selected",
                // select-all and back, and rebinds all rows so their checkboxes appear. Returning
                // true stops the tap listener from also firing.
                FragmentDocDetail.checkboxVisible = true;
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
                notifyDataSetChanged();
                return true;
            }
        });


        holder.iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap does nothing; otherwise the viewer gets this position
                // and the full list so it can open on this page.
                if (!FragmentDocDetail.checkboxVisible) {
                    Bundle args = new Bundle();
                    FragmentPageView fragmentPageView = new FragmentPageView();
                    args.putInt("position", position);
                    args.putSerializable("SelectedDirectoryData", imageFileList);
                    fragmentPageView.setArguments(args);
                    mContext.setFragment(fragmentPageView);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (FragmentDocDetail.checkboxVisible) {
            return position;
        } else {
            // Outside selection mode every row has the default view type, so holders are shared
            // across positions.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return imageFileList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves become chains of adjacent swaps: from 0 to 2 swaps (0,1) then (1,2); from 2 to 0
        // swaps (2,1) then (1,0). Each swap costs three file renames, and a move onto the same
        // position swaps nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                swapPages(mContext, imageFileList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                swapPages(mContext, imageFileList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {
        myViewHolder.rowView.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        // Clears the drag highlight; the full rebind renumbers the rows and refreshes the
        // positions their listeners captured, which are stale after a move.
        myViewHolder.rowView.setBackgroundColor(Color.WHITE);
        notifyDataSetChanged();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_doc, iv_rearrange;
        AppCompatCheckBox cb_doc;
        AppCompatTextView tv_number;
        View rowView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView;
            iv_doc = itemView.findViewById(R.id.iv_doc);
            cb_doc = itemView.findViewById(R.id.cb_doc);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_rearrange = itemView.findViewById(R.id.iv_rearrange);
        }
    }

    /**
     * Swaps two pages in the list and their file names on disk, so the new order outlasts a reload
     * (pages are listed by name).
     */
    public static void swapPages(Context context, ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> list, int a, int b) {
        // The temporary name is the first path plus ".tmp"; for pages p1.jpg and p2.jpg the
        // renames go p1.jpg to p1.jpg.tmp, p2.jpg to p1.jpg, and p1.jpg.tmp to p2.jpg.
        File first = list.get(a).getSubFile(), second = list.get(b).getSubFile(), temp = new File(first.getPath() + ".tmp");
        renameImageFile(context, first, temp);
        renameImageFile(context, second, first);
        renameImageFile(context, temp, second);
        // After the renames, each item's image sits at the other item's path, so each item takes
        // the other's file; the list swap then puts the first path back at index a and the second
        // at index b.
        list.get(a).setSubFile(second);
        list.get(b).setSubFile(first);
        Collections.swap(list, a, b);
    }

    /**
     * The media store is updated only when renameTo succeeds: the old path's row is deleted and
     * the new path is sent for scanning; otherwise it returns false with nothing changed.
     */
    public static boolean renameImageFile(Context context, File file, File destFile) {
        // rename a file
        if (file.renameTo(destFile)) {
            removeMedia(context, file);
            addMedia(context, destFile);
            return true;
        }
        return false;
    }

    /**
     * Broadcasts a media-scanner request for this file's URI.
     */
    public static void addMedia(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Removes external image rows whose DATA column matches the path, passed as a selection
     * argument.
     */
    private static void removeMedia(Context context, File file) {
        context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                new String[] { file.getAbsolutePath() });
    }
}
