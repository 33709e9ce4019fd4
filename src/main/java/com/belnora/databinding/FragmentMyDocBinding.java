/*
 * Binds the document-list screen: a LinearLayout root containing a SearchView, a GridView and a
 * ListView that each refer to folders. The inflate methods inflate R.layout.fragment_my_doc and
 * delegate to bind, which checks all three children by id before the private constructor stores
 * them in final fields.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentMyDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView actionSearch;

  @NonNull
  public final GridView gvFolder;

  /**
   * Both gvFolder and lvFolder are required, so any layout variant bound here must contain both
   * the grid and the list.
   */
  @NonNull
  public final ListView lvFolder;

  private FragmentMyDocBinding(@NonNull LinearLayout rootView, @NonNull SearchView actionSearch,
      @NonNull GridView gvFolder, @NonNull ListView lvFolder) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.gvFolder = gvFolder;
    this.lvFolder = lvFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so the returned view is the layout root. When attachToParent
    // is true, the parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_my_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDocBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id tracks the current lookup, so a break carries the id of the first absent view to the
    // error message below.
    missingId: {
      id = R.id.action_search;
      SearchView actionSearch = rootView.findViewById(id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.gv_folder;
      GridView gvFolder = rootView.findViewById(id);
      if (gvFolder == null) {
        break missingId;
      }

      id = R.id.lv_folder;
      ListView lvFolder = rootView.findViewById(id);
      if (lvFolder == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new FragmentMyDocBinding((LinearLayout) rootView, actionSearch, gvFolder, lvFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
