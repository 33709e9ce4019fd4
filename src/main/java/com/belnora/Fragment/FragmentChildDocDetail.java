/*
 * Shows the page images of one child folder, three levels down in the directory tree passed in the
 * arguments, and runs the actions on them. Pages can be selected, deleted, moved or copied through
 * a target picker, shared as images, saved to the public Pictures folder, or joined into an A4
 * PDF. That PDF can be viewed, shared, printed or mailed. The tree, the three position indexes and
 * the selection live in static fields, which the adapter and the static selectedArrayList share
 * with this instance. Selection mode is entered from the more popup and left through
 * notifyRecycleDataChange. Each PDF is built in the background by createPdf, whose mode chooses
 * what happens to the finished file.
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
import android.os.Parcelable;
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
import com.belnora.Activity.MainActivity;
import com.belnora.Activity.PdfViewerActivity;
import com.belnora.Adapter.ChildDocDetailRecycleAdapter;
import com.belnora.Adapter.PdfDocumentAdapter;
import com.belnora.Callback.ChildDocItemMoveCallback;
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
import java.util.List;
import java.util.Objects;

/**
 * Its state is mostly static, so every instance shares one tree, one set of positions and one
 * selection; a second instance would overwrite what the first one uses.
 */
public class FragmentChildDocDetail extends BaseFragment implements StartDragListener {
    private static final String TAG = FragmentChildDocDetail.class.getSimpleName();
    /**
     * All four flags start false. The checkbox flag turns on in the Select action, the select-all
     * flag turns on once every page is selected, the move/copy flag turns on when the target
     * picker opens, and the deselect flag records that the selection was cleared.
     */
    public static boolean childFolderCheckboxVisible, childFolderSelectedAll, childFolderMoveCopy, childFolderDeselectAll = false;
    /**
     * Rebuilt from selectedImageItems on each call to getSelectedImageList, which returns this
     * same list object rather than a fresh one.
     */
    public static ArrayList<File> selectedImagePath = new ArrayList<>();
    /**
     * Filled with every page of the folder by sharePDFAllImage before a whole-folder PDF is built.
     */
    public static ArrayList<File> selectedAllImagePath = new ArrayList<>();
    /**
     * The current selection; each entry keeps the page's index in the child folder's data list as
     * well as its file, and removal is matched by that index.
     */
    private static ArrayList<SelectedImages> selectedImageItems = new ArrayList<>();
    /**
     * Indexes into directoryDataItems: main folder, subfolder within it, and child folder within
     * that subfolder; every lookup in this class goes through all three.
     */
    public static int staticPosition, subPosition, childPosition;
    public static ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    /**
     * The page list of the current child folder, as returned by getChildFolderData; the adapter is
     * built on this list object.
     */
    public static ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> tempDirectoryDataItems = new ArrayList<>();
    static RecyclerView rv_folder;
    public static BottomNavigationView bottom_nav_doc_detail;
    private FloatingActionButton fab_scan_doc_detail;
    ChildDocDetailRecycleAdapter mAdapter;
    ItemTouchHelper touchHelper;
    /**
     * Set by getOutputPDFFile to the folder that receives generated PDFs.
     */
    File mediaStorageDir;
    /**
     * The child folder's directory. As an instance field it outlives the view, so a later
     * onCreateView or onResume can tell whether the folder still exists and find it again.
     */
    File folder;
    /**
     * JPEG quality (0 to 100) used when pages are re-encoded into the PDF; the settings dialog
     * offers 30, 60 and 90, and the default is 90.
     */
    public int compressionLevel = 90;
    private boolean editableMode = false;
    ArrayList<String> imagePath = new ArrayList<>();

    /**
     * Every branch returns false, which tells BottomNavigationView not to keep the tapped item
     * shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.nav_delete:
                    item.setChecked(true);
                    // The OK handler calls getSelectedImageList again, so it deletes whatever is
                    // selected when OK is pressed.
                    if (getSelectedImageList().size() > 0) {
                        final Dialog deleteDialog =
                                new Dialog(mContext);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.delete_popup);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        (Objects.requireNonNull(deleteDialog.getWindow()))
                                .setLayout
                                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        deleteDialog.getWindow().
                                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final Button okButton = deleteDialog.findViewById(R.id.btn_ok);
                        final Button cancelButton = deleteDialog.findViewById(R.id.btn_cancel);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteImage(getSelectedImageList());
                                deleteDialog.cancel();
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.cancel();
                            }
                        });
                        deleteDialog.show();
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }

                    return false;
                case R.id.nav_move:
                    item.setChecked(true);
                    // The main folder's name is passed to the target picker as FileName.
                    if (selectedImageItems.size() > 0) {
                        moveCopyFile(selectedImageItems, "move", directoryDataItems.get(staticPosition).getMainFile().getName());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }
                    return false;

                case R.id.nav_share:
                    item.setChecked(true);
                    // Share offers two choices, pages as images or pages as one PDF, in a popup
                    // anchored at the tapped item.
                    showSharePopup(item);
                    return false;


                case R.id.nav_save_gallery:
                    item.setChecked(true);
                    if (getSelectedImageList().size() > 0) {
                        saveImage(getSelectedImageList());
                    } else {
                        Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                    }

                    return false;
                case R.id.nav_more:
                    item.setChecked(true);
                    showMorePopup(item);
                    return false;

                default:
                    // Ids with no case here are only logged.
                    Log.w(TAG, "onNavigationItemSelected: " + item.getItemId());
                    break;
            }
            return false;
        }
    };


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doc_detail, container, false);


        rv_folder = view.findViewById(R.id.rv_folder);
        bottom_nav_doc_detail = view.findViewById(R.id.bottom_nav_doc_detail);
        fab_scan_doc_detail = view.findViewById(R.id.fab_scan_doc_detail);


        // getArguments must have been set before the view is built; missing indexes default to 0.
        staticPosition = getArguments().getInt("mainPosition", 0);
        subPosition = getArguments().getInt("subPosition", 0);
        childPosition = getArguments().getInt("childPosition", 0);

        // Each view creation replaces the static tree with the one stored in the arguments.
        directoryDataItems = (ArrayList<DirectoryData.DirectoryDataItem>) getArguments().getSerializable("SelectedDirectoryData");
        // Back on this screen after the folder list was reloaded (by the target picker, say): find
        // this folder again, or leave when all its pages were moved away and the folder deleted.
        if (folder != null && !folder.exists()) {
            // Posting runs removeAllFragmentsExcludeFirst after onCreateView has returned, not
            // while this view is being built.
            view.post(mContext::removeAllFragmentsExcludeFirst);
            return view;
        }
        if (folder != null) {
            // The folder's grandparent is the main folder and its parent is the subfolder. The
            // lookups run in this order because each one indexes with the result of the one
            // before, and each gets the current index as well.
            staticPosition = FragmentDocDetail.find(directoryDataItems, DirectoryData.DirectoryDataItem::getMainFile, folder.getParentFile().getParentFile(), staticPosition);
            subPosition = FragmentDocDetail.find(directoryDataItems.get(staticPosition).getSubFolder(), DirectoryData.DirectoryDataItem.SubFolder::getSubFolderMainFile, folder.getParentFile(), subPosition);
            childPosition = FragmentDocDetail.find(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getChildFolder(), DirectoryData.DirectoryDataItem.ChildFolder::getChildFolderMainFile, folder, childPosition);
        }
        tempDirectoryDataItems = directoryDataItems
                .get(staticPosition).getSubFolder().get(subPosition)
                .getChildFolder().get(childPosition).getChildFolderData();
        // Recorded here so a rebuilt view or onResume can check the same directory later.
        folder = directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getChildFolder().get(childPosition).getChildFolderMainFile();
        mContext.setActionBarTitle(directoryDataItems
                .get(staticPosition).getSubFolder().get(subPosition)
                .getChildFolder().get(childPosition).getChildFolderMainFile().getName());


        // The fragment is passed as the StartDragListener, and the touch helper wraps the
        // adapter's move callback; it must be attached before requestDrag is used.
        mAdapter = new ChildDocDetailRecycleAdapter(mContext, tempDirectoryDataItems, this);
        ItemTouchHelper.Callback callback = new ChildDocItemMoveCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv_folder);
        rv_folder.setAdapter(mAdapter);

        bottom_nav_doc_detail.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        fab_scan_doc_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning goes through the activity's own scan button, triggered as if it had
                // been clicked.
                MainActivity.fab_scan.callOnClick();

            }
        });

        return view;
    }

    /**
     * Called through StartDragListener to begin dragging the row; it relies on touchHelper being
     * set in onCreateView.
     */
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }


    /**
     * Leaves selection mode. It hides the checkboxes, clears both flags and both selection lists,
     * restores the normal toolbar and redraws every row. Delete, rename and onResume use it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void notifyRecycleDataChange() {
        childFolderCheckboxVisible = false;
        childFolderSelectedAll = false;
        childFolderDeselectAll = true;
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
     * The popup is anchored at the bottom bar view whose id matches the tapped item.
     */
    private void showMorePopup(MenuItem item) {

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
                            // Print first builds the PDF from the selection; printPdf runs once
                            // the task has finished.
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

        PopupMenu popup = new PopupMenu(mContext, bottom_nav_doc_detail.findViewById(item.getItemId()));
        popup.inflate(R.menu.menu_doc_detail_share);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {


                    case R.id.nav_share_Image:
                        if (getSelectedImageList().size() > 0) {
                            // Each selected page is sent as a separate image attachment.
                            shareImage(getSelectedImageList());
                        } else {
                            Toasty.error(mContext, R.string.select_image, Toast.LENGTH_SHORT).show();
                        }

                        return true;

                    case R.id.nav_share_pdf:

                        if (getSelectedImageList().size() > 0) {
                            // The selected pages are joined into one PDF, which is handed to the
                            // share chooser once it is built.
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
     * Folder-level menu anchored at the given view. It offers rename, mail all pages as a PDF, PDF
     * quality, and entering selection mode.
     */
    public void showSubDocDetailMorePopup(View v) {

        PopupMenu popup = new PopupMenu(mContext, v);
        popup.inflate(R.menu.menu_my_doc_detail_more);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_rename:
                        showRenameDialog();
                        return true;
                    case R.id.nav_email_to:
                        // Builds a PDF of every page and hands it to sendGMail when the task
                        // finishes.
                        sharePDFAllImage("gmail");
                        return true;
                    case R.id.nav_pdf_setting:
                        // Quality settings and selection mode are offered only when the folder has
                        // pages; an empty folder gets an error toast.
                        if (directoryDataItems.get(staticPosition)
                                .getSubFolder().get(subPosition).getChildFolder().get(childPosition)
                                .getChildFolderData().size() > 0) {
                            showPDFSettingDialog();
                        } else {
                            Toasty.error(mContext, R.string.this_is_empty_file, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.nav_select:
                        if (directoryDataItems.get(staticPosition)
                                .getSubFolder().get(subPosition).getChildFolder().get(childPosition)
                                .getChildFolderData().size() > 0) {
                            // Selection mode shows the checkboxes and swaps the toolbar for a
                            // count and a select-all label; the count starts at 0 until
                            // selectedArrayList updates it.
                            childFolderCheckboxVisible = true;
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
        // Force icons to show
        @SuppressLint("RestrictedApi") MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: " + menuHelper.getGravity());
        // popup.show is not called here; the helper shows the popup's menu with icons forced on.
        menuHelper.show();
    }

    private void showPDFSettingDialog() {
        // A one-element array so the anonymous listeners can change the chosen level inside a
        // final variable.
        final int[] tempLevel = new int[1];
        int selectedId;

        final Dialog pdf_setting =
                new Dialog(mContext);
        pdf_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdf_setting.setContentView(R.layout.dialog_pdf_setting);
        pdf_setting.setCanceledOnTouchOutside(true);
        (Objects.requireNonNull(pdf_setting.getWindow()))
                .setLayout
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
        pdf_setting.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RadioGroup rg_pdf_setting = pdf_setting.findViewById(R.id.rg_pdf_setting);
        final Button submitButton = pdf_setting.findViewById(R.id.btn_submit);

        // Pre-checks the button for the current level. A level other than 30, 60 or 90 checks no
        // button and leaves tempLevel[0] at 0.
        switch (compressionLevel) {

            case 30:
                selectedId = R.id.rb_low;
                tempLevel[0] = 30;
                rg_pdf_setting.check(selectedId);
                break;

            case 60:
                selectedId = R.id.rb_medium;
                tempLevel[0] = 60;
                rg_pdf_setting.check(selectedId);
                break;

            case 90:
                selectedId = R.id.rb_high;
                tempLevel[0] = 90;
                rg_pdf_setting.check(selectedId);
                break;


        }
        // Changes only the pending level; closing the dialog without Submit keeps compressionLevel
        // as it was.
        rg_pdf_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.rb_low:
                        tempLevel[0] = 30;
                        break;
                    case R.id.rb_medium:
                        tempLevel[0] = 60;
                        break;
                    case R.id.rb_high:
                        tempLevel[0] = 90;
                        break;
                    default:
                        Log.w(TAG, "onCheckedChanged: " + checkedId);
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pdf_setting.cancel();
                // The success toast appears only when the level actually changes; Submit with the
                // same level just closes.
                if (compressionLevel != tempLevel[0]) {
                    Toasty.success(mContext, R.string.pdf_setting_change_success, Toast.LENGTH_SHORT).show();
                }
                compressionLevel = tempLevel[0];
            }
        });

        pdf_setting.show();
    }

    private void sendGMail(File file) {
        Uri pdfUri;
        // From Android N on, file URIs passed to another app throw FileUriExposedException, so a
        // FileProvider content URI is used; the authority must match the provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", file);
        } else {
            pdfUri = Uri.fromFile(file);
        }
        Log.w(TAG, "sharePdf: " + file.getAbsolutePath());
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM, pdfUri);
        i.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        i.setType("vnd.android.cursor.dir/email");
        // Target the Gmail app directly
        i.setPackage("com.google.android.gm");
        // Grants the receiving app read access to the content URI.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "send"));

    }

    private void showRenameDialog() {

        final Dialog rename_dialog =
                new Dialog(mContext);
        rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rename_dialog.setContentView(R.layout.dialog_file_rename);
        rename_dialog.setCanceledOnTouchOutside(true);
        (Objects.requireNonNull(rename_dialog.getWindow()))
                .setLayout
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
        rename_dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final EditText et_file_name = rename_dialog.findViewById(R.id.et_file_name);

        final Button okButton = rename_dialog.findViewById(R.id.btn_ok);
        final Button cancelButton = rename_dialog.findViewById(R.id.btn_cancel);

        // The field starts out filled with the folder's current name.
        et_file_name.setText(directoryDataItems.get(staticPosition).getSubFolder()
                .get(subPosition).getChildFolder().get(childPosition)
                .getChildFolderMainFile().getName());

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File oldFolder = directoryDataItems.get(staticPosition).getSubFolder()
                        .get(subPosition).getChildFolder().get(childPosition)
                        .getChildFolderMainFile();

                // The new name goes into the folder's parent directory.
                String parentPath = directoryDataItems.get(staticPosition).getSubFolder()
                        .get(subPosition).getChildFolder().get(childPosition)
                        .getChildFolderMainFile().getParent();

                // Built in the same parent, so the folder keeps its place in the tree and only its
                // name changes.
                File newFolder = new File(parentPath, et_file_name.getText().toString());
                // A failed rename (an empty or already used name, say) leaves the folder and the
                // screen as they were.
                if (!oldFolder.renameTo(newFolder)) {
                    rename_dialog.cancel();
                    Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                    return;
                }
                // Later checks in onCreateView and onResume follow the new path from here on.
                folder = newFolder;

                rename_dialog.cancel();
                // The reload is called before the lookups below, which search directoryDataItems
                // for the new directory.
                FragmentMyDoc.getFolderList();


                // Any selection made before the rename is cleared and the rows are redrawn.
                notifyRecycleDataChange();

                // Finds the main folder that holds the renamed folder, comparing case-insensitively.
                // If nothing matches, staticPosition keeps its old value.
                int i =0;
                // With several matches the last one wins, because the loop has no break. For
                // example, /x/Main/Sub/Renamed matches an entry whose main folder is named main.
                for(DirectoryData.DirectoryDataItem item: directoryDataItems){
                    if(item.getMainFile().getName().equalsIgnoreCase(newFolder.getParentFile().getParentFile().getName())){
                        staticPosition = i;
                    }
                    i++;
                }


                // the screen shows the reloaded entry's pages again, as onCreateView sets it up
                childPosition = FragmentDocDetail.find(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getChildFolder(), DirectoryData.DirectoryDataItem.ChildFolder::getChildFolderMainFile, newFolder, childPosition);
                // Refilled in place because the adapter is bound to this list object;
                // setChildFolderData then points the tree entry at the same list.
                tempDirectoryDataItems.clear();
                tempDirectoryDataItems.addAll(directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getChildFolder().get(childPosition).getChildFolderData());
                directoryDataItems.get(staticPosition).getSubFolder().get(subPosition).getChildFolder().get(childPosition).setChildFolderData(tempDirectoryDataItems);
                mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getSubFolder()
                        .get(subPosition).getChildFolder().get(childPosition)
                        .getChildFolderMainFile().getName());

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rename_dialog.cancel();
            }
        });
        rename_dialog.show();
        et_file_name.requestFocus();
    }

    /**
     * The print framework reads the PDF through PdfDocumentAdapter, with the job name Document and
     * default print attributes; any exception is only logged.
     */
    private void printPdf(File pdfFile) {

        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

        try {
            String jobName = "Document";
            printManager.print(jobName,
                    new PdfDocumentAdapter(mContext,
                            pdfFile.getAbsolutePath()),
                    new PrintAttributes.Builder().build());
        } catch (Exception e) {
            Log.e(TAG, "onWrite: ", e);
        }
    }

    /**
     * Opens the target picker with the mode, the main folder name and the selection stored as
     * serialized arguments.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImageItems, String mode, String filename) {


        FragmentSelectTargetDoc fragmentSelectTargetDoc = new FragmentSelectTargetDoc();
        Bundle arguments = new Bundle();

        arguments.putString("Mode", mode);
        arguments.putString("FileName", filename);
        arguments.putSerializable("SelectedImageFile", selectedImageItems);


        fragmentSelectTargetDoc.setArguments(arguments);
        mContext.setFragment(fragmentSelectTargetDoc);

        // Set after the picker opens; onResume clears the selection and the flag when this screen
        // comes back.
        childFolderMoveCopy = true;

    }


    /**
     * Updates the selection for one checkbox. It adds the page when selecting while not everything
     * is selected, removes the entry with that index when deselecting, and otherwise rebuilds the
     * full list. It then refreshes the count and the select-all or deselect-all label.
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void selectedArrayList(boolean selected, int pos) {

        Log.w(TAG, "selectedArrayList: " + selected + "-" + pos+"-"+childFolderSelectedAll);

        // Example: in a three-page folder, selecting pages 0 and 2 gives a count of 2 with the
        // Select all label. Selecting page 1 as well brings the count to 3, which sets the
        // select-all flag and shows Deselect all.
        if (!childFolderSelectedAll && selected) {

            childFolderDeselectAll = false;
            SelectedImages selectedImage = new SelectedImages();
            selectedImage.setPosition(pos);
            selectedImage.setFile(directoryDataItems.get(staticPosition).getSubFolder()
                    .get(subPosition).getChildFolder().get(childPosition)
                    .getChildFolderData().get(pos).getSubFile());
            selectedImageItems.add(selectedImage);



        } else if (!selected ) {

            childFolderSelectedAll = false;

            int i = 0;
            for (SelectedImages selectedImage : selectedImageItems) {

                if (selectedImage.getPosition() == pos) {
                    // Removing inside the for-each loop is fine only because the loop breaks at
                    // once; only the first entry with that index goes.
                    selectedImageItems.remove(i);
                    break;
                }
                i++;
            }


        } else {

            // Reached when a page is selected while everything is selected. The list is rebuilt
            // from all pages, so repeated calls keep its size equal to the page count instead of
            // growing.
            selectedImageItems.clear();

            int i = 0;
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : directoryDataItems.get(staticPosition).getSubFolder()
                    .get(subPosition).getChildFolder().get(childPosition)
                    .getChildFolderData()) {

                SelectedImages selectedImage = new SelectedImages();
                selectedImage.setPosition(i);
                selectedImage.setFile(folderDataItem.getSubFile());
                selectedImageItems.add(selectedImage);
                i++;
            }

        }

        MainActivity.toolbar_text_extra_start.setText(String.valueOf(selectedImageItems.size()) + " " + mContext.getString(R.string.selected));

        // The select-all flag is set here once the count equals the page count, but it is cleared
        // only on deselect, not when the sizes differ.
        if (selectedImageItems.size() == directoryDataItems.get(staticPosition).getSubFolder()
                .get(subPosition).getChildFolder().get(childPosition)
                .getChildFolderData().size()) {

            childFolderSelectedAll = true;
            MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.deselect_all));
        } else {

            MainActivity.toolbar_text_extra_end.setText(mContext.getString(R.string.select_all));
        }


    }


    /**
     * Toggles between select all and deselect all. If not everything is selected, the select-all
     * flag is set; otherwise the deselect flag is set. The list is then emptied and every row
     * redrawn. After select all, calls to selectedArrayList with selected true rebuild the full
     * list.
     */
    public void onSelectionChange() {

        if (!childFolderSelectedAll ||selectedImageItems.size()
                != directoryDataItems.get(staticPosition).getSubFolder()
                .get(subPosition).getChildFolder().get(childPosition)
                .getChildFolderData().size()) {
            childFolderSelectedAll = true;
            childFolderDeselectAll = false;
        }else{
            childFolderSelectedAll = false;
            childFolderDeselectAll = true;
        }




        selectedImageItems.clear();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Collects every page of the folder, in list order, and builds one PDF from them. Only the
     * modes view, share and gmail start a build; any other mode does nothing. An empty folder
     * shows an error toast instead.
     */
    public void sharePDFAllImage(String mode) {

        if (directoryDataItems.get(staticPosition)
                .getSubFolder().get(subPosition).getChildFolder().get(childPosition)
                .getChildFolderData().size() > 0) {

            selectedAllImagePath.clear();
            for (DirectoryData.DirectoryDataItem.FolderDataItem item : directoryDataItems.get(staticPosition).getSubFolder()
                    .get(subPosition).getChildFolder().get(childPosition)
                    .getChildFolderData()) {

                selectedAllImagePath.add(item.getSubFile());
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
     * The PDF is named after the child folder inside a fixed app folder, so each build for the
     * same folder overwrites the same file. Returns null when that folder cannot be created.
     */
    private File getOutputPDFFile() {
        //Get the files/ BelnoRa directory


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, the app-specific external files directory is used; earlier
            // versions use the root of external storage.
            mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa");
        } else {
            mediaStorageDir = new File((Environment.getExternalStorageDirectory()), "BelnoRa");
        }


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create "
                        + "BelnoRa" + " directory");
                return null;
            }
        }
        //Create a media File name


        return new File(mediaStorageDir.getPath() + File.separator +
                directoryDataItems.get(staticPosition).getSubFolder()
                        .get(subPosition).getChildFolder().get(childPosition)
                        .getChildFolderMainFile().getName() + ".pdf");
    }

    /**
     * Sends the PDF through a chooser as application/pdf, with a content URI on Android N and
     * later.
     */
    private void sharePdf(File pdfFile) {

        Uri pdfUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM, pdfUri);
        i.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
        i.setType("application/pdf");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        startActivity(Intent.createChooser(i, "send"));


    }


    /**
     * Opens the PDF in the app's own viewer, passing the URI as a string together with the file
     * name.
     */
    private void openPdfFile(File pdfFile) {


        Uri pdfUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(mContext, "com.belnora", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        Log.w(TAG, "sharePdf: " + pdfFile.getAbsolutePath());


        Intent intent = new Intent(mContext, PdfViewerActivity.class);
        intent.putExtra("sharePdf", pdfUri.toString());
        intent.putExtra("filename", pdfFile.getName());
        startActivity(intent);
    }

    /**
     * Each call clears the shared static list and refills it from the selection, so a list
     * returned earlier changes on the next call.
     */
    private ArrayList<File> getSelectedImageList() {

        selectedImagePath.clear();

        for (SelectedImages selectedImage : selectedImageItems) {

            selectedImagePath.add(selectedImage.getFile());
        }

        return selectedImagePath;
    }


    /**
     * Builds an A4 PDF from tempList in the background, one image per page, then dispatches on
     * mode: view, share, print_pdf or gmail.
     */
    public class createPdf extends AsyncTask<Void, Void, Void> {

        /**
         * The field initializer runs when the task object is created, before the constructor body,
         * on the thread that creates it.
         */
        public File pdfFile = getOutputPDFFile();
        public ArrayList<File> tempList;
        public String mode;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes background writes
         * visible to onPostExecute.
         */
        public boolean failed;


        public createPdf(ArrayList<File> fileList, String mode) {
            this.tempList = fileList;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            Document document = null;
            // The stream is closed even when a page fails and the document is never closed.
            try (FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile())) {

                document = new Document(PageSize.A4);
                PdfWriter pdfWriter = PdfWriter.getInstance(document, out);

                // Attached before open so the helper receives the events of every page.
                pdfWriter.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();


                for (File imageFile : tempList) {
                    document.newPage();
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    // A file that cannot be decoded gives a null bitmap, and fails the PDF.
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + imageFile);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The pixels are re-encoded as JPEG at compressionLevel, so the settings
                    // dialog sets the PDF size and quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream);
                    Image image = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio. A 1000x2000 image against 595x837 points
                    // scales by min(0.595, 0.4185), giving 418.5x837. It is then placed at x =
                    // (595 - 418.5) / 2 = 88.25 and y = (842 - 837) / 2 = 2.5, which centers it.
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5f);
                    image.setAbsolutePosition((PageSize.A4.getWidth() - image.getScaledWidth()) / 2f, (PageSize.A4.getHeight() - image.getScaledHeight()) / 2f);
                    document.add(image);
                }

                // Closing the document writes the PDF to the file. After an exception it is not
                // reached, and the post step reports the failure.
                document.close();


            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            // The progress dialog goes away before any result is shown or dispatched.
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
     * Builds one URI per file, using FileProvider on Android N and later, and sends them all in a
     * single ACTION_SEND_MULTIPLE intent.
     */
    private void shareImage(ArrayList<File> fileList) {


        List<Uri> uris = new ArrayList<>();


        for (File file : fileList) {
            Uri uri;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.belnora", file);
            } else {
                uri = Uri.fromFile(file);
            }

            uris.add(uri);

        }
        // An empty list starts no share.
        if (!uris.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The list is cast to ArrayList because putParcelableArrayListExtra needs one; it was
            // created as an ArrayList above.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
            // setFlags replaces any earlier flags with read permission on the URIs.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.watermark_belnora));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share Your Photo"));

        }


    }

    /**
     * Copies each file into the public Pictures directory; copyFile shows its own toast for each
     * file.
     */
    private void saveImage(ArrayList<File> fileList) {

        if (!fileList.isEmpty()) {

            for (File file : fileList) {

                copyFile(file.getParent() + File.separator, file.getName(), Environment.getExternalStorageDirectory() +
                        File.separator + Environment.DIRECTORY_PICTURES + File.separator);

            }
        }


    }

    /**
     * Deletes each file, then drops the first page entry with the same name, ignoring case. A file
     * that cannot be deleted is only logged and keeps its entry. Afterwards selection mode ends
     * and the list redraws.
     */
    private void deleteImage(ArrayList<File> fileList) {

        if (!fileList.isEmpty()) {

            for (File file : fileList) {

                if (file.delete()) {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Success");

                    int i = 0;
                    for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem
                            : directoryDataItems.get(staticPosition).getSubFolder()
                            .get(subPosition).getChildFolder().get(childPosition)
                            .getChildFolderData()) {

                        if (folderDataItem.getSubFile().getName().equalsIgnoreCase(file.getName())) {
                            directoryDataItems.get(staticPosition).getSubFolder()
                                    .get(subPosition).getChildFolder().get(childPosition)
                                    .getChildFolderData().remove(i);
                            // The break leaves the for-each loop at once after the removal, and
                            // stops at the first match.
                            break;

                        }
                        i++;
                    }


                } else {
                    Log.w(TAG, "Delete: " + file.getName() + "-> Fail");
                }


            }
            notifyRecycleDataChange();
        }


    }

    private void moveImage(String imagePath, String imageName, String destinationPath) {

        try {
            File dir = new File(destinationPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = new FileInputStream(imagePath + imageName);
            OutputStream out = new FileOutputStream(destinationPath + imageName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

            //delete original file
            new File(imagePath + imageName).delete();

        } catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Paths are joined by plain string concatenation, so both directory arguments must end with a
     * separator, as saveImage's do.
     */
    private void copyFile(String imagePath, String imageName, String destinationPath) {

        // If a plain file of the same name, ignoring case, is already in the destination, no copy
        // is made and an error toast is shown.
        File[] files = new File(destinationPath).listFiles();
        boolean fileExist = false;
        // The destination folder may not exist yet; it is created below
        if (files != null) {
            for (File file : files) {

                if (!file.isDirectory()) {

                    if (imageName.equalsIgnoreCase(file.getName())) {
                        fileExist = true;
                    }
                }
            }
        }

        if (fileExist) {
            Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
        } else {
            try {
                File dir = new File(destinationPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                InputStream in = new FileInputStream(imagePath + imageName);
                OutputStream out = new FileOutputStream(destinationPath + imageName);

                // Copies in 1 KB chunks until read returns -1 at end of file; exceptions are only
                // logged.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();

                out.flush();
                out.close();
                // The toast shows the destination directory after the success text.
                Toasty.success(mContext, getString(R.string.image_success_save) + destinationPath, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }
        }


    }


    @Override
    public void onResume() {
        // folder is never null here, because onCreateView either returns early with a non-null
        // folder or sets it.
        if (!folder.exists()) { // leaving, see onCreateView
            super.onResume();
            return;
        }


        // Back from the target picker: restores the normal toolbar, clears the selection and
        // redraws, then clears the flag so the next resume takes the other branch.
        if (childFolderMoveCopy) {
            MainActivity.toolbar_text.setVisibility(View.VISIBLE);
            MainActivity.toolbar_menu.setVisibility(View.GONE);

            MainActivity.toolbar_more.setVisibility(View.VISIBLE);
            MainActivity.toolbar_share.setVisibility(View.VISIBLE);
            MainActivity.toolbar_pdf.setVisibility(View.VISIBLE);
            MainActivity.toolbar_search.setVisibility(View.GONE);
            MainActivity.toolbar_text_extra_start.setVisibility(View.GONE);
            MainActivity.toolbar_text_extra_end.setVisibility(View.GONE);
            MainActivity.toolbar_back.setVisibility(View.VISIBLE);
            childFolderCheckboxVisible = false;
            childFolderSelectedAll = false;

            selectedImagePath.clear();
            selectedImageItems.clear();


            mAdapter.notifyDataSetChanged();
            childFolderMoveCopy = false;

        } else {
            // Any other resume restores the toolbar and clears the selection through
            // notifyRecycleDataChange.
            MainActivity.toolbar_more.setVisibility(View.VISIBLE);
            MainActivity.toolbar_share.setVisibility(View.VISIBLE);
            MainActivity.toolbar_pdf.setVisibility(View.VISIBLE);
            MainActivity.toolbar_search.setVisibility(View.GONE);
            MainActivity.toolbar_menu.setVisibility(View.GONE);
            MainActivity.toolbar_back.setVisibility(View.VISIBLE);
            notifyRecycleDataChange();
        }
        // The activity's scan button is hidden here, because this screen has its own scan button.
        MainActivity.fab_scan.setVisibility(View.GONE);
        mContext.setActionBarTitle(directoryDataItems.get(staticPosition).getSubFolder()
                .get(subPosition).getChildFolder().get(childPosition)
                .getChildFolderMainFile().getName());


        super.onResume();
    }
}
