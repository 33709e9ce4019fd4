/*
 * Supplies pages to a ViewPager2 inside a MainActivity, with one fragment for each folder item in
 * the list. Each page comes from ImageOpenFragment.newInstance, which gets its position and the
 * whole list, so the fragment picks out its own item.
 */
package com.belnora.Adapter;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belnora.Activity.MainActivity;
import com.belnora.Fragment.ImageOpenFragment;
import com.belnora.Model.DirectoryData;

import java.util.ArrayList;

public class ImageOpenViewPager2Adapter extends FragmentStateAdapter {
    private static String TAG = ImageOpenViewPager2Adapter.class.getSimpleName();
    /**
     * The empty default is replaced by the constructor argument, and that reference is kept as it
     * is.
     */
    ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList = new ArrayList<>();

    LayoutInflater layoutInflater;

    public ImageOpenViewPager2Adapter(MainActivity mContext, ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList) {
        super(mContext);
        this.imageFileList = imageFileList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Log.w(TAG, "createFragment: " + position);
        return ImageOpenFragment.newInstance(position, imageFileList);
    }

    @Override
    public int getItemCount() {
        return imageFileList.size();
    }

}
