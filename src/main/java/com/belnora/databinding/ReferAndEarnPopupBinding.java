/*
 * Wraps refer_and_earn_popup, whose card root holds one image view, and exposes that image view as
 * a field. inflate builds the tree and passes it to bind. bind finds the image by id and either
 * returns a new binding or throws a NullPointerException naming the missing id.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ReferAndEarnPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivReferAndEarn;

  private ReferAndEarnPopupBinding(@NonNull CardView rootView, @NonNull ImageView ivReferAndEarn) {
    this.rootView = rootView;
    this.ivReferAndEarn = ivReferAndEarn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferAndEarnPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferAndEarnPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.refer_and_earn_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferAndEarnPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_refer_and_earn;
      ImageView ivReferAndEarn = rootView.findViewById(id);
      if (ivReferAndEarn == null) {
        break missingId;
      }

      // The CardView cast happens after the lookup, so a root of another type fails here with
      // ClassCastException.
      return new ReferAndEarnPopupBinding((CardView) rootView, ivReferAndEarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
