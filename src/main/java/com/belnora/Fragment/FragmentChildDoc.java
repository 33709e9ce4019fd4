/*
 * Lists the contents of one subfolder, picked from the DirectoryData list by mainPosition and
 * subPosition, in a grid or a list, and adds to it through a popup menu: a new named folder,
 * gallery images or the pages of a PDF. Each image or PDF import goes into a fresh folder named
 * from the app name and a timestamp, and each saved picture is a JPEG with a scaled QR drawable
 * and a watermark string near its bottom left. Gallery results are handled on the main thread in
 * onActivityResult, while PDF pages are rendered and saved by GetBitmapAsyncTask in the
 * background. After each change FragmentMyDoc.getFolderList() runs before the shared adapter is
 * told to redraw.
 */
package com.belnora.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.facebook.FacebookSdk;
import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.ChildDocGridAndListAdapter;
import com.belnora.Model.DirectoryData;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.FileUtils;
import com.belnora.Utils.StaticData;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows the files of one subfolder, chosen by mainPosition and subPosition, and imports images
 * or PDF pages into new folders inside it.
 */
public class FragmentChildDoc extends BaseFragment {
    private String TAG = FragmentChildDoc.class.getSimpleName();
    private GridView gv_folder;
    private ListView lv_folder;
    /**
     * Index into childDirectoryDataItems of the item whose subfolder list holds the shown
     * subfolder; read from the arguments, default 0.
     */
    private int mainPosition;
    /**
     * Index of the shown subfolder in that item's getSubFolder() list; together with mainPosition
     * it locates the directory that every new folder and image is written into.
     */
    private int subPosition;
    /**
     * Lets onActivityResult route gallery picks; REQUEST_CODE_PDF (1011) routes PDF picks the same
     * way.
     */
    private static final int REQUEST_CODE_IMAGE = 789;
    /**
     * One adapter serves whichever of the grid or list is visible, and it is notified after every
     * folder or import change.
     */
    ChildDocGridAndListAdapter childDocGridAndListAdapter;

    /**
     * The empty list set here is replaced in onCreateView by the list passed under
     * SelectedDirectoryData.
     */
    public ArrayList<DirectoryData.DirectoryDataItem> childDirectoryDataItems = new ArrayList<>();

    @Override
    public void onResume() {
        // Sets MainActivity's shared static toolbar views for this screen: the more and menu
        // buttons are shown, and the other listed controls and the scan button are hidden.
        MainActivity.toolbar_more.setVisibility(View.VISIBLE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        super.onResume();
    }

    /**
     * The arguments must be set and must hold SelectedDirectoryData, because the title lookup
     * below indexes into that list. The MY_DOC_OPTION preference picks the layout: GRID, compared
     * case-insensitively and also the default, shows the grid, and any other value shows the list.
     * The adapter gets the same list and positions plus a mode string that matches the visible
     * view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_doc, container, false);
        gv_folder = view.findViewById(R.id.gv_folder);

        lv_folder = view.findViewById(R.id.lv_folder);
        subPosition = getArguments().getInt("subPosition", 0);
        mainPosition = getArguments().getInt("mainPosition", 0);
        childDirectoryDataItems = (ArrayList<DirectoryData.DirectoryDataItem>) getArguments().getSerializable("SelectedDirectoryData");

        if (prefManagerFragment.getValue("MY_DOC_OPTION", "GRID").equalsIgnoreCase("GRID")) {
            gv_folder.setVisibility(View.VISIBLE);
            lv_folder.setVisibility(View.GONE);
            childDocGridAndListAdapter = new ChildDocGridAndListAdapter(mContext, childDirectoryDataItems, mainPosition, subPosition, "GRID");
            gv_folder.setAdapter(childDocGridAndListAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            lv_folder.setVisibility(View.VISIBLE);
            childDocGridAndListAdapter = new ChildDocGridAndListAdapter(mContext, childDirectoryDataItems, mainPosition, subPosition, "LIST");
            lv_folder.setAdapter(childDocGridAndListAdapter);
        }

        // The title is the last path part of the subfolder's main file; a subfolder at
        // /x/Docs/Bills, for example, shows Bills.
        mContext.setActionBarTitle(childDirectoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName());
         return view;
    }



    /**
     * Reuses the my-doc overflow menu with the list view, grid view and sort entries hidden. Picks
     * go to CreateFolder, ImportGallery or ImportPDF; any other id returns false, so the click is
     * not consumed.
     */
    public void showMoreSubDocPopup(View view) {
        PopupMenu menu = new PopupMenu(mContext, view, Gravity.RIGHT);
        menu.inflate(R.menu.menu_my_doc_more);
        menu.getMenu().findItem(R.id.nav_list_view).setVisible(false);
        menu.getMenu().findItem(R.id.nav_grid_view).setVisible(false);
        menu.getMenu().findItem(R.id.nav_sort_by).setVisible(false);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_create_new_folder:

                        CreateFolder();
                        return true;

                    case R.id.nav_import_gallery:
                        ImportGallery();
                        return true;
                    case R.id.nav_import_pdf:
                        ImportPDF();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Shows the same menu through MenuPopupHelper so that setForceShowIcon can draw the item
        // icons.
        MenuPopupHelper popup = new MenuPopupHelper(mContext, (MenuBuilder) menu.getMenu(), view);
        popup.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + popup.getGravity());
        popup.show();
    }

    /**
     * Asks the system picker for one PDF; the chosen file comes back to onActivityResult under
     * REQUEST_CODE_PDF.
     */
    public void ImportPDF() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_CODE_PDF);
    }

    /**
     * Opens a dialog that asks for a folder name and creates that folder directly under the
     * current subfolder.
     */
    private void CreateFolder() {
        final Dialog createFolderDialog = new Dialog(mContext);
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
        createFolderDialog.setCanceledOnTouchOutside(true);
        // The window fills the full width with a transparent background, so only the inflated
        // layout draws and not the default dialog frame.
        Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
        Button okButton = createFolderDialog.findViewById(R.id.btn_ok);
        Button cancelButton = createFolderDialog.findViewById(R.id.btn_cancel);
        et_file_name.setCursorVisible(true);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is refused with an error toast and the dialog stays open for another
                // try.
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                } else {
                    // The typed text is appended as entered, so a name such as a/b forms a nested
                    // path, and mkdirs below creates each missing level.
                    File newFolder = new File(childDirectoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + et_file_name.getText().toString());
                    // exists() is true for a file as well as a folder, so a name taken by either
                    // is refused and the dialog stays open.
                    if (newFolder.exists()) {
                        Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        newFolder.mkdirs();
                        Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_LONG).show();
                        // The folder list is reloaded before the adapter redraws; the dialog
                        // closes only after a successful create.
                        FragmentMyDoc.getFolderList();
                        createFolderDialog.cancel();
                        childDocGridAndListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolderDialog.cancel();
            }
        });
        createFolderDialog.show();
    }

    /**
     * Opens a chooser for one or more openable images, with results under REQUEST_CODE_IMAGE. If
     * no app can take the request, the exception is only printed and nothing appears on screen.
     */
    public void ImportGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.chooser_title)), REQUEST_CODE_IMAGE);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private static final int REQUEST_CODE_PDF = 1011;

    /**
     * Page counter that the background task writes and the UI-thread progress update reads.
     */
    int imageNumber;

    /**
     * Acts only on RESULT_OK, so cancelled picks go straight to super. A multi-select result
     * arrives as ClipData and a single pick as getData(). Each branch writes into one new folder
     * named from the app name and a timestamp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case REQUEST_CODE_IMAGE: {
                    // With ClipData every item is decoded and saved into the same folder. Three
                    // picks, for example, give three JPEGs in one new folder, one fewer for each
                    // image that fails to decode.
                    if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();
                        int currentItem = 0;
                        String foldername = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                        while (currentItem < count) {
                            Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            // The counter is raised before saving, so saveImage gets the
                            // zero-based index currentItem - 1. An image that cannot be decoded is
                            // skipped.
                            currentItem = currentItem + 1;
                            if (bitmap != null) {
                                saveImage(currentItem - 1, foldername, bitmap);
                            }
                        }

                       if (currentItem > 1) {
                           Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                       }
                        FragmentMyDoc.getFolderList();
                        childDocGridAndListAdapter.notifyDataSetChanged();
                    } else if (data.getData() != null) {
                        String foldername = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                        Uri imageUri = data.getData();
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A failed decode leaves bitmap null: the error toast shows, and break
                        // leaves the switch before any folder is created, written or refreshed.
                        if (bitmap == null) {
                            Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // A single image uses the taller canvas, so its watermark sits in a band
                        // under the picture instead of over it.
                        saveImagewithoutpos(foldername, bitmap);
                        FragmentMyDoc.getFolderList();
                        childDocGridAndListAdapter.notifyDataSetChanged();
                        Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case REQUEST_CODE_PDF:
                    Uri uri = data.getData();
                    // The content Uri is turned into a filesystem path because PDFBox loads from a
                    // File; rendering and saving then run off the main thread.
                    File filePDF = new File(FileUtils.getPath(mContext, uri));
                    new GetBitmapAsyncTask(filePDF).execute();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws the image on a white canvas of its own size, lays a QR logo and the watermark string
     * over its bottom-left corner, and writes the result as a JPEG into folderName under the
     * current subfolder. Sizes follow the width: for a 1000 x 1500 image the text is 30 px and the
     * logo 80 px with its top at 1390, and the text starts at x 85 on baseline 1440.
     */
    public void saveImage(int i, String folderName, Bitmap image) {
        int width, height;
        height = image.getHeight();
        width = image.getWidth();

        float textSize = (float) (width * 0.03);
        int imageLogoSize = (int) (width * 0.08);

        Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code);
        qrCodeBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, imageLogoSize, imageLogoSize, true);
        Log.w("Pageeeeeeeeeeee", String.valueOf(qrCodeBitmap.getByteCount()));

        // The white fill under the ARGB canvas makes any transparent parts of the source white in
        // the JPEG.
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combined);

        // set white background
        canvas.drawColor(getResources().getColor(R.color.white));

        Paint myPaint = new Paint();
        myPaint.setColor(Color.BLACK);
        myPaint.setTextSize(textSize);

        // draw rootBitmap
        canvas.drawBitmap(image, 0, 0, null);

        // position of qr image and icon
        float iconLeft = 5;
        float iconTop = combined.getHeight() - qrCodeBitmap.getHeight() - 30;

        //draw qr image
        canvas.drawBitmap(qrCodeBitmap, iconLeft, iconTop, null);

        // space between logo and text
        iconLeft = iconLeft + imageLogoSize;

        // a line in center
        float textLeft = iconLeft;
        float textTop = combined.getHeight() - qrCodeBitmap.getHeight() / 2 - 20;

        //draw text
        canvas.drawText(getString(R.string.watermark_belnora), textLeft, textTop, myPaint);

        // convert bitmap to byte
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the top JPEG setting, and the whole encoded file is held in memory before
        // it is written.
        combined.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        //folder path
        File imageDirectory = new File(childDirectoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + folderName);

        // have the object build the directory structure, if needed.
        String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
        // mkdir makes only the last path level, so the first image of an import creates the folder
        // and later ones find it already there.
        if (!imageDirectory.exists()) {
            imageDirectory.mkdir();
        }

        try {
            File f = new File(imageDirectory, fileName + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // The media scanner is told about the new file so that apps which index media can list
            // it.
            MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e(TAG, "saveImage: " + e1.getMessage());
        }
    }

    // like saveImage, but extends the canvas below the image for the watermark
    public void saveImagewithoutpos(String foldername, Bitmap image) {
        // For a 1000 x 1500 image the canvas is 1500 + 80 + 30 = 1610 tall, the logo top is 1610 -
        // 110 = 1500, right at the image's lower edge, and the text baseline is 1610 - 40 - 20 =
        // 1550.
        int width, height;
        height = image.getHeight();
        width = image.getWidth();
        float textSize = (float) (width * 0.03);
        int imageLogoSize = (int) (width * 0.08);
        Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code);
        qrCodeBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, imageLogoSize, imageLogoSize, true);
        Bitmap combined = Bitmap.createBitmap(width, height + qrCodeBitmap.getHeight() + 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        // set white background
        canvas.drawColor(getResources().getColor(R.color.white));
        Paint myPaint = new Paint();
        myPaint.setColor(Color.BLACK);
        myPaint.setTextSize(textSize);
        // draw rootBitmap
        canvas.drawBitmap(image, 0, 0, null);
        // position of qr image and icon
        float iconLeft = 5;
        float iconTop = combined.getHeight() - qrCodeBitmap.getHeight() - 30;
        //draw qr image
        canvas.drawBitmap(qrCodeBitmap, iconLeft, iconTop, null);
        // space between logo and text
        iconLeft = iconLeft + imageLogoSize;
        // a line in center
        float textLeft = iconLeft;
        float textTop = combined.getHeight() - qrCodeBitmap.getHeight() / 2 - 20;

        //draw text
        canvas.drawText(getString(R.string.watermark_belnora), textLeft, textTop, myPaint);

        // convert bitmap to byte
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        combined.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        //folder path
        File imageDirectory = new File(childDirectoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + foldername);
        // The file name is the app name plus a timestamp and does not depend on the folder name
        // passed in.
        String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
        // have the object build the directory structure, if needed.
        if (!imageDirectory.exists()) {
            imageDirectory.mkdir();
        }
        try {
            File f = new File(imageDirectory, fileName + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e(TAG, "saveImage: " + e1.getMessage());
        }
    }

    /**
     * Renders every page of the chosen PDF on a worker thread, then watermarks each page and saves
     * it as a JPEG in one new folder, with progress shown in a dialog the user cannot dismiss.
     */
    private class GetBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The PDF resolved in onActivityResult; it is read in doInBackground.
         */
        public File file;
        public ProgressDialog progressDialog;

        public GetBitmapAsyncTask(File file) {
            this.file = file;
            // The dialog is built in the constructor, which runs on the main thread before
            // execute(), and it cannot be cancelled, so it stays up until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Collects the rendered pages; the saving loop below starts only after every page has
            // been rendered.
            final ArrayList<Bitmap> pdfBitmap = new ArrayList<>();
            // PDFBox on Android needs its resource loader set up with a Context before a document
            // is loaded.
            PDFBoxResourceLoader.init(FacebookSdk.getApplicationContext());
            try {
                PDDocument doc = PDDocument.load(file);
                final int totalPage = doc.getNumberOfPages();
                PDFRenderer pdfRenderer = new PDFRenderer(doc);
                for (int i = 0; i < totalPage; i++) {
                    // Renders the zero-based page i at the library's default scale.
                    Bitmap page = pdfRenderer.renderImage(i);
                    Log.w(TAG, "bitmap number : " + String.valueOf(i));
                    // The render is copied onto a white ARGB canvas so transparent areas become
                    // white before JPEG encoding; the render is freed once copied.
                    Bitmap whitePage = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(whitePage);
                    canvas.drawColor(getResources().getColor(R.color.white));
                    canvas.drawBitmap(page, 0, 0, null);
                    page.recycle();

                    pdfBitmap.add(whitePage);

                    // One-based count for the progress message; after the third of ten pages, for
                    // example, it shows (3/10).
                    imageNumber = i + 1;
                    // doInBackground runs on a worker thread, so the dialog text is changed
                    // through runOnUiThread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("(" + imageNumber + "/" + totalPage + ") " + getString(R.string.image_imported));
                        }
                    });
                }
                Log.w(TAG, "getBitmap: " + totalPage);
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "getBitmap error: " + e.getMessage());
            }

            // One folder holds the whole PDF; mkdirs also creates any missing parent levels.
            String folderName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            File dir = new File(childDirectoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + folderName);
            if (!dir.exists()) {
                Log.d("dirrrrrr", "" + dir.mkdirs());
                dir.mkdirs();
            }

            // One-based page counter. It advances even when a page fails to save, so it keeps
            // matching the position in pdfBitmap.
            int i = 1;
            for (final Bitmap bitmap : pdfBitmap) {
                try {
                    int width, height;
                    height = bitmap.getHeight();
                    width = bitmap.getWidth();
                    float textSize = (float) (width * 0.03);
                    int imageLogoSize = (int) (width * 0.08);
                    Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code);
                    qrCodeBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, imageLogoSize, imageLogoSize, true);
                    // The band layout matches saveImagewithoutpos: a 600 x 800 page gives 18 px
                    // text, a 48 px logo and a canvas 878 tall, with the logo top at 800 and the
                    // text baseline at 834.
                    Bitmap combined = Bitmap.createBitmap(width, height + qrCodeBitmap.getHeight() + 30, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(combined);
                    // set white background
                    canvas.drawColor(getResources().getColor(R.color.white));
                    Paint myPaint = new Paint();
                    myPaint.setColor(Color.BLACK);
                    myPaint.setTextSize(textSize);
                    // draw rootBitmap
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // position of qr image and icon
                    float iconLeft = 5;
                    float iconTop = combined.getHeight() - qrCodeBitmap.getHeight() - 30;

                    //draw qr image
                    canvas.drawBitmap(qrCodeBitmap, iconLeft, iconTop, null);

                    // space between logo and text
                    iconLeft = iconLeft + imageLogoSize;

                    // a line in center
                    float textLeft = iconLeft;
                    float textTop = combined.getHeight() - qrCodeBitmap.getHeight() / 2 - 20;

                    //draw text
                    canvas.drawText(getString(R.string.watermark_belnora), textLeft, textTop, myPaint);

                    // convert bitmap to byte
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    combined.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Each page gets its own timestamped name inside the shared folder.
                    String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpg";
                    File f = new File(dir, fileName);
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/png"}, null);
                    fo.close();
                    Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
                    // The counter is copied into a local variable so the Runnable captures this
                    // page's value and not the one that keeps changing.
                    int pageNumber = i;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("(" + pageNumber + "/" + pdfBitmap.size() + ") " + getString(R.string.image_saved));
                        }
                    });

                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.e(TAG, "saveImage: " + e1.getMessage());
                }
                i++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after all pages are processed: it reloads the folder list,
            // redraws the adapter, and then closes the dialog.
            FragmentMyDoc.getFolderList();
            childDocGridAndListAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }

    }
}
