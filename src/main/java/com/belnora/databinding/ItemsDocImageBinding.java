/*
 * Binds the items_doc_image layout: a ConstraintLayout root holding an AppCompatCheckBox, the
 * app's RoundRectangleImageView, an AppCompatImageView and an AppCompatTextView. Either inflate
 * overload ends in bind, which resolves the four ids in the order cb_doc, iv_doc, iv_rearrange,
 * tv_number. It stores them in final fields, so the views are fetched once per inflated root
 * rather than on every use.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;
import com.belnora.Utils.RoundRectangleImageView;

public final class ItemsDocImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDoc;

  @NonNull
  public final RoundRectangleImageView ivDoc;

  @NonNull
  public final AppCompatImageView ivRearrange;

  @NonNull
  public final AppCompatTextView tvNumber;

  private ItemsDocImageBinding(@NonNull ConstraintLayout rootView, @NonNull
      AppCompatCheckBox cbDoc, @NonNull RoundRectangleImageView ivDoc,
      @NonNull AppCompatImageView ivRearrange, @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.cbDoc = cbDoc;
    this.ivDoc = ivDoc;
    this.ivRearrange = ivRearrange;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsDocImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsDocImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.items_doc_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsDocImageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // cb_doc is checked first, so if it and any later view are both missing, only cb_doc is
      // named in the exception.
      id = R.id.cb_doc;
      AppCompatCheckBox cbDoc = rootView.findViewById(id);
      if (cbDoc == null) {
        break missingId;
      }

      id = R.id.iv_doc;
      RoundRectangleImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.iv_rearrange;
      AppCompatImageView ivRearrange = rootView.findViewById(id);
      if (ivRearrange == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all four children were found. A root
      // of another class throws ClassCastException instead of the missing-view
      // NullPointerException.
      return new ItemsDocImageBinding((ConstraintLayout) rootView, cbDoc, ivDoc, ivRearrange,
          tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
