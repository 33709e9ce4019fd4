/*
 * Shows one image of a shared list as a pager page and lets the user mark it up with a freehand
 * brush, rectangles, tick and cross signs, stamps and signatures, with at most one drawing mode on
 * at a time. onCreate reads the page index and the list from the arguments, onCreateView builds
 * the editor and routes every control to this fragment, and initView loads the page's image. Tool
 * clicks switch the drawing mode and lock page swiping, and the size seek bar and the color list
 * apply their change and then switch the active tool's mode on again. The static editor view,
 * sticker view and list are shared by all pages and are pointed back at this page from rView in
 * onClick, onResume and onActivityResult. saveImageFromToolSave writes the stickers into the file
 * at FragmentPageView.currentImagePosition and unlocks swiping again.
 */
package com.belnora.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.ColorListAdapter;
import com.belnora.Model.DirectoryData;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.OnUserClickedListener;
import com.belnora.Utils.StickerView.DrawableSticker;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditor;
import com.belnora.Utils.photoeditor.PhotoEditorView;
import com.belnora.Utils.photoeditor.SaveSettings;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * This is one page of the image viewer and holds the markup tools: brush, rectangle, tick, cross,
 * stamp and signature. The editor view, the sticker view and the image list are static; the views
 * follow the page on screen, which the static methods and the other fragments reach.
 */
public class ImageOpenFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnUserClickedListener<String, int[]> {
    /**
     * The six tool buttons. Each tool click gives the chosen button the scanner_background color
     * and the other five main_color, so exactly one of them looks selected.
     */
    public LinearLayoutCompat ll_brush, ll_rectangle, ll_stamp, ll_wrong, llright,ll_signature;

    /**
     * Log tag built from the class's simple name; it is static so the static methods can log with
     * it.
     */
    private static String TAG = ImageOpenFragment.class.getSimpleName();
    /**
     * Request code passed with the gallery chooser and matched in onActivityResult to pick out
     * that result.
     */
    private static final int REQUEST_CODE_IMAGE = 789;
    /**
     * This page's own "position" argument, set in onCreate.
     */
    private int fragmentPosition = 0;
    /**
     * Editor built in onCreateView on this page's editor view. It holds the drawing modes, sizes
     * and colors set by the handlers below and serves undo and redo.
     */
    PhotoEditor mPhotoEditor;
    RelativeLayout rl_color, rl_size;
    LinearLayout ll_size;
    AppCompatSeekBar sbBrushSize;
    Uri mSaveImageUri;
    Dialog stampDialog;
    AppCompatImageView iv_undo, iv_redo;
    /**
     * Shared by every page and pointed at this page's view in onCreateView, onClick and onResume.
     * updateImageView loads into whichever page it points at when it runs.
     */
    static PhotoEditorView mphotoEditorView;
    /**
     * Each page's onCreate overwrites it, so all pages read the list passed to the page created
     * most recently.
     */
    static ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFileList;
    Bitmap bitmap;
    AppCompatImageView imageView;
    AppCompatButton btn_signature;
    AppCompatTextView tv_position;
    RecyclerView rv_color;
    ColorListAdapter colorListAdapter;
    /**
     * Shared like the editor view; saveImageFromToolSave and the gallery import both work on
     * whichever page's sticker view it points at.
     */
    static StickerView sticker_view;
    /**
     * Time of the last accepted gallery tap, from SystemClock.elapsedRealtime, used for the
     * one-second debounce.
     */
    private long mLastClickTime = 0;

    /**
     * Creates a page for the given index. The list goes into the arguments as a Serializable so
     * that onCreate can read it back under the same key.
     */
    public static ImageOpenFragment newInstance(int position, ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> list) {
        ImageOpenFragment fragment = new ImageOpenFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("imageFileList", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the static list keeps its earlier value and the page index stays 0.
        if (getArguments() != null) {
            imageFileList = (ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem>) getArguments().getSerializable("imageFileList");
            fragmentPosition = getArguments().getInt("position");

        }
    }

    /**
     * Name of the active mark tool: "brush", "rect", "right" or "wrong", and empty until one is
     * picked. The stamp and signature tools leave it unchanged. The size and color handlers map it
     * back to a drawing mode.
     */
    private String currentSelected = "";
    /**
     * Root of this page's layout, kept so that later callbacks can find this page's views again
     * after another page has taken over the static fields.
     */
    View rView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rView = inflater.inflate(R.layout.items_image_open, container, false);
        ll_brush = rView.findViewById(R.id.ll_brush);
        rv_color = rView.findViewById(R.id.rv_color);
        rl_color = rView.findViewById(R.id.rl_color);
        rl_size = rView.findViewById(R.id.rl_size);
        ll_rectangle = rView.findViewById(R.id.ll_rectangle);
        ll_stamp = rView.findViewById(R.id.ll_stamp);
        ll_size = rView.findViewById(R.id.ll_contrast);

        sbBrushSize = rView.findViewById(R.id.sbSize);
        sticker_view = rView.findViewById(R.id.sticker_view);
        btn_signature = rView.findViewById(R.id.btn_signature);
        ll_signature = rView.findViewById(R.id.ll_signature);
        llright = rView.findViewById(R.id.llright);
        ll_wrong = rView.findViewById(R.id.ll_wrong);
        tv_position = rView.findViewById(R.id.tv_position);
        iv_undo = rView.findViewById(R.id.iv_undo);
        iv_redo = rView.findViewById(R.id.iv_redo);
        // Palette read from resources. The adapter shows it and reports taps to onItemClicked
        // through this fragment.
        int[] colors = mContext.getResources().getIntArray(R.array.listColor);

        colorListAdapter = new ColorListAdapter(mContext, colors, this);
        rv_color.setAdapter(colorListAdapter);
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sbBrushSize.setOnSeekBarChangeListener(this);

        // The toolbar save button stays hidden until a mark tool is chosen.
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        mphotoEditorView = rView.findViewById(R.id.photoEditorView);

        // One editor per page, bound to the editor view just found, so it must be built after that
        // lookup.
        mPhotoEditor = new PhotoEditor.Builder(mContext, mphotoEditorView)
                .build();  // build photo editor sdk

        ll_brush.setOnClickListener(this);
        ll_rectangle.setOnClickListener(this);
        ll_stamp.setOnClickListener(this);
        ll_wrong.setOnClickListener(this);
        llright.setOnClickListener(this);

        rl_color.setOnClickListener(this);
        rl_size.setOnClickListener(this);

        ll_signature.setOnClickListener(this);
        iv_redo.setOnClickListener(this);
        iv_undo.setOnClickListener(this);
        // initView needs tv_position and the editor view, so it runs only after both are found.
        initView();
        return rView;
    }


    public void initView() {
        // The counter is 1-based: page index 2 of a 5-image list reads "3 / 5".
        int position = fragmentPosition + 1;
        Log.w(TAG, "initView: " + fragmentPosition);

        tv_position.setText(position + " / " + imageFileList.size());
        // Decoded at full size from the file path of this page's own entry, not from the pager's
        // current index.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFileList.get(fragmentPosition).getSubFile().getAbsolutePath());//Inputting Image
        mphotoEditorView.getSource().setImageBitmap(bitmap);

    }

    /**
     * Reloads the image at FragmentPageView.currentImagePosition into whichever page the static
     * editor view points at. It does nothing until some page has created its view. It runs after a
     * save and after the signature screen is opened.
     */
    public static void updateImageView() {
        if (mphotoEditorView != null) {
            Log.w(TAG, "run: " + FragmentPageView.currentImagePosition);
            Bitmap bitmap = BitmapFactory.decodeFile(imageFileList.get(FragmentPageView.currentImagePosition).getSubFile().getAbsolutePath());
            mphotoEditorView.getSource().setImageBitmap(bitmap);
        }
    }


    @Override
    public void onClick(View v) {
        // The page whose control is tapped is the one on screen; the static views follow it.
        sticker_view = rView.findViewById(R.id.sticker_view);
        mphotoEditorView = rView.findViewById(R.id.photoEditorView);
        switch (v.getId()) {
            // Tick tool: turns on only the done-sign mode and locks page swiping so drawing
            // gestures do not turn the page.
            case R.id.llright: {
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));


                currentSelected = "right";
                MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);
                mPhotoEditor.setDoneSignDrawingMode(true);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                FragmentPageView.pageScrollEnable(false);
                break;
            }
            // Cross tool: the same steps as the tick tool, with the cross-sign mode as the one
            // left on.
            case R.id.ll_wrong: {
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                currentSelected = "wrong";
                MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);
                mPhotoEditor.setCrossSignDrawingMode(true);
                mPhotoEditor.setDoneSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setBrushDrawingMode(false);
                FragmentPageView.pageScrollEnable(false);
                break;
            }
            // Stamp tool: turns all four drawing modes off and opens the stamp picker.
            // currentSelected keeps its earlier value, so a later size or color change switches
            // that earlier mode back on.
            case R.id.ll_stamp: {
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));

                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
             

                MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);

                showStampDialog();
                FragmentPageView.pageScrollEnable(false);
                break;
            }
            // Rectangle tool: turns on only the rectangle mode and locks swiping.
            case R.id.ll_rectangle: {
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));

                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
              

                currentSelected = "rect";
                MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);

                mPhotoEditor.setRectDrawingMode(true);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);
                FragmentPageView.pageScrollEnable(false);

                break;
            }
            // Toggles the size panel between shown and gone. onStopTrackingTouch hides it again
            // when a drag ends.
            case R.id.rl_size: {
                rl_size.setActivated(true);
                if (ll_size.getVisibility() == View.GONE) {
                    ll_size.setVisibility(View.VISIBLE);
                } else {
                    ll_size.setVisibility(View.GONE);
                }
                break;
            }

            // Toggles the color list. onItemClicked hides it after a color is picked.
            case R.id.rl_color: {
                if (rv_color.getVisibility() == View.GONE) {
                    rv_color.setVisibility(View.VISIBLE);
                } else {
                    rv_color.setVisibility(View.GONE);
                }
                break;
            }
            // Undo and redo act only on this page's editor.
            case R.id.iv_undo: {
                mPhotoEditor.undo();
                break;
            }
            case R.id.iv_redo: {
                mPhotoEditor.redo();
                break;
            }
            // Brush tool: turns on only the brush mode and also sets the editor's opacity each
            // time it is chosen.
            case R.id.ll_brush: {
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));

                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
              
                currentSelected = "brush";
                MainActivity.toolbar_save_btn.setVisibility(View.VISIBLE);
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.setOpacity(68);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);

                FragmentPageView.pageScrollEnable(false);
                break;
            }
            // Signature tool: turns all drawing modes off and opens FragmentSignatureAdd with the
            // on-screen image's path, its index and a "pdftrue" flag. Page swiping stays locked.
            case R.id.ll_signature: {
                FragmentPageView.pageScrollEnable(false);
                llright.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_signature.setBackground(ContextCompat.getDrawable(mContext, R.color.scanner_background));
                ll_stamp.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_brush.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_rectangle.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                ll_wrong.setBackground(ContextCompat.getDrawable(mContext, R.color.main_color));
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);
                FragmentSignatureAdd fragmentSignatureAdd = new FragmentSignatureAdd();
                Bundle bundle = new Bundle();
                bundle.putString("imagepath", imageFileList.get(FragmentPageView.currentImagePosition).getSubFile().getAbsolutePath());
                bundle.putInt("position", FragmentPageView.currentImagePosition);
                bundle.putBoolean("pdftrue", true);
                fragmentSignatureAdd.setArguments(bundle);
                mContext.setFragment(fragmentSignatureAdd);
                // Reloads the on-screen image into the static editor view after the signature
                // screen is set.
                updateImageView();

                break;
            }

        }
    }


    /**
     * Runs after the toolbar save. It writes the static sticker view's stickers into the on-screen
     * image file, reloads that file so the view shows the saved result, refreshes the document
     * folder list, lets the pager swipe again and shows a success toast. Because it is static, it
     * reaches mContext as a static member of BaseFragment.
     */
    public static void saveImageFromToolSave() {

        Log.w(TAG, "onClick: " + FragmentPageView.currentImagePosition);
        sticker_view.save(mContext, imageFileList.get(FragmentPageView.currentImagePosition).getSubFile().getAbsolutePath());
        updateImageView();
        FragmentMyDoc.getFolderList();
        FragmentPageView.pageScrollEnable(true);
        Toasty.success(mContext, mContext.getString(R.string.image_success_save), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new untitled dialog on each call. The window is full width with wrap-content height
     * on a transparent background, so only the layout's own background shows, and it closes on an
     * outside tap.
     */
    private void showStampDialog() {
        stampDialog = new Dialog(mContext);
        stampDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stampDialog.setContentView(R.layout.stamp_selection_popup);
        stampDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(stampDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stampDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView tv_import_gallery = stampDialog.findViewById(R.id.tv_import_gallery);
        AppCompatTextView tv_mydocs = stampDialog.findViewById(R.id.tv_mydocs);

        // Gallery option, debounced. After an accepted tap at 4400 ms, a tap at 5000 ms is ignored
        // because 600 < 1000. A tap at 5500 ms goes through and opens the chooser.
        tv_import_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                ImportGallery();

            }
        });
        // My docs option: opens FragmentAddStamp with the on-screen image's path, its index and a
        // "stampmarkupfeature" flag, then closes the dialog.
        tv_mydocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentAddStamp fragmentAddStamp  =  new FragmentAddStamp() ;
                mContext.setFragment(fragmentAddStamp);
                Bundle bundle = new Bundle();
                bundle.putString("imagepath",imageFileList.get(FragmentPageView.currentImagePosition).getSubFile().getAbsolutePath());
                bundle.putInt("position",FragmentPageView.currentImagePosition);
                bundle.putBoolean("stampmarkupfeature",true);
                fragmentAddStamp.setArguments(bundle);
                stampDialog.cancel();


            }
        });

        stampDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mPhotoEditor != null) {
            mPhotoEditor.setBrushSize(progress * 2);
            mPhotoEditor.setRectangleSize(progress * 2);

        }
        mContext.prefManagerActivity.setValue("BRUSH_SIZE", progress * 2);
        mPhotoEditor.setBrushSize(mContext.prefManagerActivity.getValue("BRUSH_SIZE", progress * 2));
        mPhotoEditor.setRectangleSize(progress * 2);

        if (mPhotoEditor != null) {
            int value = 0;
            // Maps the tool name to a number. An unknown or empty name gives -1, and that case
            // turns all four modes off.
            switch (currentSelected) {
                case "brush":
                    value = 0;
                    break;
                case "rect":
                    value = 1;
                    break;
                case "right":
                    value = 2;
                    break;
                case "wrong":
                    value = 3;
                    break;
                default:
                    value = -1;
                    break;

            }
            // Each case turns one mode on and the other three off, the same pattern the tool
            // clicks use.
            switch (value) {
                case 0:
                    mPhotoEditor.setBrushDrawingMode(true);
                    mPhotoEditor.setCrossSignDrawingMode(false);
                    mPhotoEditor.setRectDrawingMode(false);
                    mPhotoEditor.setDoneSignDrawingMode(false);
                    break;
                case 1:
                    mPhotoEditor.setRectDrawingMode(true);
                    mPhotoEditor.setBrushDrawingMode(false);
                    mPhotoEditor.setCrossSignDrawingMode(false);
                    mPhotoEditor.setDoneSignDrawingMode(false);
                    break;
                case 2:
                    mPhotoEditor.setDoneSignDrawingMode(true);
                    mPhotoEditor.setRectDrawingMode(false);
                    mPhotoEditor.setBrushDrawingMode(false);
                    mPhotoEditor.setCrossSignDrawingMode(false);
                    break;
                case 3:
                    mPhotoEditor.setCrossSignDrawingMode(true);
                    mPhotoEditor.setDoneSignDrawingMode(false);
                    mPhotoEditor.setRectDrawingMode(false);
                    mPhotoEditor.setBrushDrawingMode(false);
                    break;

                default:
                    mPhotoEditor.setCrossSignDrawingMode(false);
                    mPhotoEditor.setDoneSignDrawingMode(false);
                    mPhotoEditor.setRectDrawingMode(false);
                    mPhotoEditor.setBrushDrawingMode(false);
                    break;

            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ll_size.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(String type, int[] items, int position) {
        FragmentPageView.pageScrollEnable(false);
        int colorCode = mContext.prefManagerActivity.getValue("BRUSH_COLOR", mContext.getResources().getColor(R.color.black));
        mPhotoEditor.setBrushColor(colorCode);
        mPhotoEditor.setDrawDoneColor(colorCode);
        mPhotoEditor.setRectColor(colorCode);
        mPhotoEditor.setDrawCrossColor(colorCode);
        rv_color.setVisibility(View.GONE);
        int value = 0;
        switch (currentSelected) {
            case "brush":
                value = 0;
                break;
            case "rect":
                value = 1;
                break;
            case "right":
                value = 2;
                break;
            case "wrong":
                value = 3;
                break;
            default:
                value = -1;
                break;

        }
        // Sets the color again for the active tool and turns its mode on. When no tool is active,
        // every mode stays off.
        switch (value) {
            case 0:
                mPhotoEditor.setBrushColor(colorCode);
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);
                break;
            case 1:
                mPhotoEditor.setRectColor(colorCode);
                mPhotoEditor.setRectDrawingMode(true);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);
                break;
            case 2:
                mPhotoEditor.setDrawDoneColor(colorCode);
                mPhotoEditor.setDoneSignDrawingMode(true);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.setCrossSignDrawingMode(false);
                break;
            case 3:
                mPhotoEditor.setDrawCrossColor(colorCode);
                mPhotoEditor.setCrossSignDrawingMode(true);
                mPhotoEditor.setDoneSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setBrushDrawingMode(false);
                break;

            default:
                mPhotoEditor.setCrossSignDrawingMode(false);
                mPhotoEditor.setDoneSignDrawingMode(false);
                mPhotoEditor.setRectDrawingMode(false);
                mPhotoEditor.setBrushDrawingMode(false);
                break;

        }
        Log.w(TAG, "onItemClicked: " + currentSelected);
    }

    // Saves the editor content to the given file and shows the result in the editor view
    private void saveImage(File filepath) {
        // Settings for saving the editor content to a file: view clearing and transparency are
        // both turned on.
        SaveSettings saveSettings = new SaveSettings.Builder()
                .setClearViewsEnabled(true)
                .setTransparencyEnabled(true)
                .build();
        // On success the folder list is refreshed and the saved file is loaded back as the source
        // image through a file URI. On failure the exception's message is shown in a toast.
        mPhotoEditor.saveAsFile(filepath.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String imagePath) {
                FragmentMyDoc.getFolderList();
                Toasty.success(mContext, mContext.getString(R.string.image_success_save), Toast.LENGTH_SHORT).show();
                mSaveImageUri = Uri.fromFile(new File(imagePath));
                mphotoEditorView.getSource().setImageURI(mSaveImageUri);
            }

            @Override
            public void onFailure(Exception exception) {
                Toasty.success(mContext, Objects.requireNonNull(exception.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for one openable image of any image type through a chooser. The result arrives in
     * onActivityResult under REQUEST_CODE_IMAGE. If no app can handle the request, the exception
     * is only printed.
     */
    public void ImportGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "code"), REQUEST_CODE_IMAGE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for the gallery request with a content URI; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_CODE_IMAGE) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        // Reads the full-size bitmap through the content resolver. An IOException
                        // is printed and the bitmap stays null.
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                        Log.w("TAG", "onActivityResult:bitmap " + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // A stamp from the gallery is added to this page's sticker view, which the
                    // static one follows. It is written into the file only when
                    // saveImageFromToolSave runs.
                    sticker_view = rView.findViewById(R.id.sticker_view);
                    sticker_view.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
                    // Closes the stamp dialog from which the pick was started.
                    stampDialog.cancel();
                    Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, writes the bytes to the given file,
     * asks the media scanner to index it and returns the absolute path. When writing fails, it
     * logs the error and returns an empty string.
     */
    public String saveImage(Bitmap myBitmap, File filepath) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        try {
            FileOutputStream fo = new FileOutputStream(filepath);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(mContext,
                    new String[]{filepath.getPath()},
                    new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + filepath.getAbsolutePath());
            return filepath.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "saveImage: " + e.getMessage());
        }
        return "";
    }


    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the page on screen; the static views follow it.
        sticker_view = rView.findViewById(R.id.sticker_view);
        mphotoEditorView = rView.findViewById(R.id.photoEditorView);
    }
}
