/*
 * Binds the home screen layout, whose root is a RelativeLayout holding six entries: help, multiple
 * doc, my doc, notification, settings and single doc. For each entry it exposes an ImageView, a
 * LinearLayout and a TextView. inflate creates the view tree from R.layout.fragment_home and
 * passes it to bind, which resolves every child by id and fails on the first one it cannot find.
 * The resulting final fields give callers fixed, typed references that last as long as the
 * binding.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Private; bind calls it only after all eighteen child lookups have returned non-null views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHelp,
      @NonNull ImageView ivMultipleDoc, @NonNull ImageView ivMyDoc, @NonNull ImageView ivNotification,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSingleDoc, @NonNull LinearLayout lvHelp,
      @NonNull LinearLayout lvIvMultipleDoc, @NonNull LinearLayout lvMyDoc,
      @NonNull LinearLayout lvNotification, @NonNull LinearLayout lvSettings,
      @NonNull LinearLayout lvSingleDoc, @NonNull TextView tvHelp, @NonNull TextView tvIvMultipleDoc,
      @NonNull TextView tvMyDoc, @NonNull TextView tvNotification, @NonNull TextView tvSettings,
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching, so the root
    // carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with a false attach flag so the return value is always the inflated root, which
    // bind then requires to be a RelativeLayout. If the flag were true and a parent were given,
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Adding the root here, after
      // inflating, keeps any layout params derived from the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any check jumps past the return to the lines after this block, with id still
    // set to the view that failed. If iv_help and all later views exist but lv_help does not, for
    // instance, id is R.id.lv_help there.
    missingId: {
      id = R.id.iv_help;
      // The lookup covers rootView and all its descendants. A view found under this id but of
      // another class throws ClassCastException on assignment, not the missing-view exception.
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

      // From here on the six text labels are checked, in the same entry order as the image and
      // container views above.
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

      // The cast requires the view passed to bind to be a RelativeLayout. A ClassCastException
      // here means the root type is wrong, whereas a NullPointerException below means a child is
      // missing.
      return new FragmentHomeBinding((RelativeLayout) rootView, ivHelp, ivMultipleDoc, ivMyDoc,
          ivNotification, ivSettings, ivSingleDoc, lvHelp, lvIvMultipleDoc, lvMyDoc, lvNotification,
          lvSettings, lvSingleDoc, tvHelp, tvIvMultipleDoc, tvMyDoc, tvNotification, tvSettings,
          tvSingleDoc);
    }
    // getResourceName yields the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends binding immediately instead of leaving a null field for later code to
    // hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
