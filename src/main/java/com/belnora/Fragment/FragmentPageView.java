/*
 * Shows a set of image files, passed in as arguments, as a swipeable ViewPager2 that opens at a
 * chosen page. The pager, adapter, file list and current page are static, so other code can call
 * pageScrollEnable and read currentImagePosition without holding this fragment. The page-change
 * callback records every selected page. When the same fragment instance builds its view again, it
 * reopens at that page instead of the position in its arguments.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.ImageOpenViewPager2Adapter;
import com.belnora.Model.DirectoryData;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import java.util.ArrayList;

public class FragmentPageView extends BaseFragment {
    View       rView   = null;
    /**
     * Static, so it points at the pager of the most recently created view; pageScrollEnable relies
     * on it.
     */
    static ViewPager2 viewpager2_image;
    static ImageOpenViewPager2Adapter imageOpenViewPager2Adapter;
    private static final String TAG = FragmentPageView.class.getSimpleName();
    /**
     * Written only by onPageSelected. It is public and static, so it outlives any one view and can
     * be read from other classes.
     */
    public static int currentImagePosition = 0;
    /**
     * Replaced in onCreateView by the list from the arguments; the empty list only stands until
     * then.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList=new ArrayList<>();
    /**
     * Per instance: true only for this instance's first onCreateView, so later rebuilds of its
     * view skip the "position" argument.
     */
    private boolean first_time_load = true;
    int selectedPosition;
    public FragmentPageView(){
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Runs with the view, once MainActivity has set up its static toolbar views; a restore
        // after the process was ended makes this fragment before it does.
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        rView = layoutInflater.inflate(R.layout.fragment_page_view, viewGroup, false);
        viewpager2_image = rView.findViewById(R.id.viewpager2_image);
        // Arguments must be present and carry "position" and a serializable
        // "SelectedDirectoryData" list; getArguments() is dereferenced without a check.
        selectedPosition=getArguments().getInt("position", 0);
        imageFileList = (ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem>) getArguments().getSerializable("SelectedDirectoryData");

        // Registered on the freshly inflated pager each time the view is made, because the
        // previous pager goes away with the previous view.
        viewpager2_image.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.w(TAG, "onPageScrolled: "+position );
            }
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.w(TAG, "onPageSelected: "+position );
                currentImagePosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Example: opened with position 3, the user swipes to page 5, and the view is later
        // rebuilt; the second pass takes the else branch and reopens at 5.
        if(first_time_load){
            setImageData(selectedPosition);
            first_time_load=false;
        }
        else{
            setImageData(currentImagePosition);
        }
        return rView;
    }

    private void setImageData(int position) {
        // A new adapter is built on every call from the current imageFileList, using mContext from
        // BaseFragment.
        imageOpenViewPager2Adapter = new ImageOpenViewPager2Adapter(mContext, imageFileList);
        viewpager2_image.setAdapter(imageOpenViewPager2Adapter);
        // Passing false jumps straight to the page without a smooth-scroll animation.
        viewpager2_image.setCurrentItem(position, false);
    }

    /**
     * Turns user swiping between pages on or off. It only works after onCreateView has set
     * viewpager2_image.
     */
    public static void pageScrollEnable(boolean enable) {
        viewpager2_image.setUserInputEnabled(enable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the save button, hidden there, ends up visible while this
        // screen is shown.
        MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
    }
}
