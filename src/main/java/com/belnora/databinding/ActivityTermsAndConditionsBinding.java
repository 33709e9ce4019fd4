/*
 * Binds the activity_terms_and_conditions layout, whose root is a ScrollView, to a LinearLayout
 * and a TextView found by id. inflate creates the tree and may add it to a parent, and bind builds
 * the instance only when both views exist.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * Holds the scrolling root plus its two required children, all set once in the constructor.
 */
public final class ActivityTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView tvPrivacy;

  private ActivityTermsAndConditionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout mainContent, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; it receives the root only when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ScrollView, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // main_content is checked before tv_privacy, so if both are missing the error names
    // main_content.
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only after both lookups returned views.
      return new ActivityTermsAndConditionsBinding((ScrollView) rootView, mainContent, tvPrivacy);
    }
    // The numeric id is turned into its full resource name so the exception shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
