/*
 * Lists stamp image files as thumbnails inside FragmentAddStamp. Tapping the cross deletes that
 * stamp file and asks the fragment to rebuild its list. Tapping a thumbnail loads the file as a
 * drawable and adds it as a sticker centred on the fragment's sticker_view. The stampList array
 * supplied by the fragment is the only data source.
 */
package com.belnora.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnora.Fragment.FragmentAddStamp;
import com.belnora.R;
import com.belnora.Utils.StickerView.DrawableSticker;
import com.belnora.Utils.StickerView.StickerView;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class StampAddAdapter extends RecyclerView.Adapter<StampAddAdapter.ViewHolder> {

    Context context;
    FragmentAddStamp fragmentAddStamp;
    /**
     * Array of stamp files indexed by adapter position; its length is the item count.
     */
    File[] stampList;
    /**
     * Time of the last accepted thumbnail tap, shared by all items, so the 4 second wait applies
     * across different stamps too.
     */
    private long mLastClickTime = 0;

    public StampAddAdapter(FragmentAddStamp fragmentAddStamp,Context context, File[] stampList) {
        this.context = context;
        this.stampList = stampList;
        this.fragmentAddStamp = fragmentAddStamp;
    }

    @NonNull
    @Override
    public StampAddAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stamp_list, parent, false);
        return new StampAddAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Glide skips both the disk and memory caches, so a stamp file that is replaced under the
        // same path is reloaded rather than shown from cache.
        Glide.with(context).load("file://"+stampList[position].getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv_thumb_image);

        holder.iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file behind the position captured at bind time is deleted, and then the
                // fragment reloads its stamp list; this adapter does not change its own array
                // here.
                stampList[position].delete();
                fragmentAddStamp.getStampList();
                Toasty.success(context, R.string.document_remove, Toast.LENGTH_SHORT).show();
            }
        });

        holder.iv_thumb_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within 4 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
                    return;
                }
                // The time is recorded before the sticker is built, so the waiting period starts
                // from this accepted tap.
                mLastClickTime = SystemClock.elapsedRealtime();
                Drawable drawable = Drawable.createFromPath(String.valueOf(stampList[position]));
                // The drawable is decoded straight from the file path and wrapped as a sticker
                // placed at the centre of the sticker view.
                fragmentAddStamp.sticker_view.addSticker(new DrawableSticker(drawable),StickerView.CENTER);
            }
        });

    }

    @Override
    public int getItemCount() {
        return stampList.length;
    }


    /**
     * Shifts every entry after id one slot to the left and clears the final slot, keeping the
     * array length; for example, [a, b, c] with id 0 becomes [b, c, null].
     */
    public void onDelete(int id) {
        for(int i=id;i<stampList.length-1;i++)
        {
            stampList[i]=stampList[i+1];
        }
        stampList[stampList.length-1]=null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb_image,iv_cross;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_thumb_image = itemView.findViewById(R.id.iv_thumb_image);
            iv_cross = itemView.findViewById(R.id.iv_cross);
        }
    }
}
