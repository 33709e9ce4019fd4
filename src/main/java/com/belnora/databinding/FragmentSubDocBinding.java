/*
 * Binds the fragment_sub_doc layout, a LinearLayout root holding a GridView and a ListView,
 * through inflate and bind; bind finds both by id and the private constructor stores them.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentSubDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvFolder;

  @NonNull
  public final ListView lvFolder;

  private FragmentSubDocBinding(@NonNull LinearLayout rootView, @NonNull GridView gvFolder,
      @NonNull ListView lvFolder) {
    this.rootView = rootView;
    this.gvFolder = gvFolder;
    this.lvFolder = lvFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the returned view is the layout root itself
    // rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_sub_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubDocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.gv_folder;
      GridView gvFolder = rootView.findViewById(id);
      if (gvFolder == null) {
        break missingId;
      }

      // R.id.lv_folder is the same constant FragmentSelectTargetDocBinding uses. The search covers
      // only rootView and its descendants, so the shared id cannot pick up that layout's list
      // unless that layout sits inside this tree.
      id = R.id.lv_folder;
      ListView lvFolder = rootView.findViewById(id);
      if (lvFolder == null) {
        break missingId;
      }

      return new FragmentSubDocBinding((LinearLayout) rootView, gvFolder, lvFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
