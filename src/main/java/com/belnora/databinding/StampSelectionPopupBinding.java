/*
 * Binds a layout whose root is a LinearLayoutCompat holding two text views, tvImportGallery and
 * tvMydocs. Both inflate methods inflate the layout and pass its root to bind. bind finds the two
 * text views by ID and builds the binding, or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * StampSelectionPopupBinding binding class.
 */
public final class StampSelectionPopupBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so the cast in bind rejects any other root with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvImportGallery;

  @NonNull
  public final AppCompatTextView tvMydocs;

  private StampSelectionPopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvImportGallery, @NonNull AppCompatTextView tvMydocs) {
    this.rootView = rootView;
    this.tvImportGallery = tvImportGallery;
    this.tvMydocs = tvMydocs;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StampSelectionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // caller's container decides the root's size when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StampSelectionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach is done below by hand, so bind gets
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.stamp_selection_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StampSelectionPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Here every field except the root is found by ID, so either lookup can break out of the
    // block.
    missingId: {
      id = R.id.tv_import_gallery;
      AppCompatTextView tvImportGallery = rootView.findViewById(id);
      if (tvImportGallery == null) {
        break missingId;
      }

      id = R.id.tv_mydocs;
      AppCompatTextView tvMydocs = rootView.findViewById(id);
      if (tvMydocs == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing text view is reported
      // before a wrong root type would be noticed.
      return new StampSelectionPopupBinding((LinearLayoutCompat) rootView, tvImportGallery,
          tvMydocs);
    }
    // id still holds the ID whose lookup returned null; for example, if only tv_mydocs is missing,
    // the message names tv_mydocs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
