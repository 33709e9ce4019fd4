/*
 * Shows the pages (image files) of one subfolder inside a document folder and runs page actions on
 * the current selection: delete, move or copy through a target-picker fragment, share as images or
 * as a PDF, save to the pictures folder, print and email. The subfolder is found through two
 * static indexes into a static list of folder entries taken from the arguments. These indexes, the
 * selection list and several public static flags are shared with the static selectedArrayList and
 * with other classes. Selection starts from the overflow menu's select item, grows through
 * selectedArrayList, and is reset by notifyRecycleDataChange or onResume. PDF export runs in the
 * createPdf task, which writes one A4 page per image and then views, shares, prints or mails the
 * file according to its mode.
 */
package com.belnora.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.Activity.MainActivity;
import com.belnora.Activity.PdfViewerActivity;
import com.belnora.Adapter.PdfDocumentAdapter;
import com.belnora.Adapter.SubDocDetailRecycleAdapter;
import com.belnora.Callback.SubDocItemMoveCallback;
import com.belnora.Interface.StartDragListener;
import com.belnora.Model.DirectoryData;
import com.belnora.Model.SelectedImages;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.StaticClassMethod;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements StartDragListener so that the adapter built in onCreateView, which receives this
 * fragment as its listener, can ask for row drags through requestDrag.
 */
public class FragmentSubDocDetail extends BaseFragment implements StartDragListener {

    private static final String TAG = FragmentSubDocDetail.class.getSimpleName();
    /**
     * JPEG quality (0 to 100) used to re-encode each page in createPdf. The PDF settings dialog
     * sets it to 30, 60 or 90, and 90 matches its high option. It is an instance field, so a newly
     * made fragment starts again at 90.
     */
    public int compressionLevel = 90;
    /**
     * Index of the main folder entry in directoryDataItems; together with subPosition it picks the
     * subfolder shown. It is static so that the static selectedArrayList can reach the same entry.
     */
    public static int staticPosition;
    public static int subPosition;
    public static BottomNavigationView bottom_nav_doc_detail;
    static RecyclerView rv_folder;
    /**
     * Selection mode switch. The overflow select item sets it to true, and notifyRecycleDataChange
     * and onResume set it back to false. It is public so that other classes can read it.
     */
    public static boolean subFolderCheckboxVisible = false;
    /**
     * True while every page counts as selected. selectedArrayList uses it to rebuild the whole
     * selection on a check, and onSelectionChange toggles it.
     */
    public static boolean subFolderSelectedAll = false;
    /**
     * Set when the move or copy target picker is opened, so that the next onResume leaves
     * selection mode and clears the flag.
     */
    public static boolean subFolderMoveCopy = false;
    public static boolean subFolderDeselectAll = false;
    /**
     * Rebuilt from selectedImageItems by getSelectedImageList on each call.
     */
    public static ArrayList<File> selectedImagePath = new ArrayList<>();
    /**
     * Holds every page of the subfolder; sharePDFAllImage fills it to build a whole-folder PDF.
     */
    public static ArrayList<File> selectedAllImagePath = new ArrayList<>();
    /**
     * Current selection as position-and-file pairs, where position is the page's index in the
     * subfolder data list at the time it was selected.
     */
    private static ArrayList<SelectedImages> selectedImageItems = new ArrayList<>();
    /**
     * Folder tree from the arguments: outer entries are main folders, and each holds subfolders
     * with their page lists.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    /**
     * Page list of the shown subfolder, handed to the adapter.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> tempDirectoryDataItems = new ArrayList<>();
    /**
     * Output directory for PDFs, set by getOutputPDFFile.
     */
    File mediaStorageDir;
    /**
     * The shown subfolder on disk. Only onCreateView and a successful rename assign it, so it is
     * null on this instance's first view and non-null when the view is rebuilt.
     */
    File folder;
    private boolean editableMode = false;
    ArrayList<String> imagePath = new ArrayList<>();
    private FloatingActionButton fab_scan_doc_detail;
    ItemTouchHelper touchHelper;
    SubDocDetailRecycleAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc_detail, container, false);
        rv_folder = view.findViewById(R.id.rv_folder);
        bottom_nav_doc_detail = view.findViewById(R.id.bottom_nav_doc_detail);
        fab_scan_doc_detail = view.findViewById(R.id.fab_scan_doc_detail);

        // getArguments() is dereferenced without a null check, so the arguments must be set. A
        // missing index defaults to 0.
        staticPosition = getArguments().getInt("mainPosition",0);
        subPosition = getArguments().getInt("subPosition",0);

        // The cast assumes the serializable argument is the list of main folder entries.
        directoryDataItems = (ArrayList<DirectoryData.DirectoryDataItem>) getArguments().getSerializable("SelectedDirectoryData");
        // Back on this screen after the folder list was reloaded (by the target picker, say): find
        // this folder again, or leave when all its pages were moved away and the folder deleted.
        if (folder != null && !folder.exists()) {
            view.post(mContext::removeAllFragmentsExcludeFirst);
            return view;
        }
        // The indexes from the arguments can be stale after a reload, so they are looked up again
        // from the folder path through FragmentDocDetail.find, with the old index passed as its
        // last argument.
        if (folder != null) {
            staticPosition = FragmentDocDetail.find(directoryDataItems, DirectoryData.DirectoryDataItem::getMainFile, folder.getParentFile(), staticPosition);
            subPosition = FragmentDocDetail.find(directoryDataItems.get(staticPosition).getSubFolder(), DirectoryData.DirectoryDataItem.SubFolder::getSubFolderMainFile, folder, subPosition);
        }

        // From here on, staticPosition and subPosition select the subfolder, and both
        // tempDirectoryDataItems and folder are taken from that entry.
        tempDirectoryDataItems = directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData();
        folder = directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile();

        mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName());

        mAdapter = new SubDocDetailRecycleAdapter(mContext, tempDirectoryDataItems, this);
        // The ItemTouchHelper reaches the adapter through SubDocItemMoveCallback; requestDrag
        // later starts drags on this same helper.
        SubDocItemMoveCallback callback = new SubDocItemMoveCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv_folder);
        rv_folder.setAdapter(mAdapter);

        bottom_nav_doc_detail.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        // Forwards the click to the activity's own scan button, so scanning from here runs the
        // same handler.
        fab_scan_doc_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.fab_scan.callOnClick();
            }
        });
        return view;
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Leaves selection mode. It clears the flags and both selection lists, sets
     * subFolderDeselectAll, restores the normal toolbar icons and redraws the list. It runs after
     * delete and rename, and from onResume.
     */
    public void notifyRecycleDataChange() {
        subFolderCheckboxVisible = false;
        subFolderSelectedAll = false;
        subFolderDeselectAll = true;
        selectedImagePath.clear();
        selectedImageItems.clear();

        MainActivity.toolbar_text.setVisibility(View.VISIBLE);
        MainActivity.toolbar_menu.setVisibility(View.GONE);
        MainActivity.toolbar_more.setVisibility(View.VISIBLE);
        MainActivity.toolbar_pdf.setVisibility(View.VISIBLE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.VISIBLE);
        MainActivity.toolbar_text_extra_start.setVisibility(View.GONE);
        MainActivity.toolbar_text_extra_end.setVisibility(View.GONE);
        MainActivity.toolbar_back.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom bar actions. Delete, save and share act on getSelectedImageList(). Move passes
     * selectedImageItems itself, so the target picker receives the positions as well as the files.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_delete:
                    item.setChecked(true);
                    // Deletion only happens after the user taps OK in the confirmation dialog.
                    if (getSelectedImageList().size() > 0) {
                        final Dialog deleteDialog = new Dialog(mContext);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.delete_popup);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        Objects.requireNonNull(deleteDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        Button button_ok = deleteDialog.findViewById(R.id.btn_ok);
                        Button button_cancel = deleteDialog.findViewById(R.id.btn_cancel);
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getSelectedImageList() is called again at tap time, so the
                                // selection as it stands at that moment is what gets deleted.
                                deleteImage(getSelectedImageList());
                                deleteDialog.cancel();

                            }
                        });
                        button_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.cancel();
                            }
                        });
                        deleteDialog.show();
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.nav_move:
                    item.setChecked(true);
                    if (selectedImageItems.size() > 0) {
                        // The main folder's name is passed to the target picker under FileName.
                        moveCopyFile(selectedImageItems, "move", directoryDataItems.get(staticPosition).getMainFile().getName());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.nav_share:
                    item.setChecked(true);
                    showSharePopup(item);
                    break;
                case R.id.nav_save_gallery:
                    item.setChecked(true);
                    if (getSelectedImageList().size() > 0) {
                        saveImage(getSelectedImageList());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.nav_more:
                    item.setChecked(true);
                    showMorePopup(item);
                    break;
                default:
                    Log.w(TAG, "onNavigationItemSelected: " + item.getItemId());
                    break;
            }
            // Returning false tells BottomNavigationView not to show the tapped item as selected.
            return false;
        }
    };

    private void showMorePopup(MenuItem item) {

        // The popup is anchored to the tapped bottom-bar item's view, which is looked up by the
        // menu item id.
        PopupMenu popup = new PopupMenu(mContext, bottom_nav_doc_detail.findViewById(item.getItemId()));
        popup.inflate(R.menu.menu_doc_detail_more);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.nav_copy:
                        if (selectedImageItems.size() > 0) {
                            moveCopyFile(selectedImageItems, "copy", directoryDataItems.get(staticPosition).getMainFile().getName());
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.nav_print:
                        if (getSelectedImageList().size() > 0) {
                            // Builds a PDF from the selected pages; createPdf's onPostExecute
                            // passes it to printPdf because of the print_pdf mode.
                            new createPdf(getSelectedImageList(), "print_pdf").execute();
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    private void showSharePopup(MenuItem item) {
        PopupMenu popup = new PopupMenu(mContext,  bottom_nav_doc_detail.findViewById(item.getItemId()));
        popup.inflate(R.menu.menu_doc_detail_share);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_share_Image:

                        if (getSelectedImageList().size() > 0) {
                            shareImage(getSelectedImageList());
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    case R.id.nav_share_pdf:

                        if (getSelectedImageList().size() > 0) {
                            // In share mode, the PDF goes to sharePdf once it has been written.
                            new createPdf(getSelectedImageList(), "share").execute();
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }


    /**
     * Overflow menu for this subfolder; the caller supplies the anchor view.
     */
    public void showSubDocDetailMorePopup(View view) {

        PopupMenu popup = new PopupMenu(mContext, view);
        popup.inflate(R.menu.menu_my_doc_detail_more);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.nav_pdf_setting:

                        // The PDF settings dialog only opens when the subfolder has pages.
                        if (directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().size() > 0) {

                            showPDFSettingDialog();
                        } else {
                            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.nav_rename:

                        showRenameDialog();

                        return true;
                    case R.id.nav_email_to:
                        // Emails a PDF of all pages, not just of the selection.
                        sharePDFAllImage("gmail");
                        return true;
                    case R.id.nav_select:

                        if (directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().size() > 0) {

                            // Enters selection mode: the toolbar switches to the counter and
                            // select-all texts, starting at 0 selected, and the list is redrawn
                            // with subFolderCheckboxVisible set.
                            subFolderCheckboxVisible = true;

                            MainActivity.toolbar_text.setVisibility(View.GONE);
                            MainActivity.toolbar_menu.setVisibility(View.GONE);
                            MainActivity.toolbar_more.setVisibility(View.GONE);
                            MainActivity.toolbar_pdf.setVisibility(View.GONE);
                            MainActivity.toolbar_save_btn.setVisibility(View.GONE);
                            MainActivity.toolbar_search.setVisibility(View.GONE);
                            MainActivity.toolbar_share.setVisibility(View.GONE);
                            MainActivity.toolbar_text_extra_start.setVisibility(View.VISIBLE);
                            MainActivity.toolbar_text_extra_end.setVisibility(View.VISIBLE);
                            MainActivity.toolbar_back.setVisibility(View.VISIBLE);

                            MainActivity.toolbar_text_extra_start.setText("0 " + mContext.getString(R.string.selected));
                            MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));

                            mAdapter.notifyDataSetChanged();

                        } else {
                            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });

        // MenuPopupHelper is used instead of popup.show() so that setForceShowIcon can draw the
        // menu icons. The cast relies on PopupMenu's menu being a MenuBuilder.
        MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + menuHelper.getGravity());
        menuHelper.show();
    }
    /**
     * Lets the user pick low, medium or high JPEG quality (30, 60 or 90). The choice only takes
     * effect on submit; closing the dialog any other way leaves compressionLevel unchanged.
     */
    private void showPDFSettingDialog() {

        // Holds the level picked in the dialog until it is submitted
        final int compressionLevels[] = new int[1];

        final Dialog pdf_setting_dialog = new Dialog(mContext);
        pdf_setting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdf_setting_dialog.setContentView(R.layout.dialog_pdf_setting);
        pdf_setting_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(pdf_setting_dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pdf_setting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RadioGroup rg_pdf_setting = pdf_setting_dialog.findViewById(R.id.rg_pdf_setting);
        Button btn_submit = pdf_setting_dialog.findViewById(R.id.btn_submit);

        // Preselects the button for the current level. For a level other than 30, 60 or 90, no
        // button starts checked and the holder keeps 0.
        switch (compressionLevel) {
            case 30:
                rg_pdf_setting.check(R.id.rb_low);
                compressionLevels[0] = 30;
                break;
            case 60:
                rg_pdf_setting.check(R.id.rb_medium);
                compressionLevels[0] = 60;
                break;
            case 90:
                rg_pdf_setting.check(R.id.rb_high);
                compressionLevels[0] = 90;
                break;
        }

        rg_pdf_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_low:
                        compressionLevels[0] = 30;
                        break;

                    case R.id.rb_medium:
                        compressionLevels[0] = 60;
                        break;

                    case R.id.rb_high:
                        compressionLevels[0] = 90;
                        break;
                    default:
                        Log.w(TAG, "onCheckedChanged: " + checkedId);
                        break;
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdf_setting_dialog.cancel();

                // Example: the level is 90, the user checks rb_medium and the holder becomes 60.
                // On submit, 90 != 60, so the success toast shows and 60 is stored. Submitting
                // without a change shows no toast.
                if (compressionLevel != compressionLevels[0]) {
                    Toasty.success(mContext, R.string.pdf_setting_change_success, Toast.LENGTH_SHORT).show();
                }
                compressionLevel = compressionLevels[0];
            }
        });

        pdf_setting_dialog.show();
    }

    /**
     * Sends the PDF through the single mail app named by setPackage, with the watermark string as
     * the body text.
     */
    private void sendGMail(File pdfFile) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        sendIntent.setType("vnd.android.cursor.dir/email");
        sendIntent.setPackage("com.google.android.gm");
        // Lets the receiving app read the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "send"));
    }

    /**
     * Renames the subfolder on disk to the typed name within the same parent. It then reloads the
     * page list and re-points the indexes, the page list and the title at the renamed folder.
     */
    private void showRenameDialog() {

        final Dialog rename_dialog = new Dialog(mContext);
        rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rename_dialog.setContentView(R.layout.dialog_file_rename);
        rename_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(rename_dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText et_file_name = rename_dialog.findViewById(R.id.et_file_name);
        Button button_ok = rename_dialog.findViewById(R.id.btn_ok);
        Button button_cancel = rename_dialog.findViewById(R.id.btn_cancel);

        et_file_name.setText(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName());

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File oldDocFolder = directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile();
                String parentPath = directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getParent();
                // The typed text is used as-is as the new folder name.
                File newDocFolder = new File(parentPath, et_file_name.getText().toString());

                // A failed rename (the name is taken, say) leaves the folder and the screen as they
                // were.
                if (!oldDocFolder.renameTo(newDocFolder)) {
                    rename_dialog.cancel();
                    Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    return;
                }
                // folder now tracks the new path, so a later onCreateView or onResume finds the
                // renamed folder.
                folder = newDocFolder;
                rename_dialog.cancel();
                tempDirectoryDataItems.clear();
                // listFiles() returns null for a non-directory or on an I/O error, and in that
                // case the page list stays empty.
                File[] listFiles = newDocFolder.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        DirectoryData.DirectoryDataItem.FolderDataItem folderObject = new DirectoryData.DirectoryDataItem.FolderDataItem();
                        folderObject.setSubFile(child);
                        tempDirectoryDataItems.add(folderObject);
                    }
                }
                // Runs before the index lookups that follow, which read directoryDataItems.
                FragmentMyDoc.getFolderList();
                // Leaves selection mode before the indexes are worked out again.
                notifyRecycleDataChange();
                int position = 0;
                // Finds the main folder by the renamed folder's parent name, ignoring case. If
                // several entries match, the last one wins; if none match, staticPosition keeps
                // its old value.
                for (DirectoryData.DirectoryDataItem directoryDataItem : directoryDataItems) {
                    if (directoryDataItem.getMainFile().getName().equalsIgnoreCase(newDocFolder.getParentFile().getName())) {
                        staticPosition = position;
                    }
                    position++;
                }
                // the screen shows the reloaded entry's pages again, as onCreateView sets it up
                subPosition = FragmentDocDetail.find(directoryDataItems.get(staticPosition).getSubFolder(), DirectoryData.DirectoryDataItem.SubFolder::getSubFolderMainFile, newDocFolder, subPosition);
                tempDirectoryDataItems.clear();
                tempDirectoryDataItems.addAll(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData());
                directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).setSubFolderData(tempDirectoryDataItems);
                mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName());
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename_dialog.cancel();
            }
        });
        rename_dialog.show();
        et_file_name.requestFocus();
    }

    private void printPdf(File pdfFile) {
        // Hands the PDF to the system print service through PdfDocumentAdapter, with the job name
        // Document and default attributes. Any exception is only logged.
        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

        try {
            printManager.print("Document", new PdfDocumentAdapter(mContext,
                    pdfFile.getAbsolutePath()), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            Log.e(TAG, "onWrite: ", e);
        }
    }

    /**
     * Opens the target-picker fragment with the mode ("move" or "copy"), the main folder's name
     * and the selected items. It also sets subFolderMoveCopy so that onResume resets the selection
     * on return.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImageItems, String mode, String filename) {
        FragmentSelectTargetDoc fragmentSelectTargetDoc = new FragmentSelectTargetDoc();
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode);
        bundle.putString("FileName", filename);
        // Stored as a Serializable, so the SelectedImages elements must themselves be serializable
        // for the bundle to be saved.
        bundle.putSerializable("SelectedImageFile", selectedImageItems);
        fragmentSelectTargetDoc.setArguments(bundle);

        mContext.setFragment(fragmentSelectTargetDoc);
        subFolderMoveCopy = true;
    }

    /**
     * Updates the selection for a tap on the row at position, where selected is true for a check,
     * then refreshes the counter and the select-all text. It is static, so callers need no
     * fragment reference; it reads the static indexes and tree.
     */
    public static void selectedArrayList(boolean selected, int position) {

        Log.w(TAG, "selectedArrayList: " + selected + "-" + position + "-" + subFolderSelectedAll );
        int pos = 0;
        // With select-all on, a check rebuilds the list with every page at positions 0 to n-1 and
        // ignores position.
        if (subFolderSelectedAll && selected) {
            selectedImageItems.clear();
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData()) {

                SelectedImages selectedImages = new SelectedImages();
                selectedImages.setPosition(pos);
                selectedImages.setFile(folderDataItem.getSubFile());
                selectedImageItems.add(selectedImages);
                pos++;
            }
        } else {
            // Unchecking clears select-all and removes the first entry with that position. A
            // position that is not in the list changes nothing.
            if (!selected) {
                subFolderSelectedAll = false;
                for (SelectedImages selectedImages : selectedImageItems) {
                    if (selectedImages.getPosition() == position) {
                        selectedImageItems.remove(pos);
                        break;
                    }
                    pos++;
                }
            } else {
                // A check appends an entry without looking for an existing one at the same
                // position.
                subFolderDeselectAll = false;
                SelectedImages selectedImages = new SelectedImages();
                selectedImages.setPosition(position);
                selectedImages.setFile(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().get(position).getSubFile());
                selectedImageItems.add(selectedImages);
            }
        }

        MainActivity.toolbar_text_extra_start.setText(String.valueOf(selectedImageItems.size()) + " " + mContext.getString(R.string.selected));
        // Example: with 3 pages all selected, row 1 is unchecked. Its entry is removed, the
        // counter reads 2 selected, and since 2 != 3 the end text shows select all. Checking the
        // row again gives 3 == 3, which turns select-all back on and shows deselect all.
        if (selectedImageItems.size() == directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().size()) {
            subFolderSelectedAll = true;
            MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.deselect_all));
        } else {
            MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));
        }
    }

    /**
     * Toggles select-all: when every page is selected it switches to deselect-all, otherwise to
     * select-all. Either way the list is emptied here and refilled only through selectedArrayList,
     * and the adapter is redrawn.
     */
    public void onSelectionChange() {
        if (subFolderSelectedAll && selectedImageItems.size() == directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().size()) {
            subFolderSelectedAll = false;
            subFolderDeselectAll = true;

        } else {
            subFolderSelectedAll = true;
            subFolderDeselectAll = false;
        }
        selectedImageItems.clear();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a PDF of every page of the subfolder, in list order. The mode view, share or gmail
     * decides what happens after writing; any other mode writes nothing. An empty subfolder only
     * shows an error toast.
     */
    public void sharePDFAllImage(String mode) {
        if (directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().size() > 0) {
            selectedAllImagePath.clear();
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData()) {
                selectedAllImagePath.add(folderDataItem.getSubFile());
            }

            if (mode.equalsIgnoreCase("view")) {
                new createPdf(selectedAllImagePath, mode).execute();
            } else if (mode.equalsIgnoreCase("share")) {
                new createPdf(selectedAllImagePath, mode).execute();
            } else if (mode.equalsIgnoreCase("gmail")) {
                new createPdf(selectedAllImagePath, mode).execute();
            }
        } else {
            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * AsyncTask that writes tempList into one PDF, then dispatches on the UI thread by mode: view,
     * share, print_pdf or gmail. tempList is held by reference, so a list returned by
     * getSelectedImageList is still the shared static list.
     */
    public class createPdf extends AsyncTask<Void, Void, Void> {
        public ArrayList<File> tempList;
        public String mode;
        public File pdfFile;
        public boolean failed;

        public createPdf(ArrayList<File> imageFiles, String mode) {
            this.tempList = imageFiles;
            this.mode = mode;
            // The output path is fixed at construction on the calling thread. The file is named
            // after the subfolder, so each export overwrites the previous PDF of that subfolder.
            pdfFile = getOutputPDFFile();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            // The stream is closed even when a page fails and the document is never closed.
            try (FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile())) {
                Document document = new Document(PageSize.A4);
                PdfWriter writer = PdfWriter.getInstance(document, out);
                writer.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();

                for (File file : tempList) {

                    document.newPage();
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // decodeFile returns null for a file it cannot decode; turning that into an
                    // IOException sends it down the failed path.
                    if (bmp == null) {
                        throw new IOException("Not an image: " + file);
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream);

                    Image image = Image.getInstance(stream.toByteArray());
                    // Fits the image within 595 x 837 points (the A4 height less 5) while keeping
                    // its aspect ratio.
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5);

                    // Center the image on the A4 page
                    float documentWidth = PageSize.A4.getWidth();
                    float documentHeight = PageSize.A4.getHeight();
                    // Example: a 1000 x 2000 image scales by min(595/1000, 837/2000) = 0.4185 to
                    // 418.5 x 837, so x = (595 - 418.5) / 2 = 88.25 and y = (842 - 837) / 2 = 2.5.
                    float x = (documentWidth - image.getScaledWidth()) / 2;
                    float y = (documentHeight - image.getScaledHeight()) / 2;

                    image.setAbsolutePosition(x, y);
                    document.add(image);
                }
                // Closing the document writes the PDF trailer; the file is only complete after
                // this call.
                document.close();
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread once the background work ends, and closes the progress dialog
            // before any follow-up action.
            dismissProgressDialog();
            if (failed) {
                Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else if (mode.equalsIgnoreCase("view")) {
                openPdfFile(pdfFile);
            } else if (mode.equalsIgnoreCase("share")) {
                sharePdf(pdfFile);
            } else if (mode.equalsIgnoreCase("print_pdf")) {
                printPdf(pdfFile);
            } else if (mode.equalsIgnoreCase("gmail")) {
                sendGMail(pdfFile);
            }
        }
    }

    /**
     * Picks the PDF directory: from API 30 (R), a folder under the app's external files directory,
     * reached through FacebookSdk's application context; below that, a folder at the external
     * storage root. Returns null when the folder cannot be created.
     */
    private File getOutputPDFFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        }else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create BelnoRa directory");
                return null;
            }
        }
        // The file name is the subfolder name plus .pdf.
        return new File(mediaStorageDir.getPath() + File.separator + directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName() + ".pdf");
    }

    /**
     * Offers the PDF through a chooser to any app that accepts application/pdf.
     */
    private void sharePdf(File pdfFile) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        sendIntent.setType("application/pdf");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sendIntent, "send"));
    }

    /**
     * Opens the in-app PdfViewerActivity, passing the URI as a string under sharePdf and the file
     * name under filename.
     */
    private void openPdfFile(File pdfFile) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());

        Intent i = new Intent(mContext, PdfViewerActivity.class);
        i.putExtra("sharePdf", pdfUri.toString());
        i.putExtra("filename", pdfFile.getName());
        startActivity(i);
    }

    /**
     * Rebuilds the shared static selectedImagePath from selectedImageItems and returns that same
     * list object, so a later call clears and refills what earlier callers hold.
     */
    private ArrayList<File> getSelectedImageList() {
        selectedImagePath.clear();
        for (SelectedImages selectedImages : selectedImageItems) {
            selectedImagePath.add(selectedImages.getFile());
        }
        return selectedImagePath;
    }

    private void shareImage(ArrayList<File> shareList) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : shareList) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.belnora", file);
                uris.add(uri);
            } else {
                uri = Uri.fromFile(file);
                uris.add(uri);
            }
        }

        if (!uris.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // setFlags replaces any existing flags, leaving only the read grant.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share Your Photo"));
        }
    }

    /**
     * Copies each file, keeping its name, into the Pictures folder at the external storage root,
     * one file at a time through copyFile.
     */
    private void saveImage(ArrayList<File> saveList) {
        if (!saveList.isEmpty()) {
            for (File file : saveList) {
                copyFile(file.getParent() + File.separator, file.getName(), Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator);
            }
        }
    }

    /**
     * Deletes each file on disk. For each file that is deleted, the first page entry with the same
     * name, ignoring case, is removed from the subfolder data; a failed delete keeps its entry.
     * Selection mode ends afterwards.
     */
    private void deleteImage(ArrayList<File> deleteList) {
        if (!deleteList.isEmpty()) {
            for (File file : deleteList) {
                if (file.delete()) {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Success");
                    int pos = 0;
                    for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData()) {
                        if (folderDataItem.getSubFile().getName().equalsIgnoreCase(file.getName())) {
                            // The removal is followed by break, so the for-each loop never
                            // continues over the changed list.
                            directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderData().remove(pos);
                            break;
                        }
                        pos++;
                    }

                } else {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Fail");
                }
            }
            notifyRecycleDataChange();
        }
    }

    private void moveImage(String inputPath, String inputFile, String outputPath) {

        InputStream in;
        OutputStream out;
        try {

            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            // delete the original file
            new File(inputPath + inputFile).delete();

        } catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }

    }

    /**
     * Skips the copy with an error toast when the target folder already holds a file of that name,
     * ignoring case. Otherwise it creates the folder if needed, copies in 1 KB blocks and shows
     * the path on success. Errors are only logged.
     */
    private void copyFile(String inputPath, String inputFile, String outputPath) {

        boolean is_matched = false;
        File[] files = new File(outputPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (inputFile.equalsIgnoreCase(file.getName())) {
                        is_matched = true;
                    }
                }
            }
        }
        if (is_matched) {
            Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
        } else {
            InputStream in;
            OutputStream out;
            try {

                File dir = new File(outputPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                in = new FileInputStream(inputPath + inputFile);
                out = new FileOutputStream(outputPath + inputFile);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();

                // write the output file
                out.flush();
                out.close();

                Toasty.success(mContext, getString(R.string.image_success_save) + outputPath, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }
        }
    }


    @Override
    public void onResume() {
        if (!folder.exists()) { // leaving, see onCreateView
            super.onResume();
            return;
        }

        if (subFolderMoveCopy) {
            MainActivity.toolbar_text.setVisibility(View.VISIBLE);
            MainActivity.toolbar_menu.setVisibility(View.GONE);
            MainActivity.toolbar_more.setVisibility(View.VISIBLE);
            MainActivity.toolbar_share.setVisibility(View.VISIBLE);
            MainActivity.toolbar_pdf.setVisibility(View.VISIBLE);
            MainActivity.toolbar_search.setVisibility(View.GONE);
            MainActivity.toolbar_text_extra_start.setVisibility(View.GONE);
            MainActivity.toolbar_text_extra_end.setVisibility(View.GONE);
            MainActivity.toolbar_back.setVisibility(View.VISIBLE);

            subFolderCheckboxVisible = false;
            subFolderSelectedAll = false;
            selectedImagePath.clear();
            selectedImageItems.clear();
            mAdapter.notifyDataSetChanged();
            subFolderMoveCopy = false;
        } else {
            MainActivity.toolbar_more.setVisibility(View.VISIBLE);
            MainActivity.toolbar_share.setVisibility(View.VISIBLE);
            MainActivity.toolbar_pdf.setVisibility(View.VISIBLE);
            MainActivity.toolbar_search.setVisibility(View.GONE);
            MainActivity.toolbar_menu.setVisibility(View.GONE);
            MainActivity.toolbar_back.setVisibility(View.VISIBLE);

            notifyRecycleDataChange();
        }
        // Hidden because this screen has its own scan button, which forwards to the activity's.
        MainActivity.fab_scan.setVisibility(View.GONE);
        mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName());

        super.onResume();
    }
}
