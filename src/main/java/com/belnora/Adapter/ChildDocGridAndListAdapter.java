/*
 * Shows the child folders of one sub-folder as grid cells or list rows, each with its name, image
 * count, modified date and time, and a thumbnail of its first image. Tapping a row opens a detail
 * fragment through the host activity. The overflow icon or a long press opens a menu that can
 * share the images, rename the folder, hand its images to a target-picker fragment to move or
 * copy, export them as a PDF, or delete the folder. Every action finds its row again through
 * directoryDataItems[mainPosition].subFolder[subPosition].childFolder[position], so deletions
 * change the same list getCount reads. A PDF export runs createPdf's onPreExecute, doInBackground
 * and onPostExecute in that order, and only a run that did not fail reaches sharePdf.
 */
package com.belnora.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.belnora.Fragment.FragmentChildDocDetail;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentSelectTargetDoc;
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
import java.util.Objects;

import static android.content.ContentValues.TAG;

/**
 * Lists the child folders of one sub-folder, picked by mainPosition then subPosition, in grid or
 * list form. Every row lookup goes through those two fixed indexes, so both must stay valid for
 * the adapter's lifetime.
 */
public class ChildDocGridAndListAdapter extends ArrayAdapter<DirectoryData.DirectoryDataItem> {

    /**
     * Host activity, used for fragment swaps, dialogs, the progress dialog and starting share
     * choosers.
     */
    MainActivity mContext;
    /**
     * Holds only the holder of the row most recently bound; the click listeners capture the row
     * position, not this field, so later binds do not change what an earlier row acts on.
     */
    ViewHolder viewHolder;
    private String listViewType;
    /**
     * The constructor replaces this empty list with the caller's list, which is also the list
     * given to the superclass.
     */
    ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    /**
     * Indexes into the top-level list and then into that item's sub-folders; every row lookup
     * starts from this pair.
     */
    int mainPosition, subPosition;
    private Dialog renameDialog;
    /**
     * Reassigned on each call to getOutputPDFFile, so it holds the directory of the latest export.
     */
    File mediaStorageDir;

    /**
     * Caches the views found once per inflated row; it is stored as the row view's tag so a
     * recycled view skips the findViewById calls.
     */
    private static class ViewHolder {
        TextView tv_doc_name, tv_doc_no, tv_doc_date, tv_doc_time;
        ImageView iv_doc, iv_more;
        LinearLayout lv_item;
    }

    /**
     * Any listViewType other than "GRID", compared ignoring case, selects the list layout; the
     * layout passed to the superclass matters only to its own getView, which this class overrides.
     */
    public ChildDocGridAndListAdapter(MainActivity context, ArrayList<DirectoryData.DirectoryDataItem> directoryDataset, int mainPosition, int subPosition, String listViewType) {
        super(context, listViewType.equalsIgnoreCase("GRID") ? R.layout.item_folder_grid_list : R.layout.item_folder_list_items, directoryDataset);
        this.listViewType = listViewType;
        this.directoryDataItems = directoryDataset;
        this.mContext = context;
        this.mainPosition = mainPosition;
        this.subPosition = subPosition;

    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so after a deletion every later row takes a new id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The count is read from the nested list on each call, so after deleteImage removes an
        // entry and notifies, one fewer row is drawn; a sub-folder with 3 child folders gives 3
        // rows.
        return directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Same GRID test as the constructor, so the inflated layout matches the chosen mode.
            if (listViewType.equalsIgnoreCase("GRID")) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_grid_list, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_list_items, parent, false);
            }
            viewHolder.lv_item = convertView.findViewById(R.id.lv_item);
            viewHolder.iv_doc = convertView.findViewById(R.id.iv_doc);
            viewHolder.iv_more = convertView.findViewById(R.id.iv_more);
            viewHolder.tv_doc_date = convertView.findViewById(R.id.tv_doc_date);
            viewHolder.tv_doc_name = convertView.findViewById(R.id.tv_doc_name);
            viewHolder.tv_doc_no = convertView.findViewById(R.id.tv_doc_no);
            viewHolder.tv_doc_time = convertView.findViewById(R.id.tv_doc_time);

            // Storing the holder here is what lets the else branch recover it from a recycled
            // view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Populate the data into the template view using the data object
        viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getName()));
        // Shows how many images the child folder holds, for example "4" when childFolderData has
        // four entries.
        viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().size()));

        // Date and time both come from the folder's lastModified value; File.lastModified gives 0
        // for a missing folder, so such a row shows the epoch instead of failing.
        try {
            viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().lastModified())));
            // "hh" is a 12-hour clock with an AM/PM marker, so a folder changed at 14:05 shows as
            // 02:05 PM.
            viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().lastModified())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are set again on every bind so a recycled view acts on the position it now
        // shows, not the one it was first built for.
        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(v, position);
            }
        });

        viewHolder.lv_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMorePopup(v, position);
                // The long press is consumed, so releasing the finger does not also open the folder.
                return true;
            }
        });

        // The detail fragment gets all three indexes plus the whole directory data from
        // FragmentMyDoc's static field, so it can find the same child folder the row shows.
        viewHolder.lv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentChildDocDetail fragment = new FragmentChildDocDetail();
                Bundle bundle = new Bundle();
                bundle.putInt("mainPosition", mainPosition);
                bundle.putInt("subPosition", subPosition);
                bundle.putInt("childPosition", position);
                bundle.putSerializable("SelectedDirectoryData", FragmentMyDoc.directoryData.getDirectoryData());
                fragment.setArguments(bundle);
                mContext.setFragment(fragment);
            }
        });

        // The thumbnail is the first image of the folder; both Glide caches are skipped so a file
        // changed under the same path is decoded again instead of shown from cache.
        if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().size() > 0) {
            Glide.with(mContext).load("file://" + directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().get(0).getSubFile().getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(viewHolder.iv_doc);
            // CENTER_CROP fills the cell with the image, while the empty-folder icon below uses
            // FIT_CENTER so the icon is not cut.
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // The placeholder and error drawables are both the empty-folder icon, so that icon
            // shows whether the empty-string load is pending or fails.
            Glide.with(mContext).load("").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Shared by the overflow icon and the row's long press; the view passed in is the popup's
     * anchor.
     */
    public void showMorePopup(View view, final int position) {
        // Create the popup menu
        PopupMenu popup = new PopupMenu(mContext, view, Gravity.RIGHT);
        popup.inflate(R.menu.menu_view_more);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.lv_share:
                        // Sharing an empty folder is refused here, so shareImageFolder is only
                        // reached with at least one file from this menu.
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().isEmpty()) {
                            Toasty.error(mContext, "Folder is Empty", Toast.LENGTH_SHORT).show();
                        } else {
                            shareImageFolder(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData());
                        }
                        return true;
                    case R.id.lv_rename:
                        showRenameDialog(position);
                        return true;
                    case R.id.lv_move_file:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // The target picker receives mode "moveFile", the indexed image list
                            // and the source folder's absolute path.
                            moveCopyFile(getSelectedImage(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData()), "moveFile", directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath());
                        }
                        return true;
                    case R.id.lv_convert_pdf:
                        // Files are added in childFolderData order, which becomes the page order
                        // of the PDF.
                        ArrayList<File> list = new ArrayList<>();
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().size() > 0) {
                            list.clear();
                            for (DirectoryData.DirectoryDataItem.FolderDataItem imageFile : directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData()) {
                                list.add(imageFile.getSubFile());
                            }
                        }
                        if (list.isEmpty()) {
                            Toasty.error(mContext, "Folder is Empty", Toast.LENGTH_SHORT).show();
                        } else {
                            // The constructor fixes the output path on the UI thread before
                            // execute starts the background work.
                            new createPdf(list, position).execute();
                        }
                        return true;
                    case R.id.lv_delete:

                        // Deletion waits for a confirmation dialog; only its OK button calls
                        // deleteImage.
                        final Dialog delete_dialog = new Dialog(mContext);
                        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        delete_dialog.setContentView(R.layout.delete_popup);
                        delete_dialog.setCanceledOnTouchOutside(true);
                        // requireNonNull fails at once if the dialog has no window, before any
                        // layout call on it.
                        Objects.requireNonNull(delete_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button okButton = delete_dialog.findViewById(R.id.btn_ok);
                        Button cancelButton = delete_dialog.findViewById(R.id.btn_cancel);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The folder is deleted and its row removed before the dialog
                                // closes.
                                deleteImage(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile(), position);
                                delete_dialog.cancel();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete_dialog.cancel();
                            }
                        });
                        delete_dialog.show();
                        return true;

                    case R.id.lv_copy_file:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // Same hand-off as the move case, with mode "copyFile".
                            moveCopyFile(getSelectedImage(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData()), "copyFile", directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath());
                        }
                        break;
                }
                return false;
            }
        });

        // Show the popup menu

        MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);  // Important: shows icons
        Log.w(TAG, "showMorePopup: " + menuHelper.getGravity());
        menuHelper.show();
    }

    /**
     * Wraps each image with its index in folder order, so three images get positions 0, 1 and 2.
     */
    private ArrayList<SelectedImages> getSelectedImage(ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> folderDataItems) {
        ArrayList<SelectedImages> selectedImages = new ArrayList<>();
        int position = 0;
        for (DirectoryData.DirectoryDataItem.FolderDataItem imageFile : folderDataItems) {
            SelectedImages selectedImage = new SelectedImages();
            selectedImage.setPosition(position);
            selectedImage.setFile(imageFile.getSubFile());
            selectedImages.add(selectedImage);
            position++;
        }
        return selectedImages;
    }

    /**
     * The target fragment reads the mode, the source folder path under the key "FileName" and the
     * image list from its arguments.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImages, String mode, String FileName) {
        FragmentSelectTargetDoc fragment = new FragmentSelectTargetDoc();
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode);
        bundle.putString("FileName", FileName);
        bundle.putSerializable("SelectedImageFile", selectedImages);
        fragment.setArguments(bundle);
        mContext.setFragment(fragment);
    }

    private void showRenameDialog(final int position) {
        // custom dialog
         renameDialog = new Dialog(mContext);
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameDialog.setContentView(R.layout.dialog_file_rename);
        renameDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(renameDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvRename = renameDialog.findViewById(R.id.tv_rename);
        final EditText et_file_name = renameDialog.findViewById(R.id.et_file_name);
        Button okButton = renameDialog.findViewById(R.id.btn_ok);
        Button cancelButton = renameDialog.findViewById(R.id.btn_cancel);
        // The field starts with the current folder name, so the user edits rather than retypes it.
        et_file_name.setText(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getName());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows an error; the dialog stays open for another try.
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                }else {
                    File child_doc_File = directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile();
                    String childFileName = directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getName();
                    String ParentPath = directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsoluteFile().getParent();
                    // The new File sits in the same parent directory, so the rename changes only
                    // the name, not the location.
                    File to = new File(ParentPath, et_file_name.getText().toString());
                    // The match ignores case, so renaming "Scans" to "scans" is treated as an
                    // existing name: the dialog closes with an error and no rename is tried.
                    if (childFileName.equalsIgnoreCase(et_file_name.getText().toString())) {
                        renameDialog.cancel();
                        Toasty.error(getContext(), R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        // Any false result from renameTo is reported with the same already-exists
                        // message, whatever the cause.
                        if (child_doc_File.renameTo(to)) {
                            renameDialog.cancel();
                            FragmentMyDoc.getFolderList();
                            notifyDataSetChanged();
                        } else {
                            renameDialog.cancel();
                            Toasty.error(getContext(), R.string.file_already_exist, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.cancel();
            }
        });
        renameDialog.show();
        // Focus goes to the name field once the dialog is shown.
        et_file_name.requestFocus();
    }

    /**
     * Each file becomes a content URI through the "com.belnora" FileProvider on API 24 and up,
     * and a file URI below that. The read-grant flag lets the receiving app open content URIs.
     */
    private void shareImageFolder(ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> imageFiles) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (DirectoryData.DirectoryDataItem.FolderDataItem imageFile : imageFiles) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uris.add(FileProvider.getUriForFile(mContext, "com.belnora", imageFile.getSubFile()));
            } else {
                uris.add(Uri.fromFile(imageFile.getSubFile()));
            }
        }
        // With no URIs no chooser is opened.
        if (!uris.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // setFlags replaces the intent's flags with just the read grant.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            shareIntent.setType("image/*");
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Your Photo"));
        }
    }

    /**
     * From API 30 the PDF goes under app-specific external storage. Before that it goes under the
     * shared external root. Either way the directory is named "BelnoRa" and the file is
     * "<name>.pdf".
     */
    private File getOutputPDFFile(int position) {
        // External sdcard location

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            // getExternalFilesDir("") gives the app's own external files root, under which the
            // folder is placed.
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        }else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        }

        // The PDF is named after the child folder, so a folder "Receipts" exports to
        // BelnoRa/Receipts.pdf, and a second export of that folder overwrites the first.
        return new File(mediaStorageDir.getPath() + File.separator + directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getName() + ".pdf");
    }

    /**
     * Builds one A4 page per image with a white strip below each image holding a QR image, the
     * watermark text and the page number, then shares the result. failed is written in the
     * background and read in onPostExecute, which AsyncTask runs on the UI thread after
     * doInBackground ends.
     */
    public class createPdf extends AsyncTask<Void, Void, Void> {
        public File pdfFile;
        public ArrayList<File> tempList;
        public String mode;
        public boolean failed;

        public createPdf(ArrayList<File> tempList, int position) {
            this.tempList = tempList;
            this.mode = mode;
            // The output file is worked out from the row position when the task is built, not when
            // it runs.
            this.pdfFile = getOutputPDFFile(position);
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is dismissed at the start of onPostExecute.
            mContext.showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The stream is closed even when a page fails and the document is never closed.
            try (FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile())) {
                Document document = new Document(PageSize.A4);
                PdfWriter writer = PdfWriter.getInstance(document, out);
                // Each page passes through the page-event helper from StaticClassMethod.
                writer.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();
                int i = 0;
                for (File file : tempList) {
                    document.newPage();
                    // decodeFile returns null for a file it cannot read as an image; the
                    // IOException thrown then ends the whole PDF and sets failed.
                    Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (image == null) {
                        throw new IOException("Not an image: " + file);
                    }
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // Text and QR size scale with the image width: a 1000 px wide image gets 30 px
                    // text and an 80 px QR square.
                    float textSize = (float) (width * 0.03);
                    int qrSize = (int) (width * 0.08);
                    Bitmap mQRCode = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnora_qr_code);
                    mQRCode = Bitmap.createScaledBitmap(mQRCode, qrSize, qrSize, true);
                    // The canvas is taller than the image by the QR height, making the bottom
                    // strip; a 1000 by 1500 image gives a 1000 by 1580 canvas.
                    Bitmap mFinalBitmap = Bitmap.createBitmap(width, height + mQRCode.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(mFinalBitmap);
                    // The white fill is what colours the strip, since the image covers only the
                    // top part.
                    c.drawColor(mContext.getResources().getColor(R.color.white));
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    p.setTextSize(textSize);
                    c.drawBitmap(image, 0, 0, null);
                    // The QR sits 5 px from the left edge with its bottom on the canvas bottom.
                    c.drawBitmap(mQRCode, 5, mFinalBitmap.getHeight() - mQRCode.getHeight(), null);
                    int pageNum = i + 1;
                    // The baseline is half the QR height above the bottom plus 10: for a 1580 px
                    // canvas and 80 px QR that is 1580 - 40 + 10 = 1550, with text starting at x =
                    // 85.
                    c.drawText(mContext.getString(R.string.watermark_belnora), mQRCode.getWidth() + 5, mFinalBitmap.getHeight() - mQRCode.getHeight() / 2 + 10, p);
                    // The page number starts 20 px from the right edge, at x = 980 for a 1000 px
                    // canvas.
                    c.drawText(String.valueOf(pageNum), mFinalBitmap.getWidth() - 20, mFinalBitmap.getHeight() - mQRCode.getHeight() / 2 + 10, p);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG at quality 100 keeps the page close to the bitmap before iText embeds
                    // it.
                    mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Image imagePdf = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio inside 595 by 837 points: a 1000 by 1580
                    // bitmap scales by min(0.595, 0.530) to about 530 by 837.
                    imagePdf.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5);
                    // Centring on the page puts that 530 by 837 image at about x = 32.6 and y =
                    // 2.5.
                    imagePdf.setAbsolutePosition((PageSize.A4.getWidth() - imagePdf.getScaledWidth()) / 2,
                            (PageSize.A4.getHeight() - imagePdf.getScaledHeight()) / 2);
                    document.add(imagePdf);
                    i++;
                }
                document.close();
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                // Setting this flag stops onPostExecute from sharing a partly written file.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mContext.dismissProgressDialog();
            // A failed PDF is not shared.
            if (failed) {
                Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else {
                sharePdf(pdfFile);
            }
        }

    }

    /**
     * Shares one PDF with a content URI from the FileProvider on API 24 and up and a file URI
     * below that; the read grant lets the receiving app open the content URI.
     */
    private void sharePdf(File pdfFile) {
        Uri pdfUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }
        Log.w(TAG, "sharePdf: "+pdfFile.getAbsolutePath() );
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        shareIntent.setType("application/pdf");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, "send"));
    }

    private void deleteImage(File file_to_delete, int position) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty; only direct children are handled.
        if (file_to_delete.isDirectory()) {
            String[] children = file_to_delete.list();
            for (int i = 0; i < children.length; i++) {
                new File(file_to_delete, children[i]).delete();
            }
        }
        file_to_delete.delete();
        // The row is removed from the list whatever the delete calls returned, and the redraw then
        // shows one fewer row because getCount reads this same list.
        directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().remove(position);
        notifyDataSetChanged();
    }
}
