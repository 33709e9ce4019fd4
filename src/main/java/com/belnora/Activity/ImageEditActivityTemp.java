/*
 * Shows the images passed in through the intent in a pager that cannot be swiped by hand, with a
 * "current / total" counter above it. The adapter receives the image URIs, the existing-image
 * paths, the mode strings, the folder path, the camera flag and one shared NativeClass. Each
 * toolbar button except back looks up the fragment of the visible page by its tag, casts it to
 * SliderImageFragment and calls into it: cropImage, initView, or a 270 or 90 degree turn of its
 * original bitmap followed by setBitmap. OpenCV is loaded before NativeClass is created.
 */
package com.belnora.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belnora.Adapter.SlidingImage_Adapter3;
import com.belnora.Fragment.SliderImageFragment;
import com.belnora.ImageProcessUtiles.ImageUtils;
import com.belnora.ImageProcessUtiles.NativeClass;
import com.belnora.ImageProcessUtiles.PolygonView;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.ZoomOutPageTransformer;

import java.util.ArrayList;

import org.opencv.android.OpenCVLoader;

public class ImageEditActivityTemp extends BaseActivity implements View.OnClickListener {

    private ArrayList<String> imageExistArray;
    public AppCompatTextView tv_position;
    String image_path;

    private LinearLayoutCompat iv_next, iv_back, iv_rotate_left, iv_rotate_right, iv_select_all;
    private ImageView iv_edit_image, iv_animate_image;
    private FrameLayout sourceFrame;
    private Boolean folderCreated = false;
    double ratioIbyO;
    float rotation = 0.0f;
    private SlidingImage_Adapter3 slidingImage_adapter;
    public ViewPager2 imageViewPager;
    String Mode, folderName, CaptureMode;
    /**
     * Static, so it is shared by every instance of this activity and replaced from the intent in
     * each onCreate.
     */
    private static Boolean captureCamera = false;
    /**
     * Static like captureCamera and overwritten from the intent extras on every onCreate.
     */
    private static String existFolderPath;
    ArrayList<String> pathArrayList = new ArrayList();
    private PolygonView polygonView;
    NativeClass nativeClass;
    /**
     * Static list that is reassigned twice in onCreate: first to an empty list, then to the
     * ImagePath extra.
     */
    private static ArrayList<Uri> imageArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_new);
        // Loads the OpenCV native library packaged with the app, before NativeClass is built and
        // handed to the adapter.
        OpenCVLoader.initDebug();
        nativeClass = new NativeClass();
        imageArrayList = new ArrayList<>();
        imageExistArray = new ArrayList<>();
        iv_edit_image = findViewById(R.id.iv_edit_image);
        iv_animate_image = findViewById(R.id.iv_animate_image);
        iv_back = findViewById(R.id.iv_back);
        iv_rotate_left = findViewById(R.id.iv_rotate_left);
        iv_rotate_right = findViewById(R.id.iv_rotate_right);
        iv_select_all = findViewById(R.id.iv_select_all);
        iv_next = findViewById(R.id.iv_next);
        sourceFrame = findViewById(R.id.sourceFrame);
        tv_position = findViewById(R.id.tv_position);
        imageViewPager = findViewById(R.id.imageViewPager);

        Mode = getIntent().getStringExtra("Mode");
        CaptureMode = getIntent().getStringExtra("CaptureMode");
        // Replaces the empty list made above. The ImagePath extra must be present: if it is
        // missing, this returns null and size() further down throws.
        imageArrayList = getIntent().getParcelableArrayListExtra("ImagePath");
        captureCamera = getIntent().getBooleanExtra("captureCamera", false);
        // Also replaces the empty list made in onCreate, so a missing extra leaves this null when
        // it reaches the adapter.
        imageExistArray = getIntent().getStringArrayListExtra("imageExistArray");
        existFolderPath = getIntent().getStringExtra("existFolderPath");



        iv_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_select_all.setOnClickListener(this);
        iv_rotate_left.setOnClickListener(this);
        iv_rotate_right.setOnClickListener(this);


        // Every page shares this one NativeClass instance because the adapter receives it.
        slidingImage_adapter = new SlidingImage_Adapter3(this, imageArrayList, imageExistArray, Mode, CaptureMode,existFolderPath, captureCamera, nativeClass);

        imageViewPager.setAdapter(slidingImage_adapter);
        // the first page's fragment crops every page in turn, so the hand doesn't swipe it away
        imageViewPager.setUserInputEnabled(false);

        // Counts from 1, so three images first show "1 / 3".
        tv_position.setText("1 / " + imageArrayList.size());

        imageViewPager.setPageTransformer(new ZoomOutPageTransformer());
        imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so index 2 of 5 images shows "3 / 5".
                tv_position.setText((position + 1) + " / " + imageArrayList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Looked up before the switch. Every case except back casts this fragment and calls into
        // it, so the visible page's fragment must already be attached.
        final Fragment page = currentFragment();
        switch (v.getId()) {
            case R.id.iv_next:
               ((SliderImageFragment) page).cropImage();
               break;

            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_select_all:
                ((SliderImageFragment) page).initView();
                break;
            case R.id.iv_rotate_left:
                SliderImageFragment sliderFragLeft = (SliderImageFragment) page;
                // Stores the turned bitmap back into original, so presses add up. Two left presses
                // give 540, which is the same as one half turn.
                sliderFragLeft.original = ImageUtils.rotateBitmap(sliderFragLeft.original, 270);
                sliderFragLeft.setBitmap(sliderFragLeft.original);
                break;
            case R.id.iv_rotate_right:
                SliderImageFragment sliderFragRight = (SliderImageFragment) page;
                // Same as the left turn but by 90, so one left press followed by one right press
                // totals 360 and returns the image to its start.
                sliderFragRight.original = ImageUtils.rotateBitmap(sliderFragRight.original, 90);
                sliderFragRight.setBitmap(sliderFragRight.original);
                break;
        }
    }

    // ViewPager2's fragment adapter tags each page fragment as "f" + position
    private Fragment currentFragment() {
        // For the third page the tag is "f2". The result is null when no fragment carries that tag
        // yet.
        return getSupportFragmentManager().findFragmentByTag("f" + imageViewPager.getCurrentItem());
    }


}
