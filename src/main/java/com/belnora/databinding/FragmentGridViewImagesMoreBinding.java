package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * The type Fragment grid view images more binding.
 */
public final class FragmentGridViewImagesMoreBinding implements ViewBinding {
  /**
   * The layout has no bound children, so the binding holds only its root.
   */
  @NonNull
  private final FrameLayout rootView;

  private FragmentGridViewImagesMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment grid view images more binding.
   *
   * @param inflater the inflater
   * @return the fragment grid view images more binding
   */
  @NonNull
  public static FragmentGridViewImagesMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment grid view images more binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment grid view images more binding
   */
  @NonNull
  public static FragmentGridViewImagesMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grid_view_images_more, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment grid view images more binding.
   *
   * @param rootView the root view
   * @return the fragment grid view images more binding
   */
  @NonNull
  public static FragmentGridViewImagesMoreBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only case checked; the exception carries
    // just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast requires the root of fragment_grid_view_images_more to be a FrameLayout, else
    // ClassCastException.
    return new FragmentGridViewImagesMoreBinding((FrameLayout) rootView);
  }
}
