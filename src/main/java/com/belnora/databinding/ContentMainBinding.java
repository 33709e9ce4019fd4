/*
 * Binds the content_main layout, whose root is a RelativeLayout, to eighteen typed views: six
 * image views, six linear layouts and six text views, grouped by type in the fields. inflate
 * builds the tree and gives its root to bind. bind can also be used on a tree inflated elsewhere.
 * bind looks up all eighteen ids in a fixed order and constructs the binding only if every lookup
 * succeeds, so no public field is ever null. The first lookup that fails throws a
 * NullPointerException naming that view's resource.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Start of the six image views; each of them is found by the matching iv_ id in bind.
   */
  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivMultipleDoc;

  @NonNull
  public final ImageView ivMyDoc;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSingleDoc;

  /**
   * Start of the six linear layouts, found through the lv_ ids, which are separate views from the
   * image and text views with similar names.
   */
  @NonNull
  public final LinearLayout lvHelp;

  @NonNull
  public final LinearLayout lvIvMultipleDoc;

  @NonNull
  public final LinearLayout lvMyDoc;

  @NonNull
  public final LinearLayout lvNotification;

  @NonNull
  public final LinearLayout lvSettings;

  @NonNull
  public final LinearLayout lvSingleDoc;

  /**
   * Start of the six text views, found through the tv_ ids.
   */
  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvIvMultipleDoc;

  @NonNull
  public final TextView tvMyDoc;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSingleDoc;

  /**
   * Private; the only caller is bind, which passes all eighteen views only after each has been
   * null-checked.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHelp,
      @NonNull ImageView ivMultipleDoc, @NonNull ImageView ivMyDoc,
      @NonNull ImageView ivNotification, @NonNull ImageView ivSettings,
      @NonNull ImageView ivSingleDoc, @NonNull LinearLayout lvHelp,
      @NonNull LinearLayout lvIvMultipleDoc, @NonNull LinearLayout lvMyDoc,
      @NonNull LinearLayout lvNotification, @NonNull LinearLayout lvSettings,
      @NonNull LinearLayout lvSingleDoc, @NonNull TextView tvHelp,
      @NonNull TextView tvIvMultipleDoc, @NonNull TextView tvMyDoc,
      @NonNull TextView tvNotification, @NonNull TextView tvSettings,
      @NonNull TextView tvSingleDoc) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.ivMultipleDoc = ivMultipleDoc;
    this.ivMyDoc = ivMyDoc;
    this.ivNotification = ivNotification;
    this.ivSettings = ivSettings;
    this.ivSingleDoc = ivSingleDoc;
    this.lvHelp = lvHelp;
    this.lvIvMultipleDoc = lvIvMultipleDoc;
    this.lvMyDoc = lvMyDoc;
    this.lvNotification = lvNotification;
    this.lvSettings = lvSettings;
    this.lvSingleDoc = lvSingleDoc;
    this.tvHelp = tvHelp;
    this.tvIvMultipleDoc = tvIvMultipleDoc;
    this.tvMyDoc = tvMyDoc;
    this.tvNotification = tvNotification;
    this.tvSettings = tvSettings;
    this.tvSingleDoc = tvSingleDoc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true returns the parent, not the layout's
    // root. Attaching happens through the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks go through all image views first, then all linear layouts, then all text views.
      // When several views are missing, only the earliest one in that sequence is reported.
      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_multiple_doc;
      ImageView ivMultipleDoc = rootView.findViewById(id);
      if (ivMultipleDoc == null) {
        break missingId;
      }

      id = R.id.iv_my_doc;
      ImageView ivMyDoc = rootView.findViewById(id);
      if (ivMyDoc == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_single_doc;
      ImageView ivSingleDoc = rootView.findViewById(id);
      if (ivSingleDoc == null) {
        break missingId;
      }

      id = R.id.lv_help;
      LinearLayout lvHelp = rootView.findViewById(id);
      if (lvHelp == null) {
        break missingId;
      }

      id = R.id.lv_iv_multiple_doc;
      LinearLayout lvIvMultipleDoc = rootView.findViewById(id);
      if (lvIvMultipleDoc == null) {
        break missingId;
      }

      id = R.id.lv_my_doc;
      LinearLayout lvMyDoc = rootView.findViewById(id);
      if (lvMyDoc == null) {
        break missingId;
      }

      id = R.id.lv_notification;
      LinearLayout lvNotification = rootView.findViewById(id);
      if (lvNotification == null) {
        break missingId;
      }

      id = R.id.lv_settings;
      LinearLayout lvSettings = rootView.findViewById(id);
      if (lvSettings == null) {
        break missingId;
      }

      id = R.id.lv_single_doc;
      LinearLayout lvSingleDoc = rootView.findViewById(id);
      if (lvSingleDoc == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_iv_multiple_doc;
      TextView tvIvMultipleDoc = rootView.findViewById(id);
      if (tvIvMultipleDoc == null) {
        break missingId;
      }

      id = R.id.tv_my_doc;
      TextView tvMyDoc = rootView.findViewById(id);
      if (tvMyDoc == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_single_doc;
      TextView tvSingleDoc = rootView.findViewById(id);
      if (tvSingleDoc == null) {
        break missingId;
      }

      // Needs the tree's root to be a RelativeLayout; any other root type throws
      // ClassCastException after all eighteen lookups have already passed.
      return new ContentMainBinding((RelativeLayout) rootView, ivHelp, ivMultipleDoc, ivMyDoc,
          ivNotification, ivSettings, ivSingleDoc, lvHelp, lvIvMultipleDoc, lvMyDoc, lvNotification,
          lvSettings, lvSingleDoc, tvHelp, tvIvMultipleDoc, tvMyDoc, tvNotification, tvSettings,
          tvSingleDoc);
    }
    // Example: if every iv_ view exists but lv_help does not, id is R.id.lv_help when the block is
    // left, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
