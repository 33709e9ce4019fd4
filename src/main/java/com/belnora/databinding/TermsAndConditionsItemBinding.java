/*
 * Binds an item layout whose root is a LinearLayout holding a title and a description text view.
 * Either inflate method inflates the layout and calls bind. bind finds both text views by ID and
 * returns the binding, or throws a NullPointerException naming the first missing ID. The root also
 * appears as the mainContent field.
 */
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
 * TermsAndConditionsItemBinding binding class.
 */
public final class TermsAndConditionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind fills this field with the root view itself.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private TermsAndConditionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndConditionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAndConditionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params and attached by hand afterwards, so the
    // returned binding always wraps this layout's root.
    View root = inflater.inflate(R.layout.terms_and_conditions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndConditionsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Cast straight from the root, so a root of the wrong type fails here with
      // ClassCastException before either text view is looked up.
      LinearLayout mainContent = (LinearLayout) rootView;

      // The description is looked up before the title, so if both are missing the error names
      // tv_description.
      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is passed twice, as rootView and as mainContent.
      return new TermsAndConditionsItemBinding((LinearLayout) rootView, mainContent, tvDescription,
          tvTitle);
    }
    // Runs only after a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
