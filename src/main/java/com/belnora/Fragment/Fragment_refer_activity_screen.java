/*
 * Inflates the refer activity layout and sets the host toolbar: the more, search, share, pdf, save
 * and back buttons are hidden and the menu button is shown. Unlike its sibling screens it leaves
 * the scan button and the terms-and-condition button as they were, and it sets no title.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnora.R;
import com.belnora.Utils.BaseFragment;

public class Fragment_refer_activity_screen extends BaseFragment {
    public Fragment_refer_activity_screen() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_activity_screen, container, false);
        // The toolbar state is applied only when the view is created; this class does not override
        // onResume.
        mContext.toolbar_more.setVisibility(View.GONE);
        mContext.toolbar_search.setVisibility(View.GONE);
        mContext.toolbar_share.setVisibility(View.GONE);
        mContext.toolbar_pdf.setVisibility(View.GONE);
        mContext.toolbar_save_btn.setVisibility(View.GONE);
        mContext.toolbar_menu.setVisibility(View.VISIBLE);
        mContext.toolbar_back.setVisibility(View.GONE);


        return view;
    }
}
