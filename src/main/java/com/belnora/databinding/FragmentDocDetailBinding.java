package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.R;

/**
 * The type Fragment doc detail binding.
 */
public final class FragmentDocDetailBinding implements ViewBinding {
  /**
   * Root of fragment_doc_detail, cast to ConstraintLayout in bind; another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Material BottomNavigationView; the view with this id must be that type or the lookup's
   * assignment fails at runtime.
   */
  @NonNull
  public final BottomNavigationView bottomNavDocDetail;

  @NonNull
  public final FloatingActionButton fabScanDocDetail;

  @NonNull
  public final RecyclerView rvFolder;

  private FragmentDocDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavDocDetail,
      @NonNull FloatingActionButton fabScanDocDetail, @NonNull RecyclerView rvFolder) {
    this.rootView = rootView;
    this.bottomNavDocDetail = bottomNavDocDetail;
    this.fabScanDocDetail = fabScanDocDetail;
    this.rvFolder = rvFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment doc detail binding.
   *
   * @param inflater the inflater
   * @return the fragment doc detail binding
   */
  @NonNull
  public static FragmentDocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment doc detail binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment doc detail binding
   */
  @NonNull
  public static FragmentDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind always gets the layout root, whatever parent is passed.
    View root = inflater.inflate(R.layout.fragment_doc_detail, parent, false);
    if (attachToParent) {
      // Only done when asked; parent must then be non-null or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment doc detail binding.
   *
   * @param rootView the root view
   * @return the fragment doc detail binding
   */
  @NonNull
  public static FragmentDocDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Checks navigation, button, then list, and stops at the first one that is missing.
    missingId: {
      id = R.id.bottom_nav_doc_detail;
      BottomNavigationView bottomNavDocDetail = rootView.findViewById(id);
      if (bottomNavDocDetail == null) {
        break missingId;
      }

      id = R.id.fab_scan_doc_detail;
      FloatingActionButton fabScanDocDetail = rootView.findViewById(id);
      if (fabScanDocDetail == null) {
        break missingId;
      }

      id = R.id.rv_folder;
      RecyclerView rvFolder = rootView.findViewById(id);
      if (rvFolder == null) {
        break missingId;
      }

      // All three children were found; the root must be a ConstraintLayout for this cast.
      return new FragmentDocDetailBinding((ConstraintLayout) rootView, bottomNavDocDetail,
          fabScanDocDetail, rvFolder);
    }
    // Converts the missing id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
