/*
 * Binds the cloud_storage_pop_up layout, whose root is a CardView, to a button and a text view.
 * inflate creates the tree and forwards its root to bind. bind constructs the object only after
 * both views are found, so neither field is null, and it throws a NullPointerException naming the
 * first view that is missing.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class CloudStoragePopUpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView textView;

  private CloudStoragePopUpBinding(@NonNull CardView rootView, @NonNull Button btnOk,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudStoragePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudStoragePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's root, not the parent, reaches bind. If
    // attachToParent is true, parent must be non-null for the addView.
    View root = inflater.inflate(R.layout.cloud_storage_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudStoragePopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches only inside rootView, so other layouts using the same btn_ok or
      // textView ids do not interfere.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root throws ClassCastException.
      return new CloudStoragePopUpBinding((CardView) rootView, btnOk, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
