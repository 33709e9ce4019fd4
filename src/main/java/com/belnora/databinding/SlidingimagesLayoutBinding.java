/*
 * Binds a layout whose root is a FrameLayout holding two image views, a PolygonView and a nested
 * FrameLayout. The inflate methods inflate the layout and hand its root to bind, which finds the
 * four children by ID in order and throws a NullPointerException naming the first one it cannot
 * find. The root is both getRoot's result and the flMain field.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.ImageProcessUtiles.PolygonView;
import com.belnora.R;

/**
 * SlidingimagesLayoutBinding binding class.
 */
public final class SlidingimagesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root itself here instead of looking it
   * up by ID.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivAnimateImage;

  @NonNull
  public final ImageView ivEditImage;

  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final FrameLayout sourceFrame;

  private SlidingimagesLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMain, @NonNull ImageView ivAnimateImage,
      @NonNull ImageView ivEditImage, @NonNull PolygonView polygonView,
      @NonNull FrameLayout sourceFrame) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivAnimateImage = ivAnimateImage;
    this.ivEditImage = ivEditImage;
    this.polygonView = polygonView;
    this.sourceFrame = sourceFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added by hand, so bind always receives
    // this layout's own root.
    View root = inflater.inflate(R.layout.slidingimages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingimagesLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Taken from the root by a cast, not a lookup, so this step cannot break out; a root that is
      // not a FrameLayout throws ClassCastException before any ID is looked up.
      FrameLayout flMain = (FrameLayout) rootView;

      id = R.id.iv_animate_image;
      ImageView ivAnimateImage = rootView.findViewById(id);
      if (ivAnimateImage == null) {
        break missingId;
      }

      id = R.id.iv_edit_image;
      ImageView ivEditImage = rootView.findViewById(id);
      if (ivEditImage == null) {
        break missingId;
      }

      id = R.id.polygonView;
      // findViewById returns its result as the assigned type, so a view with this ID that is not a
      // PolygonView fails here with ClassCastException instead of the missing-view error.
      PolygonView polygonView = rootView.findViewById(id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.sourceFrame;
      FrameLayout sourceFrame = rootView.findViewById(id);
      if (sourceFrame == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root is passed twice, once as the
      // root and once as flMain.
      return new SlidingimagesLayoutBinding((FrameLayout) rootView, flMain, ivAnimateImage,
          ivEditImage, polygonView, sourceFrame);
    }
    // Runs only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
