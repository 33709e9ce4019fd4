/*
 * Sets up the refer-and-earn screen in the host activity's toolbar and pairs a one-tab TabLayout
 * with a ViewPager. The pager adapter is sized from the tab count, so the tab has to exist before
 * the adapter is built. Two listeners keep the tab strip and the pager in step in both directions.
 * onResume applies the same toolbar buttons and title again, so they are set each time the
 * fragment comes back and not only when its view is first created.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnora.Adapter.ViewPagerAdapter;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

public class Fragment_Refer_and_earn_tab extends BaseFragment {

    private TabLayout refer_tabLayout;

    public Fragment_Refer_and_earn_tab() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__refer_and_earn_tab, container, false);
        refer_tabLayout = view.findViewById(R.id.refer_tabLayout);

        mContext.fab_scan.setVisibility(View.GONE);
        mContext.toolbar_more.setVisibility(View.GONE);
        mContext.toolbar_search.setVisibility(View.GONE);
        mContext.toolbar_share.setVisibility(View.GONE);
        mContext.toolbar_pdf.setVisibility(View.GONE);
        mContext.toolbar_save_btn.setVisibility(View.GONE);
        mContext.toolbar_menu.setVisibility(View.VISIBLE);
        mContext.toolbar_back.setVisibility(View.GONE);
        mContext.toolbar_term_condition.setVisibility(View.VISIBLE);

        mContext.setActionBarTitle(getString(R.string.refer_and_earn));

        // Only one tab is added, so getTabCount on the adapter line yields 1. Adding tabs after
        // the adapter is built would not change the page count the adapter was given.
        refer_tabLayout.addTab(refer_tabLayout.newTab().setText(getString(R.string.offers)));
        final ViewPager viewPager_refer_earn = view.findViewById(R.id.viewPager_refer_earn);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), refer_tabLayout.getTabCount());
        viewPager_refer_earn.setAdapter(adapter);
        // Swiping the pager updates the selected tab.
        viewPager_refer_earn.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(refer_tabLayout));
        refer_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the page with the same index, so tab positions and
                // adapter pages must line up one to one.
                viewPager_refer_earn.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Same toolbar state and title as in onCreateView, reapplied on every resume.
        mContext.fab_scan.setVisibility(View.GONE);
        mContext.toolbar_more.setVisibility(View.GONE);
        mContext.toolbar_search.setVisibility(View.GONE);
        mContext.toolbar_share.setVisibility(View.GONE);
        mContext.toolbar_pdf.setVisibility(View.GONE);
        mContext.toolbar_save_btn.setVisibility(View.GONE);
        mContext.toolbar_menu.setVisibility(View.VISIBLE);
        mContext.toolbar_back.setVisibility(View.GONE);
        mContext.toolbar_term_condition.setVisibility(View.VISIBLE);
        mContext.setActionBarTitle(getString(R.string.refer_and_earn));
        super.onResume();
    }
}
