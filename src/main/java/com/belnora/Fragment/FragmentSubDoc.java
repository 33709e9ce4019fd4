/*
 * Shows the contents of one selected document folder in a grid or list and lets the user add a
 * subfolder, import gallery images or import a PDF into it. Every path it writes is built the same
 * way: the app's external files directory on Android 11 (API 30) and above, or the external
 * storage root below that, then BelnoRa, then the USER_FOLDER preference (default "FOLDER"), then
 * the selected item's main file name, then the new folder. Imports arrive through
 * onActivityResult. Images are saved at once by saveImage. A PDF goes to GetBitmapAsyncTask, which
 * renders, watermarks and saves every page off the UI thread. After each change the static
 * FragmentMyDoc.getFolderList is called and this fragment's adapter is notified.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.facebook.FacebookSdk;
import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.SubDocGridAndListAdapter;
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
import java.util.List;
import java.util.Objects;

public class FragmentSubDoc extends BaseFragment {
  private String TAG = FragmentSubDoc.class.getSimpleName();
  private static final int REQUEST_CODE_IMAGE = 789;
  private static final int REQUEST_CODE_PDF = 1011;
  private GridView gv_folder;
  private ListView lv_folder;
  private int subPosition;

  /**
   * Items passed in through the "SelectedDirectoryData" argument; subPosition picks the one whose
   * folder this screen shows and writes into.
   */
  public ArrayList<DirectoryData.DirectoryDataItem> subDirectoryDataItems = new ArrayList<DirectoryData.DirectoryDataItem>();
  /**
   * One adapter serves both the grid and the list, so every refresh in this class goes through
   * this field whichever view is visible.
   */
  SubDocGridAndListAdapter subDocGridAdapter;
  /**
   * Overwritten by each saveImage or saveImageWithoutPos call with the folder that call writes
   * into.
   */
  File outputFolder;
  /**
   * Kept as a field rather than a local so the progress Runnable posted from the render loop can
   * read the latest page count.
   */
  int imageNumber;
  File imageDirectory;
  File pdfDirectory;

  /**
   * Runs after onCreateView, so the adapter and item list are already set. It resets the shared
   * MainActivity toolbar for this screen and refreshes the adapter to pick up folders created
   * while away.
   */
  @Override public void onResume() {
    MainActivity.toolbar_more.setVisibility(View.VISIBLE);
    MainActivity.toolbar_search.setVisibility(View.GONE);
    MainActivity.toolbar_share.setVisibility(View.GONE);
    MainActivity.toolbar_pdf.setVisibility(View.GONE);
    MainActivity.toolbar_save_btn.setVisibility(View.GONE);
    MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
    MainActivity.toolbar_back.setVisibility(View.GONE);
    MainActivity.fab_scan.setVisibility(View.GONE);
    MainActivity.toolbar_save_btn.setVisibility(View.GONE);
    mContext.setActionBarTitle(subDirectoryDataItems.get(subPosition).getMainFile().getName());
    subDocGridAdapter.notifyDataSetChanged();
    super.onResume();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sub_doc, container, false);
    gv_folder = view.findViewById(R.id.gv_folder);
    lv_folder = view.findViewById(R.id.lv_folder);
    // getArguments must be non-null here; a missing "position" falls back to the first item.
    subPosition = getArguments().getInt("position", 0);
    subDirectoryDataItems = (ArrayList<DirectoryData.DirectoryDataItem>) getArguments().getSerializable("SelectedDirectoryData");
    // Any MY_DOC_OPTION value other than "GRID" (compared without case) selects the list layout;
    // the hidden view keeps no adapter.
    if (prefManagerFragment.getValue("MY_DOC_OPTION", "GRID").equalsIgnoreCase("GRID")) {
      gv_folder.setVisibility(View.VISIBLE);
      lv_folder.setVisibility(View.GONE);
      subDocGridAdapter = new SubDocGridAndListAdapter(mContext, subDirectoryDataItems, subPosition, "GRID");
      gv_folder.setAdapter(subDocGridAdapter);
    } else {
      gv_folder.setVisibility(View.GONE);
      lv_folder.setVisibility(View.VISIBLE);
      subDocGridAdapter = new SubDocGridAndListAdapter(mContext, subDirectoryDataItems, subPosition, "LIST");
      lv_folder.setAdapter(subDocGridAdapter);
    }
    mContext.setActionBarTitle(subDirectoryDataItems.get(subPosition).getMainFile().getName());
    return view;
  }

  /**
   * Hides the list/grid switch and sort entries because they do not apply here. The menu is then
   * shown through MenuPopupHelper, built on the popup's own menu, so that icons are forced
   * visible.
   */
  public void showMoreSubDocPopup(View v) {
    PopupMenu popupMenu = new PopupMenu(mContext, v, Gravity.RIGHT);
    popupMenu.inflate(R.menu.menu_my_doc_more);
    popupMenu.getMenu().findItem(R.id.nav_list_view).setVisible(false);
    popupMenu.getMenu().findItem(R.id.nav_grid_view).setVisible(false);
    popupMenu.getMenu().findItem(R.id.nav_sort_by).setVisible(false);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.nav_create_new_folder:
            CreateFolder();
            return true;

          case R.id.nav_import_pdf:
            ImportPDF();
            return true;

          case R.id.nav_import_gallery:
            ImportGallery();
            return true;

        }
        return false;
      }
    });
    // The cast relies on PopupMenu.getMenu returning the appcompat MenuBuilder.
    MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popupMenu.getMenu(), v);
    menuHelper.setForceShowIcon(true);
    Log.w(TAG, "showMorePopup: " + menuHelper.getGravity());
    menuHelper.show();
  }

  /**
   * Asks any content picker for a PDF; the result comes back in onActivityResult under
   * REQUEST_CODE_PDF. Unlike ImportGallery, there is no chooser and no catch for
   * ActivityNotFoundException.
   */
  public void ImportPDF() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_GET_CONTENT);
    intent.setType("application/pdf");
    startActivityForResult(intent, REQUEST_CODE_PDF);
  }

  /**
   * Shows a dialog that asks for a name and creates that folder under the selected item's folder.
   * A blank name or an existing path shows an error and keeps the dialog open.
   */
  private void CreateFolder() {
    final Dialog createFolderDialog = new Dialog(mContext);
    createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
    createFolderDialog.setCanceledOnTouchOutside(true);
    // Stretches the dialog to full width; the transparent background then lets the layout's own
    // background show at the edges.
    Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
    Button btn_ok = createFolderDialog.findViewById(R.id.btn_ok);
    Button btn_cancel = createFolderDialog.findViewById(R.id.btn_cancel);
    et_file_name.setCursorVisible(true);
    btn_ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (StaticData.editTextIsEmpty(et_file_name)) {
          Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imageDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
                "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + et_file_name.getText().toString());
          } else {
            imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
                "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + et_file_name.getText().toString());
          }
          if (imageDirectory.exists()) {
            Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_LONG).show();
          } else {
            // mkdirs also creates any missing parents, so a name containing a separator yields
            // nested folders.
            imageDirectory.mkdirs();
            Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_LONG).show();
            // The folder listing is reloaded before the dialog closes and the adapter is told to
            // redraw.
            FragmentMyDoc.getFolderList();
            createFolderDialog.cancel();
            subDocGridAdapter.notifyDataSetChanged();
          }
        }
      }
    });
    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        createFolderDialog.cancel();
      }
    });
    createFolderDialog.show();
  }

  //Select image from gallery to import into app
  public void ImportGallery() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    // With multiple selection allowed, several picks come back as ClipData, while a single pick
    // may arrive only as getData; onActivityResult handles both forms.
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    try {
      startActivityForResult(Intent.createChooser(intent, getString(R.string.chooser_title)), REQUEST_CODE_IMAGE);
    } catch (ActivityNotFoundException ex) {
      // If no app can pick images, the failure is only printed and nothing else happens.
      ex.printStackTrace();
    }
  }

  /**
   * Handles only RESULT_OK, and then assumes data is non-null. All images from one gallery pick go
   * into a single new folder named app name, underscore, timestamp.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      Bitmap bitmap = null;
      switch (requestCode) {
        case REQUEST_CODE_IMAGE:
          if (data.getClipData() != null) {
            // Loops over every item in the ClipData. For example, with three images, indexes 0, 1
            // and 2 are loaded and saved in order.
            int count = data.getClipData().getItemCount();
            int currentItem = 0;
            String folderName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            while (currentItem < count) {
              Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
              try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
              } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
              }
              currentItem++;
              // currentItem is incremented before this call, so currentItem - 1 passes the 0-based
              // index of the image just loaded. An image that cannot be decoded is skipped.
              if (bitmap != null) {
                saveImage(currentItem - 1, folderName, bitmap);
              }
            }

            // currentItem ends equal to count, so the success toast appears only when the clip
            // held two or more items.
            if (currentItem > 1) {
              Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
            }
            FragmentMyDoc.getFolderList();
            subDocGridAdapter.notifyDataSetChanged();
          } else if (data.getData() != null) {
            String folderName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            Uri imageUri = data.getData();
            try {
              bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
            } catch (IOException e) {
              e.printStackTrace();
            }
            if (bitmap == null) {
              Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
              // Leaves the switch without saving; super.onActivityResult below still runs.
              break;
            }
            saveImage(0, folderName, bitmap);
            FragmentMyDoc.getFolderList();
            subDocGridAdapter.notifyDataSetChanged();
            Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
          }
          break;
        case REQUEST_CODE_PDF:
          //import PDF
          Uri pdfUri = data.getData();
          // FileUtils.getPath turns the returned content Uri into a filesystem path, because
          // PDFBox here loads from a File.
          File  selectedPdf  = new File(FileUtils.getPath(mContext, pdfUri));
          new GetBitmapAsyncTask(selectedPdf).execute();
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Builds a copy of the image with a white strip added below it, holding a scaled QR code and a
   * text watermark. The copy is saved as a full-quality JPEG in a folder named folderName under
   * the selected item's folder. Example: a 1000x1400 image gives text size 30, an 80 px QR code
   * and a 1000x1510 result, with the QR code at (5, 1400) and the text baseline at (85, 1450).
   */
  public void saveImage(int position, String folderName, Bitmap image) {
    int width = image.getWidth();
    int height = image.getHeight();
    float textsize = (float) (width * 0.03);
    int qr_size = (int) (width * 0.08);
    Bitmap qr_code = BitmapFactory.decodeResource(this.getResources(), R.drawable.belnora_qr_code);
    Bitmap qr_code_resize = Bitmap.createScaledBitmap(qr_code, qr_size, qr_size, true);
    // Adds height for the QR code plus a 30 px bottom margin; the original image keeps its full
    // area at the top.
    Bitmap lastbitmap = Bitmap.createBitmap(width, height + qr_code_resize.getHeight() + 30, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(lastbitmap);
    canvas.drawColor(getResources().getColor(R.color.white));
    Paint paintText = new Paint();
    paintText.setColor(Color.BLACK);
    paintText.setTextSize(textsize);
    canvas.drawBitmap(image, 0, 0, null);
    canvas.drawBitmap(qr_code_resize, 5, lastbitmap.getHeight() - qr_code_resize.getHeight() - 30, null);
    // The text starts just right of the QR code, and its baseline sits 20 px above the QR code's
    // vertical middle.
    canvas.drawText(getString(R.string.watermark_belnora), qr_code_resize.getWidth() + 5, lastbitmap.getHeight() - qr_code_resize.getHeight() / 2 - 20, paintText);
    //convert bitmap 2 byte array for inserting image
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // Compressed into memory first; the bytes are written to disk only after the target folder and
    // file name are settled.
    lastbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      outputFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
          "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + folderName);
    } else {
      outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
          "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + folderName);
    }
    String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
    // mkdir creates only the last level, so the selected item's folder must already exist. Later
    // images of the same import reuse the folder created by the first.
    if (!outputFolder.exists()) {
      outputFolder.mkdir();
    }

    try {
      File imageFile = new File(outputFolder, fileName + ".jpg");
      imageFile.createNewFile();
      FileOutputStream fos = new FileOutputStream(imageFile);
      fos.write(stream.toByteArray());
      // Asks the media scanner to index the new file so gallery apps can list it.
      MediaScannerConnection.scanFile(mContext, new String[] { imageFile.getPath() }, new String[] { "image/jpg" }, null);
      fos.close();
      Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
      FragmentMyDoc.getFolderList();
    } catch (IOException e) {
      e.printStackTrace();
      // An I/O failure is only logged, so the caller gets no signal that the image was not saved.
      Log.e(TAG, "saveImage: " + e.getMessage());
    }
  }

  /**
   * Same save path and naming as saveImage, but without the watermark strip: the image is only
   * drawn over white at its own size before JPEG compression.
   */
  public void saveImageWithoutPos(String folderName, Bitmap image) {
    int width = image.getWidth();
    int height = image.getHeight();
    float textsize = (float) (width * 0.03);
    Bitmap lastbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(lastbitmap);
    canvas.drawColor(getResources().getColor(R.color.white));
    Paint paintText = new Paint();
    paintText.setColor(Color.BLACK);
    paintText.setTextSize(textsize);
    canvas.drawBitmap(image, 0, 0, null);
    //convert bitmap 2 byte array for inserting image
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    lastbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      outputFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
          "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + folderName);
    } else {
      outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
          "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + folderName);
    }
    String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
    if (!outputFolder.exists()) {
      outputFolder.mkdir();
    }

    try {
      File imageFile = new File(outputFolder, fileName + ".jpg");
      imageFile.createNewFile();
      FileOutputStream fos = new FileOutputStream(imageFile);
      fos.write(stream.toByteArray());
      MediaScannerConnection.scanFile(mContext, new String[] { imageFile.getPath() }, new String[] { "image/jpg" }, null);
      fos.close();
      Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
      FragmentMyDoc.getFolderList();
    } catch (IOException e) {
      e.printStackTrace();
      Log.e(TAG, "saveImage: " + e.getMessage());
    }
  }

  ////////////////////////////////////get bitmap list from pdf//////////////////////////////////////////

  //import PDF and set to gridView
  private class GetBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Built in the constructor, which runs on the UI thread from onActivityResult. It cannot be
     * cancelled by the user, so it stays until onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;
    public File file;
    public GetBitmapAsyncTask(File file) {
      this.file = file;
      progressDialog = new ProgressDialog(mContext);
      progressDialog.setCancelable(false);
      progressDialog.setTitle(getString(R.string.app_name));
      progressDialog.setMessage(getString(R.string.please_wait));
    }

    @Override
    protected void onPreExecute() {
      // Shown on the UI thread before any background work starts.
      progressDialog.show();
    }

    // render every page, then save each page with the watermark into a new folder
    protected Void doInBackground(Void... voids) {
      final List<Bitmap> bitmaps = new ArrayList<>();
      // PDFBox-Android needs its resources loaded before a document can be opened.
      PDFBoxResourceLoader.init(FacebookSdk.getApplicationContext());
      try {
        final PDDocument document = PDDocument.load(file);
        int totalPage = document.getNumberOfPages();
        PDFRenderer pdfRenderer = new PDFRenderer(document);
        for (int i = 0; i < totalPage; i++) {
          Bitmap bitmap;
          // Pages are rendered one by one at the renderer's default scale, by 0-based index.
          bitmap = pdfRenderer.renderImage(i);
          Log.w(TAG, "bitmap number : " + String.valueOf(i));
          // Each page is copied onto a white ARGB_8888 canvas so transparent areas become white
          // once the page is saved as JPEG; the rendered original is freed once copied.
          Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(output);
          canvas.drawColor(getResources().getColor(R.color.white));
          canvas.drawBitmap(bitmap, 0, 0, null);
          bitmap.recycle();
          bitmaps.add(output);
          // Stored 1-based for the progress text, so page index 0 shows as (1/N).
          imageNumber = i + 1;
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
      // A fresh timestamped folder is made for each PDF, so repeated imports of one file never
      // share a folder.
      String pdfName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        pdfDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
            "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + pdfName);
      } else {
        pdfDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue(
            "USER_FOLDER", "FOLDER") + File.separator + subDirectoryDataItems.get(subPosition).getMainFile().getName() + File.separator + pdfName);
      }
      // mkdirs also creates any missing parent folders; the folder is made even when no page was
      // rendered.
      if (!pdfDirectory.exists()) {
        Log.d("dirrrrrr", "" + pdfDirectory.mkdirs());
        pdfDirectory.mkdirs();
      }
        // 1-based counter for the save progress text. It is copied into pageNumber each pass
        // because an anonymous Runnable can capture only an effectively final local.
        int i=1;
      // Every page's white copy is held in memory before any is written, so peak memory grows with
      // the page count. If loading or rendering fails, the list holds only the pages rendered before
      // the failure, and an empty folder may still be created.
      for (Bitmap bitmap : bitmaps) {
        try {
          int width = bitmap.getWidth();
          int height = bitmap.getHeight();
          float textsize = (float) (width * 0.03);
          int qr_size = (int) (width * 0.08);
          // The QR bitmap is decoded and scaled again for every page, since its size follows each
          // page's width.
          Bitmap qr_code = BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code);
          Bitmap qr_code_resize = Bitmap.createScaledBitmap(qr_code, qr_size, qr_size, true);
          // Same layout as saveImage: page on top, then a strip as tall as the QR code plus 30 px.
          Bitmap lastbitmap = Bitmap.createBitmap(width, height + qr_code_resize.getHeight() + 30, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(lastbitmap);
          canvas.drawColor(getResources().getColor(R.color.white));
          Paint paintText = new Paint();
          paintText.setColor(Color.BLACK);
          paintText.setTextSize(textsize);
          canvas.drawBitmap(bitmap, 0, 0, null);
          canvas.drawBitmap(qr_code_resize, 5, lastbitmap.getHeight() - qr_code_resize.getHeight() - 30, null);
          canvas.drawText(getString(R.string.watermark_belnora), qr_code_resize.getWidth() + 5, lastbitmap.getHeight() - qr_code_resize.getHeight() / 2 - 20, paintText);
          //convert bitmap 2 byte array for inserting image
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          lastbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
          // Each page file is named from a fresh timestamp, which StaticData.getTimeStamp keeps
          // unique.
          String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpg";
          File imageFile = new File(pdfDirectory, fileName);
          imageFile.createNewFile();
          FileOutputStream fos = new FileOutputStream(imageFile);
          fos.write(stream.toByteArray());
          MediaScannerConnection.scanFile(mContext, new String[] { imageFile.getPath() }, new String[] { "image/png" }, null);
          fos.close();
          Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
          // The dialog is a view, so its message is set on the UI thread, as in the render loop
          // above.
          int pageNumber = i;
          mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              progressDialog.setMessage("(" + pageNumber + "/" + bitmaps.size() + ") " + getString(R.string.image_saved));
            }
          });
        } catch (IOException e) {
          // A failed page is logged and skipped, and the loop goes on with the next page.
          e.printStackTrace();
          Log.e(TAG, "saveImage: " + e.getMessage());
        }
        i++;

      }
      return null;
    }

    /**
     * Runs on the UI thread after every page is processed, then reloads the folder list and the
     * adapter before removing the dialog.
     */
    protected void onPostExecute(Void aVoid) {
      FragmentMyDoc.getFolderList();
      subDocGridAdapter.notifyDataSetChanged();
      progressDialog.dismiss();
    }
  }
}
