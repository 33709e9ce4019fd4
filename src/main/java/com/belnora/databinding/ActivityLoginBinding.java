/*
 * Binds the views of the activity_login layout to typed fields so that callers can use them
 * without looking each one up. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds the twelve required views by id under that root and hands them, with the root
 * cast to RelativeLayout, to the private constructor. If any of them is absent, binding stops with
 * a NullPointerException that names the first missing id, so an instance exists only when all
 * twelve were found. All fields are final, so one instance keeps fixed references into a single
 * view tree.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText EdtContact;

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
  public final LinearLayout lvLoginOtp;

  @NonNull
  public final LinearLayout lvOtp;

  @NonNull
  public final TextView otpRedirect;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvRegistrationRedirect;

  /**
   * Arguments are positional and several share a type (three LinearLayouts, three TextViews, two
   * ImageViews), so the call in bind must follow this order exactly; swapping two of the same type
   * still compiles but binds the fields to the wrong views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText EdtContact,
      @NonNull ImageView backArrow, @NonNull Button btnSubmit, @NonNull ImageView ivSingleDoc,
      @NonNull CircleImageView lvFacebook, @NonNull CircleImageView lvGoogle,
      @NonNull LinearLayout lvLogin, @NonNull LinearLayout lvLoginOtp, @NonNull LinearLayout lvOtp,
      @NonNull TextView otpRedirect, @NonNull TextView tvCountry,
      @NonNull TextView tvRegistrationRedirect) {
    this.rootView = rootView;
    this.EdtContact = EdtContact;
    this.backArrow = backArrow;
    this.btnSubmit = btnSubmit;
    this.ivSingleDoc = ivSingleDoc;
    this.lvFacebook = lvFacebook;
    this.lvGoogle = lvGoogle;
    this.lvLogin = lvLogin;
    this.lvLoginOtp = lvLoginOtp;
    this.lvOtp = lvOtp;
    this.otpRedirect = otpRedirect;
    this.tvCountry = tvCountry;
    this.tvRegistrationRedirect = tvRegistrationRedirect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout params; attaching with
    // true would make inflate return the parent instead of the layout's own root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.EdtContact;
      // findViewById searches rootView and all of its descendants, so the view may sit at any
      // depth in the layout.
      EditText EdtContact = rootView.findViewById(id);
      if (EdtContact == null) {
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

      id = R.id.lv_login_otp;
      LinearLayout lvLoginOtp = rootView.findViewById(id);
      if (lvLoginOtp == null) {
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

      id = R.id.tv_registration_redirect;
      TextView tvRegistrationRedirect = rootView.findViewById(id);
      if (tvRegistrationRedirect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all twelve ids were found under it.
      return new ActivityLoginBinding((RelativeLayout) rootView, EdtContact, backArrow, btnSubmit,
          ivSingleDoc, lvFacebook, lvGoogle, lvLogin, lvLoginOtp, lvOtp, otpRedirect, tvCountry,
          tvRegistrationRedirect);
    }
    // Reached only through a break, with id still holding the last id assigned; getResourceName
    // gives the full "package:id/name" form, so a missing back_arrow produces a message ending in
    // ":id/back_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
