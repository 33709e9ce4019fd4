/*
 * Binds a layout whose root is a CardView containing an OK button and a text view. inflate builds
 * the views from R.layout.fragment_refer_activity_screen and hands the root to bind, which looks
 * up both children by id. Only then does bind create the binding, whose final fields keep the
 * references.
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

public final class FragmentReferActivityScreenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView textView;

  private FragmentReferActivityScreenBinding(@NonNull CardView rootView, @NonNull Button btnOk,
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
  public static FragmentReferActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the result is the CardView root. Attaching, if requested,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_refer_activity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferActivityScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Button btn_ok is checked first, then textView. If both are absent, the error names btn_ok
    // because the first null breaks out.
    missingId: {
      id = R.id.btn_ok;
      // A view with this id that is not a Button fails with ClassCastException here rather than
      // with the missing-view error.
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView.
      return new FragmentReferActivityScreenBinding((CardView) rootView, btnOk, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
