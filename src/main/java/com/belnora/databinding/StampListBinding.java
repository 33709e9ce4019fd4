/*
 * Binds a layout whose root is a ConstraintLayout holding a nested ConstraintLayout and two image
 * views. Both inflate methods inflate the layout and pass its root to bind, which finds the three
 * children by ID in order and throws a NullPointerException naming the first one it cannot find.
 * The root is exposed twice, as getRoot's result and as clScanner.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * StampListBinding binding class.
 */
public final class StampListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clScanner;

  @NonNull
  public final ConstraintLayout cvDone;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivThumbImage;

  private StampListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScanner, @NonNull ConstraintLayout cvDone,
      @NonNull ImageView ivCross, @NonNull ImageView ivThumbImage) {
    this.rootView = rootView;
    this.clScanner = clScanner;
    this.cvDone = cvDone;
    this.ivCross = ivCross;
    this.ivThumbImage = ivThumbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StampListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stamp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StampListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // A cast, not a lookup, so a root of the wrong type fails here with ClassCastException
      // before any child is searched.
      ConstraintLayout clScanner = (ConstraintLayout) rootView;

      // ThumbnailItemBinding looks up cv_done, iv_cross and iv_thumb_image too, so both layouts
      // share these ID names; each binding searches only its own root.
      id = R.id.cv_done;
      ConstraintLayout cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_thumb_image;
      ImageView ivThumbImage = rootView.findViewById(id);
      if (ivThumbImage == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is passed both as the root and as clScanner.
      return new StampListBinding((ConstraintLayout) rootView, clScanner, cvDone, ivCross,
          ivThumbImage);
    }
    // Example: if cv_done is found but iv_cross is not, the break leaves id at R.id.iv_cross, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
