/*
 * Lists the document folders under the app's storage root in a grid or a list, and imports gallery
 * images and PDF pages into them as watermarked JPEGs. onCreateView checks permissions. The static
 * getFolderList then walks up to three folder levels into DirectoryData items and binds them
 * through setGridListAdapter. Views, adapters and lists are static so other screens can run that
 * refresh, which needs onCreateView to have set the views first. onActivityResult either saves a
 * single image directly or starts an AsyncTask that renders and saves pages, hands PDF pages to
 * FragmentSelectTargetDoc through moveCopyFile, and refreshes the list when done.
 */
package com.belnora.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.MyDocGridAndListAdapter;
import com.belnora.Model.DirectoryData;
import com.belnora.Model.SelectedImages;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Keeps its views, adapters and folder list in static fields so the static getFolderList and
 * setGridListAdapter can run without an instance; each onCreateView overwrites them with the
 * newest view's objects. mContext and prefManagerFragment are inherited static members, used here
 * from both instance and static code.
 */
@SuppressLint("SimpleDateFormat")
public class FragmentMyDoc extends BaseFragment {
    private static final String TAG = FragmentMyDoc.class.getSimpleName();

    /**
     * Root view inflated by onCreateView and returned to the framework; the views below are looked
     * up inside it.
     */
    private View rview;

    /**
     * Folder that the last getFolderList call listed, recomputed from FolderName on every call.
     */
    private static File folderDir;

    /**
     * Wrapper given to the adapters; getFolderList sets it to directoryDataItems itself, so both
     * names refer to one list.
     */
    public static DirectoryData directoryData = new DirectoryData();

    /**
     * Layout choice that setGridListAdapter reads from the MY_DOC_OPTION preference. It is
     * compared case-insensitively: "GRID" selects the grid and any other value the list. The
     * search listener reads it to pick the adapter to filter.
     */
    public static String LIST_TYPE = "GRID";

    /**
     * Only the adapter for the current LIST_TYPE is rebuilt on each refresh; the other keeps its
     * previous instance, or stays null if it was never built.
     */
    static MyDocGridAndListAdapter docGridAdapter, docListAdapter;
    /**
     * Static so the static refresh path can reach them; onCreateView must assign them before
     * getFolderList or setGridListAdapter runs, since both views are dereferenced there.
     */
    static GridView gv_folder;

    static ListView lv_folder;
    /**
     * Subfolder of the app folder whose children getFolderList shows, read from USER_FOLDER once
     * per onCreateView; a preference change takes effect only when the view is next created.
     */
    static String FolderName;
    /**
     * Folder items for the current listing, one per shown top-level folder. getFolderList clears
     * and refills this same object instead of replacing it, so directoryData sees the new
     * contents.
     */
    static ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    // False while a screen below this one shows: those screens hold indexes into directoryDataItems.
    private static boolean listShown;
    /**
     * Search box, made visible and given a listener only by search().
     */
    public SearchView action_search;

    /**
     * Request codes that let onActivityResult tell an image pick from a PDF pick.
     */
    private static final int REQUEST_CODE_IMAGE = 123;
    private static final int REQUEST_CODE_PDF = 456;
    /**
     * Name and resolved path of the most recently imported image, overwritten on each import.
     */
    String filename;
    String path;
    /**
     * Folder that CreateFolder last tried to create.
     */
    File imageDirectory;
    /**
     * Per-import folder under USER_FOLDER, set by GetBitmapAsyncTask and pdfToBitmap.
     */
    File pdfDirectory;
    /**
     * Last decoded image; onActivityResult and GetBitmapImageRendererAsyncTask both write it, the
     * latter from its background thread.
     */
    Bitmap bitmap;
    /**
     * Folder most recently resolved by savePDF, saveImage or getPdfMainFilePath; each of them
     * overwrites it.
     */
    File outputFolder;
    String pathpdf;
    /**
     * Page records gathered by GetBitmapAsyncTask before they are handed to moveCopyFile.
     */
    ArrayList<SelectedImages> selectedImageItems = new ArrayList<>();

    /**
     * Kept in a field so the OK handler can cancel the dialog after a folder is made.
     */
    private Dialog createFolderDialog;

    /**
     * Sets the activity title and the shared toolbar for this screen: more, search and menu are
     * shown; share, PDF, save, back and terms are hidden. These are static views of MainActivity,
     * so this screen sets them again each time it resumes.
     */
    @Override
    public void onResume() {
        mContext.setActionBarTitle(getString(R.string.all_doc));

        MainActivity.toolbar_more.setVisibility(View.VISIBLE);
        MainActivity.toolbar_search.setVisibility(View.VISIBLE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rview = inflater.inflate(R.layout.fragment_my_doc, container, false);

        // An empty default means an unset USER_FOLDER lists the BelnoRa root itself.
        FolderName = prefManagerFragment.getValue("USER_FOLDER", "");
        // This view now shows the list, so getFolderList builds the order from the sort preference
        // instead of keeping the previous one.
        listShown = true;

        // Found before getFolderList below, which reaches these views through setGridListAdapter.
        gv_folder = rview.findViewById(R.id.gv_folder);
        lv_folder = rview.findViewById(R.id.lv_folder);
        action_search = rview.findViewById(R.id.action_search);

        // The folder list is loaded here when all three permissions are already granted; after a
        // fresh grant, onRequestPermissionsResult loads it.
        if (!checkPermission()) {
            requestPermissions();
        } else {
            getFolderList();
        }

        // A caller can pass openSearch = true to show and focus the search box at once.
        if (getArguments() != null) {
            if (getArguments().getBoolean("openSearch", false)) {
                search();
            }
        }

        // The scan button belongs to MainActivity and is hidden on this screen.
        MainActivity.fab_scan.setVisibility(View.GONE);
        return rview;
    }

    /**
     * Shows and focuses the search box and attaches a listener that filters the current adapter on
     * every text change. Calling it again replaces the listener.
     */
    public void search() {
        action_search.setVisibility(View.VISIBLE);
        action_search.requestFocus();
        action_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // Filters whichever adapter setGridListAdapter created last; the other adapter may
                // still be null, and both are while the permissions are missing.
                if ((LIST_TYPE.equalsIgnoreCase("GRID") ? docGridAdapter : docListAdapter) == null) {
                    return true;
                }
                // An empty query resets the adapter with an empty filter string and also clears
                // the view's own text filter; any other text goes to the adapter's filter
                // unchanged.
                if (LIST_TYPE.equalsIgnoreCase("GRID")) {
                    if (TextUtils.isEmpty(searchQuery)) {
                        docGridAdapter.filter("");
                        gv_folder.clearTextFilter();
                    } else {
                        docGridAdapter.filter(searchQuery);
                    }
                } else {
                    if (TextUtils.isEmpty(searchQuery)) {
                        docListAdapter.filter("");
                        lv_folder.clearTextFilter();
                    } else {
                        docListAdapter.filter(searchQuery);
                    }
                }
                // true marks the change as handled by this listener.
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    public void CreateFolder() {
        createFolderDialog = new Dialog(mContext);
        // The title feature must be dropped before setContentView, because Window features cannot
        // be requested once content is set.
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
        createFolderDialog.setCanceledOnTouchOutside(true);

        // Full width, with height wrapped to the dialog layout.
        Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //Remove Dialog default white space

        EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
        Button btn_ok = createFolderDialog.findViewById(R.id.btn_ok);
        Button btn_cancel = createFolderDialog.findViewById(R.id.btn_cancel);

        et_file_name.setCursorVisible(true);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is rejected before any path is built.
                if (StaticData.editTextIsEmpty(et_file_name)) {
                    Toasty.error(mContext, getResources().getString(R.string.blank_empty_not_allowed), Toast.LENGTH_LONG).show();
                } else {
                    // The root is the app's external files directory from Android 11 and the
                    // shared external storage root before it. The name is appended as typed, so a
                    // separator inside it yields nested folders.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        imageDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + et_file_name.getText().toString());
                    } else {
                        imageDirectory = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + et_file_name.getText().toString());
                    }
                    // An existing file or folder of that name counts as a clash.
                    if (imageDirectory.exists()) {
                        Toasty.error(mContext, getResources().getString(R.string.file_already_exist), Toast.LENGTH_LONG).show();
                    } else {
                        // mkdirs also creates USER_FOLDER and the app folder if they are missing.
                        imageDirectory.mkdirs();
                        Toasty.success(mContext, getResources().getString(R.string.folder_created_successfully), Toast.LENGTH_LONG).show();
                        // Refreshing before cancel lets the new folder appear as the dialog
                        // closes.
                        getFolderList();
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
     * Rebuilds directoryDataItems from disk and rebinds the adapter. Each top-level folder becomes
     * an item holding its direct files, its subfolders with their files, and each subfolder's
     * child folders with every entry inside them; nothing deeper is read. Plain files at the top
     * level are not listed. Top-level order follows SHORT_BY, while lower levels are always sorted
     * by name. It must run on the UI thread with the views set, since it ends in
     * setGridListAdapter.
     */
    public static void getFolderList() {
        // Screens below this one keep the order they index (sorted by date, a write into a folder
        // would move it to the top); folders new to the list go last.
        final ArrayList<File> keptOrder = new ArrayList<>();
        // The loop runs only while listShown is false; otherwise keptOrder stays empty and the
        // final sort keeps the SHORT_BY order.
        for (int k = 0; !listShown && k < directoryDataItems.size(); k++) {
            keptOrder.add(directoryDataItems.get(k).getMainFile());
        }
        // Cleared in place so that directoryData, which holds this list, sees the rebuild.
        directoryDataItems.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folderDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(""), "BelnoRa" + java.io.File.separator + FolderName);
        } else {
            folderDir = new File(Environment.getExternalStorageDirectory(), "BelnoRa" + java.io.File.separator + FolderName);
        }

        // listFiles returns null when the path is not a readable directory.
        java.io.File[] files = folderDir.listFiles();
        // Before the app folder is made (first launch) there is nothing to list.
        if (files == null) {
            files = new java.io.File[0];
        }
        // Zero or one entry needs no sorting.
        if (files.length > 1) {
            // Z to A sorts by name ignoring case and then reverses: b, A, c becomes A, b, c and
            // then c, b, A.
            if ("Z_TO_A".equalsIgnoreCase(prefManagerFragment.getValue("SHORT_BY", "A_TO_Z"))) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });
                Collections.reverse(Arrays.asList(files));
            } else if ("DATE".equalsIgnoreCase(prefManagerFragment.getValue("SHORT_BY", "DATE"))) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // Newest first: a larger lastModified sorts earlier, and equal times
                        // compare as equal.
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            } else {
                // Any other value, A_TO_Z included, sorts by name ascending, ignoring case.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });
            }
        }

        // Only directories become items.
        for (java.io.File mainFile : files) {
            if (mainFile.isDirectory()) {
                // .temp is emptied and removed on every listing. File.delete removes only files
                // and empty folders, so a nested folder inside .temp stays, and .temp itself then
                // stays too.
                if (mainFile.getName().equalsIgnoreCase(".temp")) {
                    if (mainFile.isDirectory()) {
                        String[] children = mainFile.list();
                        for (String item : children) {
                            new java.io.File(mainFile, item).delete();
                        }
                    }
                    mainFile.delete();
                } else if (mainFile.getName().equalsIgnoreCase(".signature")) {
                    Log.w(TAG, "getFolderList: Not add in list" + mainFile.getName());
                } else if (mainFile.getName().equalsIgnoreCase(".stamp")) {
                    Log.w(TAG, "getFolderList: Not add in list" + mainFile.getName());
                } else {
                    ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> folderData = new ArrayList<>();
                    DirectoryData.DirectoryDataItem directoryDataItem = new DirectoryData.DirectoryDataItem();
                    // i advances with the loop, so subFile[i] below is the same entry as file.
                    int i = 0;
                    java.io.File[] subFile = new java.io.File(mainFile.getAbsolutePath()).listFiles();
                    // Sorted by name regardless of SHORT_BY.
                    Arrays.sort(subFile, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return o1.getName().compareToIgnoreCase(o2.getName());
                        }
                    });
                    // An empty folder still becomes an item, with empty folder data and no
                    // subfolder list set.
                    if (subFile.length > 0) {
                        ArrayList<DirectoryData.DirectoryDataItem.SubFolder> subFolders = new ArrayList<>();
                        for (java.io.File file : subFile) {
                            // Second level: folders become SubFolder entries, and files go into
                            // the top folder's folderData.
                            if (file.isDirectory()) {
                                DirectoryData.DirectoryDataItem.SubFolder subFolder = new DirectoryData.DirectoryDataItem.SubFolder();
                                ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> subFolderData = new ArrayList<>();
                                java.io.File[] childFile = new java.io.File(subFile[i].getAbsolutePath()).listFiles();
                                Arrays.sort(childFile, new Comparator<File>() {
                                    @Override
                                    public int compare(File o1, File o2) {
                                        return o1.getName().compareToIgnoreCase(o2.getName());
                                    }
                                });
                                // An empty subfolder gets empty subFolderData and no child folder
                                // list.
                                if (childFile.length > 0) {
                                    int j = 0;
                                    ArrayList<DirectoryData.DirectoryDataItem.ChildFolder> childFolders = new ArrayList<>();
                                    for (java.io.File subFolderEntry : childFile) {
                                        // Third level: folders become ChildFolder entries, and
                                        // files go into the subfolder's subFolderData.
                                        if (subFolderEntry.isDirectory()) {
                                            DirectoryData.DirectoryDataItem.ChildFolder childFolder = new DirectoryData.DirectoryDataItem.ChildFolder();
                                            ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> childFolderData = new ArrayList<>();
                                            // childFile[j] is the same entry as subFolderEntry,
                                            // because j advances on every pass.
                                            java.io.File[] subChild = new java.io.File(childFile[j].getAbsolutePath()).listFiles();

                                            // A null listing, as for an unreadable folder, leaves
                                            // the child folder with empty data.
                                            if (subChild != null && subChild.length > 0) {
                                                Arrays.sort(subChild, new Comparator<File>() {
                                                    @Override
                                                    public int compare(File o1, File o2) {
                                                        return o1.getName().compareToIgnoreCase(o2.getName());
                                                    }
                                                });

                                                // Every entry here, file or folder, is stored as a
                                                // plain FolderDataItem; the walk goes no deeper.
                                                for (java.io.File childFolderEntry : subChild) {
                                                    DirectoryData.DirectoryDataItem.FolderDataItem subFileData = new DirectoryData.DirectoryDataItem.FolderDataItem();
                                                    subFileData.setSubFile(childFolderEntry);
                                                    childFolderData.add(subFileData);
                                                }
                                            }
                                            childFolder.setChildFolderData(childFolderData);
                                            childFolder.setChildFolderMainFile(subFolderEntry);
                                            childFolders.add(childFolder);
                                        } else {
                                            DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem = new DirectoryData.DirectoryDataItem.FolderDataItem();
                                            folderDataItem.setSubFile(subFolderEntry);
                                            subFolderData.add(folderDataItem);
                                        }
                                        j++;
                                    }
                                    subFolder.setChildFolder(childFolders);
                                }

                                subFolder.setSubFolderData(subFolderData);
                                subFolder.setSubFolderMainFile(file);
                                subFolders.add(subFolder);
                            } else {
                                DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem = new DirectoryData.DirectoryDataItem.FolderDataItem();
                                folderDataItem.setSubFile(file);
                                folderData.add(folderDataItem);
                            }
                            // The same subFolders list is set again on each pass, so the final call
                            // carries every subfolder.
                            directoryDataItem.setSubFolder(subFolders);
                            i++;
                        }
                        // Set once after the walk, so folderData holds all direct files.
                        directoryDataItem.setMainFile(mainFile);
                        directoryDataItem.setFolderData(folderData);
                        directoryDataItems.add(directoryDataItem);
                    } else {
                        directoryDataItem.setMainFile(mainFile);
                        directoryDataItem.setFolderData(folderData);
                        directoryDataItems.add(directoryDataItem);
                    }
                }
            }
        }

        // Collections.sort is stable, so equal keys keep the SHORT_BY order. Example: with
        // keptOrder [B, A] and a fresh list [A, B, C], A gets key 1, B gets 0, and C is new and
        // gets 2, giving B, A, C. With keptOrder empty every key is 0 and nothing moves. Folders
        // removed since the snapshot simply drop out.
        Collections.sort(directoryDataItems, new Comparator<DirectoryData.DirectoryDataItem>() {
            @Override
            public int compare(DirectoryData.DirectoryDataItem o1, DirectoryData.DirectoryDataItem o2) {
                int i1 = keptOrder.indexOf(o1.getMainFile()), i2 = keptOrder.indexOf(o2.getMainFile());
                return (i1 < 0 ? keptOrder.size() : i1) - (i2 < 0 ? keptOrder.size() : i2);
            }
        });
        // Hands the same list object to the wrapper the adapter reads.
        directoryData.setDirectoryData(directoryDataItems);
        // Logs the whole tree as JSON, so the log line grows with the number of files.
        Log.w(TAG, "getFolderList: " + new Gson().toJson(directoryData.getDirectoryData()));
        // Rebuilds the adapter so the views show the new list.
        setGridListAdapter();
    }

    /**
     * Reads MY_DOC_OPTION on every call, shows the matching view, hides the other and binds a new
     * adapter over the current list. gv_folder and lv_folder must already be set.
     */
    public static void setGridListAdapter() {
        LIST_TYPE = prefManagerFragment.getValue("MY_DOC_OPTION", "GRID");

        if (LIST_TYPE.equalsIgnoreCase("GRID")) {
            gv_folder.setVisibility(View.VISIBLE);
            lv_folder.setVisibility(View.GONE);

            docGridAdapter = new MyDocGridAndListAdapter(mContext, directoryData.getDirectoryData(), "GRID");
            gv_folder.setAdapter(docGridAdapter);
        } else {
            gv_folder.setVisibility(View.GONE);
            lv_folder.setVisibility(View.VISIBLE);

            docListAdapter = new MyDocGridAndListAdapter(mContext, directoryData.getDirectoryData(), "LIST");
            lv_folder.setAdapter(docListAdapter);
        }
    }


    /**
     * True only when camera, write storage and read storage are all granted. RECORD_AUDIO is
     * requested alongside them but not checked here, so its state does not decide whether
     * onCreateView loads the list directly.
     */
    private boolean checkPermission() {
        boolean camera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean storage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean r_storage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        return camera && storage && r_storage;
    }

    /**
     * Asks for four permissions under request code 100; this Fragment overload delivers the result
     * to this fragment's onRequestPermissionsResult.
     */
    private void requestPermissions() {
        String[] perm = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(perm, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the super call.
        if (requestCode == 100) {
            // True only when the loop reaches the last result with every one granted.
            boolean isAllow = false;
            // Example: results [granted, granted, denied] stop at index 2 with isAllow still
            // false. An empty array, as after a cancelled request, never enters the loop and also
            // leaves it false. All four permissions, RECORD_AUDIO included, must be granted.
            for (int i = 0; i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED; i++) {
                isAllow = i == grantResults.length - 1;
            }
            if (isAllow) {
                Log.d(TAG, "onRequestPermissionsResult: Permission Granted");
                // Loads the list now, since onCreateView skipped it while permissions were
                // missing.
                getFolderList();
            } else {
                Toast.makeText(mContext, "Need permissions", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clearing listShown before teardown makes later refreshes run from other screens keep the
     * current folder order.
     */
    @Override
    public void onDestroyView() {
        listShown = false;
        super.onDestroyView();
    }

    /**
     * Handles picker results only when RESULT_OK; cancelled picks get only the super call. Several
     * images go to a background task, and a single image is decoded and saved here on the main
     * thread. A PDF is resolved to a file and rendered by the platform renderer from Lollipop, or
     * by PdfBox before it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                // ClipData is checked first, so a result carrying both ClipData and a single Uri
                // goes to the batch task.
                if (data.getClipData() != null) {
                    new GetBitmapImageRendererAsyncTask(data).execute();
                } else if (data.getData() != null) {
                    // Timestamp-based name, used as the new folder for this image.
                    String newFileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
                    Uri imageUri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    // Name taken from the last segment of the Uri's path.
                    java.io.File file = new java.io.File(imageUri.getPath());
                    filename = file.getName();
                    path = FileUtils.getPath(mContext, imageUri);
                    // A single image gets its own new timestamp-named folder under the user
                    // folder; refreshList = true makes saveImage refresh the list. An image
                    // that cannot be decoded is not saved.
                    if (bitmap == null) {
                        Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    } else {
                        saveImage(0, newFileName, bitmap, true);
                        Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_CODE_PDF) {
                Uri pdfUri = data.getData();
                Log.w(TAG, "onActivityResult: " + pdfUri.toString());
                // Both render tasks open the PDF through a java.io.File built from the path
                // FileUtils.getPath gives for the Uri.
                java.io.File pdfFile = new java.io.File(FileUtils.getPath(mContext, pdfUri));
                // PdfRenderer exists only from API 21, so older devices use the PdfBox task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new GetBitmapPDFRendererAsyncTask(pdfFile).execute();
                } else {
                    new GetBitmapAsyncTask(pdfFile).execute();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a DocumentFile to a java.io.File on Android 10 and later, and returns null below that.
     * It takes the part of the document id after the last colon, appends it to each storage
     * volume's root, and returns the first candidate that exists with the same modified time and
     * length as the document. No match, or any exception, returns null.
     */
    public static File getFile(Context context, DocumentFile fileDoc) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null;
        try {
            StorageManager storageManager = context.getSystemService(StorageManager.class);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            if (storageVolumes != null && !storageVolumes.isEmpty()) {
                String docid = DocumentsContract.getDocumentId(fileDoc.getUri());
                // Example: an id of the form vol:Download/a.pdf gives Download/a.pdf; an id with
                // no colon has lastIndexOf -1, so the whole id is used.
                String pathPart = docid.substring(docid.lastIndexOf(':') + 1);
                for (StorageVolume storageVolume : storageVolumes) {
                    String rootDirPath;
                    // StorageVolume.getDirectory exists only from API 30, so Android 10 reads the
                    // path through the hidden getPath method by reflection; a failure there lands
                    // in the catch.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                        Method getPathMethod = storageVolumeClazz.getDeclaredMethod("getPath");
                        rootDirPath = (String) getPathMethod.invoke(storageVolume);
                    } else {
                        rootDirPath = storageVolume.getDirectory().getPath();
                    }
                    File file = new File(rootDirPath + File.separator + pathPart);
                    // Matching time and length, as well as existence, avoids taking a same-named
                    // file on another volume.
                    boolean sameMetaData = file.exists() && file.lastModified() == fileDoc.lastModified() && file.length() == fileDoc.length();
                    if (sameMetaData) return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the system picker for any number of images, limited to openable content and wrapped in
     * a chooser; when no picker exists the failure is only logged.
     */
    public void ImportGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.chooser_title)), REQUEST_CODE_IMAGE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws bitmap over a white canvas with a strip below that holds a QR code and watermark text.
     * It writes the result as a timestamp-named JPEG into dirname under the app folder. Returns
     * the written file, or null when writing fails.
     */
    public File savePDF(int filePosition, String dirname, Bitmap bitmap, boolean refreshList) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // QR side is 8% of the width and text size is 3%: a 1000-pixel-wide page gets an 80-pixel
        // code, 30-pixel text, and a canvas 80 + 30 pixels taller than the page.
        int qrCodeSize = (int) (width * 0.08);
        Bitmap qrCodeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code), qrCodeSize, qrCodeSize, true);

        Bitmap bmOverlay = Bitmap.createBitmap(width, height + qrCodeBitmap.getHeight() + 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(getResources().getColor(R.color.white));
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        float scaledSizeInPixelsOf = (float) (width * 0.03);
        paint.setTextSize(scaledSizeInPixelsOf);
        // The page sits at the top left; the QR code is 5 pixels from the left edge and ends 30
        // pixels above the bottom.
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(qrCodeBitmap, 5, bmOverlay.getHeight() - qrCodeBitmap.getHeight() - 30, null);

        // The text starts just right of the QR code and its baseline is 10 pixels below the QR
        // mid-line. With an 80-pixel code on a 1510-pixel canvas, that is x = 85 and y = 1510 - 40
        // - 20 = 1450.
        canvas.drawText(getString(R.string.watermark_belnora), qrCodeBitmap.getWidth() + 5, bmOverlay.getHeight() - (qrCodeBitmap.getHeight() / 2) - 20, paint);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 100; the white fill means any transparent areas come out white.
        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // dirname is resolved directly under BelnoRa here, unlike saveImage, which nests it under
        // the user folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outputFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + dirname);
        } else {
            outputFolder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + dirname);
        }
        // The JPEG name comes from a timestamp, which StaticData.getTimeStamp keeps unique.
        String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
        // mkdirs also makes the BelnoRa parent, which is missing until the app folder exists.
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        try {
            // createNewFile does nothing if the name already exists, and the stream then
            // overwrites that file.
            File f = new File(outputFolder, fileName + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Tells the media scanner about the new file so gallery apps can find it.
            MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "saveImage: " + e.getMessage());
        }
        return null;
    }


    /**
     * Builds, and creates if needed, the BelnoRa folder for dirname and returns its absolute
     * path. The path is the target handed on with the move request.
     */
    private String getPdfMainFilePath(String dirname) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outputFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + dirname);
        } else {
            outputFolder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + dirname);
        }
        String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        // Besides returning the path, this call overwrites the shared outputFolder field.
        return outputFolder.getAbsolutePath();
    }

    /**
     * Adds the QR strip and watermark to bitmap and writes it as a JPEG into USER_FOLDER/dirname.
     * When refreshList is true, it reloads the list on the UI thread, which lets it run from
     * a background task.
     */
    public void saveImage(int filePosition, String dirname, Bitmap bitmap, boolean refreshList) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Same sizing as savePDF: 8% of the width for the code and 3% for the text.
        int qrCodeSize = (int) (width * 0.08);
        Bitmap qrCodeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code), qrCodeSize, qrCodeSize, true);

        Bitmap bmOverlay = Bitmap.createBitmap(width, height + qrCodeBitmap.getHeight() + 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(getResources().getColor(R.color.white));
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        float scaledSizeInPixelsOf = (float) (width * 0.03);

        paint.setTextSize(scaledSizeInPixelsOf);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(qrCodeBitmap, 5, bmOverlay.getHeight() - qrCodeBitmap.getHeight() - 30, null);

        canvas.drawText(getString(R.string.watermark_belnora), qrCodeBitmap.getWidth() + 5, bmOverlay.getHeight() - (qrCodeBitmap.getHeight() / 2) - 20, paint);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // When USER_FOLDER is unset, FOLDER is used as that level of the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outputFolder = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + dirname);
        } else {
            outputFolder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + dirname);
        }

        String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        try {
            File f = new File(outputFolder, fileName + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            if (refreshList) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFolderList();
                    }
                });
            }
        } catch (IOException e) {
            // A write failure is only logged, and no refresh happens.
            e.printStackTrace();
            Log.e(TAG, "saveImage: " + e.getMessage());
        }
    }

    /**
     * Imports every image of a multi-selection into one new timestamp-named folder under
     * USER_FOLDER, behind a progress dialog that cannot be cancelled, and refreshes the list when
     * done.
     */
    private class GetBitmapImageRendererAsyncTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public Intent data;

        public GetBitmapImageRendererAsyncTask(Intent data) {
            this.data = data;
            // The dialog is built in the constructor, on the thread that creates the task.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // count fixes the loop bound; every item is attempted even when earlier ones fail to
            // decode.
            int count = data.getClipData().getItemCount();
            // One name for the whole batch, so all images land in the same folder.
            String newFileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            int i = 0;
            while (i < count) {
                Uri imageUri = data.getClipData().getItemAt(i).getUri();
                try {
                    // Decoding runs here, on the background thread.
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                i += 1;
                java.io.File file = new java.io.File(imageUri.getPath());
                filename = file.getName();
                path = FileUtils.getPath(mContext, imageUri);
                // i has already been incremented, so i - 1 is the zero-based position, and only
                // the last image asks for a list refresh. An image that cannot be decoded is
                // skipped.
                if (bitmap != null) {
                    saveImage(i - 1, newFileName, bitmap, (i == count));
                }
            }
            // i equals count here, so the toast appears for two or more picks even if some failed
            // to decode; a single-item ClipData gets no toast.
            if (i > 1) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.success(mContext, R.string.image_imported, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread; it refreshes once more after the last image's own refresh and
            // then closes the dialog.
            getFolderList();
            progressDialog.dismiss();
        }
    }

    /**
     * Renders each PDF page with the platform PdfRenderer and saves it through savePDF into one
     * new timestamp-named folder under the app folder. It then hands all page files to
     * moveCopyFile with that folder as the target.
     */
    private class GetBitmapPDFRendererAsyncTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public java.io.File file;

        public GetBitmapPDFRendererAsyncTask(java.io.File file) {
            this.file = file;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                // One folder name for every page of this PDF.
                String dirname = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();

                int pageCount = renderer.getPageCount();
                ArrayList<SelectedImages> selectedImagesArrayList = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Scale is densityDpi / 72 in integer math: at 420 dpi that is 5, so a 612 x
                    // 792 point page becomes 3060 x 3960 pixels; at 160 dpi the factor is 2.
                    Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth(), getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight(), Bitmap.Config.ARGB_8888);
                    // Null clip and null transform make the page fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // Captured as an effectively final local for the Runnable; progress shows
                    // pages counted from 1.
                    int pageNumber = i + 1;
                    // Progress text is updated on the UI thread because the dialog is a view.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("(" + pageNumber + "/" + pageCount + ") " + getString(R.string.image_saved));
                        }
                    });
                    SelectedImages selectedImages = new SelectedImages();
                    selectedImages.setPosition(i);
                    // A page whose write fails is recorded with a null file.
                    selectedImages.setFile(savePDF(i, dirname, bitmap, false));
                    selectedImagesArrayList.add(selectedImages);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next one is opened.
                    page.close();
                }
                // getPdfMainFilePath builds the same folder path that savePDF wrote into, so the
                // target is the folder already holding the pages.
                moveCopyFile(selectedImagesArrayList, "moveFile", getPdfMainFilePath(dirname));
                renderer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Wraps folder items as SelectedImages, with zero-based positions in list order.
         */
        private ArrayList<SelectedImages> getSelectedImage(ArrayList<DirectoryData.DirectoryDataItem.FolderDataItem> files) {
            ArrayList<SelectedImages> selectedImagesArrayList = new ArrayList<>();

            int i = 0;
            for (DirectoryData.DirectoryDataItem.FolderDataItem folderDataItem : files) {
                SelectedImages selectedImages = new SelectedImages();
                selectedImages.setPosition(i);
                selectedImages.setFile(folderDataItem.getSubFile());
                selectedImagesArrayList.add(selectedImages);
                i += 1;
            }

            return selectedImagesArrayList;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            getFolderList();
            progressDialog.dismiss();
        }
    }

    /**
     * PdfBox path for devices below Lollipop. Each page is rendered, saved as-is through savePDF
     * and collected in selectedImageItems, and a white-backed copy is kept. After moveCopyFile
     * runs for that first pass, each copy gets the QR strip and watermark and is written into a
     * new timestamp folder under USER_FOLDER, with moveCopyFile called once per copy.
     */
    private class GetBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public File file;

        public GetBitmapAsyncTask(java.io.File file) {
            this.file = file;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<Bitmap> bitmaplist = new ArrayList<Bitmap>();

            // PdfBox for Android needs its resource loader initialised before a document is
            // loaded.
            PDFBoxResourceLoader.init(FacebookSdk.getApplicationContext());
            try {
                PDDocument document = PDDocument.load(file);
                int totalPage = document.getNumberOfPages();
                PDFRenderer renderer = new PDFRenderer(document);
                Bitmap bitmap;
                for (int pageIndex = 0; pageIndex < totalPage; pageIndex++) {
                    bitmap = renderer.renderImage(pageIndex);
                    Log.w(TAG, "bitmap number : " + String.valueOf(pageIndex));
                    // Drawing the page over white flattens transparency in the copy kept for the
                    // second pass.
                    Bitmap overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(overlayBitmap);
                    canvas.drawColor(getResources().getColor(R.color.white));
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    bitmaplist.add(overlayBitmap);

                    // 1-based page number, captured for the progress Runnable.
                    int imageNumber = pageIndex + 1;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("(" + imageNumber + "/" + totalPage + ") " + getString(R.string.image_imported));
                        }
                    });
                    SelectedImages selectedImages = new SelectedImages();
                    selectedImages.setPosition(pageIndex);
                    selectedImages.setFile(savePDF(pageIndex, outputFolder.getAbsolutePath(), bitmap, false));
                    selectedImageItems.add(selectedImages);
                }
                moveCopyFile(selectedImageItems, "moveFile", getPdfMainFilePath(outputFolder.getAbsolutePath()));
                Log.w(TAG, "getBitmap: " + totalPage);
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "getBitmap error: " + e.getMessage());
            }
            String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pdfDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + fileName);
            } else {
                pdfDirectory = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + fileName);
            }
            if (!pdfDirectory.exists()) {
                Log.d("dirrrrrr", "" + pdfDirectory.mkdirs());
                pdfDirectory.mkdirs();
            }
            // i is the 1-based page number used for progress; the stored position is i - 1.
            int i = 1;
            for (Bitmap bitmap : bitmaplist) {
                // A fresh list for each copy, so each moveCopyFile call below carries at most one
                // file, and none when the write failed.
                ArrayList<SelectedImages> selectedImagesArrayList = new ArrayList<>();
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    float scaledSizeInPixelsOf = (float) (width * 0.03);

                    // Same 8% and 3% sizing as savePDF and saveImage.
                    int qrCodeSize = (int) (width * 0.08);

                    Bitmap qrCodeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.belnora_qr_code), qrCodeSize, qrCodeSize, true);

                    Bitmap bmOverlay = Bitmap.createBitmap(width, height + qrCodeBitmap.getHeight() + 30, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmOverlay);
                    canvas.drawColor(getResources().getColor(R.color.white));
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(scaledSizeInPixelsOf);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.drawBitmap(qrCodeBitmap, 5, bmOverlay.getHeight() - qrCodeBitmap.getHeight() - 30, null);
                    canvas.drawText(getString(R.string.watermark_belnora), qrCodeBitmap.getWidth() + 5, bmOverlay.getHeight() - (qrCodeBitmap.getHeight() / 2) - 20, paint);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    // Each copy gets its own timestamp name inside the same folder.
                    File f = new File(pdfDirectory, getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpg");
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());

                    MediaScannerConnection.scanFile(mContext, new String[]{f.getPath()}, new String[]{"image/png"}, null);
                    fo.close();
                    Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
                    int pageNumber = i;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("(" + pageNumber + "/" + bitmaplist.size() + ") " + getString(R.string.image_saved));
                        }
                    });
                    SelectedImages selectedImages = new SelectedImages();
                    selectedImages.setPosition(i - 1);
                    selectedImages.setFile(f);
                    selectedImagesArrayList.add(selectedImages);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "saveImage: " + e.getMessage());
                }
                i++;
                // Runs for every copy, after i is advanced, including when the write failed.
                moveCopyFile(selectedImagesArrayList, "moveFile", getPdfMainFilePath(fileName));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            getFolderList();
            progressDialog.dismiss();
        }
    }

    /**
     * Opens FragmentSelectTargetDoc through the activity's setFragment. It passes the files, the
     * mode string and a target folder path in the FileName argument, with folderIcon set to true.
     * The list goes in as a Serializable, so its elements must serialize whenever the Bundle is
     * written out.
     */
    private void moveCopyFile(ArrayList<SelectedImages> selectedImageItems, String mode, String filePath) {
        FragmentSelectTargetDoc selectTargetDoc = new FragmentSelectTargetDoc();
        Bundle args = new Bundle();
        args.putBoolean("folderIcon", true);
        args.putString("Mode", mode);
        args.putString("FileName", filePath);
        args.putSerializable("SelectedImageFile", selectedImageItems);
        selectTargetDoc.setArguments(args);
        mContext.setFragment(selectTargetDoc);
    }

    /**
     * Opens the system picker for a single PDF. Unlike ImportGallery, there is no chooser wrapper
     * and no catch, so startActivityForResult throws ActivityNotFoundException when nothing can
     * handle the Intent.
     */
    public void ImportPDF() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_CODE_PDF);
    }

    /**
     * Renders every page of pdfFile with PdfRenderer at densityDpi / 72 scale and returns the
     * bitmaps in page order. An exception ends rendering and returns the pages rendered so far,
     * possibly none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ArrayList<Bitmap> pdfToBitmap(File pdfFile) {

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            // Sets pdfDirectory to a new timestamp folder under USER_FOLDER.
            String fileName = getString(R.string.app_name) + "_" + StaticData.getTimeStamp();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pdfDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + fileName);
            } else {
                pdfDirectory = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BelnoRa" + java.io.File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + java.io.File.separator + fileName);
            }
            Bitmap bitmap;
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                // The folder is made on the first page, so a zero-page PDF leaves no folder
                // behind.
                if (!pdfDirectory.exists()) {
                    pdfDirectory.mkdirs();
                }

                PdfRenderer.Page page = renderer.openPage(i);
                bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth(), getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmaps.add(bitmap);

                // Closed before the next page is opened, since PdfRenderer allows only one open
                // page.
                page.close();
            }
            renderer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmaps;
    }
}
