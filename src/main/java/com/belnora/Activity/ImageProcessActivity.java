/*
 * Steps through a list of page image files one at a time and builds filtered versions of the
 * current page (original, colour scan, black and white, grayscale, lighten) with ImageProcessor.
 * The user picks a filter, tunes contrast and detail, and adds stamps or a signature. Each
 * accepted page is saved as a JPEG with a QR code and caption strip added below it, into a session
 * folder or an existing one. After the last page, the saved URIs go to ShareActivity.
 * currentBitmap is the unfiltered source for every filter run, and InitViewAsyncTask fills the
 * filtered bitmap fields that setSelectedImage and nextImage read. Any change to currentBitmap,
 * contrastColorGain or detailsColor only shows after a new InitViewAsyncTask run.
 */
package com.belnora.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnora.Fragment.FragmentAddStamp;
import com.belnora.Fragment.FragmentSignatureAdd;
import com.belnora.ImageProcessUtiles.ImageProcessor;
import com.belnora.ImageProcessUtiles.ImageUtils;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticData;
import com.belnora.Utils.StickerView.DrawableSticker;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class ImageProcessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick started by importStampImage; onActivityResult only turns a
     * result into a sticker when it carries this code.
     */
    private static final int REQUEST_CODE_IMAGE=789;
    private static final String TAG = ImageProcessActivity.class.getSimpleName();
    /**
     * URI strings of pages already stored in an existing folder, taken from the intent; on the
     * last page they are put ahead of the newly saved pages in the list sent to ShareActivity.
     */
    private ArrayList<String> imageExistArray;
    /**
     * currentBitmap is the unfiltered page being edited and the input of every SetMode call; the
     * five fields after it hold the latest SetMode outputs for that page.
     */
    public Bitmap currentBitmap;
    public Bitmap originalBitmap;
    public Bitmap magicBitmap;
    public Bitmap blackWhiteBitmap;
    public Bitmap grayBitmap;
    public Bitmap lightenBitmap;
    /**
     * Source page files in display order; pages are decoded from here on entry, when moving
     * forward or back, and in changeDataSignature.
     */
    public ArrayList<String> pathArrayList;
    /**
     * Index of the last page, not the page count: three paths give 2. currentBitmapPosition is
     * zero-based, so the last page is reached when the two are equal.
     */
    public int bitmapListSize = 0;
    public int currentBitmapPosition = 0;
    FragmentManager fragmentManager;
    StickerView stickerView;
    PhotoEditorView mphotoEditorView;
    AppCompatImageView iv_original, iv_magic, iv_black_white, iv_lighten, iv_gray;
    /**
     * Key string of the selected filter; the three mode switches map it to 0–5, and a string none
     * of them knows leaves the preview and highlight unchanged.
     */
    String currentMode;
    String Mode;
    AppCompatTextView tv_original, tv_magic, tv_black_white, tv_lighten, tv_gray, tv_position, tv_contrast, tv_details;
    AppCompatSeekBar sb_contrast, sb_details;
    LinearLayout ll_modify;
    HorizontalScrollView hsv_mode;
    ConstraintLayout cl_image_activity;
    LinearLayoutCompat iv_back, iv_rotate_left, iv_modify, iv_signature, iv_save, iv_stamp, iv_recognize;
    /**
     * Contrast gain passed to ImageProcessor, set as 1.5 + 0.1 × seek bar progress.
     */
    private double contrastColorGain ;
    /**
     * Detail value passed to ImageProcessor, set as (9 − progress) × 2 + 1, so it falls as the bar
     * rises.
     */
    private int detailsColor;
    /**
     * True while the adjust panel (ll_modify) is shown in place of the filter strip (hsv_mode).
     */
    private Boolean modifyVisible = false;
    /**
     * Only read to be forwarded to ShareActivity.
     */
    private Boolean captureCamera = false;
    /**
     * When the intent gives a folder, every page is saved into it and onBackPressed never deletes
     * anything.
     */
    String existFolderPath;
    /**
     * Folder of the last save; null until saveImage first runs, which is why clearAllFile accepts
     * null.
     */
    File imageDirectory;
    /**
     * The first save of a new session builds a timestamped folderName and sets this flag; later
     * saves reuse the name so all pages of one session share one folder.
     */
    private Boolean folderCreated = false;
    /**
     * Time of the last accepted gallery-import tap, used to drop repeats within one second.
     */
    private long mLastClickTime=0;
    String folderName;
    /**
     * Kept as a field so onActivityResult can close the dialog once the picked image arrives.
     */
    Dialog stampDialog;
    public Boolean isignature_cancel=true;
    /**
     * URIs handed to ShareActivity; filled only on the last page.
     */
    ArrayList<Uri> uriArrayList;
    /**
     * URIs of the JPEGs written by saveImage, one per saved page, so index i is the output of page
     * i; onBackPressed deletes and removes the entry of the page it returns to.
     */
    private ArrayList<Uri> imageArrayList;

    /**
     * Defaults match a seek bar progress of 5: 1.5 + 5 × 0.1 = 2 for contrast and (9 − 5) × 2 + 1
     * = 9 for details.
     */
    public ImageProcessActivity() {
        currentMode = "ORIGINAL";
        detailsColor = 9;
        contrastColorGain = 2;
        mLastClickTime=0;
    }

    private static final int REQ_CODE=1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_process);
        imageArrayList = new ArrayList<>();
        imageExistArray = new ArrayList<>();
        pathArrayList = new ArrayList<>();
        uriArrayList = new ArrayList<>();
        // The intent values replace the empty lists created above.
        imageExistArray = getIntent().getStringArrayListExtra("imageExistArray");
        pathArrayList = getIntent().getStringArrayListExtra("pathArrayList");
        captureCamera = getIntent().getBooleanExtra("captureCamera", false);
        existFolderPath = getIntent().getStringExtra("existFolderPath");
        // Only the first page is decoded here; the others are decoded one by one as nextImage
        // moves forward.
        if (pathArrayList.size() > 0) {
            bitmapListSize = pathArrayList.size() - 1;
            currentBitmapPosition = 0;
            currentBitmap = BitmapFactory.decodeFile(pathArrayList.get(0));
        }
        stickerView = findViewById(R.id.sticker_view);
        iv_stamp = findViewById(R.id.iv_stamp);
        cl_image_activity = findViewById(R.id.cl_image_activity);
        iv_signature = findViewById(R.id.iv_signature);
        iv_original = findViewById(R.id.iv_original);
        iv_lighten = findViewById(R.id.iv_lighten);
        iv_magic = findViewById(R.id.iv_magic);
        mphotoEditorView = findViewById(R.id.photoEditorView);
        iv_gray = findViewById(R.id.iv_gray);
        iv_black_white = findViewById(R.id.iv_black_white);
        iv_back = findViewById(R.id.iv_back);
        iv_rotate_left = findViewById(R.id.iv_rotate_left);
        iv_modify = findViewById(R.id.iv_modify);
        iv_save = findViewById(R.id.iv_save);
        tv_contrast = findViewById(R.id.tv_contrast);
        sb_contrast = findViewById(R.id.sb_contrast);
        tv_details = findViewById(R.id.tv_details);
        sb_details = findViewById(R.id.sb_details);
        hsv_mode = findViewById(R.id.hsv_mode);
        ll_modify = findViewById(R.id.ll_modify);
        tv_original = findViewById(R.id.tv_original);
        tv_lighten = findViewById(R.id.tv_lighten);
        tv_magic = findViewById(R.id.tv_magic);
        tv_gray = findViewById(R.id.tv_gray);
        tv_position = findViewById(R.id.tv_position);
        tv_black_white = findViewById(R.id.tv_black_white);

        fragmentManager = getSupportFragmentManager();
        iv_stamp.setOnClickListener(this);
        iv_original.setOnClickListener(this);
        iv_lighten.setOnClickListener(this);
        iv_magic.setOnClickListener(this);
        iv_gray.setOnClickListener(this);
        iv_black_white.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_rotate_left.setOnClickListener(this);
        iv_signature.setOnClickListener(this);
        iv_modify.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        sb_contrast.setOnSeekBarChangeListener(onContrastSeekBarChangeListener);
        sb_details.setOnSeekBarChangeListener(onDetailsSeekBarChangeListener);

        tv_contrast.setText(getString(R.string.contrast) + " : " + sb_contrast.getProgress());
        tv_details.setText(getString(R.string.details) + " : " + sb_details.getProgress());
        tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
        // Saving stays off until setBitmapImage has shown the result of the first filter run.
        iv_save.setEnabled(false);
        // Builds the filtered bitmaps for page 0 off the UI thread and then shows the one for
        // currentMode.
        new ImageProcessActivity.InitViewAsyncTask().execute();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stamp:
                showStampDialouge();
                break;
            case R.id.iv_modify:
                // Swaps the adjust panel and the filter strip with slide animations and records
                // which one is shown.
                if (modifyVisible) {
                    slideDown(ll_modify);
                    slideUp(hsv_mode);
                    modifyVisible = false;
                } else {
                    slideUp(ll_modify);
                    slideDown(hsv_mode);
                    modifyVisible = true;
                }
                break;
            case R.id.iv_save:
                // Saves the current page with the chosen filter and moves on, or opens sharing
                // after the last page.
                nextImage();
                break;
            case R.id.iv_signature:
                // The signature fragment gets the source file path of the current page, not the
                // filtered bitmap, and is shown over the whole layout.
                FragmentSignatureAdd fragment=new FragmentSignatureAdd();
                Bundle bundle=new Bundle();
                bundle.putString("imagepath",pathArrayList.get(currentBitmapPosition));
                fragment.setArguments(bundle);
                setFullScreenFragment(fragment);
                break;
            case R.id.iv_original:
                // The mode buttons only change currentMode and show a bitmap already built by the
                // last InitViewAsyncTask run; nothing is reprocessed.
                currentMode = "ORIGINAL";
                setSelectedImage();
                changeSelectedImage();
                break;
            case R.id.iv_magic:
                currentMode = "COLOR_SCAN";
                setSelectedImage();
                changeSelectedImage();
                break;
            case R.id.iv_gray:
                currentMode = "GRAYSCALE";
                setSelectedImage();
                changeSelectedImage();
                break;
            case R.id.iv_black_white:
                currentMode = "BLACK_AND_WHITE1";
                setSelectedImage();
                changeSelectedImage();
                break;
            case R.id.iv_lighten:
                currentMode = "LIGHTEN";
                setSelectedImage();
                changeSelectedImage();
                break;
            case R.id.iv_back:
                ImageProcessActivity.this.onBackPressed();
                break;
            case R.id.iv_rotate_left:
                // The rotation is applied to the in-memory page only; the file in pathArrayList is
                // unchanged, so decoding that page again (going back, changeDataSignature) shows
                // it unrotated. All filters are then rebuilt from the rotated page.
                currentBitmap = ImageUtils.rotateBitmap(currentBitmap, 270);
                new InitViewAsyncTask().execute();
                break;
            default:
                Log.d(TAG, "onClick: " + view.getId());
                break;
        }

    }

    /**
     * Runs on the UI thread because InitViewAsyncTask calls it from its background thread. It
     * shows the stored bitmap for currentMode. The details bar is shown only for BLACK_AND_WHITE1,
     * as the other modes hide it. Mode 1 and an unknown mode (-1) change nothing.
     */
    private void setSelectedImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int mode = -1;
                switch (currentMode) {
                    case "ORIGINAL":
                        mode = 0;
                        break;
                    case "BLACK_AND_WHITE2":
                        mode = 1;
                        break;
                    case "BLACK_AND_WHITE1":
                        mode = 2;
                        break;
                    case "COLOR_SCAN":
                        mode = 3;
                        break;
                    case "GRAYSCALE":
                        mode = 4;
                        break;
                    case "LIGHTEN":
                        mode = 5;
                        break;
                }

                switch (mode) {
                    case 0:
                        setBitmapImage(originalBitmap);
                        tv_details.setVisibility(View.GONE);
                        sb_details.setVisibility(View.GONE);
                        break;
                    case 1:
                        break;
                    case 2:
                        setBitmapImage(blackWhiteBitmap);
                        tv_details.setVisibility(View.VISIBLE);
                        sb_details.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        setBitmapImage(magicBitmap);
                        tv_details.setVisibility(View.GONE);
                        sb_details.setVisibility(View.GONE);
                        break;
                    case 4:
                        setBitmapImage(grayBitmap);
                        tv_details.setVisibility(View.GONE);
                        sb_details.setVisibility(View.GONE);
                        break;
                    case 5:
                        setBitmapImage(lightenBitmap);
                        tv_details.setVisibility(View.GONE);
                        sb_details.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag means the next onResume and nextImage no longer treat this screen as
        // returning from ShareActivity.
        StaticData.IS_BACK_FROM = "";
        // On the first page of a new folder, going back deletes the whole session folder together
        // with its saved files; an existing folder the pages were added to stays.
        if (currentBitmapPosition == 0 && existFolderPath == null) {
            clearAllFile(imageDirectory);
        }
        // Steps back one page in a new session. At position 2 with two saved pages, the position
        // becomes 1, the file saved for page 1 is deleted and dropped from imageArrayList, and
        // page 1 is decoded again from its source file, so its earlier rotation is lost.
        if (currentBitmapPosition != 0 && existFolderPath == null) {
            if (imageDirectory != null) {
                if (imageDirectory.exists()) {
                    currentBitmapPosition = currentBitmapPosition - 1;
                    // Guards the case where fewer pages were saved than the position reached.
                    if (currentBitmapPosition < imageArrayList.size()) {
                        clearAllFile(new File(imageArrayList.get(currentBitmapPosition).toString()));
                        imageArrayList.remove(currentBitmapPosition);
                    }
                    currentBitmap = BitmapFactory.decodeFile(pathArrayList.get(currentBitmapPosition));
                    new ImageProcessActivity.InitViewAsyncTask().execute();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Deletes a file, or a folder with its direct entries, one level deep: a subfolder that still
     * holds files is not removed, and then deleting the parent fails as well.
     */
    private void clearAllFile(File fileOrDir) {
        if (fileOrDir != null) {
            if (fileOrDir.isDirectory()) {
                String[] children = fileOrDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(fileOrDir, children[i]).delete();
                }
            }
            fileOrDir.delete();
        }
    }


    /**
     * Resets both gains and bars to the position-5 defaults, where the bar formulas give the same
     * values (2 and 9), and rebuilds the filters.
     */
    private void setDefaultFilter() {
        contrastColorGain = 2;
        detailsColor = 9;
        sb_contrast.setProgress(5);
        sb_details.setProgress(5);
        tv_contrast.setText(getString(R.string.contrast) + " : " + sb_contrast.getProgress());
        tv_details.setText(getString(R.string.details) + " : " + sb_details.getProgress());
        new InitViewAsyncTask().execute();
    }

    /**
     * Shows a progress dialog for the whole run. It computes the filters on the AsyncTask
     * background thread and posts every view change through runOnUiThread. Each change to the
     * source page or the gains starts a new instance.
     */
    public class InitViewAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Set before the ORIGINAL pass so it is never stale during the run; that pass then
            // replaces it with ImageProcessor's ORIGINAL output.
            originalBitmap = currentBitmap;
            // One-based numbers for the label: position 0 with bitmapListSize 2 shows "1 / 3".
            // They are copied into finals so the UI runnable reads values fixed at this point.
            final int image_pos = currentBitmapPosition + 1;
            final int total_image = bitmapListSize + 1;
            SetMode("ORIGINAL", iv_original, currentBitmap);
            SetMode("COLOR_SCAN", iv_magic, currentBitmap);
            SetMode("BLACK_AND_WHITE1", iv_black_white, currentBitmap);
            SetMode("GRAYSCALE", iv_gray, currentBitmap);
            SetMode("LIGHTEN", iv_lighten, currentBitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_position.setText(image_pos + " / " + total_image);
                    // Shows the freshly built bitmap of the selected mode, which also re-enables
                    // saving.
                    setSelectedImage();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            dismissProgressDialog();
        }
    }

    /**
     * Posts to the UI thread, so it may be called from background code. It enables saving because
     * a filtered preview now exists.
     */
    public void setBitmapImage(final Bitmap bitmapImage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The preview is drawn at the size of currentBitmap, not of the bitmap passed in.
                mphotoEditorView.getSource().setImageBitmap(Bitmap.createScaledBitmap(bitmapImage, currentBitmap.getWidth(), currentBitmap.getHeight(), true));
                iv_save.setEnabled(true);
            }
        });
    }

    //  changing the Fragments
    public void setFullScreenFragment(Fragment fragment) {
        // Puts the fragment over the activity layout and on the back stack, so Back or
        // removeCurrentFragment brings the editor back.
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.cl_image_activity, fragment).addToBackStack(null).commit();
        } else {
            Log.e("Dashboard", "Error in creating fragment");
        }
    }

    private SeekBar.OnSeekBarChangeListener onContrastSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 gives a gain of 1.5, and progress 5 gives 2.0.
            contrastColorGain = (1.5 + (seekBar.getProgress() * 0.1));
            Log.w(TAG, "onStopTrackingTouch: " + contrastColorGain);
            tv_contrast.setText(getString(R.string.contrast) + " : " + seekBar.getProgress());
            // Filters are rebuilt only when the finger lifts; onProgressChanged is empty, so the
            // label also changes only then.
            new InitViewAsyncTask().execute();
        }
    };

    private SeekBar.OnSeekBarChangeListener onDetailsSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 gives 19, 5 gives 9 and 9 gives 1; the result is odd for any whole
            // progress.
            detailsColor = ((9 - seekBar.getProgress()) * 2) + 1;
            Log.w(TAG, "onStopTrackingTouch: " + detailsColor);
            tv_details.setText(getString(R.string.details) + " : " + seekBar.getProgress());
          	new InitViewAsyncTask().execute();
        }
    };


    /**
     * A return from ShareActivity, marked in StaticData.IS_BACK_FROM, re-enables saving so the
     * last page can be saved again; any other resume clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(StaticData.IS_BACK_FROM.equals(ShareActivity.class.getSimpleName())){
            iv_save.setEnabled(true);
        }else{
            StaticData.IS_BACK_FROM="";
        }
    }

    private void nextImage() {
        // Disabled at once so repeated taps cannot save the same page twice; setBitmapImage turns
        // it back on after the next filter run.
        iv_save.setEnabled(false);
        // The page as it was before filtering, which the filters are built from again after a
        // return from ShareActivity.
        Bitmap pageBitmap = currentBitmap;
        // currentBitmap points at the filtered bitmap of the chosen mode only around the
        // stickerView.createBitmap call and is restored right after it.
        int mode = -1;
        switch (currentMode) {
            case "ORIGINAL":
                mode = 0;
                break;
            case "BLACK_AND_WHITE2":
                mode = 1;
                break;
            case "BLACK_AND_WHITE1":
                mode = 2;
                break;
            case "COLOR_SCAN":
                mode = 3;
                break;
            case "GRAYSCALE":
                mode = 4;
                break;
            case "LIGHTEN":
                mode = 5;
                break;
        }
        switch (mode) {
            case 0:
                currentBitmap = originalBitmap;
                break;
            case 1:
                break;
            case 2:
                currentBitmap = blackWhiteBitmap;
                break;
            case 3:
                currentBitmap = magicBitmap;
                break;
            case 4:
                currentBitmap = grayBitmap;
                break;
            case 5:
                currentBitmap = lightenBitmap;
                break;
        }

        // saveImage returns "" when writing fails; then nothing below runs, the page stays put and
        // the save button stays disabled.
        String path = saveImage(stickerView.createBitmap());
        currentBitmap = pageBitmap;
        if (!path.equalsIgnoreCase("")) {
            imageArrayList.add(Uri.parse(path));
            // Pages remain: the next source file is decoded and filtered again with the current
            // mode kept.
            if (bitmapListSize > currentBitmapPosition) {
                currentBitmapPosition = currentBitmapPosition + 1;
                currentBitmap = BitmapFactory.decodeFile(pathArrayList.get(currentBitmapPosition));
                // Only the bars and their labels are set to 1 here; contrastColorGain and
                // detailsColor keep the values from the last bar release or the defaults.
                sb_contrast.setProgress(1);
                sb_details.setProgress(1);
                tv_contrast.setText(getString(R.string.contrast) + " : " + sb_contrast.getProgress());
                tv_details.setText(getString(R.string.details) + " : " + sb_details.getProgress());
                changeSelectedImage();
                new ImageProcessActivity.InitViewAsyncTask().execute();
            } else {
                // Last page: the list for ShareActivity is existing-folder URIs first, then the
                // pages saved here in order.
                if(imageExistArray!=null && imageExistArray.size()>0){
                    for (String str:imageExistArray) {
                        uriArrayList.add(Uri.parse(str));
                    }
                }
                // After a return from ShareActivity the last page has been saved twice, so the
                // entry at size − 2 is its earlier file. With three pages, imageArrayList holds
                // four entries; the one at index 2 is deleted, leaving three. The clear also drops
                // the existing-folder URIs added just above, so only the pages saved here are sent
                // in that case.
                if(StaticData.IS_BACK_FROM.equals(ShareActivity.class.getSimpleName())){
                    StaticData.IS_BACK_FROM="";
                    uriArrayList.clear();
                    new File(String.valueOf(imageArrayList.get(imageArrayList.size()-2))).delete();
                    imageArrayList.remove(imageArrayList.size()-2);
                    uriArrayList.addAll(imageArrayList);
                }else{
                    uriArrayList.addAll(imageArrayList);
                }
                Log.d("ImageProcessExistArray",uriArrayList.toString());
                // Passes the URI list and the camera flag; this activity stays on the stack, which
                // is how Back from ShareActivity returns here.
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putParcelableArrayListExtra("imageArrayList",uriArrayList);
                intent.putExtra("captureCamera", captureCamera);
                startActivity(intent);
            }
        }
    }


    /**
     * Rereads the current page from its source file, so a change written to that file is shown,
     * keeps the mode highlight and rebuilds all filters.
     */
    public void changeDataSignature(){
        currentBitmap = BitmapFactory.decodeFile(pathArrayList.get(currentBitmapPosition));
        changeSelectedImage();
        new InitViewAsyncTask().execute();
    }
    /**
     * Marks the label of currentMode green and the other four dark; mode 1 and an unknown mode
     * leave the labels as they are.
     */
    private void changeSelectedImage() {
        int mode = -1;
        switch (currentMode) {
            case "ORIGINAL":
                mode = 0;
                break;
            case "BLACK_AND_WHITE2":
                mode = 1;
                break;
            case "BLACK_AND_WHITE1":
                mode = 2;
                break;
            case "COLOR_SCAN":
                mode = 3;
                break;
            case "GRAYSCALE":
                mode = 4;
                break;
            case "LIGHTEN":
                mode = 5;
                break;
        }
        switch (mode) {
            case 0:
                tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
                tv_lighten.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_magic.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_gray.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_black_white.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                break;
            case 1:
                break;
            case 2:
                tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_lighten.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_magic.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_gray.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_black_white.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
                break;
            case 3:
                tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_lighten.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_magic.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
                tv_gray.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_black_white.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                break;
            case 4:
                tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_lighten.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_magic.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_gray.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
                tv_black_white.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                break;
            case 5:
                tv_original.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_lighten.setBackgroundColor(ContextCompat.getColor(this, R.color.green_transparent));
                tv_magic.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_gray.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                tv_black_white.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent));
                break;
        }
    }

    /**
     * Builds a white canvas that is taller than the page by the QR size plus 30. It draws the page
     * at the top and the QR code and caption in the strip below. The caption size is 3% of the
     * width. For a 1000 × 1400 page the QR is 80 px, the canvas is 1000 × 1510, the QR top sits at
     * y = 1400 and the caption baseline at y = 1450.
     */
    public String saveImage(Bitmap bit_map) {

        ByteArrayOutputStream bytes = null;
        try {
            int width = (bit_map.getWidth()), height = bit_map.getHeight();
            float size = (float) (width * 0.03);
            int qrcodeSize = (int) (width * 0.08);
            Bitmap qrbitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.belnora_qr_code),
                    qrcodeSize, qrcodeSize, true);
            Bitmap bmOverlay = Bitmap.createBitmap(width, height+qrbitmap.getHeight()+30, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawColor(getResources().getColor(R.color.white));
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(size);
            canvas.drawBitmap(bit_map, 0, 0, null);
            // 1510 − 80 − 30 = 1400, so the QR code starts right at the bottom edge of the page, 5
            // px from the left.
            canvas.drawBitmap(qrbitmap, 5, bmOverlay.getHeight() - qrbitmap.getHeight() - 30, null);
            // The caption starts just right of the QR code, with its baseline at page height +
            // QR/2 + 10.
            canvas.drawText(getString(R.string.watermark_belnora), qrbitmap.getWidth() + 5, bmOverlay.getHeight() - (qrbitmap.getHeight() / 2) - 20, paint);
            bytes = new ByteArrayOutputStream();
            // The full JPEG is encoded in memory first and written to the file below.
            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // An existing folder wins; otherwise the folder sits under BelnoRa and the USER_FOLDER
        // preference. On Android 11 (API 30) and above it is in app-specific external storage, and
        // below that in the external storage root.
        if(existFolderPath!=null){
            imageDirectory = new File(existFolderPath);
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (folderCreated) {
                    imageDirectory = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator  + prefManagerActivity.getValue("USER_FOLDER","FOLDER") + File.separator + folderName);
                } else {
                    folderName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                    imageDirectory = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER","FOLDER") + File.separator + folderName);
                    folderCreated=true;
                }
            }  else if(folderCreated){
                imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator  + prefManagerActivity.getValue("USER_FOLDER","FOLDER") + File.separator + folderName);
            }else{
                folderName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER","FOLDER") + File.separator + folderName);
                folderCreated=true;
            }
        }
        // mkdirs creates any missing parent folders as well.
        if (!imageDirectory.exists()) {
            Log.d("dirrrrrr", "" + imageDirectory.mkdirs());
            imageDirectory.mkdirs();
        }
        try {
            // The file is named after the app and a timestamp, in the session folder.
            File f = new File(imageDirectory, getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Lets the media scanner index the new JPEG so galleries can list it.
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            // Callers store the path with Uri.parse and later turn it back into a File with
            // toString, so this must stay a plain file path.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "saveImage: " + e.getMessage());
        }
        // Reached only after an IOException while writing.
        return "";
    }


    //Image Processing
    public void SetMode(String modeStr, final AppCompatImageView appCompatImageView, Bitmap bmp) {
        // Runs on the caller's thread, the AsyncTask background thread when called from
        // InitViewAsyncTask. ImageProcessor works on the Mat in place. The result is copied into a
        // new ARGB_8888 bitmap, set as the thumbnail on the UI thread and stored in the field for
        // modeStr. BLACK_AND_WHITE2 and unknown strings are processed but stored nowhere.
        final Mat mat = ImageUtils.bitmapToMat(bmp);
        ImageProcessor.ProcessImage(mat, modeStr, contrastColorGain, detailsColor, 1f);
        // Sized from the processed Mat; setBitmapImage then scales it to currentBitmap's size for
        // the preview.
        final Bitmap finalBitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, finalBitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appCompatImageView.setImageBitmap(finalBitmap);
            }
        });

        int mode = -1;
        switch (modeStr) {
            case "ORIGINAL":
                mode = 0;
                break;
            case "BLACK_AND_WHITE2":
                mode = 1;
                break;
            case "BLACK_AND_WHITE1":
                mode = 2;
                break;
            case "COLOR_SCAN":
                mode = 3;
                break;
            case "GRAYSCALE":
                mode = 4;
                break;
            case "LIGHTEN":
                mode = 5;
                break;
        }

        switch (mode) {
            case 0:
                originalBitmap = finalBitmap;
                break;
            case 1:
                break;
            case 2:
                blackWhiteBitmap = finalBitmap;
                break;
            case 3:
                magicBitmap = finalBitmap;
                break;
            case 4:
                grayBitmap = finalBitmap;
                break;
            case 5:
                lightenBitmap = finalBitmap;
                break;
        }
    }


    /**
     * Builds a title-less, full-width dialog from cloud_storage_pop_up with a transparent window
     * background, whose OK button just closes it.
     */
    private void showPremiumDialog() {
        final Dialog premium_dialog = new Dialog(ImageProcessActivity.this);
        premium_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premium_dialog.setContentView(R.layout.cloud_storage_pop_up);
        premium_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(premium_dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        premium_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = premium_dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premium_dialog.cancel();
            }
        });
        premium_dialog.show();
    }

    /**
     * Makes the view visible and slides it up from one own height below into place over 500 ms.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        view.startAnimation(animate);
    }

    /**
     * Offers two sources for a stamp. Gallery import returns through onActivityResult, which
     * closes the dialog, while the documents option closes it at once and opens FragmentAddStamp
     * for the current page's source file.
     */
    private void showStampDialouge() {
        stampDialog = new Dialog(ImageProcessActivity.this);
        stampDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stampDialog.setContentView(R.layout.stamp_selection_popup);
        stampDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(stampDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stampDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView tv_import_gallery = stampDialog.findViewById(R.id.tv_import_gallery);
        AppCompatTextView tv_mydocs = stampDialog.findViewById(R.id.tv_mydocs);
        tv_import_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are ignored, so only one picker
                // opens.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                importStampImage();
            }
        });

        tv_mydocs.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     FragmentAddStamp fragment=new FragmentAddStamp();
                     Bundle bundle=new Bundle();
                     bundle.putString("imagepath",pathArrayList.get(currentBitmapPosition));
                     fragment.setArguments(bundle);
                     setFullScreenFragment(fragment);
                     stampDialog.cancel();
                 }
             }

        );
        stampDialog.show();
    }

    /**
     * Asks for one openable image of any type through a chooser; the answer arrives in
     * onActivityResult under REQUEST_CODE_IMAGE.
     */
    private void importStampImage() {
         Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
         galleryIntent.setType("image/*");
         galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
         galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
         try {
             // If nothing can handle the request, the exception is printed and no picker opens.
             startActivityForResult(Intent.createChooser(galleryIntent , "code") , REQUEST_CODE_IMAGE);
         } catch (ActivityNotFoundException ex) {
             ex.printStackTrace();
         }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a URI is handled; other results just go on to the
        // superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE && data.getData() != null) {
                Uri imageUri = data.getData();
                Bitmap bitmap_image = null;
                try {
                    // Loads the full-size picked image; if that throws IOException, the bitmap
                    // stays null.
                    bitmap_image = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUri);
                    Log.w("TAG", "onActivityResult:bitmap "+bitmap_image );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The image becomes a movable sticker centred on the sticker view; it stays there
                // until the page is saved.
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(bitmap_image)), StickerView.CENTER);
                stampDialog.cancel();
                Toasty.success(getApplicationContext(),R.string.image_imported,Toast.LENGTH_SHORT).show();

            }
        }
        // Always called, so results meant for other request codes or for fragments still reach
        // them.
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Pops the top fragment at once, removing a signature or stamp screen opened through
     * setFullScreenFragment.
     */
    public void removeCurrentFragment(){
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Slides the view down by its own height over 500 ms and marks it GONE in the same call.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }
}
