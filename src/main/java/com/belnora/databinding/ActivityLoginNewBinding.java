/*
 * Binds the activity_login_new layout to fourteen typed view fields. Both inflate overloads
 * inflate that layout and send its root to bind. bind looks up each required view by id and
 * returns a binding only if every lookup succeeds; the first id it cannot find ends the search and
 * is reported in a NullPointerException. The root is cast to RelativeLayout and kept for getRoot,
 * and each field is final and set once in the private constructor.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLoginNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText EdtContact;

  @NonNull
  public final EditText EdtPassword;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivSingleDoc;

  @NonNull
  public final CircleImageView lvFacebook;

  @NonNull
  public final CircleImageView lvGoogle;

  @NonNull
  public final LinearLayout lvLogin;

  @NonNull
  public final Button lvLoginBtn;

  @NonNull
  public final LinearLayout lvOtp;

  @NonNull
  public final TextView otpRedirect;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvForgotPass;

  @NonNull
  public final TextView tvRegistrationRedirect;

  /**
   * The parameter order must match the argument order in bind; with two EditTexts, two Buttons,
   * three TextViews and two ImageViews, a swap of same-typed arguments compiles and silently binds
   * the fields to the wrong views.
   */
  private ActivityLoginNewBinding(@NonNull RelativeLayout rootView, @NonNull EditText EdtContact,
      @NonNull EditText EdtPassword, @NonNull ImageView backArrow, @NonNull Button btnSubmit,
      @NonNull ImageView ivSingleDoc, @NonNull CircleImageView lvFacebook,
      @NonNull CircleImageView lvGoogle, @NonNull LinearLayout lvLogin, @NonNull Button lvLoginBtn,
      @NonNull LinearLayout lvOtp, @NonNull TextView otpRedirect, @NonNull TextView tvCountry,
      @NonNull TextView tvForgotPass, @NonNull TextView tvRegistrationRedirect) {
    this.rootView = rootView;
    this.EdtContact = EdtContact;
    this.EdtPassword = EdtPassword;
    this.backArrow = backArrow;
    this.btnSubmit = btnSubmit;
    this.ivSingleDoc = ivSingleDoc;
    this.lvFacebook = lvFacebook;
    this.lvGoogle = lvGoogle;
    this.lvLogin = lvLogin;
    this.lvLoginBtn = lvLoginBtn;
    this.lvOtp = lvOtp;
    this.otpRedirect = otpRedirect;
    this.tvCountry = tvCountry;
    this.tvForgotPass = tvForgotPass;
    this.tvRegistrationRedirect = tvRegistrationRedirect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and attach false, so the returned root is detached and the caller
    // must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so that inflate returns the
    // layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    // Precondition: a true attachToParent requires a non-null parent, since addView is invoked on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.EdtContact;
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing: with both EdtPassword and tv_forgot_pass absent, only EdtPassword is named.
      EditText EdtContact = rootView.findViewById(id);
      if (EdtContact == null) {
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

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_single_doc;
      ImageView ivSingleDoc = rootView.findViewById(id);
      if (ivSingleDoc == null) {
        break missingId;
      }

      id = R.id.lv_facebook;
      CircleImageView lvFacebook = rootView.findViewById(id);
      if (lvFacebook == null) {
        break missingId;
      }

      id = R.id.lv_google;
      CircleImageView lvGoogle = rootView.findViewById(id);
      if (lvGoogle == null) {
        break missingId;
      }

      id = R.id.lv_login;
      LinearLayout lvLogin = rootView.findViewById(id);
      if (lvLogin == null) {
        break missingId;
      }

      id = R.id.lv_login_btn;
      // findViewById is generic, so the result is cast to Button at this assignment; a null result
      // passes the cast and is caught by the check below.
      Button lvLoginBtn = rootView.findViewById(id);
      if (lvLoginBtn == null) {
        break missingId;
      }

      id = R.id.lv_otp;
      LinearLayout lvOtp = rootView.findViewById(id);
      if (lvOtp == null) {
        break missingId;
      }

      id = R.id.otp_redirect;
      TextView otpRedirect = rootView.findViewById(id);
      if (otpRedirect == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_forgot_pass;
      TextView tvForgotPass = rootView.findViewById(id);
      if (tvForgotPass == null) {
        break missingId;
      }

      id = R.id.tv_registration_redirect;
      TextView tvRegistrationRedirect = rootView.findViewById(id);
      if (tvRegistrationRedirect == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when bind is given a root that is not a
      // RelativeLayout.
      return new ActivityLoginNewBinding((RelativeLayout) rootView, EdtContact, EdtPassword,
          backArrow, btnSubmit, ivSingleDoc, lvFacebook, lvGoogle, lvLogin, lvLoginBtn, lvOtp,
          otpRedirect, tvCountry, tvForgotPass, tvRegistrationRedirect);
    }
    // id holds whichever id failed last; getResourceName turns it into the "package:id/name" text
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
