/*
 * Binds the dialog_create_new_folder layout, whose root is a CardView, to typed fields: two
 * buttons, an edit text and a text view. inflate creates the tree and forwards its root to bind,
 * or bind is used directly on a tree the caller already has. bind looks up all four views and
 * constructs the object only when every one is present, so no field is null afterwards. It throws
 * a NullPointerException naming the first view that is missing.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class DialogCreateNewFolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final EditText etFileName;

  @NonNull
  public final TextView tvCreateFolder;

  /**
   * Private; only bind calls it, after each argument has passed its null check.
   */
  private DialogCreateNewFolderBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull EditText etFileName, @NonNull TextView tvCreateFolder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etFileName = etFileName;
    this.tvCreateFolder = tvCreateFolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent-derived LayoutParams nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root reaches bind instead of the parent. Attaching
    // is left to addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_create_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run btn_cancel, btn_ok, et_file_name, tv_create_folder; only the first missing one
      // of these is reported.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_file_name;
      EditText etFileName = rootView.findViewById(id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.tv_create_folder;
      TextView tvCreateFolder = rootView.findViewById(id);
      if (tvCreateFolder == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException.
      return new DialogCreateNewFolderBinding((CardView) rootView, btnCancel, btnOk, etFileName,
          tvCreateFolder);
    }
    // Example: with the two buttons present and et_file_name absent, id is R.id.et_file_name, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
