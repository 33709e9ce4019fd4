/*
 * Binds an item layout whose root is a ConstraintLayout holding a nested ConstraintLayout, two
 * image views and a text view. The inflate methods inflate the layout and pass its root to bind.
 * bind finds the four children by ID in order and throws a NullPointerException naming the first
 * missing one. The root is also exposed as clScanner, and the field set matches StampListBinding's
 * plus tvCount.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * ThumbnailItemBinding binding class.
 */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, because bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clScanner;

  @NonNull
  public final ConstraintLayout cvDone;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivThumbImage;

  @NonNull
  public final TextView tvCount;

  private ThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScanner, @NonNull ConstraintLayout cvDone,
      @NonNull ImageView ivCross, @NonNull ImageView ivThumbImage, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clScanner = clScanner;
    this.cvDone = cvDone;
    this.ivCross = ivCross;
    this.ivThumbImage = ivThumbImage;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added by hand, so bind always gets this
    // layout's root.
    View root = inflater.inflate(R.layout.thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // A cast, not a lookup, so this step cannot break out; a root of the wrong type throws
      // ClassCastException before any child is searched.
      ConstraintLayout clScanner = (ConstraintLayout) rootView;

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

      // This is the last lookup, so tv_count can be reported as missing only when the other three
      // children were found.
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root is passed both as the root and as
      // clScanner.
      return new ThumbnailItemBinding((ConstraintLayout) rootView, clScanner, cvDone, ivCross,
          ivThumbImage, tvCount);
    }
    // Example: if cv_done, iv_cross and iv_thumb_image are found but tv_count is not, id still
    // holds R.id.tv_count and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
