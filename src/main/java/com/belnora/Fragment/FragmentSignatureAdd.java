/*
 * Shows an image in a photo editor view, lets the user place a signature sticker on it, and saves
 * the result back to the image's path. The pdftrue argument picks the host: MainActivity with an
 * image read from the imagepath file, or ImageProcessActivity with its currentBitmap. The
 * signature button opens FragmentSignatureGet. When this view is built and the public static
 * signaturePath is non-empty, with no cancel flag set on the host, that file is added as a centred
 * sticker. Saving writes the sticker view to imgpath, removes this fragment and refreshes the
 * host's views of that image.
 */
package com.belnora.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.belnora.Activity.ImageProcessActivity;
import com.belnora.Activity.MainActivity;
import com.belnora.R;
import com.belnora.Utils.StickerView.DrawableSticker;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

public class FragmentSignatureAdd extends Fragment {


    AppCompatButton btnsignature, btn_save;
    AppCompatImageView img;
    AppCompatImageView imageView;
    PhotoEditorView mphotoEditorView;
    /**
     * Static, so it keeps its value across instances; while it is empty, no signature sticker is
     * added.
     */
    public static String signaturePath = "";
    StickerView stickerView;
    String imgpath;
    /**
     * Set from the pdftrue argument in onCreateView. True means the MainActivity host and an image
     * file; false means the ImageProcessActivity host and its current bitmap.
     */
    boolean pdftrue;
    int selectedPosition;
    /**
     * The host is set by onAttach depending on which activity attaches. The other one stays null.
     */
    public MainActivity mContext;
    public ImageProcessActivity iContext;
    int counter = 0;
    Integer  pos;

    @Override
    public void onAttach(@NonNull Context context) {
        // Only one of the two hosts is set per attach. pdftrue later selects which one
        // is used, so the argument must match the actual host.
        if (context instanceof ImageProcessActivity) {
            iContext = (ImageProcessActivity) context;
        } else if (context instanceof MainActivity) {
            mContext = (MainActivity) context;
        }
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signatureadd, container, false);
        stickerView = view.findViewById(R.id.sticker_view);
        btnsignature = view.findViewById(R.id.btn_signature);
        mphotoEditorView = view.findViewById(R.id.photoEditorView);
        btn_save = view.findViewById(R.id.btn_save);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        if (!pdftrue){
            MainActivity.fab_scan.setVisibility(View.GONE);
            MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        }
        stickerView.setLocked(false);
        stickerView.setConstrained(false);
        // Without arguments, imgpath stays null and pdftrue stays false, so the
        // ImageProcessActivity branch is used.
        if (getArguments() != null) {
            imgpath = getArguments().getString("imagepath");
            pdftrue = getArguments().getBoolean("pdftrue");
            pos = getArguments().getInt("position");

        }

        if (pdftrue) {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves
            // the editor source empty.
            Bitmap bmp = BitmapFactory.decodeFile(imgpath);

            mphotoEditorView.getSource().setImageBitmap(bmp);
        } else {
            mphotoEditorView.getSource().setImageBitmap(iContext.currentBitmap);

        }

        btnsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSignatureGet fragmentSignatureGet = new FragmentSignatureGet();
                Bundle bundle = new Bundle();
                bundle.putString("imagepath", imgpath);
                // The pdftrue flag is forwarded only in the MainActivity case; under the other
                // host the picker is shown full screen instead.
                if (pdftrue){
                    bundle.putBoolean("pdftrue",true);
                    fragmentSignatureGet.setArguments(bundle);
                    mContext.setFragment(fragmentSignatureGet);
                }else {
                    fragmentSignatureGet.setArguments(bundle);
                    iContext.setFullScreenFragment(fragmentSignatureGet);
                }

            }
        });


        // A cancel flag on the host disables saving. If the expected host field is null, btn_save
        // keeps its state from the layout and no sticker is added.
        if (pdftrue){
            if (mContext != null && mContext.msignature_cancel) {
                btn_save.setEnabled(false);
            } else if (mContext != null) {
                btn_save.setEnabled(true);
                if (!signaturePath.isEmpty()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(signaturePath);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),bitmap);
                    stickerView.addSticker(new DrawableSticker(bitmapDrawable), StickerView.CENTER);
                }
            }

        }else {
            if (iContext != null && iContext.isignature_cancel) {
                btn_save.setEnabled(false);
            } else if (iContext != null) {
                btn_save.setEnabled(true);
                if (!signaturePath.isEmpty()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(signaturePath);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(),bitmap);
                    stickerView.addSticker(new DrawableSticker(bitmapDrawable), StickerView.CENTER);

                }
            }

        }


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pdftrue){
                    // Writes over imgpath, then removes this fragment and refreshes the folder
                    // data, the pager adapter and the open image so they show the signed file.
                    stickerView.save(mContext, imgpath);
                    mContext.removeCurrentFragment();
                    FragmentMyDoc.getFolderList();
                    FragmentPageView.imageOpenViewPager2Adapter.notifyDataSetChanged();
                    ImageOpenFragment.updateImageView();
                }else  {
                    stickerView.save(iContext, imgpath);
                    // Stores the saved path at the host's current index before changeDataSignature
                    // runs, so the host's path list points to the signed file.
                    iContext.pathArrayList.set(iContext.currentBitmapPosition, imgpath);
                    iContext.removeCurrentFragment();

                    iContext.changeDataSignature();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the save button, search and scan button on each resume, including when this
        // fragment returns to the front.
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.fab_scan.setVisibility(View.GONE);
    }



}
