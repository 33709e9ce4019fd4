/*
 * Lets the user pick a destination folder for selected images or a file, then copies or moves them
 * there through the StaticClassMethod helpers. The folder list comes from the static
 * FragmentMyDoc.directoryData, and list positions index that same shared list both here and in
 * setAction, so the list must not change between display and click. A tap on a folder with sub
 * folders passes the same arguments on to FragmentSelectTargetSubDoc. A tap on a leaf folder, or
 * on the copy/move button for the user folder root, calls setAction, which then refreshes and pops
 * or clears the back stack. The list is filled only once the camera and storage permissions are
 * granted.
 */
package com.belnora.Fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.SelectTargetListAdapter;
import com.belnora.Model.DirectoryData;
import com.belnora.Model.SelectedImages;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Expects the arguments Mode (move, copy, moveFile or copyFile), FileName, an optional folderIcon
 * flag, and SelectedImageFile, a serializable list of SelectedImages to act on.
 */
public class FragmentSelectTargetDoc extends BaseFragment {

    private static final String TAG = FragmentSelectTargetDoc.class.getSimpleName();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so results from
     * other requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    ListView lv_folder;
    private View rview;
    /**
     * Read from the folderIcon argument. It chooses which button shows, is forwarded to sub folder
     * screens, and is passed to every moveFile call.
     */
    private boolean addIcon = false;
    FloatingActionButton fab_pdf_import, fab_copy_move;
    /**
     * Both come from the fragment arguments in onCreateView and are dereferenced without null
     * checks, so callers must supply them.
     */
    String Mode = null, FileName = null;
    /**
     * Set by the create-folder dialog to the folder it is about to create.
     */
    File pdfDirectory;
    private Dialog createFolderDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewContainer,Bundle savedInstanceState) {
        rview = inflater.inflate(R.layout.fragment_select_target_doc, viewContainer, false);

        fab_pdf_import = rview.findViewById(R.id.fab_pdf_import);
        mContext.setActionBarTitle(getString(R.string.select_target_doc));

        // getArguments() must be non-null here. Mode must be present because the visibility checks
        // below call equalsIgnoreCase on it directly.
        Mode = getArguments().getString("Mode");
        FileName = getArguments().getString("FileName");
        addIcon = getArguments().getBoolean("folderIcon");
        // The same list object is forwarded to sub folder screens and handed to setAction, which
        // treats each element as a SelectedImages.
        final ArrayList selectedImages = (ArrayList) getArguments().getSerializable("SelectedImageFile");
        lv_folder = rview.findViewById(R.id.lv_folder);
        fab_copy_move = rview.findViewById(R.id.fab_copy_move);

        if(Mode.equalsIgnoreCase("copyFile") || Mode.equalsIgnoreCase("moveFile")){
            fab_copy_move.setVisibility(View.VISIBLE);
        }

        // This runs after the Mode check and overrides it: copyFile or moveFile with folderIcon
        // true still hides fab_copy_move, and without folderIcon it shows in those modes only.
        if (addIcon) {
            fab_pdf_import.setVisibility(View.VISIBLE);
            fab_copy_move.setVisibility(View.GONE);
        } else {
            fab_copy_move.setVisibility(Mode.equalsIgnoreCase("copyFile") || Mode.equalsIgnoreCase("moveFile") ? View.VISIBLE : View.GONE);
            fab_pdf_import.setVisibility(View.GONE);
        }


        // This button only opens the new-folder dialog, and it is visible only when folderIcon is
        // true.
        fab_pdf_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFolder();

            }
        });

        lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Folders with sub folders open the next level; otherwise the action runs on the chosen folder
                if (FragmentMyDoc.directoryData.getDirectoryData().get(position).getSubFolder() != null && FragmentMyDoc.directoryData.getDirectoryData().get(position).getSubFolder().size() > 0) {
                    FragmentSelectTargetSubDoc fragmentSelectTargetSubDoc = new FragmentSelectTargetSubDoc();
                    Bundle bundle = new Bundle();
                    // The position indexes FragmentMyDoc.directoryData, so the sub screen reads
                    // that folder's children from the same shared list.
                    bundle.putInt("position", position);
                    bundle.putString("Mode", Mode);
                    // folderIcon is put only when true. An absent key reads back as false from
                    // Bundle.getBoolean, so the sub screen sees the same value either way.
                    if (addIcon) {
                        bundle.putBoolean("folderIcon", addIcon);
                    }
                    bundle.putString("FileName", FileName);
                    bundle.putSerializable("SelectedImageFile", selectedImages);
                    fragmentSelectTargetSubDoc.setArguments(bundle);
                    mContext.setFragment(fragmentSelectTargetSubDoc);
                } else {
                    // For move and copy, the action runs only when the whole FileName string
                    // differs from the tapped folder's name. For example, Mode move with FileName
                    // Scans on folder Scans fails this test and falls through to the error below.
                    if (!Mode.equalsIgnoreCase("moveFile") && !Mode.equalsIgnoreCase("copyFile") && !FileName.equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getName())) {
                        setAction(Mode, position, selectedImages);

                    }else if (!Mode.equalsIgnoreCase("moveFile") && !Mode.equalsIgnoreCase("copyFile") || new File(FileName).getName().equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getName())) {
                        // Reached for move or copy when FileName matches the tapped folder, and
                        // for moveFile or copyFile when the last path component of FileName
                        // matches it.
                        Toasty.error(mContext, R.string.not_perform_action, Toast.LENGTH_SHORT).show();

                    } else {
                        setAction(Mode, position, selectedImages);
                    }
                }
            }
        });

        fab_copy_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 11 (API 30) the target root is the app-specific external files
                // directory; before that it is shared external storage. Both paths end in
                // BelnoRa/<USER_FOLDER>/<name>.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The last path component of FileName is checked as a name under the user
                    // folder root, so an existing item with that name blocks the action. Position
                    // -1 tells setAction to target that root instead of a list entry.
                    File targetFolder=new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + new File(FileName).getName());
                    if(!targetFolder.exists()) {
                        setAction(Mode, -1, selectedImages);
                    }
                    else{
                        Toasty.error(mContext,getString(R.string.file_already_exist),Toast.LENGTH_SHORT).show();
                    }

                } else{
                    File targetFolder=new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + new File(FileName).getName());
                    if(!targetFolder.exists()) {
                        setAction(Mode, -1, selectedImages);
                    }
                    else{
                        Toasty.error(mContext,getString(R.string.file_already_exist),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The list adapter is set here when all three permissions are already granted, else
        // after a grant in onRequestPermissionsResult.
        if (!checkPermission()) {
            // The result arrives in onRequestPermissionsResult.
            requestPermissions();
        } else {
            lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), -1, -1, "MainFolder"));
        }

        return rview;
    }


    /**
     * Shows a dialog that creates a named folder under BelnoRa/<USER_FOLDER>, then reloads the
     * folder list. The dialog is kept in a field so the button handlers can close it.
     */
    public void CreateFolder() {

        // A new dialog is built on each call and replaces the field, so the handlers below always
        // close the most recent one.
        createFolderDialog = new Dialog(mContext);
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
        createFolderDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
        Button btnOk = createFolderDialog.findViewById(R.id.btn_ok);
        Button btnCancel = createFolderDialog.findViewById(R.id.btn_cancel);
        et_file_name.setCursorVisible(true);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank name is rejected with a toast, and the dialog stays open for another
                // try.
                if (StaticData.editTextIsEmpty(et_file_name))
                    Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The typed name is appended as is, so a name containing a separator makes
                        // mkdirs create nested folders.
                        pdfDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + File.separator + et_file_name.getText().toString());
                    } else {
                        pdfDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "FOLDER") + File.separator + et_file_name.getText().toString());
                    }
                    // mkdirs also creates the missing parents, such as BelnoRa and the user
                    // folder. Its return value is not checked, so the success toast shows even if
                    // creation fails.
                    if (!pdfDirectory.exists()) {
                        pdfDirectory.mkdirs();
                        Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_SHORT).show();
                        // getFolderList rebuilds the shared FragmentMyDoc.directoryData, and
                        // notifyDataSetChanged makes the list redraw from it. The adapter must
                        // already be set, which happens once permissions are granted.
                        FragmentMyDoc.getFolderList();
                        ((android.widget.BaseAdapter) lv_folder.getAdapter()).notifyDataSetChanged();
                        Toasty.success(mContext, R.string.import_pdf_successfully, Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success. The already-exists path keeps it open
                        // so the name can be changed.
                        createFolderDialog.cancel();
                    } else {
                        Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createFolderDialog.cancel();
            }
        });

        createFolderDialog.show();
    }


    /**
     * Acts on each selected item in order. The counter i is 1-based, so the helpers get true only
     * for the last item. Modes move and copy always target the folder at position, while moveFile
     * and copyFile use position -1 for the user folder root. An empty list does no file work but
     * still runs the closing navigation. A mode matching none of the four also skips the file work
     * and then takes the move/copy navigation.
     */
    private void setAction(String mode, int position, ArrayList<SelectedImages> selectedImagesArrayList) {
        int i = 1;
        for (SelectedImages selectedImages : selectedImagesArrayList) {
            if (mode.equalsIgnoreCase("move")) {
                StaticClassMethod.moveFile(mContext, addIcon, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getAbsolutePath() + File.separator);
                if(i==selectedImagesArrayList.size()){
                    // After the last move, the source folder of that item is deleted.
                    // java.io.File.delete removes a directory only when it is empty, so any
                    // leftover files keep it in place.
                    selectedImages.getFile().getParentFile().delete();
                }
            } else if (mode.equalsIgnoreCase("copy")) {
                StaticClassMethod.copyFile(mContext, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getAbsolutePath() + File.separator);
            } else if (mode.equalsIgnoreCase("moveFile")) {
                // Position -1 comes only from the copy/move button, which is shown only in
                // moveFile and copyFile modes.
                if (position == -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The destination keeps the name of the file's current parent folder under
                        // the user folder root. For example, a file in Scans/ goes to
                        // .../BelnoRa/<USER_FOLDER>/Scans/.
                        StaticClassMethod.moveFile(mContext, addIcon, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + selectedImages.getFile().getParentFile().getName() + File.separator);
                    } else {
                        // Same destination as above, but rooted at shared external storage for
                        // releases before Android 11.
                        StaticClassMethod.moveFile(mContext, addIcon, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + selectedImages.getFile().getParentFile().getName() + File.separator);

                    }
                } else {
                    // A tapped folder is used directly as the destination.
                    StaticClassMethod.moveFile(mContext, addIcon, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getAbsolutePath() + File.separator);

                }

                if(i==selectedImagesArrayList.size()){
                    selectedImages.getFile().getParentFile().delete();
                }
            } else if (mode.equalsIgnoreCase("copyFile")) {
                // Chooses the destination the same way as moveFile but copies, so the source
                // folder is left in place.
                if (position == -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        StaticClassMethod.copyFile(mContext, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + selectedImages.getFile().getParentFile().getName() + File.separator);
                    } else {
                        StaticClassMethod.copyFile(mContext, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER", "") + File.separator + selectedImages.getFile().getParentFile().getName() + File.separator);
                    }
                } else {
                    StaticClassMethod.copyFile(mContext, i == selectedImagesArrayList.size(), selectedImages.getFile().getParent() + File.separator, selectedImages.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(position).getMainFile().getAbsolutePath() + File.separator);

                }
            }
            i++;
        }

        // Move and copy rebuild the shared folder list and go back one screen. moveFile and
        // copyFile instead drop every fragment above the first, which also closes any sub folder
        // screens opened on the way.
        if (!mode.equalsIgnoreCase("copyFile") && !mode.equalsIgnoreCase("moveFile")) {
            FragmentMyDoc.getFolderList();
            mContext.onBackPressed();
        }else{
            mContext.removeAllFragmentsExcludeFirst();
        }


    }


    /**
     * Checks camera, write storage and read storage. RECORD_AUDIO is requested below but is not
     * part of this check.
     */
    private boolean checkPermission() {
        int permissionCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);

        int permissionStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissionCamera == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED && permissionRead == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermissions() {
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Fragment.requestPermissions delivers the outcome to onRequestPermissionsResult with this
        // request code.
        requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // The result stays true only if every entry is granted. The loop stops at the first
            // denial, and an empty grantResults array, as when the request is interrupted, leaves
            // it false. For example, camera, write and read granted with audio denied gives false,
            // so the list is not filled.
            boolean result = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }

            if (result) {
                Log.d(TAG, "onRequestPermissionsResult: Permission Granted");
                lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), -1, -1, "MainFolder"));
            } else {
                // The list stays without an adapter until a later onCreateView finds the
                // permissions granted.
                Toast.makeText(mContext, "Need permissions", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar views are static fields on MainActivity, shared across screens. Doing this
        // on each resume hides all actions and leaves only the title text, overriding whatever the
        // previous screen showed.
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_text_extra_end.setVisibility(View.GONE);
        MainActivity.toolbar_text_extra_start.setVisibility(View.GONE);
        MainActivity.toolbar_text.setVisibility(View.VISIBLE);
        MainActivity.fab_scan.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
