/*
 * Shows the user's document folders as a grid or list, one row per folder, and runs per-folder
 * actions from a popup menu. getView binds each row's name, item count, modified date and time and
 * thumbnail, and sends taps to a sub-folder or detail fragment through MainActivity.setFragment;
 * long presses and the more buttons open showMorePopup. The menu hands off to helpers that export
 * the folder's images to an A4 PDF on an AsyncTask and share it, share the images directly,
 * rename, delete, create a sub-folder, or open a target picker for move and copy. Creating and
 * renaming reload the folders through the static FragmentMyDoc.getFolderList(), while delete edits
 * the shown list in place. filter narrows the shown list against a full copy taken in the
 * constructor.
 */
package com.belnora.Adapter;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.belnora.Activity.MainActivity;
import com.belnora.Fragment.FragmentDocDetail;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentSelectTargetDoc;
import com.belnora.Fragment.FragmentSubDoc;
import com.belnora.Model.DirectoryData;
import com.belnora.Model.SelectedImages;
import com.belnora.R;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Each item supplies the folder File (getMainFile), its image entries (getFolderData) and its
 * sub-folders (getSubFolder), which may be null.
 */
public class MyDocGridAndListAdapter extends ArrayAdapter<DirectoryData.DirectoryDataItem> {

    /**
     * The list of rows shown. The constructor replaces this initial empty list with the caller's
     * own list object, which is also the list given to ArrayAdapter, so filter and delete change
     * that same list.
     */
    ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    MainActivity mContext;
    /**
     * Holds the row last bound. getView reassigns it on every call, so it is valid only within one
     * call.
     */
    ViewHolder viewHolder;
    /**
     * Unfiltered copy taken once in the constructor; filter rebuilds the shown list from it.
     */
    ArrayList<DirectoryData.DirectoryDataItem> allDirectoryDataItems;
    File imageDirectory;
    private String fileName;
    int i;
    private Dialog renameDialog;
    File mediaStorageDir;
    /**
     * Compared with "GRID" ignoring case; any other value selects the list row layout.
     */
    private String listViewType;

    public MyDocGridAndListAdapter(MainActivity context, ArrayList<DirectoryData.DirectoryDataItem> objects, String listViewType) {
        // The layout chosen here matches the one getView inflates, since both test listViewType
        // the same way.
        super(context, listViewType.equalsIgnoreCase("GRID") ? R.layout.item_folder_grid_list : R.layout.item_folder_list_items, objects);
        directoryDataItems = objects;
        mContext = context;
        this.listViewType = listViewType;
        this.allDirectoryDataItems = new ArrayList<>();
        // addAll copies references, so this copy and the shown list share the same
        // DirectoryDataItem objects.
        this.allDirectoryDataItems.addAll(directoryDataItems);
    }

    @Override
    public int getCount() {
        // Counts the shown, possibly filtered list, not the full copy.
        return directoryDataItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout for listViewType and cache their child views in a ViewHolder
        // stored as the view's tag. Recycled rows take that tag back instead of calling
        // findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (listViewType.equalsIgnoreCase("GRID")) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_grid_list, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_list_items, parent, false);
            }
            viewHolder.lv_grid_item = convertView.findViewById(R.id.lv_item);
            viewHolder.iv_doc = convertView.findViewById(R.id.iv_doc);
            viewHolder.iv_more = convertView.findViewById(R.id.iv_more);
            viewHolder.lv_more = convertView.findViewById(R.id.lv_more);
            viewHolder.tv_doc_date = convertView.findViewById(R.id.tv_doc_date);
            viewHolder.tv_doc_name = convertView.findViewById(R.id.tv_doc_name);
            viewHolder.tv_doc_no = convertView.findViewById(R.id.tv_doc_no);
            viewHolder.tv_doc_time = convertView.findViewById(R.id.tv_doc_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shows the number of image entries. Further down, this count is replaced by the
        // sub-folder count when the folder has no images but has sub-folders.
        viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(position).getMainFile().getName()));
        viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(position).getFolderData().size()));

        try {
            // Date and time both come from the folder's lastModified in the default locale; hh
            // with aa gives a 12-hour clock with an AM/PM marker.
            viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(position).getMainFile().lastModified())));
            viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(position).getMainFile().lastModified())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are set again on every bind because a recycled row may now stand for a
        // different position.
        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(v, position);
            }
        });
        viewHolder.lv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(v, position);
            }
        });
        viewHolder.lv_grid_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMorePopup(v, position);
                // The long press is consumed, so releasing the finger does not also open the folder.
                return true;
            }
        });
        viewHolder.lv_grid_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A folder with at least one sub-folder opens the sub-folder screen with its index
                // as "position". Any other folder opens the detail screen with its index as
                // "mainPosition". Both screens receive the list held in
                // FragmentMyDoc.directoryData.
                if (directoryDataItems.get(position).getSubFolder() != null && directoryDataItems.get(position).getSubFolder().size() > 0) {
                    FragmentSubDoc fragmentSubDoc = new FragmentSubDoc();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("SelectedDirectoryData", FragmentMyDoc.directoryData.getDirectoryData());
                    fragmentSubDoc.setArguments(bundle);
                    mContext.setFragment(fragmentSubDoc);
                } else {
                    FragmentDocDetail fragmentDocDetail = new FragmentDocDetail();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mainPosition", position);
                    bundle.putSerializable("SelectedDirectoryData", FragmentMyDoc.directoryData.getDirectoryData());
                    fragmentDocDetail.setArguments(bundle);
                    mContext.setFragment(fragmentDocDetail);
                }
            }
        });
        // Picks the thumbnail. A folder with images shows its first image. One with sub-folders
        // but no images shows a generic folder icon and the sub-folder count. Any other folder
        // shows the empty-folder icon.
        if (directoryDataItems.get(position).getFolderData().size() > 0 ) {
            // Memory and disk caches are skipped, so Glide reads the file again on each bind and a
            // file rewritten at the same path is not shown from cache; a load error falls back to
            // the folder icon.
            Glide.with(mContext)
                    .load("file://" + directoryDataItems.get(position).getFolderData().get(0).getSubFile().getAbsolutePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(new RequestOptions().placeholder(R.drawable.create_file).error(R.drawable.create_file))
                    .into(viewHolder.iv_doc);
            // CENTER_CROP fills the view with the photo and crops the overflow; the icon branches
            // use FIT_CENTER so the whole drawable stays visible.
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ( directoryDataItems.get(position).getSubFolder() != null  && directoryDataItems.get(position).getSubFolder().size() > 0) {
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(position).getSubFolder().size()));
            Glide.with(mContext)
                    .load(R.drawable.create_file)
                    .apply(new RequestOptions().placeholder(R.drawable.create_file).error(R.drawable.create_file))
                    .into(viewHolder.iv_doc);
        } else {
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext)
                    .load(R.drawable.empty_folder)
                    .apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder))
                    .into(viewHolder.iv_doc);
        }
        return convertView;
    }

    public void showMorePopup(View v, final int position) {
        // Each call builds a fresh menu, so the visibility changes below apply only to this popup.
        PopupMenu popupMenu = new PopupMenu(mContext, v, Gravity.RIGHT);
        popupMenu.inflate(R.menu.menu_view_more);
        // A folder without images hides PDF export, share, move and copy and shows sub-folder
        // creation. For a folder with images, the menu resource alone decides which items show.
        if (directoryDataItems.get(position).getFolderData().isEmpty()) {
            popupMenu.getMenu().findItem(R.id.lv_convert_pdf).setVisible(false);
            popupMenu.getMenu().findItem(R.id.lv_share).setVisible(false);
            popupMenu.getMenu().findItem(R.id.lv_sub_folder).setVisible(true);
            popupMenu.getMenu().findItem(R.id.lv_move_file).setVisible(false);
            popupMenu.getMenu().findItem(R.id.lv_copy_file).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.lv_convert_pdf:
                        // Collects the image files in folder order, which becomes the page order
                        // of the PDF.
                        ArrayList<File> imageFiles = new ArrayList<>();
                        if (directoryDataItems.get(position).getFolderData().size() > 0) {
                            imageFiles.clear();
                            for (DirectoryData.DirectoryDataItem.FolderDataItem folderData : directoryDataItems.get(position).getFolderData()) {
                                imageFiles.add(folderData.getSubFile());
                            }
                        }
                        // An empty list only shows a toast; no task is started.
                        if (imageFiles.isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // The task fixes its output file in its constructor on this thread,
                            // then writes the PDF off the main thread and shares it when done.
                            new createPdf(imageFiles,position).execute();
                        }
                        return true;
                    case R.id.lv_move_file:
                        if (directoryDataItems.get(position).getFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // Move and copy both pass all of the folder's images to the target
                            // picker, with the folder's absolute path as the source; only the mode
                            // string "moveFile" or "copyFile" differs.
                            moveCopyFile(getSelectedImage(directoryDataItems.get(position).getFolderData()), "moveFile", directoryDataItems.get(position).getMainFile().getAbsolutePath());
                        }
                        return true;
                    case R.id.lv_copy_file:
                        if (directoryDataItems.get(position).getFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            moveCopyFile(getSelectedImage(directoryDataItems.get(position).getFolderData()), "copyFile", directoryDataItems.get(position).getMainFile().getAbsolutePath());
                        }
                        return true;
                    case R.id.lv_share:
                        if (directoryDataItems.get(position).getFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            shareImageFolder(directoryDataItems.get(position).getFolderData());
                        }
                        return true;
                    case R.id.lv_rename:
                        showRenameDialog(position);
                        return true;
                    case R.id.lv_delete:
                        // Deletion runs only after the user confirms in this dialog; cancel or a
                        // tap outside just closes it.
                        final Dialog delete_dialog = new Dialog(mContext);
                        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        delete_dialog.setContentView(R.layout.delete_popup);
                        delete_dialog.setCanceledOnTouchOutside(true);
                        Objects.requireNonNull(delete_dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final Button yes_btn = delete_dialog.findViewById(R.id.btn_ok);
                        final Button no_btn = delete_dialog.findViewById(R.id.btn_cancel);
                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the folder at the index captured when the menu was
                                // opened.
                                deleteDataImage(directoryDataItems.get(position).getMainFile(), position);
                                delete_dialog.cancel();
                            }
                        });
                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delete_dialog.cancel();
                            }
                        });
                        delete_dialog.show();
                        return true;
                    case R.id.lv_sub_folder:
                        // A sub-folder can be created only in a folder that holds no images;
                        // otherwise an error toast is shown.
                        if (directoryDataItems.get(position).getFolderData().isEmpty()) {
                            CreateSubFolder(directoryDataItems.get(position).getMainFile());
                        } else {
                            Toasty.error(mContext, mContext.getString(R.string.create_empty_folder), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        // Unhandled ids return false, so the selection is not reported as
                        // consumed.
                        return false;
                }
            }
        });

        // The menu is shown through MenuPopupHelper, on the same MenuBuilder that the PopupMenu
        // inflated, with icons forced visible; popupMenu.show() is not called.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(mContext, (MenuBuilder) popupMenu.getMenu(), v);
        menuPopupHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + menuPopupHelper.getGravity());
        menuPopupHelper.show();
    }

    /**
     * Wraps each image entry in a SelectedImages with its zero-based index. For example, three
     * images become positions 0, 1 and 2, in folder order.
     */
    private ArrayList<SelectedImages> getSelectedImage(ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> folderData) {
        int i = 0;
        ArrayList<SelectedImages> selectedImagesArrayList = new ArrayList<>();
        for (DirectoryData.DirectoryDataItem.FolderDataItem item : folderData) {
            SelectedImages selectedImage = new SelectedImages();
            selectedImage.setPosition(i);
            selectedImage.setFile(item.getSubFile());
            selectedImagesArrayList.add(selectedImage);
            i++;
        }
        return selectedImagesArrayList;
    }

    /**
     * Passes the mode, the source folder path under "FileName" and the image list under
     * "SelectedImageFile" as fragment arguments; the list travels as a Serializable.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImages, String moveMode, String filePath) {
        FragmentSelectTargetDoc fragmentSelectTargetFolder = new FragmentSelectTargetDoc();
        Bundle bundle = new Bundle();
        bundle.putString("Mode", moveMode);
        bundle.putString("FileName", filePath);
        bundle.putSerializable("SelectedImageFile", selectedImages);
        fragmentSelectTargetFolder.setArguments(bundle);
        mContext.setFragment(fragmentSelectTargetFolder);
    }

    /**
     * Asks for a name and creates that directory under the main folder's path in the app's
     * storage. A refused name leaves the dialog open for another try.
     */
    private void CreateSubFolder(File mainFile) {
        Dialog createFolderDialog = new Dialog(mContext);
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
        createFolderDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
        final Button btn_ok = createFolderDialog.findViewById(R.id.btn_ok);
        final Button btn_cancel = createFolderDialog.findViewById(R.id.btn_cancel);
        et_file_name.setCursorVisible(true);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When StaticData.editTextIsEmpty reports the field empty, an error is shown and
                // nothing is created.
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                } else {
                    // From Android 11 (API 30) the app-specific external directory is used. Older
                    // versions use the shared external storage root. Both paths are built as
                    // BelnoRa/<user folder>/<main folder>/<new name>.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        imageDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + mContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + mainFile.getName() + File.separator + et_file_name.getText().toString());
                    } else {
                        imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + mContext.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + mainFile.getName() + File.separator + et_file_name.getText().toString());
                    }
                    // A name that already exists is refused. Otherwise mkdirs also creates any
                    // missing parents, and the folders are reloaded through FragmentMyDoc before
                    // the dialog closes.
                    if (imageDirectory.exists()) {
                        Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        imageDirectory.mkdirs();
                        Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_LONG).show();
                        FragmentMyDoc.getFolderList();
                        createFolderDialog.cancel();
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createFolderDialog.cancel();
            }
        });
        createFolderDialog.show();
    }

    /**
     * Renames the folder within its parent directory, starting with its current name in the text
     * field.
     */
    private void showRenameDialog(final int position) {
        renameDialog = new Dialog(mContext);
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        renameDialog.setContentView(R.layout.dialog_file_rename);
        renameDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(renameDialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tv_rename = renameDialog.findViewById(R.id.tv_rename);
        final EditText et_file_name = renameDialog.findViewById(R.id.et_file_name);
        final Button btn_ok = renameDialog.findViewById(R.id.btn_ok);
        final Button btn_cancle = renameDialog.findViewById(R.id.btn_cancel);
        et_file_name.setText(directoryDataItems.get(position).getMainFile().getName());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                } else {
                    File file_rename = directoryDataItems.get(position).getMainFile();
                    String currentName =  directoryDataItems.get(position).getMainFile().getName();
                    String parentPath = directoryDataItems.get(position).getMainFile().getParent();
                    File fileWithNewname = new File(parentPath, et_file_name.getText().toString());
                    // A name equal to the current one, ignoring case, is treated as already
                    // existing. The dialog closes with that error and nothing is renamed; for
                    // example, "Bills" to "bills" is refused.
                    if (currentName.equalsIgnoreCase(et_file_name.getText().toString())) {
                        renameDialog.cancel();
                        Toasty.error(getContext(), R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        // When renameTo returns false, the same already-exists message is shown
                        // whatever the cause. On success, the folders are reloaded through
                        // FragmentMyDoc.
                        if (file_rename.renameTo(fileWithNewname)) {
                            renameDialog.cancel();
                            FragmentMyDoc.getFolderList();
                        } else {
                            renameDialog.cancel();
                            Toasty.error(getContext(), R.string.file_already_exist, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameDialog.cancel();
            }
        });
        renameDialog.show();
        // Focus is requested after show so the cursor starts in the name field.
        et_file_name.requestFocus();
    }

    /**
     * Caches a row's child views; lv_grid_item is the whole-row container in both layouts.
     */
    private static class ViewHolder {
        TextView tv_doc_name, tv_doc_date, tv_doc_time, tv_doc_no;
        ImageView iv_doc, iv_more;
        LinearLayout lv_grid_item, lv_more;
    }

    /**
     * Shares one PDF. From Android 7 (API 24) a content URI from FileProvider is used, with the
     * "com.belnora" authority, and read permission is granted on it. Older versions pass a file
     * URI.
     */
    private void sharePdf(File pdfFile) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }
        Log.w(TAG, "sharePdf: "+pdfFile.getAbsolutePath());
        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.putExtra(Intent.EXTRA_STREAM, pdfUri);
        // The app's watermark string is sent as text with the PDF.
        intentShareFile.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        intentShareFile.setType("application/pdf");
        // The read grant lets the receiving app open the content URI.
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intentShareFile, "send"));
    }

    /**
     * Builds one PDF from the given images off the main thread and shares it afterwards. failed
     * carries any write error from doInBackground to onPostExecute, which runs on the main thread.
     */
    public class createPdf extends AsyncTask<Void, Void, Void> {
        public ArrayList<File> tempList;
        public String mode;
        public File pdfFile;
        public boolean failed;

        public createPdf(ArrayList<File> imageFiles, int position) {
            tempList = imageFiles;
            // The output path is fixed here, before execute, from the folder at position.
            pdfFile = getOutputPDFFile(position);
        }

        @Override
        protected void onPreExecute() {
            mContext.showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The stream is closed even when a page fails and the document is never closed.
            try (FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile())) {
                Document document = new Document(PageSize.A4);
                PdfWriter writer = PdfWriter.getInstance(document, out);
                // The page event helper is attached before document.open() is called.
                writer.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());

                document.open();
                for (File file : tempList) {
                    document.newPage();
                    // Each image is decoded and re-encoded as JPEG at quality 100, so iText
                    // receives JPEG bytes whatever the source format.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + file);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Image image = Image.getInstance(stream.toByteArray());
                    float documentWidth = PageSize.A4.getWidth();
                    // The image is scaled to fit within the page width and 5 points less than the
                    // page height, keeping its aspect ratio, then centred. Example on A4 (595 by
                    // 842 points): a 1000 by 2000 image scales by min(595/1000, 837/2000) = 0.4185
                    // to 418.5 by 837, so x = (595 - 418.5) / 2 = 88.25 and y = (842 - 837) / 2 =
                    // 2.5.
                    float documentHeight = PageSize.A4.getHeight() - 5;
                    image.scaleToFit(documentWidth, documentHeight);
                    float x = (PageSize.A4.getWidth() - image.getScaledWidth()) / 2;
                    float y = (PageSize.A4.getHeight() - image.getScaledHeight()) / 2;
                    image.setAbsolutePosition(x, y);
                    document.add(image);
                }
                // document.close() finishes the PDF before the stream itself is closed.
                document.close();
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The progress dialog is dismissed and the share sheet opened on the main thread; a
            // failed PDF is not shared.
            mContext.dismissProgressDialog();
            if (failed) {
                Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else {
                sharePdf(pdfFile);
            }
        }
    }

    /**
     * Returns BelnoRa/<folder name>.pdf under the same storage root that CreateSubFolder uses for
     * this Android version. A second export of the same folder overwrites the file. Returns null
     * if the directory cannot be created.
     */
    private File getOutputPDFFile(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) // R = sdk 30  = 11
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        else
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create " + "BelnoRa" + " directory");
                return null;
            }
        }
        // For example, a folder named Invoices yields Invoices.pdf directly in the app folder, not
        // inside the Invoices folder.
        return new File(mediaStorageDir.getPath() +
                File.separator + directoryDataItems.get(position).getMainFile().getName() + ".pdf");
    }

    /**
     * Deletes dir's contents bottom-up, through three levels below dir, and then dir itself,
     * because File.delete removes a directory only when it is empty.
     */
    private void deleteDataImage(File dir, int position) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int j = 0; j < children.length; j++) {
                File subFile = new File(dir, children[j]);
                if (subFile.isDirectory()) {
                    String[] subChildren = subFile.list();
                    for (int k = 0; k < subChildren.length; k++) {
                        File subSub = new File(subFile, subChildren[k]);
                        if (subSub.isDirectory()) {
                            String[] subSubChildren = subSub.list();
                            for (int l = 0; l < subSubChildren.length; l++) {
                                new File(subSub, subSubChildren[l]).delete();
                            }
                        }
                        // Each entry is deleted after its own children, so those directories are
                        // empty when delete is called on them.
                        subSub.delete();
                    }
                }
                subFile.delete();
            }
        }
        dir.delete();
        // The row at position is removed from the shown list and notifyDataSetChanged redraws the
        // rows.
        directoryDataItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Shares all of the folder's images in one send, with one URI per image in folder order. From
     * Android 7 on it uses the app's FileProvider; before that, file URIs.
     */
    private void shareImageFolder(ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> folderData) {

        ArrayList<Uri> uris = new ArrayList<>();
        for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : folderData) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uris.add(FileProvider.getUriForFile(mContext, "com.belnora", folderDataItem.getSubFile()));
            } else {
                uris.add(Uri.fromFile(folderDataItem.getSubFile()));
            }
        }
        // Nothing is sent when there are no entries.
        if (!uris.isEmpty()) {
            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND_MULTIPLE);
            intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // setFlags leaves the read grant as the only flag on the intent.
            intentShareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentShareFile.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            intentShareFile.setType("image/*");
            mContext.startActivity(Intent.createChooser(intentShareFile, "Share Your Photo"));
        }
    }

    // Filters the shown items by folder name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the folder name, with both sides
        // lowercased in the default locale. For example, "TAX" becomes "tax" and keeps "My Taxes".
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is cleared and refilled from allDirectoryDataItems, so a new query never
        // narrows an already filtered result.
        directoryDataItems.clear();
        // An empty query restores every folder from the full copy.
        if (charText.length() == 0) {
            directoryDataItems.addAll(allDirectoryDataItems);

        } else {
            for (DirectoryData.DirectoryDataItem directoryDataItem : allDirectoryDataItems) {
                if (directoryDataItem.getMainFile().getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    directoryDataItems.add(directoryDataItem);
                }
            }
        }
        notifyDataSetChanged();
    }
}
