/*
 * Binds the activity_welcome layout, whose RelativeLayout root holds three TextView fields and an
 * ImageView, all looked up by id. inflate produces the tree and can attach it to a parent, and
 * bind creates the instance only when all four views are found. If one is missing, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * Fields are final and public, so callers read views straight from the binding without calling
 * findViewById again.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView skipLoginForNow;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView btnRegister, @NonNull ImageView image,
      @NonNull TextView skipLoginForNow) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.image = image;
    this.skipLoginForNow = skipLoginForNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; attaching happens only through addView below, and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast throws ClassCastException after the four
   * lookups succeed.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Order is btnLogin, btnRegister, image, then skip_login_for_now; with btnRegister and image
    // both missing, the error names btnRegister.
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      TextView btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.skip_login_for_now;
      TextView skipLoginForNow = rootView.findViewById(id);
      if (skipLoginForNow == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, btnLogin, btnRegister, image,
          skipLoginForNow);
    }
    // The numeric id becomes a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
