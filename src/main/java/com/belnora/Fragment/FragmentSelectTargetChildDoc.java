/*
 * Lets the user pick a target folder under the subfolder found by mainPosition and "position" in
 * FragmentMyDoc.directoryData, then copies or moves the selected files there. The "Mode" argument
 * picks the action. "copy" and "move" send files into a clicked child folder. "copyFile" and
 * "moveFile" act on a whole folder and also offer fab_copy_move, which targets the subfolder
 * itself. An optional button creates a new child folder through a dialog. The list is filled only
 * once the required permissions are held, and a finished action pops the screen stack.
 */
package com.belnora.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.belnora.Model.SelectedImages;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class FragmentSelectTargetChildDoc extends BaseFragment {
    private static final String TAG = FragmentSelectTargetChildDoc.class.getSimpleName();
    private View rview;
    private Dialog createFolderDialog;
    ListView lv_folder;
    FloatingActionButton fab_pdf_import,fab_copy_move;
    private static final int REQUEST_PERMISSIONS = 100;
    File pdfDirectory;
    /**
     * Read from the "folderIcon" argument. It decides whether the create-folder button shows and
     * is passed on to StaticClassMethod.moveFile.
     */
    protected boolean addIcon=false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rview = layoutInflater.inflate(R.layout.fragment_select_target_doc, viewGroup, false);
        fab_pdf_import = rview.findViewById(R.id.fab_pdf_import);
        lv_folder = rview.findViewById(R.id.lv_folder);
        fab_copy_move = rview.findViewById(R.id.fab_copy_move);
        mContext.setActionBarTitle(getString(R.string.select_target_doc));
        // All of these arguments are required: Mode is dereferenced directly, and the two
        // positions index into FragmentMyDoc's shared directory data.
        String Mode=getArguments().getString("Mode");
        String FileName=getArguments().getString("FileName");
        int mainPosition=getArguments().getInt("mainPosition");
        int subPosition= getArguments().getInt("position");
        ArrayList<SelectedImages> selectedImages = (ArrayList<SelectedImages>) getArguments().getSerializable("SelectedImageFile");
        addIcon=getArguments().getBoolean("folderIcon");
        // fab_copy_move is hidden in both branches and shown only by the mode check below.
        // Example: Mode "copy" with folderIcon true shows only the create-folder button.
        if (addIcon){
            fab_pdf_import.setVisibility(View.VISIBLE);
            fab_copy_move.setVisibility(View.GONE);
        }else {
            fab_copy_move.setVisibility(View.GONE);
            fab_pdf_import.setVisibility(View.GONE);
        }
        if (Mode.equalsIgnoreCase("copyFile")||Mode.equalsIgnoreCase("moveFile")) {
            fab_copy_move.setVisibility(View.VISIBLE);
        }
        fab_pdf_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolderDialog = new Dialog(mContext);
                createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                createFolderDialog.setContentView(R.layout.dialog_create_new_folder);
                createFolderDialog.setCanceledOnTouchOutside(true);
                // Throws if the dialog has no window, so the layout and background calls never run
                // on null.
                Objects.requireNonNull(createFolderDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                createFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText et_file_name = createFolderDialog.findViewById(R.id.et_file_name);
                Button btnOk = createFolderDialog.findViewById(R.id.btn_ok);
                Button btnCancel = createFolderDialog.findViewById(R.id.btn_cancel);
                et_file_name.setCursorVisible(true);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty name is rejected with a toast and the dialog stays open.
                        if (StaticData.editTextIsEmpty(et_file_name)) {
                            Toasty.error(mContext, R.string.blank_empty_not_allowed, Toast.LENGTH_LONG).show();
                        }
                        else {
                            // On Android 11 (API 30) and later, the new folder path is built under
                            // the app's external files directory. It runs through a fixed app
                            // folder, the USER_FOLDER preference (default "FOLDER"), the main
                            // folder name, the subfolder name and the typed name. Older versions
                            // append the typed name to the subfolder's absolute path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                pdfDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerFragment.getValue("USER_FOLDER","FOLDER") + File.separator + FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getMainFile().getName() + File.separator + FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getName() + File.separator + et_file_name.getText().toString());
                            } else {
                                pdfDirectory = new File(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + et_file_name.getText().toString());
                            }
                            // An existing folder or file with that path is reported and nothing is
                            // created.
                            if (pdfDirectory.exists()) {
                                Toasty.error(mContext, R.string.file_already_exist, Toast.LENGTH_LONG).show();
                            } else {
                                // mkdirs also creates any missing parent folders on the path.
                                pdfDirectory.mkdirs();
                                Toasty.success(mContext, R.string.folder_created_successfully, Toast.LENGTH_SHORT).show();
                                // Called before the list adapter is told its data changed, so the
                                // redraw happens after FragmentMyDoc's folder data is reloaded.
                                FragmentMyDoc.getFolderList();
                                ((android.widget.BaseAdapter) lv_folder.getAdapter()).notifyDataSetChanged();
                                Toasty.success(mContext, R.string.import_pdf_successfully, Toast.LENGTH_SHORT).show();
                                createFolderDialog.cancel();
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
        });
        lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // For non-folder modes, FileName is compared whole against the clicked child
                // folder's name, ignoring case. Example: Mode "move", FileName "Scan1" and a
                // clicked folder "scan1" are blocked and end in the error toast.
                if (!Mode.equalsIgnoreCase("moveFile") && !Mode.equalsIgnoreCase("copyFile") && !FileName.equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(i).getChildFolderMainFile().getName())) {
                    setAction(Mode, mainPosition, subPosition, i,selectedImages);
                } else {
                    // For folder modes, FileName is a path and only its last part is compared.
                    // Example: "/x/Docs" against a clicked child "Docs" is refused.
                    if ((Mode.equalsIgnoreCase("moveFile") || Mode.equalsIgnoreCase("copyFile")) && !new File(FileName).getName().equalsIgnoreCase(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(i).getChildFolderMainFile().getName())) {
                        setAction(Mode, mainPosition, subPosition, i,selectedImages);
                    }
                    else {
                        Toasty.error(mContext, R.string.not_perform_action, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        fab_copy_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the subfolder plus the source folder's own name. If that already
                // exists, the action is refused; otherwise setAction gets -1 to mean "the
                // subfolder itself".
                File checkExist = new File(FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + new File(FileName).getName());
                if (!checkExist.exists()) {
                    setAction(Mode, mainPosition, subPosition,-1,selectedImages);
                } else {
                    Toasty.error(mContext, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The list is filled here when permissions are already granted, else once they are
        // granted in the dialog.
        if (!checkPermission()) {
            // The adapter is left unset here; onRequestPermissionsResult sets it if everything is
            // granted.
            requestPermissions();
        } else {
            lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), mainPosition, subPosition, "childFolder"));
        }
        return rview;
    }

    /**
     * x counts from 1, and x == selectedImages.size() marks the last file. That flag goes to
     * copyFile/moveFile, and in move modes it triggers the removal of the source folder. Example
     * with three files: only the third call gets true. With an empty list nothing is copied, but
     * the navigation below still runs.
     */
    private void setAction(String Mode, int mainPosition, int subPosition,int position,ArrayList<SelectedImages> selectedImages) {
        int x = 1;
        for (SelectedImages selectedImage : selectedImages){
            // "move" and "copy" always target the child folder at position, so position must be a
            // valid index here.
            if (Mode.equalsIgnoreCase("move")) {
                StaticClassMethod.moveFile(mContext,addIcon,x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath() + File.separator);
                if (x == selectedImages.size()){
                    // File.delete removes a directory only when it is empty, so the source folder
                    // goes only if the moves emptied it.
                    selectedImage.getFile().getParentFile().delete();
                }
            } else if (Mode.equalsIgnoreCase("copy")) {
                StaticClassMethod.copyFile(mContext,x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath() + File.separator);
            }
            /*
                In this else if condition is used to copy or move the whole folder(SubFolder To ChildFolder) that is selected...
             */
            else if (Mode.equalsIgnoreCase("moveFile")) {
                // Kept before the move so that, after the last file, the folder the files came
                // from can be deleted.
                File sourceFolder=selectedImage.getFile().getParentFile();
                if(position==-1){
                    // With -1 the destination recreates the source folder's name inside the
                    // subfolder. Example: a file in /a/Docs goes to <subfolder>/Docs/.
                    StaticClassMethod.moveFile(mContext,addIcon,x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + selectedImage.getFile().getParentFile().getName() + File.separator);
                }else {
                    StaticClassMethod.moveFile(mContext,addIcon,x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath() + File.separator);
                }
                if (x == selectedImages.size()){
                    sourceFolder.delete();
                }
            } else if (Mode.equalsIgnoreCase("copyFile")) {
                if(position==-1) {
                    StaticClassMethod.copyFile(mContext, x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getSubFolderMainFile().getAbsolutePath() + File.separator + selectedImage.getFile().getParentFile().getName() + File.separator);
                }else {
                    StaticClassMethod.copyFile(mContext, x == selectedImages.size(), selectedImage.getFile().getParent() + File.separator, selectedImage.getFile().getName(), FragmentMyDoc.directoryData.getDirectoryData().get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getAbsolutePath() + File.separator);
                }
            }
            x++;
        }
        // Folder modes return to the activity's first fragment. The other modes reload
        // FragmentMyDoc's folder data and then call the activity's back handling three times.
        if (Mode.equalsIgnoreCase("copyFile")|| Mode.equalsIgnoreCase("moveFile")){
            mContext.removeAllFragmentsExcludeFirst();
        }
        else {
            FragmentMyDoc.getFolderList();
            mContext.onBackPressed();
            mContext.onBackPressed();
            mContext.onBackPressed();
        }
    }

    private boolean checkPermission() {
        // All three checked permissions must be granted for the list to be filled right away.
        boolean cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean readStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return cameraPermission && storagePermission && readStoragePermission;
    }

    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                Log.d(TAG, "onRequestPermissionsResult: Permission Granted");
                // The positions are read again from the arguments because onCreateView's locals
                // can't be reached here.
                lv_folder.setAdapter(new SelectTargetListAdapter(mContext, FragmentMyDoc.directoryData.getDirectoryData(), getArguments().getInt("mainPosition"), getArguments().getInt("position"), "childFolder"));
            } else {
                Toast.makeText(mContext, "Need permissions",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, every toolbar action and the scan button are hidden,
        // leaving only the title text visible.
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
}
