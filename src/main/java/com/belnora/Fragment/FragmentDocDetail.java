/*
 * Shows the pages (image files) of one document folder in a reorderable list and acts on them. The
 * actions are select, delete, save to the pictures directory, share as images or as a PDF, print,
 * email, rename the folder, and move or copy pages through a target-picker fragment. The folder
 * list comes from the fragment arguments, and the shown folder's index sits in a static field that
 * the static selection helper shares with the instance methods. Selected pages live in
 * selectedImageItems; most actions turn them into a file list through getSelectedImageList. PDFs
 * are built off the UI thread by createPdf, whose mode decides whether the result is viewed,
 * shared, printed or emailed.
 */
package com.belnora.Fragment;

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
import com.belnora.Activity.PdfViewerActivity;
import com.belnora.Adapter.DocDetailRecycleAdapter;
import com.belnora.Adapter.PdfDocumentAdapter;
import com.belnora.Callback.ItemMoveCallback;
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
import java.util.function.Function;

import static com.belnora.Activity.MainActivity.fab_scan;
import static com.belnora.Activity.MainActivity.toolbar_back;
import static com.belnora.Activity.MainActivity.toolbar_menu;
import static com.belnora.Activity.MainActivity.toolbar_more;
import static com.belnora.Activity.MainActivity.toolbar_pdf;
import static com.belnora.Activity.MainActivity.toolbar_save_btn;
import static com.belnora.Activity.MainActivity.toolbar_search;
import static com.belnora.Activity.MainActivity.toolbar_share;
import static com.belnora.Activity.MainActivity.toolbar_text;
import static com.belnora.Activity.MainActivity.toolbar_text_extra_end;
import static com.belnora.Activity.MainActivity.toolbar_text_extra_start;

/**
 * Implements StartDragListener so that the adapter, which receives this fragment in its
 * constructor, can hand a row to requestDrag and start a manual drag.
 */
public class FragmentDocDetail extends BaseFragment implements StartDragListener {
    private static final String TAG = FragmentDocDetail.class.getSimpleName();
    /**
     * Index of the shown folder in directoryDataItems; each lookup of the current folder,
     * including those in the static selectedArrayList, goes through it.
     */
    public static int staticPosition;
    /**
     * Set by the Select menu entry to enter selection mode; notifyRecycleDataChange and the
     * move/copy branch of onResume clear it.
     */
    public static boolean checkboxVisible = false;
    /**
     * True while every page is selected; while it is set, a selectedArrayList call with isSelected
     * true rebuilds the selection from all pages.
     */
    public static boolean selectedAll = false;
    /**
     * Raised by moveCopyFile when the target picker opens; onResume sees it on return, resets the
     * selection and toolbar, then lowers it.
     */
    public static boolean moveCopy = false;
    /**
     * Raised when the selection is dropped as a whole (notifyRecycleDataChange,
     * onSelectionChange), lowered as soon as a single page is selected.
     */
    public static boolean deselectAll = false;
    /**
     * Chosen pages as position/file pairs, in the order they were picked; move and copy pass this
     * list itself to the picker.
     */
    private static ArrayList<SelectedImages> selectedImageItems = new ArrayList<>();
    /**
     * Folder list from the arguments, replaced each time the view is created; staticPosition
     * indexes into it.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    /**
     * Page list given to the adapter; after onCreateView it is the same list object as the current
     * entry's folder data, so edits to one show in the other.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> tempDirectoryDataItems = new ArrayList<>();
    /**
     * Rebuilt on every getSelectedImageList call and returned as is, so all callers receive this
     * one shared list.
     */
    public static ArrayList<File> selectedImagePath = new ArrayList<>();
    /**
     * Filled with all pages of the folder by sharePDFAllImage before a whole-folder PDF is built.
     */
    public static ArrayList<File> selectedAllImagePath = new ArrayList<>();
    static RecyclerView rv_folder;
    /**
     * JPEG quality from 0 to 100 used when pages are re-encoded for a PDF; the settings dialog
     * only ever assigns 90, 60 or 30.
     */
    public int compressionLevel = 90;
    public static BottomNavigationView bottom_nav_doc_detail;
    DocDetailRecycleAdapter mAdapter;
    private boolean editableMode = false;
    ArrayList<String> imagePath = new ArrayList<>();
    private FloatingActionButton fab_scan_doc_detail;
    ItemTouchHelper touchHelper;
    /**
     * Directory that PDFs are written to, chosen by getOutputPDFFile on each call.
     */
    File mediaStorageDir;
    /**
     * File of the shown folder, kept across view recreation; it is null only before the first
     * onCreateView, which is how a first creation is told apart from a return.
     */
    File folder;

    /**
     * Reads the folder list and position from the arguments, finds the folder again when returning
     * to the screen, then wires the adapter, drag support, bottom menu and scan button. The early
     * return must come before any index into the list, because a deleted folder would not be found
     * there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc_detail, container, false);
        rv_folder = view.findViewById(R.id.rv_folder);
        bottom_nav_doc_detail = view.findViewById(R.id.bottom_nav_doc_detail);
        fab_scan_doc_detail = view.findViewById(R.id.fab_scan_doc_detail);
        staticPosition = getArguments().getInt("mainPosition", 0);
        // The cast is unchecked; the argument must hold an ArrayList of DirectoryDataItem or the
        // assignment throws ClassCastException.
        directoryDataItems = (ArrayList<DirectoryData.DirectoryDataItem>) getArguments().getSerializable("SelectedDirectoryData");
        // Back on this screen after the folder list was reloaded (by the target picker, say): find
        // this folder again, or leave when all its pages were moved away and the folder deleted.
        if (folder != null && !folder.exists()) {
            // Posted to the view's queue so the fragment removal runs after onCreateView has
            // returned instead of inside fragment creation.
            view.post(mContext::removeAllFragmentsExcludeFirst);
            return view;
        }
        if (folder != null) {
            // Example: if the reloaded list now holds this folder at index 1 instead of 3,
            // staticPosition becomes 1; if no entry holds it, the old index stays.
            staticPosition = find(directoryDataItems, DirectoryData.DirectoryDataItem::getMainFile, folder, staticPosition);
        }
        // The adapter gets the entry's own list rather than a copy, so deleteImage, which removes
        // from the entry's folder data, changes what the adapter shows.
        tempDirectoryDataItems = directoryDataItems.get(staticPosition).getFolderData();
        // Recorded so the next onCreateView or onResume can check whether this folder still exists
        // and find it again.
        folder = directoryDataItems.get(staticPosition).getMainFile();
        mAdapter = new DocDetailRecycleAdapter(mContext, tempDirectoryDataItems, this);
        // ItemMoveCallback wraps the adapter, and the touch helper attached here is the one
        // requestDrag later starts drags on.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv_folder);
        rv_folder.setAdapter(mAdapter);
        bottom_nav_doc_detail.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        fab_scan_doc_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the main screen's scan button, so scanning from here behaves exactly as
                // from the main screen.
                fab_scan.callOnClick();
            }
        });
        return view;
    }


    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper exists only after onCreateView has run, so a drag can be requested only once
        // the view is built.
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Leaves selection mode: clears both selection lists, sets deselectAll, restores the normal
     * toolbar icons and redraws every row. Called after delete, rename and ordinary resumes.
     */
    public void notifyRecycleDataChange() {
        checkboxVisible = false;
        selectedAll = false;
        deselectAll = true;
        selectedImagePath.clear();
        selectedImageItems.clear();
        toolbar_text.setVisibility(View.VISIBLE);
        toolbar_save_btn.setVisibility(View.GONE);
        toolbar_menu.setVisibility(View.GONE);
        toolbar_more.setVisibility(View.VISIBLE);
        toolbar_pdf.setVisibility(View.VISIBLE);
        toolbar_search.setVisibility(View.GONE);
        toolbar_share.setVisibility(View.VISIBLE);
        toolbar_text_extra_start.setVisibility(View.GONE);
        toolbar_text_extra_end.setVisibility(View.GONE);
        toolbar_back.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    //====================================================BottomNavigationView=================================================================>
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_share:
                    item.setChecked(true);
                    showSharePopup(item);
                    break;

                case R.id.nav_delete:
                    item.setChecked(true);
                    // getSelectedImageList rebuilds the shared list on each call, so the size
                    // check and the later delete each see the selection as it is at that moment.
                    if (getSelectedImageList().size() > 0) {
                        final Dialog deleteDialog = new Dialog(mContext);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.delete_popup);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        Objects.requireNonNull(deleteDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final Button ok_btn = deleteDialog.findViewById(R.id.btn_ok);
                        Button cancel_btn = deleteDialog.findViewById(R.id.btn_cancel);
                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The list is read again when OK is pressed, so it holds whatever
                                // is selected at that time.
                                deleteImage(getSelectedImageList());
                                deleteDialog.cancel();
                            }
                        });
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                deleteDialog.cancel();
                            }
                        });
                        deleteDialog.show();
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.nav_save_gallery:
                    item.setChecked(true);
                    if (getSelectedImageList().size() > 0) {
                        // Every selected page is copied separately, and each copy shows its own
                        // success or error toast.
                        saveImage(getSelectedImageList());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.nav_more:
                    item.setChecked(true);
                    showMorePopup(item);
                    break;

                case R.id.nav_move:
                    item.setChecked(true);
                    // Move and copy need the page positions as well as the files, so they take
                    // selectedImageItems rather than the plain file list.
                    if (selectedImageItems.size() > 0) {
                        // The current folder's name is passed along as "FileName" in the target
                        // picker's arguments.
                        moveCopyFile(selectedImageItems, "move", directoryDataItems.get(staticPosition).getMainFile().getName());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    Log.w(TAG, "onNavigationItemSelected: " + item.getItemId());
                    break;
            }
            // Returning false tells BottomNavigationView not to display the tapped item as the
            // selected one.
            return false;
        }
    };
    //========================================================End==========================================================================

    //====================================ShowMorePopupMenu================================================================================>
    private void showMorePopup(MenuItem item) {
        // The popup is anchored to the view of the tapped menu item, looked up by its id inside
        // the bottom bar.
        PopupMenu popupMenu = new PopupMenu(mContext, bottom_nav_doc_detail.findViewById(item.getItemId()));
        popupMenu.inflate(R.menu.menu_doc_detail_more);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_print:
                        if (getSelectedImageList().size() > 0) {
                            // Builds a PDF of the selected pages and, when it succeeds, hands it
                            // to the print service.
                            new createPdf(getSelectedImageList(), "print_pdf").execute();
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.nav_copy:
                        if (selectedImageItems.size() > 0) {
                            moveCopyFile(selectedImageItems, "copy", directoryDataItems.get(staticPosition).getMainFile().getName());
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }
    //=============================================End==========================================================================================

    //====================================showSharePopupMenu================================================================================>
    private void showSharePopup(MenuItem item) {
        // Same anchoring as showMorePopup, on the share item.
        PopupMenu popupMenu = new PopupMenu(mContext, bottom_nav_doc_detail.findViewById(item.getItemId()));
        popupMenu.inflate(R.menu.menu_doc_detail_share);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_share_Image:
                        if (getSelectedImageList().size() > 0) {
                            shareImage(getSelectedImageList());
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.nav_share_pdf:
                        if (getSelectedImageList().size() > 0) {
                            // Share as PDF builds the file first; sharing happens in
                            // createPdf.onPostExecute, and only if the build succeeded.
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
        popupMenu.show();
    }
    //=============================================End==========================================================================================

    //===============================Show DocDetail MorePopupMenu========================================================================>
    public void showDocDetailMorePopup(View v) {
        PopupMenu popupMenu = new PopupMenu(mContext, v);
        popupMenu.inflate(R.menu.menu_my_doc_detail_more);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_select:
                        // Selection mode starts only when the folder has pages; the counter starts
                        // at "0" and the end label offers Select all.
                        if (directoryDataItems.get(staticPosition).getFolderData().size() > 0) {
                            checkboxVisible = true;
                            toolbar_text.setVisibility(View.GONE);
                            toolbar_menu.setVisibility(View.GONE);
                            toolbar_more.setVisibility(View.GONE);
                            toolbar_pdf.setVisibility(View.GONE);
                            toolbar_save_btn.setVisibility(View.GONE);
                            toolbar_search.setVisibility(View.GONE);
                            toolbar_share.setVisibility(View.GONE);
                            toolbar_text_extra_start.setVisibility(View.VISIBLE);
                            toolbar_text_extra_end.setVisibility(View.VISIBLE);
                            toolbar_back.setVisibility(View.VISIBLE);
                            toolbar_text_extra_start.setText("0 " + mContext.getString(R.string.selected));
                            toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.nav_pdf_setting:
                        if (directoryDataItems.get(staticPosition).getFolderData().size() > 0) {
                            showPDFSettingDialog();
                        } else {
                            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.nav_rename:
                        // Renames the shown folder, which is the entry at staticPosition.
                        showRenameDialog(staticPosition);
                        return true;

                    case R.id.nav_email_to:
                        // Email always covers every page of the folder, not just the selected
                        // ones, because sharePDFAllImage collects all pages.
                        sharePDFAllImage("gmail");
                        return true;
                }
                return false;
            }
        });
        MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popupMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + menuHelper.getGravity());
        menuHelper.show();
    }
    //=====================================END===================================================================================================

    //====================================PDF SETTING DIALOG===========================================================================================>
    private void showPDFSettingDialog() {
        final Dialog pdfSettingDialog = new Dialog(mContext);
        pdfSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdfSettingDialog.setContentView(R.layout.dialog_pdf_setting);
        pdfSettingDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(pdfSettingDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pdfSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RadioGroup rg_pdf_setting = pdfSettingDialog.findViewById(R.id.rg_pdf_setting);
        Button btn_submit = pdfSettingDialog.findViewById(R.id.btn_submit);
        // A one-element array, because the anonymous listeners below cannot assign to a captured
        // local variable but can change an array slot.
        final int[] tempLevel = new int[1];
        // Pre-checks the button matching the current level, so the dialog opens on the last saved
        // choice.
        switch (compressionLevel) {
            case 90:
                rg_pdf_setting.check(R.id.rb_high);
                tempLevel[0] = 90;
                break;
            case 60:
                rg_pdf_setting.check(R.id.rb_medium);
                tempLevel[0] = 60;
                break;
            case 30:
                rg_pdf_setting.check(R.id.rb_low);
                tempLevel[0] = 30;
                break;
        }
        rg_pdf_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_high:
                        tempLevel[0] = 90;
                        break;
                    case R.id.rb_medium:
                        tempLevel[0] = 60;
                        break;
                    case R.id.rb_low:
                        tempLevel[0] = 30;
                        break;

                    default:
                        Log.w(TAG, "onCheckedChanged: " + checkedId);
                        break;

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfSettingDialog.cancel();
                // The toast appears only on a real change; Submit with the same choice just closes
                // the dialog.
                if (compressionLevel != tempLevel[0]) {
                    Toasty.success(mContext, R.string.pdf_setting_change_success, Toast.LENGTH_SHORT).show();
                }
                compressionLevel = tempLevel[0];
            }
        });
        pdfSettingDialog.show();
    }
    //=============================================End==========================================================================================

    private void sendGMail(File file) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext,
                    "com.belnora",
                    file);
        } else {
            pdfUri = Uri.fromFile(file);
        }

        Log.w(TAG, "sharePdf: " + file.getAbsolutePath());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        shareIntent.setType("vnd.android.cursor.dir/email");
        // setPackage limits the chooser to the one app with this package, so the intent finds no
        // target if that app is not installed.
        shareIntent.setPackage("com.google.android.gm");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }

    //============================RENAME DIALOG===========================================================================================>
    private void showRenameDialog(final int position) {
        final Dialog renameDialog = new Dialog(mContext);
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameDialog.setContentView(R.layout.dialog_file_rename);
        renameDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(renameDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText et_file_name = renameDialog.findViewById(R.id.et_file_name);
        Button btn_ok = renameDialog.findViewById(R.id.btn_ok);
        Button btn_cancel = renameDialog.findViewById(R.id.btn_cancel);
        et_file_name.setText(directoryDataItems.get(position).getMainFile().getName());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File currentFile = directoryDataItems.get(position).getMainFile();
                String dir = directoryDataItems.get(position).getMainFile().getParent();
                File newFile = new File(dir, et_file_name.getText().toString());
                // A failed rename (the name is taken, say) leaves the folder and the screen as they
                // were; otherwise the folder is listed under the new name.
                if (!currentFile.renameTo(newFile)) {
                    renameDialog.cancel();
                    Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    return;
                }
                // Tracking the new File keeps the existence checks in onCreateView and onResume
                // working after the rename.
                folder = newFile;
                // The pages are first listed straight from the renamed directory, in whatever
                // order listFiles returns.
                File[] subFiles = newFile.listFiles();
                renameDialog.cancel();
                tempDirectoryDataItems.clear();
                for (File file : subFiles) {
                    DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem = new DirectoryData.DirectoryDataItem.FolderDataItem();
                    folderDataItem.setSubFile(file);
                    tempDirectoryDataItems.add(folderDataItem);
                }
                FragmentMyDoc.getFolderList();
                // Clears any selection, since the positions it held may no longer match the
                // rebuilt list.
                notifyRecycleDataChange();
                int i = 0;
                // The match ignores case and does not stop early, so the last matching entry wins.
                // Example: entries "a", "Scan", "scan" and the new name "scan" give index 2.
                for (DirectoryData.DirectoryDataItem directoryDataItem : directoryDataItems) {
                    if (directoryDataItem.getMainFile().getName().equalsIgnoreCase(newFile.getName())) {
                        staticPosition = i;
                    }
                    i++;
                }
                // the screen shows the reloaded entry's pages again, as onCreateView sets it up
                tempDirectoryDataItems.clear();
                tempDirectoryDataItems.addAll(directoryDataItems.get(staticPosition).getFolderData());
                // The entry and the adapter share one list object again, as after onCreateView.
                directoryDataItems.get(staticPosition).setFolderData(tempDirectoryDataItems);
                mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getMainFile().getName());
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.cancel();
            }
        });
        renameDialog.show();
        et_file_name.requestFocus();
    }
    //=============================================End==========================================================================================


    //==========================================print PDF_FILE =======================================================================================>
    private void printPdf(File file) {
        // PdfDocumentAdapter is given only the file path; any exception from print() is logged and
        // the user sees nothing.
        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
        try {
            printManager.print("Document", new PdfDocumentAdapter(mContext, file.getAbsolutePath()), new PrintAttributes.Builder().build());
        } catch (Exception ex) {
            Log.e(TAG, "onWrite: ", ex);
        }
    }
    //=====================================End===================================================================================================

    //=============================================Move Or Copy File==========================================================================================>
    private void moveCopyFile(ArrayList<SelectedImages> list, String mode, String file_name) {
        FragmentSelectTargetDoc fragment = new FragmentSelectTargetDoc();
        Bundle args = new Bundle();
        args.putString("Mode", mode);
        args.putString("FileName", file_name);
        args.putSerializable("SelectedImageFile", list);
        fragment.setArguments(args);
        mContext.setFragment(fragment);
        moveCopy = true;
    }
    //=================================================End======================================================================================================

    /**
     * Index of the entry that holds the given folder in a reloaded list, or the old index when
     * none does.
     */
    public static <T> int find(ArrayList<T> entries, Function<T, File> folderOf, File folder, int old) {
        for (int i = 0; i < entries.size(); i++) {
            // File.equals compares path names, so the same directory reached through a differently
            // written path does not match.
            if (folderOf.apply(entries.get(i)).equals(folder)) {
                return i;
            }
        }
        return old;
    }

    /**
     * Static update of the selection, called with one page's new checked state. Select while
     * selectedAll is set rebuilds the selection from every page, unselect drops that page and ends
     * select-all, and a plain select appends the page. The toolbar counter and the Select
     * all/Deselect all label are then refreshed. Example: in a folder of 4 pages, selecting pages
     * 0, 1 and 2 shows "3 selected"; selecting page 3 makes the sizes equal, so selectedAll is set
     * and the label reads Deselect all.
     */
    public static void selectedArrayList(boolean isSelected, int position) {
        Log.w(TAG, "selectedArrayList: " + isSelected + "-" + position + "-" + selectedAll);
        int i = 0;
        if (selectedAll && isSelected) {
            // Each such call rebuilds the whole list from all pages, so repeated calls while
            // selectedAll is set never add duplicates.
            selectedImageItems.clear();
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getFolderData()) {
                SelectedImages selectedImage = new SelectedImages();
                selectedImage.setPosition(i);
                selectedImage.setFile(folderDataItem.getSubFile());
                selectedImageItems.add(selectedImage);
                i++;
            }
        } else if (!isSelected) {
            selectedAll = false;
            for (SelectedImages selectedImage : selectedImageItems) {
                if (selectedImage.getPosition() == position) {
                    // Removes by index and stops at once, so the for-each loop never advances
                    // after the list has changed.
                    selectedImageItems.remove(i);
                    break;
                }
                i++;
            }
        } else {
            deselectAll = false;
            SelectedImages selectedImage = new SelectedImages();
            selectedImage.setPosition(position);
            // position must be a valid index into the current folder's pages, or get throws
            // IndexOutOfBoundsException.
            selectedImage.setFile(directoryDataItems.get(staticPosition).getFolderData().get(position).getSubFile());
            selectedImageItems.add(selectedImage);
        }
        toolbar_text_extra_start.setText(String.valueOf(selectedImageItems.size()) + " " + mContext.getString(R.string.selected));
        if (selectedImageItems.size() == directoryDataItems.get(staticPosition).getFolderData().size()) {
            selectedAll = true;
            toolbar_text_extra_end.setText(mContext.getString(R.string.deselect_all));
        } else {
            toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));
        }
    }

    /**
     * Toggles the whole selection from the toolbar's end label. If everything is selected it
     * switches to deselect-all; otherwise it switches to select-all. Example: 5 pages, all 5
     * selected and selectedAll set gives deselect; 3 of 5 selected gives select-all. The list is
     * emptied either way and the rows are redrawn.
     */
    public void onSelectionChange() {
        if (selectedAll && selectedImageItems.size() == directoryDataItems.get(staticPosition).getFolderData().size()) {
            selectedAll = false;
            deselectAll = true;
        } else {
            selectedAll = true;
            deselectAll = false;
        }
        selectedImageItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    //=============================PDF_AND_SHARE===========================================================================================>
    public class createPdf extends AsyncTask<Void, Void, Void> {
        // make file on device storage
        public File pdfFile = getOutputPDFFile();
        /**
         * One of "view", "share", "print_pdf" or "gmail", compared ignoring case; any other value
         * just closes the progress dialog.
         */
        public String mode;
        /**
         * Files to render, in page order. The callers pass the shared selectedImagePath or
         * selectedAllImagePath, which doInBackground reads on the worker thread.
         */
        public ArrayList<File> tempList;
        /**
         * Set when an I/O or iText error stops the build; onPostExecute then shows an error
         * instead of using the file.
         */
        public boolean failed;

        /**
         * pdfFile was already chosen by its field initializer before this body runs, so it is
         * named after the folder shown when the task was created.
         */
        public createPdf(ArrayList<File> imageFiles, String mode) {
            this.tempList = imageFiles;
            this.mode = mode;
        }


        /**
         * Runs on the UI thread before doInBackground; onPostExecute dismisses the same dialog.
         */
        protected void onPreExecute() {
            showProgressDialog();
        }

        /**
         * Writes one A4 page per file, re-encoding each image as JPEG at compressionLevel.
         * FileOutputStream truncates any earlier PDF of the same folder.
         */
        protected Void doInBackground(Void... arg0) {
            // The stream is closed even when a page fails and the document is never closed.
            try (FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile())) {
                Document document = new Document(PageSize.A4);
                PdfWriter writer = PdfWriter.getInstance(document, out);
                writer.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();
                for (File file : tempList) {
                    document.newPage();
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // decodeFile returns null when the file cannot be decoded; the IOException
                    // thrown here sends control to the catch block, which marks the task failed.
                    if (bmp == null) {
                        throw new IOException("Not an image: " + file);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Lower quality gives smaller pages. Example: level 30 stores far fewer bytes
                    // per page than level 90, with visibly rougher detail.
                    bmp.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream);
                    Image image = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio within 595 × 837 pt. Example: a 1000 ×
                    // 2000 image is limited by the height, 837/2000 = 0.4185, giving 418.5 × 837.
                    // Centering then places it at x = (595 − 418.5)/2 = 88.25 and y = (842 −
                    // 837)/2 = 2.5.
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5);
                    image.setAbsolutePosition((PageSize.A4.getWidth() - image.getScaledWidth()) / 2, (PageSize.A4.getHeight() - image.getScaledHeight()) / 2);
                    document.add(image);
                }
                // Closing the document writes the remaining PDF structure to the stream; without
                // it the file is incomplete.
                document.close();
            } catch (IOException | DocumentException ex) {
                ex.printStackTrace();
                failed = true;
            }
            return null;
        }

        /**
         * Runs on the UI thread, so it can start activities and show toasts; the mode picks the
         * single action applied to the finished file.
         */
        protected void onPostExecute(final Void result) {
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
     * Builds a PDF from every page of the folder. Only the modes "view", "share" and "gmail" start
     * the task; any other mode collects the pages and does nothing more. An empty folder gets an
     * error toast instead.
     */
    public void sharePDFAllImage(String mode) {
        if (directoryDataItems.get(staticPosition).getFolderData().size() > 0) {
            selectedAllImagePath.clear();
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getFolderData()) {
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
     * From Android R on, the PDF goes to a subdirectory of the app's own external files directory;
     * before that, to a subdirectory at the root of external storage. Returns null when that
     * directory cannot be created. The file name is the folder name plus ".pdf"; for example,
     * folder "Receipts" gives Receipts.pdf.
     */
    private File getOutputPDFFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create " + "BelnoRa" + " directory");
                return null;
            }
        }
        return new File(mediaStorageDir.getPath() + File.separator +
                directoryDataItems.get(staticPosition).getMainFile().getName() + ".pdf");
    }

    /**
     * Same URI handling as sendGMail, but any app that accepts application/pdf can receive the
     * file.
     */
    private void sharePdf(File file) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext,
                    "com.belnora",
                    file);
        } else {
            pdfUri = Uri.fromFile(file);
        }

        Log.w(TAG, "sharePdf: " + file.getAbsolutePath());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        shareIntent.setType("application/pdf");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }

    /**
     * Opens the file in this app's PdfViewerActivity, passing the URI as a string extra and the
     * file name for display.
     */
    private void openPdfFile(File file) {
        Uri pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext,
                    "com.belnora",
                    file);
        } else {
            pdfUri = Uri.fromFile(file);
        }

        Log.w(TAG, "sharePdf: " + file.getAbsolutePath());
        Intent intent = new Intent(mContext, PdfViewerActivity.class);
        intent.putExtra("sharePdf", pdfUri.toString());
        intent.putExtra("filename", file.getName());
        startActivity(intent);
    }
//=============================================End==========================================================================================

    private ArrayList<File> getSelectedImageList() {
        selectedImagePath.clear();
        for (SelectedImages selectedImage : selectedImageItems) {
            selectedImagePath.add(selectedImage.getFile());
        }
        return selectedImagePath;
    }
    //===============================================END======================================================================================

    private void shareImage(ArrayList<File> images) {
        Uri photoURI;
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : images) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(mContext,
                        "com.belnora",
                        file);
            } else {
                photoURI = Uri.fromFile(file);
            }
            uris.add(photoURI);
        }
        if (!uris.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share Your Photo"));
        }
    }
    //===============================================END======================================================================================
    //================================================ SAVE IMAGE========================================================================>

    private void saveImage(ArrayList<File> list) {
        if (!list.isEmpty()) {
            for (File file : list) {
                copyFile(file.getParent() + File.separator, file.getName(), Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator);
            }
        }
    }
    //===============================================END======================================================================================

//==============================================Delete Image==========================================================================>

    private void deleteImage(ArrayList<File> list) {
        if (!list.isEmpty()) {
            for (File file : list) {
                if (file.delete()) {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Success");
                    int j = 0;
                    for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getFolderData()) {
                        if (folderDataItem.getSubFile().getName().equalsIgnoreCase(file.getName())) {
                            // Removes by index and then breaks, so the for-each loop never
                            // advances after the list has changed.
                            directoryDataItems.get(staticPosition).getFolderData().remove(j);
                            break;
                        }
                        j++;
                    }
                } else {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Fail");
                }
            }
            notifyRecycleDataChange();
        }
    }
    //===============================================END======================================================================================

//        ==========================================Move Image====================================================================================>

    private void moveImage(String inputPath, String inputFile, String outputPath) {


        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            InputStream in = new FileInputStream(inputPath + inputFile);
            OutputStream out = new FileOutputStream(outputPath + inputFile);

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
    //===============================================END======================================================================================

//===========================================copy every Image==================================================================================>

    private void copyFile(String inputPath, String inputFile, String outputPath) {
        boolean fileExist = false;
        File[] files = new File(outputPath).listFiles();

        // the target directory may not exist yet
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (inputFile.equalsIgnoreCase(file.getName())) {
                        fileExist = true;
                    }
                }
            }
        }

        if (fileExist) {
            Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
        } else {
            try {
                //create output directory if it doesn't exist
                File dir = new File(outputPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // inputPath and outputPath are joined to the file name without a separator, so
                // both must already end with one.
                InputStream in = new FileInputStream(inputPath + inputFile);
                OutputStream out = new FileOutputStream(outputPath + inputFile);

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
                // the user learns that the image was not saved
                Toasty.error(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }

        }
    }
    //===============================================END======================================================================================

    //===========================================OnResume Initialization====================================================================>

    @Override
    public void onResume() {
        if (!folder.exists()) { // leaving, see onCreateView
            super.onResume();
            return;
        }
        if (moveCopy) {
            toolbar_text.setVisibility(View.VISIBLE);
            toolbar_menu.setVisibility(View.GONE);
            toolbar_more.setVisibility(View.VISIBLE);
            toolbar_share.setVisibility(View.VISIBLE);
            toolbar_pdf.setVisibility(View.VISIBLE);
            toolbar_search.setVisibility(View.GONE);
            toolbar_text_extra_start.setVisibility(View.GONE);
            toolbar_text_extra_end.setVisibility(View.GONE);
            toolbar_back.setVisibility(View.VISIBLE);
            FragmentDocDetail.checkboxVisible = false;
            FragmentDocDetail.selectedAll = false;
            selectedImagePath.clear();
            selectedImageItems.clear();
            mAdapter.notifyDataSetChanged();
            moveCopy = false;
        } else {
            toolbar_more.setVisibility(View.VISIBLE);
            toolbar_share.setVisibility(View.VISIBLE);
            toolbar_pdf.setVisibility(View.VISIBLE);
            toolbar_search.setVisibility(View.GONE);
            toolbar_menu.setVisibility(View.GONE);
            toolbar_back.setVisibility(View.VISIBLE);
            notifyRecycleDataChange();
        }
        // The main scan button is hidden because this screen has its own scan button, which
        // forwards to it.
        fab_scan.setVisibility(View.GONE);
        // The title is read from the entry at staticPosition, which onCreateView or the rename may
        // have just updated.
        mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getMainFile().getName());

        super.onResume();
    }
//===============================================END======================================================================================
}
