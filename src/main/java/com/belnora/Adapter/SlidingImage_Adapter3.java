/*
 * Feeds a ViewPager2 with one SliderImageFragment per image URI. Each page gets its own position,
 * along with the same image list, existing-document list, mode, capture mode, folder path and
 * camera flag, and the page count is the size of the URI list.
 */
package com.belnora.Adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belnora.Activity.ImageEditActivityTemp;
import com.belnora.Fragment.SliderImageFragment;
import com.belnora.ImageProcessUtiles.NativeClass;

import java.util.ArrayList;

public class SlidingImage_Adapter3 extends FragmentStateAdapter {

    public ImageView iv_edit_image;
    public Bitmap original;
    private ArrayList<Uri> imageArrayList = new ArrayList<>();
    private Boolean captureCamera=false;
    private LayoutInflater inflater;
    private ImageEditActivityTemp context;
    private ArrayList<String> imageExistArray = new ArrayList<>();
    String existFolderPath;
    String Mode;
    String CaptureMode;

    public SlidingImage_Adapter3(ImageEditActivityTemp context, ArrayList<Uri> imageArrayList,ArrayList<String> imageExistArray,
                                 String Mode,String CaptureMode,String existFolderPath,Boolean captureCamera,
                                 NativeClass nativeClass) {
        super(context);
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.imageExistArray = imageExistArray;
        this.existFolderPath = existFolderPath;
        this.Mode= Mode;
        this.CaptureMode = CaptureMode;
        this.captureCamera = captureCamera;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Fragment createFragment(int position) {
        return SliderImageFragment.newInstance(position,imageArrayList,imageExistArray,Mode,CaptureMode,existFolderPath,captureCamera);
    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }
}
