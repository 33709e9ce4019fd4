/*
 * Shows a row of colour swatches from an int array of ARGB colours. Tapping a swatch first saves
 * that colour as BRUSH_COLOR in the activity's preference manager, then reports the array and the
 * tapped index to the listener.
 */
package com.belnora.Adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Activity.MainActivity;
import com.belnora.R;
import com.belnora.Utils.OnUserClickedListener;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {
    OnUserClickedListener<String, int[]> onUserClickedListener;
    int[] listColor;
    MainActivity context;

    public ColorListAdapter(MainActivity context, int[] colors, OnUserClickedListener<String, int[]> onUserClickedListener) {
        this.context = context;
        this.onUserClickedListener = onUserClickedListener;
        this.listColor = colors;
    }

    @NonNull
    @Override
    public ColorListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorListAdapter.ViewHolder holder, final int position) {
        // MULTIPLY tints the swatch: white pixels take the colour fully, and darker pixels of the
        // drawable stay proportionally darker.
        holder.iv_color.setColorFilter(listColor[position], PorterDuff.Mode.MULTIPLY);
        holder.iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colour is saved before the callback runs, so the choice is stored whatever
                // the listener then does.
                context.prefManagerActivity.setValue("BRUSH_COLOR", listColor[position]);
                // The first argument is always an empty string; the listener gets the whole array
                // plus the index and must look the colour up itself.
                onUserClickedListener.onItemClicked("", listColor, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listColor.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
        }
    }
}
