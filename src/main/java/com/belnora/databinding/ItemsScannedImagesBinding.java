/*
 * Wraps the items_scanned_images layout so callers reach its card root and its one image view
 * through fields instead of repeated lookups. Callers either inflate the layout, which always ends
 * in bind, or call bind on a view they already hold. bind checks that the image view exists before
 * any object is built, so every instance holds non-null views.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ItemsScannedImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivScannedImage;

  private ItemsScannedImagesBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivScannedImage) {
    this.rootView = rootView;
    this.ivScannedImage = ivScannedImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsScannedImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsScannedImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.items_scanned_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsScannedImagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_scanned_image;
      AppCompatImageView ivScannedImage = rootView.findViewById(id);
      if (ivScannedImage == null) {
        break missingId;
      }

      // The cast to CardView runs only after the lookup succeeds, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemsScannedImagesBinding((CardView) rootView, ivScannedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
