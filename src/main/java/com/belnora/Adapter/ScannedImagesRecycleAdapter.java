/*
 * Shows scanned page images for ScannerActivity in a RecyclerView, one image view per Uri in the
 * list passed in. Each bind loads its image with Glide, skipping both the disk cache and the
 * memory cache. This means a file rewritten at the same path shows its current content.
 */
package com.belnora.Adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnora.Activity.ScannerActivity;
import com.belnora.R;

import java.util.ArrayList;

public class ScannedImagesRecycleAdapter extends RecyclerView.Adapter<ScannedImagesRecycleAdapter.MyViewHolder> {
    private static final String TAG = ScannedImagesRecycleAdapter.class.getSimpleName();
    /**
     * The empty default is replaced by the constructor argument, which the adapter keeps and reads
     * by position.
     */
    ArrayList<Uri> imageFileList = new ArrayList<>();
    ScannerActivity mContext;

    public ScannedImagesRecycleAdapter(ScannerActivity mContext, ArrayList<Uri> imageFileList) {
        this.imageFileList = imageFileList;
        this.mContext = mContext;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_scanned_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_scanned_image = itemView.findViewById(R.id.iv_scanned_image);
        }
    }

    @NonNull
    @Override
    public ScannedImagesRecycleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_scanned_images, parent, false);
        return new ScannedImagesRecycleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScannedImagesRecycleAdapter.MyViewHolder holder, int position) {

        Glide.with(mContext).load("file://" + imageFileList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(holder.iv_scanned_image);
    }

    @Override
    public int getItemCount() {
        return imageFileList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then never reuses
        // one position's holder for another position, and each position gets a holder of its own
        // from onCreateViewHolder.
        return position;
    }
}
