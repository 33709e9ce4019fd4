/*
 * Binds the app_not_installed_alert layout, whose root is a CardView, to a Button and a TextView
 * found by id. inflate creates the tree and may attach it to a parent, and bind builds the
 * instance only when both views exist.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * Both child fields and the root are final and set once by the private constructor.
 */
public final class AppNotInstalledAlertBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView textView;

  private AppNotInstalledAlertBinding(@NonNull CardView rootView, @NonNull Button btnOk,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNotInstalledAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params; attaching is done below and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static AppNotInstalledAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_not_installed_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast throws ClassCastException once both views are found.
   */
  @NonNull
  public static AppNotInstalledAlertBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // btn_ok is checked before textView, so if both are missing the error names btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new AppNotInstalledAlertBinding((CardView) rootView, btnOk, textView);
    }
    // The missing id's full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
