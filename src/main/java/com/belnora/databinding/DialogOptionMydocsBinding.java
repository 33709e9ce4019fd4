package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * The type Dialog option mydocs binding.
 */
public final class DialogOptionMydocsBinding implements ViewBinding {
  /**
   * Root of the inflated dialog_option_mydocs layout, cast to LinearLayout in bind, so the
   * layout's top element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreateFolder;

  @NonNull
  public final TextView tvGridView;

  @NonNull
  public final TextView tvImportGallery;

  @NonNull
  public final TextView tvImportPdf;

  @NonNull
  public final TextView tvListView;

  @NonNull
  public final TextView tvSortBy;

  private DialogOptionMydocsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreateFolder, @NonNull TextView tvGridView,
      @NonNull TextView tvImportGallery, @NonNull TextView tvImportPdf,
      @NonNull TextView tvListView, @NonNull TextView tvSortBy) {
    this.rootView = rootView;
    this.tvCreateFolder = tvCreateFolder;
    this.tvGridView = tvGridView;
    this.tvImportGallery = tvImportGallery;
    this.tvImportPdf = tvImportPdf;
    this.tvListView = tvListView;
    this.tvSortBy = tvSortBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog option mydocs binding.
   *
   * @param inflater the inflater
   * @return the dialog option mydocs binding
   */
  @NonNull
  public static DialogOptionMydocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog option mydocs binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the dialog option mydocs binding
   */
  @NonNull
  public static DialogOptionMydocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_option_mydocs, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog option mydocs binding.
   *
   * @param rootView the root view
   * @return the dialog option mydocs binding
   */
  @NonNull
  public static DialogOptionMydocsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order and stop at the first missing id, so the error names only that
    // one view even if several are absent.
    missingId: {
      id = R.id.tv_create_folder;
      TextView tvCreateFolder = rootView.findViewById(id);
      if (tvCreateFolder == null) {
        break missingId;
      }

      id = R.id.tv_grid_view;
      TextView tvGridView = rootView.findViewById(id);
      if (tvGridView == null) {
        break missingId;
      }

      id = R.id.tv_import_gallery;
      TextView tvImportGallery = rootView.findViewById(id);
      if (tvImportGallery == null) {
        break missingId;
      }

      id = R.id.tv_import_pdf;
      TextView tvImportPdf = rootView.findViewById(id);
      if (tvImportPdf == null) {
        break missingId;
      }

      id = R.id.tv_list_view;
      TextView tvListView = rootView.findViewById(id);
      if (tvListView == null) {
        break missingId;
      }

      id = R.id.tv_sort_by;
      TextView tvSortBy = rootView.findViewById(id);
      if (tvSortBy == null) {
        break missingId;
      }

      // Every child was found; the cast requires the root to be a LinearLayout.
      return new DialogOptionMydocsBinding((LinearLayout) rootView, tvCreateFolder, tvGridView,
          tvImportGallery, tvImportPdf, tvListView, tvSortBy);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
