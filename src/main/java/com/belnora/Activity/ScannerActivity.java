/*
 * Runs a live camera preview on a TextureView through the old Camera API, saves each shot as an
 * upright JPEG in the cache folder and collects the pages in imageArrayList, which the thumbnail
 * strip, the counters and the crop hand-off all read. The camera is opened in onResume and
 * released in onPause. The preview is started by whichever of onResume or
 * onSurfaceTextureAvailable finds both the camera and the texture ready. applyParameters pushes
 * the flash and size choices to the camera on each open and whenever either changes. addPage
 * decides, per mode, when to go on to the crop screen, while gallery picks skip the page list and
 * go to the crop screen directly.
 */
package com.belnora.Activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Fragment.FragmentScannedImages;
import com.belnora.ImageProcessUtiles.ImageUtils;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticData;
import com.belnora.databinding.ActivityScannerBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera screen: captures pages (or picks them from the gallery) and hands them to the crop screen
 * ImageEditActivityTemp. Modes (tabs): Single goes on after one capture, Multiple collects pages
 * until done, ID card takes the front and then the back side and goes on with both
 * (CaptureMode "I_CARD", joined into one page by the crop screen).
 */
public class ScannerActivity extends BaseActivity implements View.OnClickListener, TextureView.SurfaceTextureListener {

    private static final String TAG = ScannerActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult to recognise the gallery chooser's result.
     */
    private static final int REQUEST_CODE_GALLERY = 456;
    /**
     * Indexed by tab position, so the order must match the three tabs added in onCreate: 0 Single,
     * 1 Multiple, 2 I_CARD.
     */
    private static final String[] CAPTURE_MODES = {"Single", "Multiple", "I_CARD"};
    // Picture sizes of at most this many pixels for low and standard; high takes the largest.
    private static final int LOW_PIXELS = 1000000, STANDARD_PIXELS = 3000000;

    public View cl_top;
    private ActivityScannerBinding binding;
    private TextureView textureView;
    private Camera camera;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Camera pages in capture order, as Uris holding plain file paths; the thumbnail adapter reads
     * this list directly, so every change must be followed by updatePages, which notifies it.
     */
    private final ArrayList<Uri> imageArrayList = new ArrayList<>();
    /**
     * This list and the folder path below are not used here; openCrop passes them on to the crop
     * screen unchanged.
     */
    private ArrayList<String> imageExistArray;
    private String existFolderPath;
    /**
     * Mode keeps the intent's value or the last Single or Multiple tab and is what the crop screen
     * receives as Mode, while CaptureMode follows every tab, ID card included.
     */
    private String Mode, CaptureMode;
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    /**
     * Checked button of the resolution choice; applyParameters turns it into a pixel limit.
     */
    private int resolutionId = R.id.rb_high;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cl_top = binding.clTop;

        Mode = getIntent().getStringExtra("Mode");
        imageExistArray = getIntent().getStringArrayListExtra("imageExistArray");
        existFolderPath = getIntent().getStringExtra("existFolderPath");
        // Only an intent Mode of exactly Multiple starts in Multiple; anything else, null
        // included, starts in Single.
        CaptureMode = "Multiple".equals(Mode) ? "Multiple" : "Single";

        // The TextureView is built in code and added to the preview container; its listener
        // callbacks below start and stop the preview.
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        binding.cPreview.addView(textureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        thumbnailAdapter = new ThumbnailAdapter();
        binding.thumnailRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.thumnailRc.setAdapter(thumbnailAdapter);

        // The tabs are added before the listener is attached, so selecting the starting tab here
        // does not fire it and clear the pages; the ID card tab is never selected at start.
        binding.typeTabLayout.removeAllTabs();
        binding.typeTabLayout.addTab(binding.typeTabLayout.newTab().setText(R.string.single), CaptureMode.equals("Single"));
        binding.typeTabLayout.addTab(binding.typeTabLayout.newTab().setText(R.string.multiple), CaptureMode.equals("Multiple"));
        binding.typeTabLayout.addTab(binding.typeTabLayout.newTab().setText(R.string.id_card), false);
        binding.typeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 2 gives I_CARD, and then Mode keeps the previous Single or Multiple, so
                // the crop screen still receives one of those as Mode.
                CaptureMode = CAPTURE_MODES[tab.getPosition()];
                if (!CaptureMode.equals("I_CARD")) {
                    Mode = CaptureMode;
                }
                // Pages taken in another mode don't fit this one (ID card pages are front / back).
                imageArrayList.clear();
                updatePages();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        binding.ivCapture.setOnClickListener(this);
        binding.ivGallery.setOnClickListener(this);
        binding.ivDone.setOnClickListener(this);
        binding.cvDone.setOnClickListener(this);
        binding.ivFlash.setOnClickListener(this);
        binding.tvResolution.setOnClickListener(this);
        binding.lvThumbDetails.setOnClickListener(this);
        binding.ivThumbCross.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Auto is checked before the listener exists, matching flashMode's starting value without
        // calling applyParameters.
        binding.rgFlash.check(R.id.rb_flash_auto);
        binding.rgFlash.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_flash_on:
                        flashMode = Camera.Parameters.FLASH_MODE_ON;
                        break;
                    case R.id.rb_flash_off:
                        flashMode = Camera.Parameters.FLASH_MODE_OFF;
                        break;
                    case R.id.rb_torch:
                        flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                        break;
                    // Covers the auto button as well as any other id.
                    default:
                        flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                        break;
                }
                binding.cvFlash.setVisibility(View.GONE);
                // Takes effect at once while the camera is open; with no camera it returns early,
                // and onResume applies the choice on the next open.
                applyParameters();
            }
        });
        // The stored choice is checked and its label copied before the listener is attached, so
        // nothing is reapplied here.
        binding.rgHd.check(resolutionId);
        binding.tvResolution.setText(((RadioButton) findViewById(resolutionId)).getText());
        binding.rgHd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resolutionId = checkedId;
                binding.tvResolution.setText(((RadioButton) findViewById(checkedId)).getText());
                binding.cvHd.setVisibility(View.GONE);
                applyParameters();
            }
        });
        binding.cvFlash.setVisibility(View.GONE);
        binding.cvHd.setVisibility(View.GONE);
        // Brings the counters, thumbnail strip and ID card hint in line with the empty starting
        // list.
        updatePages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_capture:
                capture();
                break;
            case R.id.iv_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Several images may be picked in Multiple and ID card modes, only one in Single.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !CaptureMode.equals("Single"));
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), REQUEST_CODE_GALLERY);
                break;
            case R.id.iv_done:
            case R.id.cv_done:
                // Done does nothing while no page has been taken.
                if (imageArrayList.size() > 0) {
                    openCrop(imageArrayList, true, CaptureMode);
                }
                break;
            case R.id.iv_flash:
                binding.cvFlash.setVisibility(binding.cvFlash.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_resolution:
                binding.cvHd.setVisibility(binding.cvHd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.lv_thumb_details:
                showScannedImages();
                break;
            case R.id.iv_thumb_cross:
                if (imageArrayList.size() > 0) {
                    // The cross beside the last-page preview drops the newest page together with
                    // its file.
                    removePage(imageArrayList.size() - 1);
                }
                break;
        }
    }

    //=============================CAMERA=============================================================>
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // When open throws, the activity stays without a camera and capture, startPreview and
            // applyParameters all return early.
            Log.e(TAG, "onResume: camera not available", e);
            camera = null;
        }
        if (camera != null) {
            // Orientation and parameters are set on every open because a newly opened camera
            // starts from its defaults.
            camera.setDisplayOrientation(cameraRotation());
            applyParameters();
            // When returning to the activity the texture is often already available and
            // onSurfaceTextureAvailable will not fire again, so the preview starts here; on first
            // launch the texture usually arrives later and that callback starts it instead.
            if (textureView.isAvailable()) {
                startPreview(textureView.getSurfaceTexture());
            }
        }
    }

    @Override
    protected void onPause() {
        // Released on every pause so the camera is free while away; nulling the field makes later
        // callbacks skip it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        startPreview(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            camera.stopPreview();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        // Reached from both onResume and onSurfaceTextureAvailable; it does nothing until the
        // camera has been opened.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview: ", e);
        }
    }

    /**
     * Degrees to turn the back camera's image so it is upright on the screen as it is held now.
     */
    private int cameraRotation() {
        // Display rotation constants 0 to 3 become 0, 90, 180 and 270 degrees. With a back sensor
        // mounted at 90, an upright phone gives (90 - 0 + 360) % 360 = 90, and ROTATION_90 gives
        // (90 - 90 + 360) % 360 = 0. Adding 360 keeps the result non-negative: 90 - 270 gives 180.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Stays 0 when no back camera is found.
        int orientation = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                orientation = info.orientation;
                break;
            }
        }
        return (orientation - degrees + 360) % 360;
    }

    /**
     * Sets the chosen flash mode and picture size, where the camera supports them.
     */
    private void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null && sizes.size() > 0) {
            // Sorted copy, smallest pixel count first, so the loop below ends on the largest size
            // within the limit.
            List<Camera.Size> sorted = new ArrayList<>(sizes);
            Collections.sort(sorted, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size a, Camera.Size b) {
                    return Integer.compare(a.width * a.height, b.width * b.height);
                }
            });
            // Example with sizes 640x480 (307,200), 1280x960 (1,228,800), 2048x1536 (3,145,728)
            // and 4000x3000 (12,000,000): low picks 640x480, standard picks 1280x960, and high
            // picks 4000x3000.
            int limit = resolutionId == R.id.rb_low ? LOW_PIXELS : resolutionId == R.id.rb_standard ? STANDARD_PIXELS : Integer.MAX_VALUE;
            // Falls back to the smallest size when none is within the limit.
            Camera.Size chosen = sorted.get(0);
            for (Camera.Size size : sorted) {
                if (size.width * size.height <= limit) {
                    chosen = size;
                }
            }
            parameters.setPictureSize(chosen.width, chosen.height);
        }
        // The changes above were made on a parameters copy; nothing reaches the camera until this
        // call.
        camera.setParameters(parameters);
    }

    private void capture() {
        if (camera == null) {
            return;
        }
        // Disabled until the picture callback runs, so a second press cannot call takePicture
        // while one is in progress.
        binding.ivCapture.setEnabled(false);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                binding.ivCapture.setEnabled(true);
                // onPause may have released and nulled the camera before the picture arrived.
                if (camera != null) {
                    // The preview stops with each picture.
                    camera.startPreview();
                }
                // A failed write returns null, and then no page is added.
                String path = savePicture(data);
                if (path != null) {
                    addPage(Uri.parse(path));
                }
            }
        });
    }

    /**
     * Writes the JPEG into the cache folder "capture", turned upright, and returns its absolute
     * path (null when it cannot be written).
     */
    private String savePicture(byte[] data) {
        File directory = new File(getCacheDir(), "capture");
        // mkdirs just returns false when the folder already exists.
        directory.mkdirs();
        // Names are the app name plus a timestamp from StaticData.
        File file = new File(directory, getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The turn is read at save time, from how the screen is turned at that moment.
            int rotation = cameraRotation();
            if (rotation == 0) {
                // With no turn needed, the camera's JPEG bytes are written as they are, with no
                // decode or recompression.
                out.write(data);
            } else {
                Bitmap bitmap = ImageUtils.rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), rotation);
                // After rotating, the bitmap is encoded again at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "savePicture: ", e);
            return null;
        }
    }
    //=============================================End==========================================================================================

    private void addPage(Uri uri) {
        // Single keeps only the newest page, so each capture replaces the one before.
        if (CaptureMode.equals("Single")) {
            imageArrayList.clear();
        }
        imageArrayList.add(uri);
        updatePages();
        // Single goes to the crop screen after every shot, and ID card goes once the second page
        // (the back side) is in; Multiple waits for Done.
        if (CaptureMode.equals("Single") || (CaptureMode.equals("I_CARD") && imageArrayList.size() == 2)) {
            openCrop(imageArrayList, true, CaptureMode);
        }
    }

    private void removePage(int position) {
        // The Uri holds a plain path, so its string names the file to delete before the page
        // leaves the list.
        new File(imageArrayList.get(position).toString()).delete();
        imageArrayList.remove(position);
        updatePages();
    }

    /**
     * Count, thumbnails, last page preview, done button and the ID card side hint.
     */
    private void updatePages() {
        int count = imageArrayList.size();
        thumbnailAdapter.notifyDataSetChanged();
        binding.tvCount.setText(String.valueOf(count));
        binding.cvRv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.lvThumbDetails.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Done stays hidden in ID card mode, because addPage goes on by itself after the second
        // side.
        binding.cvDone.setVisibility(count > 0 && !CaptureMode.equals("I_CARD") ? View.VISIBLE : View.GONE);
        if (count > 0) {
            // The detail preview always shows the newest page.
            loadThumbnail(imageArrayList.get(count - 1), binding.ivThumbImageDetail);
        }
        binding.cvIcardFrame.setVisibility(CaptureMode.equals("I_CARD") ? View.VISIBLE : View.GONE);
        // The front side is asked for while there are no pages, and the back side once the front
        // is taken.
        binding.tvIcardPage.setText(count == 0 ? R.string.front_side : R.string.back_side);
    }

    private void loadThumbnail(Uri uri, ImageView imageView) {
        Glide.with(this).load("file://" + uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(imageView);
    }

    private void showScannedImages() {
        FragmentScannedImages fragment = new FragmentScannedImages();
        Bundle bundle = new Bundle();
        // The fragment gets a copy, so later changes to the page list do not reach it.
        bundle.putParcelableArrayList("ScannedImages", new ArrayList<>(imageArrayList));
        fragment.setArguments(bundle);
        // Added over the whole content and put on the back stack, so Back removes it and returns
        // to the camera.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Opens the crop screen. Camera pages are Uris of plain paths (captureCamera true), gallery
     * pages content Uris (captureCamera false).
     */
    private void openCrop(ArrayList<Uri> uris, boolean captureCamera, String captureMode) {
        Intent intent = new Intent(this, ImageEditActivityTemp.class);
        intent.putExtra("Mode", Mode);
        // captureMode may be I_CARD, or the Single fallback for a lone gallery pick, while Mode
        // above stays Single or Multiple.
        intent.putExtra("CaptureMode", captureMode);
        intent.putParcelableArrayListExtra("ImagePath", new ArrayList<>(uris));
        intent.putExtra("captureCamera", captureCamera);
        intent.putStringArrayListExtra("imageExistArray", imageExistArray);
        intent.putExtra("existFolderPath", existFolderPath);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled choosers and other request codes are ignored.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> picked = new ArrayList<>();
            // Multiple selections arrive as ClipData; a single pick may arrive only through
            // getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    picked.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
            if (picked.size() > 0) {
                // An ID card needs both sides; a single picked image is cropped as one page.
                openCrop(picked, false, CaptureMode.equals("I_CARD") && picked.size() < 2 ? "Single" : CaptureMode);
            }
        }
    }

    //=============================THUMBNAILS=============================================================>
    class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_thumb_image, iv_cross;
            TextView tv_count;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_thumb_image = itemView.findViewById(R.id.iv_thumb_image);
                iv_cross = itemView.findViewById(R.id.iv_cross);
                tv_count = itemView.findViewById(R.id.tv_count);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            loadThumbnail(imageArrayList.get(position), holder.iv_thumb_image);
            // The page label counts from 1.
            holder.tv_count.setText(String.valueOf(position + 1));
            holder.iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because removals shift the items after
                    // they were bound.
                    removePage(holder.getAdapterPosition());
                }
            });
            holder.iv_thumb_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showScannedImages();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shares the activity's list, so the count stays in step as long as updatePages
            // notifies after each change.
            return imageArrayList.size();
        }
    }
}
