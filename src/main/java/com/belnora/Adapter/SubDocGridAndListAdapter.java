/*
 * Backs a grid or list view that shows the sub-folders of one top-level document folder, chosen by
 * mainPosition from the shared folder list, and handles the actions on each tile. getView binds
 * each tile's name, image count, modified date and time, and thumbnail. It sends taps to a
 * child-folder fragment or a detail fragment through MainActivity.setFragment. Tapping the more
 * icon or long-pressing a tile opens a popup menu. Its items delete, rename, convert to PDF,
 * share, create a nested folder, or pass the images to a target-picker fragment for copy or move.
 * After a change on disk, the code calls FragmentMyDoc.getFolderList() or removes the entry from
 * the list in place, then calls notifyDataSetChanged() to redraw.
 */
package com.belnora.Adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.belnora.Activity.MainActivity;
import com.belnora.Fragment.FragmentChildDoc;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentSelectTargetDoc;
import com.belnora.Fragment.FragmentSubDocDetail;
import com.belnora.Model.DirectoryData;
import com.belnora.Model.DirectoryData.DirectoryDataItem;
import com.belnora.Model.DirectoryData.DirectoryDataItem.FolderDataItem;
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

/**
 * Every row index used by the tile code and the menu handlers indexes the sub-folder list of
 * directoryDataItems.get(mainPosition), not the list handed to the superclass.
 */
public class SubDocGridAndListAdapter extends ArrayAdapter<DirectoryDataItem> {
    private static final String TAG = "ContentValues";
    /**
     * Written by getOutputPDFFile on each PDF export. It holds the directory the PDF goes into.
     */
    File mediaStorageDir;
    /**
     * The same list object the caller passed in, not a copy. Only the entry at mainPosition is
     * read here, and deletions remove from its sub-folder list in place, so the caller sees them
     * too.
     */
    ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    /**
     * Serves as the context for views, dialogs and Glide, and also handles fragment navigation and
     * the progress dialog during PDF export.
     */
    MainActivity mContext;
    /**
     * Index of the top-level entry whose sub-folders this adapter shows. It is fixed for the
     * adapter's lifetime.
     */
    int mainPosition;
    /**
     * Holds the rename dialog most recently opened. Its button listeners close the dialog through
     * this field.
     */
    private Dialog renameDialog;
    ViewHolder viewHolder;
    /**
     * "GRID", in any case, selects the grid tile layout. Any other value selects the list layout.
     */
    private String listViewType;

    /**
     * The layout id given to the superclass follows the same GRID test, and getView repeats that
     * test when it inflates its own rows.
     */
    public SubDocGridAndListAdapter(MainActivity mContext, ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems, int main_position, String listViewType) {
        super(mContext, listViewType.equalsIgnoreCase("GRID") ? R.layout.item_folder_grid_list : R.layout.item_folder_list_items, directoryDataItems);
        this.listViewType = listViewType;
        this.directoryDataItems = directoryDataItems;
        this.mContext = mContext;
        this.mainPosition = main_position;
    }

    /**
     * Counts the sub-folders of the selected entry, not the entries themselves. For example, if
     * entry 2 holds 5 sub-folders, the view shows 5 tiles however long directoryDataItems is.
     */
    @Override
    public int getCount() {
        return directoryDataItems.get(mainPosition).getSubFolder().size();
    }

    /**
     * A recycled view still carries the previous row's text, image and listeners. So every field
     * and handler is rebound on each call, whether the holder is new or comes from the view's tag.
     */
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // The holder is kept in a field shared by all rows. This works because the listeners
            // below capture position, not the holder.
            viewHolder = new ViewHolder();

            if (listViewType.equalsIgnoreCase("GRID")) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_grid_list, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_list_items, parent, false);
            }

            // Both tile layouts must supply all seven ids. If one is missing, findViewById returns
            // null and the setText calls below throw.
            viewHolder.lv_item = convertView.findViewById(R.id.lv_item);
            viewHolder.iv_doc = convertView.findViewById(R.id.iv_doc);
            viewHolder.iv_more = convertView.findViewById(R.id.iv_more);
            viewHolder.tv_doc_date = convertView.findViewById(R.id.tv_doc_date);
            viewHolder.tv_doc_name = convertView.findViewById(R.id.tv_doc_name);
            viewHolder.tv_doc_no = convertView.findViewById(R.id.tv_doc_no);
            viewHolder.tv_doc_time = convertView.findViewById(R.id.tv_doc_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Shows how many images the sub-folder holds. If it has no images but does have child
        // folders, the child-folder count replaces this number further down.
        viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName()));
        viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().size()));

        // The date and time both come from the sub-folder directory's lastModified value. If
        // formatting fails, the remaining text is skipped and the recycled view keeps what it
        // showed before.
        try {
            viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().lastModified())));
            viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().lastModified())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listener captures the final position, so it acts on its own tile's sub-folder even
        // after the view is recycled.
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
                // The long press is consumed, so releasing the finger does not also open the
                // folder.
                return true;
            }
        });
        // A sub-folder that holds further folders opens the child-folder screen; otherwise the
        // image detail screen opens. Both get the same three arguments. The list comes from
        // FragmentMyDoc's static data, so mainPosition and subPosition only make sense against
        // that list.
        viewHolder.lv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directoryDataItems.get(mainPosition).getSubFolder().get(position).getChildFolder() != null && directoryDataItems.get(mainPosition).getSubFolder().get(position).getChildFolder().size() > 0) {
                    FragmentChildDoc fragmentChildDoc = new FragmentChildDoc();

                    Bundle bundle = new Bundle();
                    bundle.putInt("mainPosition", mainPosition);
                    bundle.putInt("subPosition", position);
                    bundle.putSerializable("SelectedDirectoryData", FragmentMyDoc.directoryData.getDirectoryData());
                    fragmentChildDoc.setArguments(bundle);
                    mContext.setFragment(fragmentChildDoc);
                } else {
                    FragmentSubDocDetail fragmentSubDocDetail = new FragmentSubDocDetail();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mainPosition", mainPosition);
                    bundle.putInt("subPosition", position);
                    bundle.putSerializable("SelectedDirectoryData", FragmentMyDoc.directoryData.getDirectoryData());
                    fragmentSubDocDetail.setArguments(bundle);
                    mContext.setFragment(fragmentSubDocDetail);
                }

            }
        });


        if (directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().size() > 0) {
            Glide.with(mContext)
                    .load("file://" + directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().get(0).getSubFile().getAbsolutePath())
                    .apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo))
                    .into(viewHolder.iv_doc);
            viewHolder.iv_doc.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {

            // A sub-folder with no images shows an icon scaled to fit instead of a cropped photo.
            // The icon is create_file when the sub-folder has child folders and empty_folder when
            // it has none.
            if (directoryDataItems.get(mainPosition).getSubFolder().get(position).getChildFolder() != null && directoryDataItems.get(mainPosition).getSubFolder().get(position).getChildFolder().size() > 0) {
                viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(position).getChildFolder().size()));
                Glide.with(mContext).load(R.drawable.create_file).apply(new RequestOptions().placeholder(R.drawable.create_file).error(R.drawable.create_file)).into(viewHolder.iv_doc);
            } else {
                viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(R.drawable.empty_folder).apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            }
        }
        return convertView;
    }

    /**
     * Builds the tile's menu from menu_view_more. For a sub-folder with no images, it hides
     * convert, share, move and copy and shows the sub-folder item. For other sub-folders, every
     * item keeps the visibility set in the menu resource.
     */
    public void showMorePopup(View v, int Position) {
        PopupMenu popup = new PopupMenu(mContext, v, Gravity.RIGHT);
        popup.inflate(R.menu.menu_view_more);

        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().isEmpty()) {
            popup.getMenu().findItem(R.id.lv_convert_pdf).setVisible(false);
            popup.getMenu().findItem(R.id.lv_share).setVisible(false);
            popup.getMenu().findItem(R.id.lv_sub_folder).setVisible(true);
            popup.getMenu().findItem(R.id.lv_move_file).setVisible(false);
            popup.getMenu().findItem(R.id.lv_copy_file).setVisible(false);
        }

        // Each handled case returns true to mark the click as consumed. Unknown items return
        // false.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.lv_delete:
                        // Deletion waits for confirmation in a borderless dialog. Tapping outside
                        // or pressing cancel just closes it.
                        final Dialog delete_dialog = new Dialog(mContext);
                        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        delete_dialog.setContentView(R.layout.delete_popup);
                        delete_dialog.setCanceledOnTouchOutside(true);
                        Objects.requireNonNull(delete_dialog.getWindow()).setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button btn_delete = delete_dialog.findViewById(R.id.btn_ok);
                        Button btn_delete_cancel = delete_dialog.findViewById(R.id.btn_cancel);
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the directory tree on disk, then removes entry Position
                                // from the in-memory sub-folder list and redraws.
                                deleteDataImage(directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderMainFile(), Position);
                                delete_dialog.cancel();
                            }
                        });
                        btn_delete_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete_dialog.cancel();
                            }
                        });
                        delete_dialog.show();

                        return true;
                    case R.id.lv_rename:
                        showRenameDialog(Position);
                        return true;
                    case R.id.lv_convert_pdf:
                        // Collects the image files in the order of the sub-folder's data, so the
                        // PDF pages follow that order. The empty-list toast is a guard, because
                        // the menu already hides this item for a sub-folder with no images.
                        final ArrayList<File> tempList = new ArrayList<>();
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().size() > 0) {
                            tempList.clear();
                            for (FolderDataItem folderDataItem : directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData()) {
                                tempList.add(folderDataItem.getSubFile());
                            }
                        }
                        if (tempList.isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // A fresh task is created on every request, since an AsyncTask
                            // instance can run only once.
                            new createPdf(tempList, Position).execute();
                        }
                        return true;
                    case R.id.lv_share:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            shareImageFolder(directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData());
                        }
                        return true;

                    // Nested folders are only created inside a sub-folder with no images. For a
                    // sub-folder that holds images, this item only shows an error toast.
                    case R.id.lv_sub_folder:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().isEmpty()) {
                            CreateSubFolder(directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderMainFile());
                        } else {
                            Toasty.error(mContext, mContext.getString(R.string.create_empty_folder), Toast.LENGTH_SHORT).show();
                        }


                        return true;
                    // Copy and move differ only in the Mode string. Both pass every image of the
                    // sub-folder, numbered from 0, plus the sub-folder's absolute path, to the
                    // target-picker fragment.
                    case R.id.lv_copy_file:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            moveCopyFile(getSelectedImage(directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData()), "copyFile", directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderMainFile().getAbsolutePath());
                        }
                        return true;
                    case R.id.lv_move_file:
                        if (directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData().isEmpty()) {
                            Toasty.error(mContext, mContext.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            moveCopyFile(getSelectedImage(directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderData()), "moveFile", directoryDataItems.get(mainPosition).getSubFolder().get(Position).getSubFolderMainFile().getAbsolutePath());
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });


        // The helper wraps the PopupMenu's own menu so that item icons can be forced to show.
        // popup.show() is never called; the helper displays the same menu, and the listener set
        // above handles its clicks.
        MenuPopupHelper popupHelper = new MenuPopupHelper(mContext, (MenuBuilder) popup.getMenu(), v);
        popupHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + popupHelper.getGravity());
        popupHelper.show();
    }

    /**
     * Wraps each image file with its index in the list. For example, three images become entries
     * at positions 0, 1 and 2, in the same order as subFolderData.
     */
    private ArrayList<SelectedImages> getSelectedImage(ArrayList<FolderDataItem> subFolderData) {
        ArrayList<SelectedImages> selectedImages = new ArrayList<>();
        int pos = 0;
        for (FolderDataItem folderDataItem : subFolderData) {
            SelectedImages selectedImage = new SelectedImages();
            selectedImage.setPosition(pos++);
            selectedImage.setFile(folderDataItem.getSubFile());
            selectedImages.add(selectedImage);
        }
        return selectedImages;
    }

    /**
     * Opens the target-picker fragment with "Mode" set to "copyFile" or "moveFile", "FileName" set
     * to the source sub-folder path, and "SelectedImageFile" set to the wrapped images.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImages, String mode, String absolutePath) {
        FragmentSelectTargetDoc fragmentSelectTargetDoc = new FragmentSelectTargetDoc();
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode);
        bundle.putString("FileName", absolutePath);
        bundle.putSerializable("SelectedImageFile", selectedImages);
        fragmentSelectTargetDoc.setArguments(bundle);
        mContext.setFragment(fragmentSelectTargetDoc);
    }

    /**
     * Asks for a name and creates that directory directly inside subFolderMainFile. It is only
     * reached for a sub-folder with no images.
     */
    private void CreateSubFolder(File subFolderMainFile) {

        final Dialog createFolderDialog = new Dialog(mContext);
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
        createFolderDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
        final Button btn_ok = createFolderDialog.findViewById(R.id.btn_ok);
        final Button btn_cancel = createFolderDialog.findViewById(R.id.btn_cancel);
        et_file_name.setCursorVisible(true);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name shows an error and leaves the dialog open for another try.
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                } else {
                    // The typed text becomes one path segment under the sub-folder. For example,
                    // "Bills" under ".../Docs/Tax" becomes ".../Docs/Tax/Bills".
                    final File file = new File(subFolderMainFile.getAbsolutePath() + File.separator + et_file_name.getText().toString());
                    String file_name = subFolderMainFile.getName();
                    // An existing file or folder with that name blocks creation, and the dialog
                    // stays open so the name can be changed.
                    if (file.exists()) {
                        Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        // After creating the directory, the code calls
                        // FragmentMyDoc.getFolderList(), closes the dialog and redraws from
                        // directoryDataItems.
                        file.mkdirs();
                        Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_LONG).show();
                        FragmentMyDoc.getFolderList();
                        createFolderDialog.cancel();
                        notifyDataSetChanged();
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolderDialog.cancel();
            }
        });
        createFolderDialog.show();
    }

    /**
     * Renames the sub-folder directory in place, keeping it in the same parent directory.
     */
    private void showRenameDialog(final int position) {
        renameDialog = new Dialog(mContext);
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameDialog.setContentView(R.layout.dialog_file_rename);
        renameDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(renameDialog.getWindow()).setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView tv_rename = renameDialog.findViewById(R.id.tv_rename);
        final EditText et_file_name = renameDialog.findViewById(R.id.et_file_name);
        final Button btn_ok = renameDialog.findViewById(R.id.btn_ok);
        final Button btn_cancel = renameDialog.findViewById(R.id.btn_cancel);

        // Starts from the current name, so a small edit does not require retyping it.
        et_file_name.setText(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                } else {

                    File from_file = directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile();
                    String from_file_name = directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName();
                    // The target sits in the same parent directory, so only the last path segment
                    // changes.
                    String to_file_path = from_file.getParent();
                    File to_file = new File(to_file_path, et_file_name.getText().toString());

                    // Entering the current name, even in a different case such as "bills" for
                    // "Bills", closes the dialog with the already-exists error and renames
                    // nothing.
                    if (from_file_name.equalsIgnoreCase(et_file_name.getText().toString())) {
                        renameDialog.cancel();
                        Toasty.error(getContext(), R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    } else {
                        // When renameTo returns false, the dialog closes and the same
                        // already-exists message is shown.
                        if (from_file.renameTo(to_file)) {
                            renameDialog.cancel();

                            // On success, the code calls FragmentMyDoc.getFolderList() before
                            // redrawing.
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
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.cancel();
            }
        });
        renameDialog.show();
        // Focus is requested after show() so the dialog's field, with its name already filled in,
        // is ready for editing.
        et_file_name.requestFocus();
    }

    private void sharePdf(File pdfFile) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, pdfUri);
        share.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        share.setType("application/pdf");
        // Lets the chosen receiving app read the URI without holding storage permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(share, "send"));

    }

    /**
     * The PDF is named after the sub-folder. For example, sub-folder "Receipts" produces
     * "BelnoRa/Receipts.pdf", so exporting the same folder again writes over the earlier file.
     */
    private File getOutputPDFFile(int position) {
        // From Android R onward the app-specific external directory is used. Older versions use
        // the shared external storage root. Both paths end in "BelnoRa".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        }

        return new File(mediaStorageDir.getPath() + File.separator + directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName() + ".pdf");
    }

    /**
     * Runs on the AsyncTask lifecycle: the progress dialog opens on the UI thread, PDF writing
     * happens on a worker thread, and the dialog closes on the UI thread, followed by sharing or
     * an error toast.
     */
    public class createPdf extends AsyncTask<Void, Void, Void> {
        public ArrayList<File> tempList;
        public String mode;
        public File pdfFile;
        /**
         * Set only by doInBackground when writing fails. onPostExecute reads it after the worker
         * finishes.
         */
        public boolean failed;

        /**
         * The output path is computed on the thread that creates the task, from the sub-folder at
         * position at that moment.
         */
        public createPdf(ArrayList<File> tempList, int position) {
            this.tempList = tempList;
            this.mode = mode;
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
                // Each image gets its own A4 page. The page event helper is attached before
                // document.open() so that it sees every page.
                Document document = new Document(PageSize.A4);
                PdfWriter pdfWriter = PdfWriter.getInstance(document, out);
                pdfWriter.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();
                for (File file : tempList) {
                    document.newPage();
                    // Decoding and re-encoding as JPEG at quality 100 turns any format
                    // BitmapFactory can read, such as PNG, into bytes that iText accepts.
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bmp == null) {
                        throw new IOException("Not an image: " + file);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Image image = Image.getInstance(stream.toByteArray());
                    // The image is scaled to fit 595 × 837 points, then centred on the 595 × 842
                    // point page. For example, a 1190 × 1190 image scales by 0.5 to 595 × 595 and
                    // is placed at x = 0, y = (842 − 595) / 2 = 123.5.
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5);
                    image.setAbsolutePosition((PageSize.A4.getWidth() - image.getScaledWidth()) / 2, (PageSize.A4.getHeight() - image.getScaledHeight()) / 2);

                    document.add(image);
                }
                document.close();
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so it can safely close the progress dialog and start the
            // share chooser.
            mContext.dismissProgressDialog();
            // A failed PDF is not shared.
            if (failed) {
                Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else {
                sharePdf(pdfFile);
            }
        }
    }

    // Deletes the folder together with up to three levels of nested content.
    private void deleteDataImage(File dir, int position) {
        // File.delete removes a directory only when it is empty, so the loops delete from the
        // inside out. Third-level entries go first, then second-level entries, then first-level
        // ones, and dir itself last.
        if (dir.isDirectory()) {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                if (file.isDirectory()) {
                    String[] subChildren = file.list();
                    for (int j = 0; j < subChildren.length; j++) {
                        File subFile = new File(file, subChildren[j]);
                        if (subFile.isDirectory()) {
                            String[] subSubChildren = subFile.list();
                            for (int k = 0; k < subSubChildren.length; k++) {
                                File subSubFile = new File(subFile, subSubChildren[k]);
                                subSubFile.delete();
                            }
                        }
                        subFile.delete();
                    }

                }
                file.delete();
            }
        }

        dir.delete();
        // The in-memory entry is removed whatever the delete calls returned. The view then redraws
        // from the list without reloading from disk.
        directoryDataItems.get(mainPosition).getSubFolder().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Shares every image of the sub-folder in one ACTION_SEND_MULTIPLE intent. From Android N on
     * it uses FileProvider content URIs under "com.belnora"; before that it uses file URIs.
     */
    private void shareImageFolder(ArrayList<FolderDataItem> subFolderData) {
        Uri imageUri = null;
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        for (FolderDataItem folderDataItem : subFolderData) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.belnora", folderDataItem.getSubFile());
                uriArrayList.add(imageUri);
            } else {
                imageUri = Uri.fromFile(folderDataItem.getSubFile());
                uriArrayList.add(imageUri);
            }
        }
        if (!uriArrayList.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
            // setFlags replaces any existing flags with the read grant, which lets the receiving
            // app open each shared URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            shareIntent.setType("image/*");
            // The chooser only starts when at least one URI was built. An empty sub-folder
            // therefore opens nothing.
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Your Photo"));
        }
    }


    /**
     * Caches a tile's child views so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView iv_doc, iv_more;
        TextView tv_doc_name, tv_doc_no, tv_doc_date, tv_doc_time;
        LinearLayout lv_item;
    }

    /**
     * Ids are row positions, so a tile's id changes when an earlier sub-folder is deleted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
