/*
 * Binds the activity_register layout, with a ScrollView root, to twelve typed view fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each required view by
 * id in a fixed order. If one is missing, it throws a NullPointerException naming the first absent
 * id; otherwise it passes every view, with the root cast to ScrollView, to the private
 * constructor. All fields are final, so a binding always refers to one complete view tree.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText EdtContact;

  @NonNull
  public final EditText EdtFName;

  @NonNull
  public final EditText EdtLName;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btRegister;

  /**
   * Typed as CheckBox; the assignment in bind casts the lookup result, so a view of another class
   * under cb_terms throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ImageView ivSingleDoc;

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
   * Order must match the call in bind: with three EditTexts and four TextViews in the list, a swap
   * of same-typed arguments compiles and quietly binds the fields to the wrong views.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull EditText EdtContact,
      @NonNull EditText EdtFName, @NonNull EditText EdtLName, @NonNull ImageView backArrow,
      @NonNull Button btRegister, @NonNull CheckBox cbTerms, @NonNull ImageView ivSingleDoc,
      @NonNull LinearLayout lv, @NonNull TextView tvCountry, @NonNull TextView tvRedirectLogin,
      @NonNull TextView tvTerms, @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.EdtContact = EdtContact;
    this.EdtFName = EdtFName;
    this.EdtLName = EdtLName;
    this.backArrow = backArrow;
    this.btRegister = btRegister;
    this.cbTerms = cbTerms;
    this.ivSingleDoc = ivSingleDoc;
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root, not the parent, goes to bind; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.EdtContact;
      // findViewById searches the whole tree under the ScrollView, so these views may be nested at
      // any depth.
      EditText EdtContact = rootView.findViewById(id);
      if (EdtContact == null) {
        break missingId;
      }

      id = R.id.EdtFName;
      EditText EdtFName = rootView.findViewById(id);
      if (EdtFName == null) {
        break missingId;
      }

      id = R.id.EdtLName;
      EditText EdtLName = rootView.findViewById(id);
      if (EdtLName == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // The lookup order decides the reported id: if btRegister and tv_terms are both missing,
      // only btRegister is named, because the block is left at the first failure.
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

      id = R.id.iv_single_doc;
      ImageView ivSingleDoc = rootView.findViewById(id);
      if (ivSingleDoc == null) {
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

      // The cast throws ClassCastException if bind is given a root that is not a ScrollView, even
      // when all twelve ids were found under it.
      return new ActivityRegisterBinding((ScrollView) rootView, EdtContact, EdtFName, EdtLName,
          backArrow, btRegister, cbTerms, ivSingleDoc, lv, tvCountry, tvRedirectLogin, tvTerms,
          tvTermsConditions);
    }
    // id holds the failing lookup's id; getResourceName gives "package:id/name", so a missing
    // cb_terms yields a message ending in ":id/cb_terms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
