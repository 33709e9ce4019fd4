/*
 * Lists scanned image URIs, passed as the "ScannedImages" argument, in a RecyclerView inside
 * ScannerActivity. While this view exists the activity's cl_top is hidden, and onDestroyView shows
 * it again. The back icon hands off to the activity's back handling. onAttach stores the host,
 * which onCreateView later uses.
 */
package com.belnora.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Activity.ScannerActivity;
import com.belnora.Adapter.ScannedImagesRecycleAdapter;
import com.belnora.R;

import java.util.ArrayList;

public class FragmentScannedImages extends Fragment {
    private View rView;
    private RecyclerView rv_images;
    private ImageView toolbar_back;
    private ArrayList<Uri> scannedArrayList=new ArrayList<>();
    /**
     * Set only in onAttach, and only when the host is a ScannerActivity; onCreateView and
     * onDestroyView dereference it.
     */
    private ScannerActivity mContext;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rView = layoutInflater.inflate(R.layout.fragment_scanned_images, viewGroup, false);
        rv_images=rView.findViewById(R.id.rv_images);
        toolbar_back=rView.findViewById(R.id.toolbar_back);
        // Without arguments no adapter is attached, so the list stays empty.
        if (getArguments()!=null){
            scannedArrayList=getArguments().getParcelableArrayList("ScannedImages");
            ScannedImagesRecycleAdapter scannedImagesRecycleAdapter=new ScannedImagesRecycleAdapter(mContext,scannedArrayList);
            rv_images.setAdapter(scannedImagesRecycleAdapter);
        }
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });
        // Hidden here and restored in onDestroyView, so the pair keeps cl_top hidden exactly while
        // this view is alive.
        mContext.cl_top.setVisibility(View.GONE);
        return rView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.cl_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ScannerActivity) {
            mContext = (ScannerActivity) context;
        }
        super.onAttach(context);
    }
}
