/*
 * Binds a layout whose root is a LinearLayoutCompat holding a single ViewPager2. inflate builds
 * the views from R.layout.fragment_page_view and bind resolves the pager by id. Binding fails with
 * a named exception if the pager is absent.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belnora.R;

public final class FragmentPageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The only required child; bind throws if the layout has no view with this id.
   */
  @NonNull
  public final ViewPager2 viewpager2Image;

  private FragmentPageViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewPager2 viewpager2Image) {
    this.rootView = rootView;
    this.viewpager2Image = viewpager2Image;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent manually only when attachToParent is true, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, the only way to reach the throw is a missing viewpager2_image.
    missingId: {
      id = R.id.viewpager2_image;
      ViewPager2 viewpager2Image = rootView.findViewById(id);
      if (viewpager2Image == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayoutCompat; any other root type fails this cast with a
      // ClassCastException.
      return new FragmentPageViewBinding((LinearLayoutCompat) rootView, viewpager2Image);
    }
    // Converts the id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
