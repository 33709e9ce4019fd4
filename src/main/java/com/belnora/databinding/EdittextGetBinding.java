package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * The type Edittext get binding.
 */
public final class EdittextGetBinding implements ViewBinding {
  /**
   * Root of edittext_get, cast to LinearLayoutCompat in bind; any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvAlertdialoglanguage;

  @NonNull
  public final SearchView svSearchbox;

  private EdittextGetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvAlertdialoglanguage, @NonNull SearchView svSearchbox) {
    this.rootView = rootView;
    this.rvAlertdialoglanguage = rvAlertdialoglanguage;
    this.svSearchbox = svSearchbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflate edittext get binding.
   *
   * @param inflater the inflater
   * @return the edittext get binding
   */
  @NonNull
  public static EdittextGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate edittext get binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the edittext get binding
   */
  @NonNull
  public static EdittextGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.edittext_get, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind edittext get binding.
   *
   * @param rootView the root view
   * @return the edittext get binding
   */
  @NonNull
  public static EdittextGetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Checked in order: the list first, then the search box; the first one missing is reported.
    missingId: {
      id = R.id.rv_alertdialoglanguage;
      RecyclerView rvAlertdialoglanguage = rootView.findViewById(id);
      if (rvAlertdialoglanguage == null) {
        break missingId;
      }

      id = R.id.sv_searchbox;
      SearchView svSearchbox = rootView.findViewById(id);
      if (svSearchbox == null) {
        break missingId;
      }

      return new EdittextGetBinding((LinearLayoutCompat) rootView, rvAlertdialoglanguage,
          svSearchbox);
    }
    // Resource name of the failing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
