/*
 * Binds the fragment_slider_image layout, a FrameLayout root holding two ImageViews, the app's
 * PolygonView and an inner FrameLayout. flMain is not searched for like the others: it is the root
 * itself, so flMain and getRoot() return one object. bind resolves the remaining four views by id
 * and throws a NullPointerException naming the first missing one.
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

public final class FragmentSliderImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  private FragmentSliderImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivAnimateImage, @NonNull ImageView ivEditImage,
      @NonNull PolygonView polygonView, @NonNull FrameLayout sourceFrame) {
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
  public static FragmentSliderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSliderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_slider_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSliderImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because flMain needs no lookup, iv_animate_image is the first id checked; a layout lacking
    // all four children reports iv_animate_image.
    missingId: {
      // If the layout root is not a FrameLayout, this cast throws ClassCastException before any
      // lookup runs, so the root type is checked ahead of the ids.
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
      PolygonView polygonView = rootView.findViewById(id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.sourceFrame;
      FrameLayout sourceFrame = rootView.findViewById(id);
      if (sourceFrame == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as flMain, both cast to
      // FrameLayout.
      return new FragmentSliderImageBinding((FrameLayout) rootView, flMain, ivAnimateImage,
          ivEditImage, polygonView, sourceFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
