/*
 * Lets the user place stamp images on a picture and save the result, in one of two modes set by
 * the "stampmarkupfeature" argument. In markup mode the host is MainActivity and the picture is
 * decoded from the imagepath argument; otherwise the host is ImageProcessActivity and the picture
 * is its currentBitmap. Stamps are listed from a per-user .stamp folder into StampAddAdapter, and
 * an image picked from the gallery is written to that folder as PNG and added to the StickerView
 * at its centre. Saving writes the sticker view to imagepath, closes the fragment and refreshes
 * the host's views or data.
 */
package com.belnora.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.belnora.Activity.ImageProcessActivity;
import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.StampAddAdapter;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.StaticData;
import com.belnora.Utils.StickerView.DrawableSticker;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentAddStamp extends BaseFragment implements View.OnClickListener {
    RecyclerView rv_stampList;
    private static final String TAG = FragmentAddStamp.class.getSimpleName();
    /**
     * Both host fields are static and set in onAttach by host type; each mode reads only its own
     * field, so the mode flag and the host must agree.
     */
    public static MainActivity mContext;
    public static ImageProcessActivity iContext;
    private AppCompatImageView iv_back, iv_edit_image;
    /**
     * Lets onActivityResult recognise the gallery pick.
     */
    private static final int REQUEST_CODE_IMAGE = 789;
    public StickerView sticker_view;
    LinearLayoutCompat iv_import_stamp;
    public Integer position;
    /**
     * Time of the last accepted import tap, used to drop repeat taps within one second.
     */
    private long mLastClickTime = 0;
    File stampFolder;
    PhotoEditorView mphotoEditorView;
    ConstraintLayout cl_image_Processing;
    Button btn_save;
    StampAddAdapter stampAddAdapter;
    public String imagepath;
    boolean markupfeature;
    public static String stampPath = "";

    public FragmentAddStamp() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imagepath stays null and markupfeature false, so the fragment runs in
        // the ImageProcessActivity mode.
        if (getArguments() != null) {
            imagepath = getArguments().getString("imagepath");
            position = getArguments().getInt("position");
            markupfeature = getArguments().getBoolean("stampmarkupfeature");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host is recorded before super.onAttach and before onCreate reads the mode.
        if (context instanceof ImageProcessActivity) {
            iContext = (ImageProcessActivity) context;
        } else if (context instanceof MainActivity) {
            mContext = (MainActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_stamp, container, false);
        rv_stampList = view.findViewById(R.id.rv_stampList);
        iv_edit_image = view.findViewById(R.id.iv_edit_image);
        iv_import_stamp = view.findViewById(R.id.iv_import_stamp);
        sticker_view = view.findViewById(R.id.sticker_view);
        mphotoEditorView = view.findViewById(R.id.photoEditorView);
        cl_image_Processing = view.findViewById(R.id.cl_image_Processing);
        btn_save = view.findViewById(R.id.btn_save);
        iv_back = view.findViewById(R.id.iv_back);
        mphotoEditorView = view.findViewById(R.id.photoEditorView);
        // Markup mode hides the image-processing layout; the other mode shows it.
        if (markupfeature) {
            cl_image_Processing.setVisibility(View.GONE);
        } else {
            cl_image_Processing.setVisibility(View.VISIBLE);
        }

        if (markupfeature) {
            // decodeFile returns null when the path cannot be decoded, which leaves the editor
            // source empty.
            Bitmap bmImg = BitmapFactory.decodeFile(imagepath);
            mphotoEditorView.getSource().setImageBitmap(bmImg);
        } else {
            mphotoEditorView.getSource().setImageBitmap(iContext.currentBitmap);
        }
        iv_import_stamp.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Runs last, after the views and host field it reads are set; it also sets stampFolder,
        // which the import path in onActivityResult writes to.
        getStampList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (markupfeature) {
            MainActivity.toolbar_text.setText(R.string.stamp_function);
        }
    }

    public void getStampList() {
        if (markupfeature) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // From Android 11 on, stamps are stored in the app-specific external files
                // directory; earlier versions use the shared storage root. Both paths end in
                // BelnoRa/<user folder>/.stamp, with "FOLDER" used when no user folder is stored.
                stampFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + mContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".stamp");
            } else {
                stampFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + mContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".stamp");
            }
        } else {
            // Same path rule as above, with the user folder read from ImageProcessActivity's
            // preferences.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                stampFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + iContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".stamp");
            } else {
                stampFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + iContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".stamp");
            }
        }

        // listFiles returns null when the folder does not exist yet or cannot be read; the adapter
        // is then not replaced.
        File[] stampFiles = stampFolder.listFiles();
        if (stampFiles != null && stampFiles.length > -1) {
            // A new adapter over the current files is built on each call, so the list matches the
            // folder at that moment.
            stampAddAdapter = new StampAddAdapter(this, getContext(), stampFiles);
            rv_stampList.setAdapter(stampAddAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_import_stamp:
                // A tap less than 1000 ms after the last accepted one is dropped, e.g. taps at
                // 5000 ms and 5600 ms open the picker once.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                ImportGallery();
                break;

            case R.id.iv_back:
                // In markup mode back does nothing here; otherwise the fragment is removed from
                // ImageProcessActivity.
                if (!markupfeature) {
                    iContext.removeCurrentFragment();
                }
                break;
            case R.id.btn_save:
                SaveStamp();
                break;
        }
    }

    public void SaveStamp() {
        if (markupfeature) {
            // After saving and closing, the folder list, pager adapter and open image are
            // refreshed through their static members so they reflect the saved file.
            sticker_view.save(mContext, imagepath);
            mContext.removeCurrentFragment();
            FragmentMyDoc.getFolderList();
            FragmentPageView.imageOpenViewPager2Adapter.notifyDataSetChanged();
            ImageOpenFragment.updateImageView();
        } else {
            sticker_view.save(iContext, imagepath);
            // Puts imagepath at the current bitmap's slot in the host's path list, then closes the
            // fragment and calls changeDataSignature on the host.
            iContext.pathArrayList.set(iContext.currentBitmapPosition, imagepath);
            iContext.removeCurrentFragment();
            iContext.changeDataSignature();
        }
    }

    public void ImportGallery() {
        // Asks for one image that can be opened as a stream, shown through a chooser titled
        // "code".
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "code"), REQUEST_CODE_IMAGE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for the image request is handled; a cancelled pick leaves the
        // stamp list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                Bitmap bitmap = null;
                String filename = "";
                // A result without a data URI imports nothing but still reloads the stamp list
                // below.
                if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    try {
                        if (markupfeature) {
                            // Decoded through the ContentResolver of the current mode's host; an
                            // IOException leaves bitmap null.
                            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                            Log.w("TAG", "onActivityResult:bitmap " + bitmap);
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(iContext.getContentResolver(), uri);
                            Log.w("TAG", "onActivityResult:bitmap " + bitmap);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An image that could not be read is not imported.
                    if (bitmap == null) {
                        return;
                    }
                    // Save file to the stamp folder as PNG.
                    if (!stampFolder.exists()) {
                        // Creates the stamp folder and its parents on the first import.
                        Log.d("dirrrrrr", "" + stampFolder.mkdirs());
                        stampFolder.mkdirs();
                    }
                    // The name joins the app name and a StaticData timestamp, so imports get
                    // distinct files as long as their timestamps differ.
                    filename = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG compression is lossless and ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    try {
                        File stampFile = new File(stampFolder, filename + ".png");
                        // createNewFile returns false when the file already exists; the stream
                        // below then overwrites it.
                        stampFile.createNewFile();
                        // try-with-resources closes the stream even when write throws.
                        try (FileOutputStream fo = new FileOutputStream(stampFile)) {
                            fo.write(out.toByteArray());
                        }
                        if (markupfeature) {
                            // Registers the new PNG with the media store by its path.
                            MediaScannerConnection.scanFile(mContext, new String[]{stampFile.getPath()}, new String[]{"image/png"}, null);

                        } else {
                            MediaScannerConnection.scanFile(iContext, new String[]{stampFile.getPath()}, new String[]{"image/png"}, null);

                        }
                        Log.d("TAG", "File Saved::--->" + stampFile.getAbsolutePath());
                    } catch (IOException e) {
                        // A write failure is only logged; the bitmap is still added as a sticker
                        // below, so the stamp is used once without being kept in the folder.
                        e.printStackTrace();
                        Log.e(TAG, "saveImage: " + e.getMessage());
                    }
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // Wraps the imported bitmap as a drawable and places it at the sticker view's
                    // centre.
                    sticker_view.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
                    if (markupfeature) {
                        Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.success(iContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                    }
                }
                // Reloads the folder so a newly saved stamp appears in the list.
                getStampList();
            }
        }
    }
}
