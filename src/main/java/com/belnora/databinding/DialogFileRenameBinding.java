/*
 * Binds the dialog_file_rename layout, whose root is a CardView, to two buttons, an edit text and
 * a text view. inflate builds the tree and passes its root to bind, which can also take a tree
 * inflated elsewhere. bind constructs the object only after all four views are found, so every
 * public field is non-null. It checks btn_cancel, btn_ok, et_file_name and tv_rename in that order
 * and throws a NullPointerException naming the first one that is missing.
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

public final class DialogFileRenameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final EditText etFileName;

  @NonNull
  public final TextView tvRename;

  /**
   * Private; reached only through bind once all four views have been found.
   */
  private DialogFileRenameBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull EditText etFileName,
      @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etFileName = etFileName;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no parent-derived LayoutParams apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout's root, not the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_file_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches only under rootView, so ids shared with the new-folder dialog, such
      // as btn_ok and et_file_name, resolve within this layout.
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

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      // Requires a CardView root; a different root type throws ClassCastException.
      return new DialogFileRenameBinding((CardView) rootView, btnCancel, btnOk, etFileName,
          tvRename);
    }
    // If only tv_rename is missing, the first three checks pass, id is R.id.tv_rename, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
