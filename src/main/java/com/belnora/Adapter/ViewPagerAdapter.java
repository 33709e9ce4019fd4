/*
 * Gives a ViewPager a fixed number of pages, and every page is a new Fragment_refer_offers
 * whatever its position.
 */
package com.belnora.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnora.Fragment.Fragment_refer_offers;

/**
 * Pages of the refer-and-earn tabs, one per tab; tab 0 is the offer list.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;

    public ViewPagerAdapter(FragmentManager fm, int tabCount) {
        // Only the visible page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The state adapter may destroy a page and ask for it again later.
        return new Fragment_refer_offers();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
