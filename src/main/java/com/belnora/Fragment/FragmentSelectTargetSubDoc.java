/*
 * Lets the user pick a destination inside one top-level folder of FragmentMyDoc.directoryData,
 * then copies or moves the selected images or a folder there, or creates a new subfolder in it.
 * onCreateView reads Mode, FileName, position, folderIcon and SelectedImageFile from the
 * arguments, wires the list and the two floating buttons, and fills the list once the permissions
 * are granted. A tap on a subfolder that has child folders pushes FragmentSelectTargetChildDoc
 * with the same arguments. A tap on any other subfolder, or on the copy/move button, calls
 * setAction, which runs StaticClassMethod once per image and then leaves this screen. Every folder
 * lookup indexes the shared static directory data by mainPosition and the tapped position, so that
 * data must not change between listing and tapping.
 */
package com.belnora.Fragment;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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

public class FragmentSelectTargetSubDoc extends BaseFragment {
    private static final String TAG = FragmentSelectTargetSubDoc.class.getSimpleName();
    FloatingActionButton fab_copy_move, fab_pdf_import;
    public ArrayList<DirectoryData.DirectoryDataItem> subDirectoryDataItems = new ArrayList<>();
    private View rview;
    ListView lv_folder;
    private Dialog createFolderDialog;
    /**
     * Set each time the dialog's OK button builds a new folder path, and read only inside that
     * handler.
     */
    File pdfDirectory;
    /**
     * Request code that onRequestPermissionsResult matches before it reads the grant results.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Copied from the folderIcon argument; it chooses which floating button shows and is passed on
     * to the child screen and to moveFile.
     */
    private boolean addIcon = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rview = inflater.inflate(R.layout.fragment_select_target_doc, container, false);
        fab_pdf_import = rview.findViewById(R.id.fab_pdf_import);
        lv_folder = rview.findViewById(R.id.lv_folder);
        fab_copy_move = rview.findViewById(R.id.fab_copy_move);
        mContext.setActionBarTitle(getString(R.string.select_target_doc));
        // getArguments() must be non-null and must carry Mode, because the equalsIgnoreCase checks
        // below call methods on it.
        String Mode = getArguments().getString("Mode");
        String FileName = getArguments().getString("FileName");
        // mainPosition indexes the top-level folder in
        // FragmentMyDoc.directoryData.getDirectoryData(); every folder lookup in this class starts
        // from it.
        final int mainPosition = getArguments().getInt("position");
        addIcon = getArguments().getBoolean("folderIcon");
        // The unchecked cast assumes the caller stored an ArrayList<SelectedImages> under
        // SelectedImageFile. setAction iterates over it, so it must be non-null whenever an action
        // runs.
        ArrayList<SelectedImages> tempList = (ArrayList<SelectedImages>) getArguments().getSerializable("SelectedImageFile");


        if (Mode.equalsIgnoreCase("copyFile") || Mode.equalsIgnoreCase("moveFile")) {
            fab_copy_move.setVisibility(View.VISIBLE);
        }


        // This decides the final visibility of both buttons and overrides the copy/move check
        // above. Without "folderIcon", fab_copy_move shows in the folder modes only.
        if (addIcon) {
            fab_pdf_import.setVisibility(View.VISIBLE);
            fab_copy_move.setVisibility(View.GONE);
        } else {
            fab_copy_move.setVisibility(Mode.equalsIgnoreCase("copyFile") || Mode.equalsIgnoreCase("moveFile") ? View.VISIBLE : View.GONE);
            fab_pdf_import.setVisibility(View.GONE);
        }

        // The import button opens a dialog that names and creates a new subfolder under the
        // current top-level folder.
        fab_pdf_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolderDialog = new Dialog(mContext);
                createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
                createFolderDialog.setCanceledOnTouchOutside(true);
                Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
                final Button btn_ok = createFolderDialog.findViewById(R.id.btn_ok);
                final Button btn_cancel = createFolderDialog.findViewById(R.id.btn_cancel);

                et_file_name.setCursorVisible(true);

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Blank names are rejected before any path is built.
                        if (StaticData.editTextIsEmpty(et_file_name)) {
                            Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();

                        } else {

                            // On every version the new folder goes inside the listed top-level
                            // folder.
                            pdfDirectory = new File(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getMainFile().getAbsolutePath() +
                                    File.separator + et_file_name.getText().toString());


                            // An existing file or folder with the same name stops creation;
                            // otherwise mkdirs also creates any parent that is missing.
                            if (pdfDirectory.exists()) {
                                Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                            } else {
                                pdfDirectory.mkdirs();
                                Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_SHORT).show();
                                // The directory data is rebuilt first, and then the list adapter
                                // is told to redraw.
                                FragmentMyDoc.getFolderList();
                                ((android.widget.BaseAdapter) lv_folder.getAdapter()).notifyDataSetChanged();
                                Toasty.success(mContext, R.string.import_pdf_successfully, Toast.LENGTH_SHORT).show();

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
        });


        lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // A subfolder with at least one child folder opens one level deeper instead of
                // acting. Example: tapping position 2, whose getChildFolder() has 3 entries,
                // pushes FragmentSelectTargetChildDoc with position 2 and the same mainPosition.
                if (FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getChildFolder() != null &&
                        FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getChildFolder().size() > 0) {
                    FragmentSelectTargetChildDoc fragmentSelectTargetChildDoc = new FragmentSelectTargetChildDoc();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("mainPosition", mainPosition);
                    bundle.putString("Mode", Mode);
                    bundle.putString("FileName", FileName);
                    // folderIcon is put only when true; otherwise the child's getBoolean returns
                    // the default false.
                    if (addIcon)
                        bundle.putBoolean("folderIcon", true);
                    bundle.putSerializable("SelectedImageFile", tempList);
                    fragmentSelectTargetChildDoc.setArguments(bundle);
                    mContext.setFragment(fragmentSelectTargetChildDoc);
                } else {
                    // In modes other than moveFile and copyFile, FileName is compared as a bare
                    // name, case-insensitively, with the tapped subfolder's name. The action runs
                    // only when they differ; otherwise the not_perform_action error shows.
                    if ((!Mode.equalsIgnoreCase("moveFile") && !Mode.equalsIgnoreCase("copyFile")) &&
                            (!FileName.equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName()))) {
                        setAction(Mode, mainPosition, position, tempList);
                    } else if ((Mode.equalsIgnoreCase("moveFile") || Mode.equalsIgnoreCase("copyFile")) &&
                            !(new File(FileName).getName().equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName()))) {
                        // Reached for moveFile and copyFile when the last segment of the FileName
                        // path differs from the tapped subfolder's name. Example: FileName
                        // /r/Docs/Work with tapped subfolder Trips acts; with tapped subfolder
                        // work it falls through to the error toast.
                        setAction(Mode, mainPosition, position, tempList);
                    } else
                        Toasty.error(mContext, R.string.not_perform_action, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The copy/move button targets the top-level folder itself; position -1 tells setAction to
        // build the destination from the main folder plus the source folder's name.
        fab_copy_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: main folder /r/Docs and FileName /r/Docs/Old/Work give /r/Docs/Work; if
                // that path exists, nothing is copied or moved.
                File destinationPath = new File(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getMainFile().getAbsolutePath() + File.separator + new File(FileName).getName());
                if (!destinationPath.exists()) {
                    setAction(Mode, mainPosition, -1, tempList);
                } else {
                    Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
                }
            }

        });

        // checkPermission needs camera, write and read storage. If any is missing, the list stays
        // empty until onRequestPermissionsResult reports a grant.
        if (!checkPermission()) {
            requestPermissions();
        } else {
            // The list is filled here when permissions were already granted at creation, else
            // after a grant in the result callback.
            lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), mainPosition, -1, "SubFolder"));
        }


        return rview;
    }

    /**
     * Makes one StaticClassMethod call per selected image, with the last-item flag true only for
     * the final one (i counts from 1), and then leaves this screen. position is the tapped
     * subfolder index, or -1 for the top-level folder itself; only the moveFile and copyFile
     * branches check for -1. A mode other than move, copy, moveFile or copyFile does no file work
     * but still navigates back.
     */
    private void setAction(String Mode, int mainPosition, int position, ArrayList<SelectedImages> tempList) {
        int i = 1;
        for (SelectedImages image : tempList) {
            if (Mode.equalsIgnoreCase("move")) {
                StaticClassMethod.moveFile(mContext, addIcon, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getAbsolutePath() + File.separator);
                // After the final image moves, its source folder is deleted. File.delete removes a
                // directory only when it is empty, so any leftover file keeps the folder.
                if (i == tempList.size()) {
                    image.getFile().getParentFile().delete();
                }
            } else if (Mode.equalsIgnoreCase("copy")) {
                StaticClassMethod.copyFile(mContext, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getAbsolutePath() + File.separator);
            } else if (Mode.equalsIgnoreCase("moveFile")) {
                // Captured before the move so that the source folder can still be deleted after
                // the last file.
                File sourceFolder = image.getFile().getParentFile();
                if (position == -1) {
                    // Example: image /r/A/Old/p.jpg with main folder /r/Docs moves to
                    // /r/Docs/Old/, so the source folder's name is kept under the top-level
                    // folder.
                    StaticClassMethod.moveFile(mContext, addIcon, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getMainFile().getAbsolutePath() + File.separator + image.getFile().getParentFile().getName() + File.separator);
                } else {
                    StaticClassMethod.moveFile(mContext, addIcon, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getAbsolutePath() + File.separator);
                }
                if (i == tempList.size()) {
                    sourceFolder.delete();
                }
            } else if (Mode.equalsIgnoreCase("copyFile")) {
                if (position == -1) {
                    StaticClassMethod.copyFile(mContext, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getMainFile().getAbsolutePath() + File.separator + image.getFile().getParentFile().getName() + File.separator);
                } else {
                    StaticClassMethod.copyFile(mContext, i == tempList.size(), image.getFile().getParent() + File.separator, image.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getAbsolutePath() + File.separator);
                }
            }
            i++;
        }

        // Folder modes return to the first fragment. Image modes refresh the shared directory data
        // and then pop two screens, which also leaves the picker that opened this one.
        if (Mode.equalsIgnoreCase("copyFile") || Mode.equalsIgnoreCase("moveFile")) {
            mContext.removeAllFragmentsExcludeFirst();
        } else {
            FragmentMyDoc.getFolderList();
            mContext.onBackPressed();
            mContext.onBackPressed();
        }
    }


    /**
     * True only when camera, write storage and read storage are all granted.
     */
    private boolean checkPermission() {
        int permissionCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int permissionStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionCamera == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED && permissionRead == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermissions() {
        // The request also includes RECORD_AUDIO, so the result callback needs all four grants
        // before it fills the list.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean allowed = false;
            // allowed is true only when the loop reaches the last result with every one granted.
            for (int i = 0; i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED; i++)
                allowed = i == grantResults.length - 1;
            if (allowed) {
                Log.d(TAG, "onRequestPermissionsResult: Permission Granted");
                // Reads position from the arguments again, because mainPosition is local to
                // onCreateView.
                lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), getArguments().getInt("position"), -1, "SubFolder"));
            } else {
                Toast.makeText(mContext, "Need permissions", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the host's toolbar actions and scan button on each resume, so only the toolbar
        // text stays visible.
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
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


    private void CreateFolder() {

    }


}
