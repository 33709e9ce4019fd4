/*
 * Binds the fragment_select_target_doc layout, whose RelativeLayout root holds two floating action
 * buttons and a ListView. inflate builds the view tree, bind resolves the three children by id,
 * and the private constructor keeps them in final fields for the life of the binding.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.R;

public final class FragmentSelectTargetDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCopyMove;

  @NonNull
  public final FloatingActionButton fabPdfImport;

  @NonNull
  public final ListView lvFolder;

  private FragmentSelectTargetDocBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabCopyMove, @NonNull FloatingActionButton fabPdfImport,
      @NonNull ListView lvFolder) {
    this.rootView = rootView;
    this.fabCopyMove = fabCopyMove;
    this.fabPdfImport = fabPdfImport;
    this.lvFolder = lvFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTargetDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTargetDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // without adding it; the addView call then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_select_target_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTargetDocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block has one way out that skips the return: any lookup returning null jumps
    // past the constructor call to the throw, with id still holding the identifier that failed.
    missingId: {
      id = R.id.fab_copy_move;
      FloatingActionButton fabCopyMove = rootView.findViewById(id);
      if (fabCopyMove == null) {
        break missingId;
      }

      id = R.id.fab_pdf_import;
      FloatingActionButton fabPdfImport = rootView.findViewById(id);
      if (fabPdfImport == null) {
        break missingId;
      }

      id = R.id.lv_folder;
      ListView lvFolder = rootView.findViewById(id);
      if (lvFolder == null) {
        break missingId;
      }

      return new FragmentSelectTargetDocBinding((RelativeLayout) rootView, fabCopyMove,
          fabPdfImport, lvFolder);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry, so a
    // missing fab_pdf_import yields a message ending in id/fab_pdf_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
