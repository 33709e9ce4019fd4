/*
 * Home screen with six tiles. Two start image capture in single or multiple mode, three open the
 * documents, settings or help screens, and one shows a coming-soon dialog. Toolbar and scan button
 * visibility live in static views on MainActivity that every screen changes, so this fragment sets
 * them in onCreateView and again in onResume. On Android 6.0 and later, capture depends on the
 * activity's checkPermission and requestPermissions methods.
 */
package com.belnora.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnora.Activity.MainActivity;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

public class FragmentHome extends BaseFragment {


    LinearLayout lv_single_doc,lv_iv_multiple_doc,lv_my_doc,lv_notification,lv_settings,lv_help;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        lv_single_doc=rootView.findViewById(R.id.lv_single_doc);
        lv_iv_multiple_doc=rootView.findViewById(R.id.lv_iv_multiple_doc);
        lv_my_doc=rootView.findViewById(R.id.lv_my_doc);
        lv_notification=rootView.findViewById(R.id.lv_notification);
        lv_settings=rootView.findViewById(R.id.lv_settings);
        lv_help=rootView.findViewById(R.id.lv_help);
        // Home is the only screen shown here that turns on both the toolbar search and the
        // floating scan button.
        mContext.setActionBarTitle(getString(R.string.app_name_toolbar));
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.VISIBLE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.fab_scan.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);
        lv_single_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist only from API level 23 (M); below that, capture starts
                // at once. From M upward, a true result from mContext.checkPermission() leads to
                // requestPermissions, and this click then ends without capturing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkPermission()) {
                        mContext.requestPermissions();
                    } else {
                        // The mode string passed to captureImage is "Single" here and "Multiple"
                        // in the next tile.
                        mContext.captureImage("Single");
                    }
                }else {
                    mContext.captureImage("Single");
                }

            }
        });
        lv_iv_multiple_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkPermission()) {
                        mContext.requestPermissions();
                    } else {
                        mContext.captureImage("Multiple");
                    }
                } else {
                    mContext.captureImage("Multiple");
                }
            }
        });
        lv_my_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new FragmentMyDoc is created on every tap, so no state is carried over between
                // visits.
                mContext.setFragment(new FragmentMyDoc());
            }
        });
        lv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.showComingSoonDialog();
            }
        });
        lv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.setFragment(new FragmentGeneralSettings());
            }
        });
        lv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.setFragment(new FragmentHelp());
            }
        });
        return rootView;
    }
    /**
     * Repeats the toolbar setup from onCreateView because other screens change the same static
     * views. Doing it on every resume restores the home layout whenever this fragment becomes
     * active again, even when its view is not rebuilt.
     */
    @Override
    public void onResume() {

        mContext.setActionBarTitle(getString(R.string.app_name_toolbar));
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.VISIBLE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.fab_scan.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);
        super.onResume();
    }


}
