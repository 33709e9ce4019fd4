/*
 * Wraps the registration screen's layout so that its eleven required child views can be used as
 * typed final fields instead of being looked up by ID each time. Both inflate overloads inflate
 * R.layout.activity_register_new and pass the root to bind. bind resolves each ID in a fixed order
 * and calls the private constructor only after every view is found, so no partially filled
 * instance can exist. The root must be a ScrollView, and getRoot returns that same ScrollView.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller.
 * The view references never change after construction.
 */
public final class ActivityRegisterNewBinding implements ViewBinding {
  /**
   * Top-level view of the layout. getRoot returns it with the narrower ScrollView type instead of
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText EdtContact;

  @NonNull
  public final EditText EdtFullName;

  @NonNull
  public final EditText EdtPassword;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final LinearLayout lv;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvRedirectLogin;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTermsConditions;

  /**
   * Only stores references. bind has already checked each one for null before calling this.
   */
  private ActivityRegisterNewBinding(@NonNull ScrollView rootView, @NonNull EditText EdtContact,
      @NonNull EditText EdtFullName, @NonNull EditText EdtPassword, @NonNull ImageView backArrow,
      @NonNull Button btRegister, @NonNull CheckBox cbTerms, @NonNull LinearLayout lv,
      @NonNull TextView tvCountry, @NonNull TextView tvRedirectLogin, @NonNull TextView tvTerms,
      @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.EdtContact = EdtContact;
    this.EdtFullName = EdtFullName;
    this.EdtPassword = EdtPassword;
    this.backArrow = backArrow;
    this.btRegister = btRegister;
    this.cbTerms = cbTerms;
    this.lv = lv;
    this.tvCountry = tvCountry;
    this.tvRedirectLogin = tvRedirectLogin;
    this.tvTerms = tvTerms;
    this.tvTermsConditions = tvTermsConditions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout parameters are not built for any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent still supplies layout parameters, and inflate
    // returns the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_register_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these IDs. If a found view, or the root, has a type other
   * than the declared one, a ClassCastException is thrown instead of the missing-view exception.
   */
  @NonNull
  public static ActivityRegisterNewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.EdtContact;
      EditText EdtContact = rootView.findViewById(id);
      if (EdtContact == null) {
        break missingId;
      }

      id = R.id.EdtFullName;
      EditText EdtFullName = rootView.findViewById(id);
      if (EdtFullName == null) {
        break missingId;
      }

      id = R.id.EdtPassword;
      EditText EdtPassword = rootView.findViewById(id);
      if (EdtPassword == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.btRegister;
      Button btRegister = rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.cb_terms;
      CheckBox cbTerms = rootView.findViewById(id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.lv;
      LinearLayout lv = rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_redirect_login;
      TextView tvRedirectLogin = rootView.findViewById(id);
      if (tvRedirectLogin == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_terms_conditions;
      TextView tvTermsConditions = rootView.findViewById(id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ScrollView.
      return new ActivityRegisterNewBinding((ScrollView) rootView, EdtContact, EdtFullName,
          EdtPassword, backArrow, btRegister, cbTerms, lv, tvCountry, tvRedirectLogin, tvTerms,
          tvTermsConditions);
    }
    // id still holds the ID whose lookup returned null. For example, if cb_terms and tv_terms are
    // both absent, only cb_terms is reported, because it is checked first; getResourceName gives
    // it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
