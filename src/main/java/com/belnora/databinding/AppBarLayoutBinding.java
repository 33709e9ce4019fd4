/*
 * Binds the app_bar_layout layout, whose root is a CoordinatorLayout, to fifteen typed child
 * views. These include the app bar, the toolbar, several toolbar icons and texts, a save button, a
 * floating action button and a fragment container. inflate builds the tree, optionally attaches it
 * to a parent, and passes the root to bind. bind looks each view up by id, and only when all
 * fifteen are found does it call the private constructor. Otherwise it throws a
 * NullPointerException naming the first id that found no view.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.R;

/**
 * Each field is final and non-null once built, so callers can use any of them without null checks.
 */
public final class AppBarLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabScan;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final ImageView toolbarMore;

  @NonNull
  public final ImageView toolbarPdf;

  @NonNull
  public final Button toolbarSaveBtn;

  @NonNull
  public final ImageView toolbarSearch;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTermCondition;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView toolbarTextExtraEnd;

  @NonNull
  public final TextView toolbarTextExtraStart;

  /**
   * Private, so instances come only from bind after every lookup has passed; its arguments follow
   * the same order as the lookups.
   */
  private AppBarLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton fabScan,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull ImageView toolbarMenu, @NonNull ImageView toolbarMore,
      @NonNull ImageView toolbarPdf, @NonNull Button toolbarSaveBtn,
      @NonNull ImageView toolbarSearch, @NonNull ImageView toolbarShare,
      @NonNull TextView toolbarTermCondition, @NonNull TextView toolbarText,
      @NonNull TextView toolbarTextExtraEnd, @NonNull TextView toolbarTextExtraStart) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabScan = fabScan;
    this.fragmentContainerView = fragmentContainerView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarMenu = toolbarMenu;
    this.toolbarMore = toolbarMore;
    this.toolbarPdf = toolbarPdf;
    this.toolbarSaveBtn = toolbarSaveBtn;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarTermCondition = toolbarTermCondition;
    this.toolbarText = toolbarText;
    this.toolbarTextExtraEnd = toolbarTextExtraEnd;
    this.toolbarTextExtraStart = toolbarTextExtraStart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here; the parent is used only to build layout params for the
    // inflated root.
    View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so views made here pass the same checks as views inflated
    // elsewhere.
    return bind(root);
  }

  /**
   * rootView must itself be a CoordinatorLayout, or the final cast throws ClassCastException after
   * all fifteen lookups succeed.
   */
  @NonNull
  public static AppBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run alphabetically by id, so with fab_scan and toolbar_text both missing, id still
    // holds R.id.fab_scan when the block is left and that name is reported.
    missingId: {
      id = R.id.appbar;
      // findViewById checks rootView and all its descendants, returning null when none carries the
      // id.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab_scan;
      FloatingActionButton fabScan = rootView.findViewById(id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView toolbarMenu = rootView.findViewById(id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageView toolbarMore = rootView.findViewById(id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_pdf;
      ImageView toolbarPdf = rootView.findViewById(id);
      if (toolbarPdf == null) {
        break missingId;
      }

      id = R.id.toolbar_save_btn;
      Button toolbarSaveBtn = rootView.findViewById(id);
      if (toolbarSaveBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      ImageView toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = rootView.findViewById(id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_term_condition;
      TextView toolbarTermCondition = rootView.findViewById(id);
      if (toolbarTermCondition == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.toolbar_text_extra_end;
      TextView toolbarTextExtraEnd = rootView.findViewById(id);
      if (toolbarTextExtraEnd == null) {
        break missingId;
      }

      id = R.id.toolbar_text_extra_start;
      TextView toolbarTextExtraStart = rootView.findViewById(id);
      if (toolbarTextExtraStart == null) {
        break missingId;
      }

      // Reached only when none of the fifteen lookups returned null.
      return new AppBarLayoutBinding((CoordinatorLayout) rootView, appbar, fabScan,
          fragmentContainerView, toolbar, toolbarBack, toolbarMenu, toolbarMore, toolbarPdf,
          toolbarSaveBtn, toolbarSearch, toolbarShare, toolbarTermCondition, toolbarText,
          toolbarTextExtraEnd, toolbarTextExtraStart);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
