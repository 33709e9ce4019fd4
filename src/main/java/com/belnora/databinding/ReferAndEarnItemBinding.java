/*
 * Binds refer_and_earn_item, a ConstraintLayout root with a button, a CardView, two image views
 * and three text views, to typed public fields. Callers inflate it, optionally attaching it to a
 * parent, or hand an existing tree to bind. Either way, bind resolves all seven children before
 * building the object. The binding keeps no state beyond these references and performs no work
 * after construction.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ReferAndEarnItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReferAndEarn;

  /**
   * A CardView looked up as a child by id, separate from the root, which is a ConstraintLayout
   * here.
   */
  @NonNull
  public final CardView cvRefer;

  /**
   * ivThumbnail and referBackgroundImage are typed differently, as AppCompatImageView and
   * ImageView. The view found for each id must be at least that type, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final ImageView referBackgroundImage;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvReferEarnDetailsFirst;

  @NonNull
  public final TextView tvReferEarnDetailsSec;

  private ReferAndEarnItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReferAndEarn, @NonNull CardView cvRefer,
      @NonNull AppCompatImageView ivThumbnail, @NonNull ImageView referBackgroundImage,
      @NonNull TextView tvInviteTitle, @NonNull TextView tvReferEarnDetailsFirst,
      @NonNull TextView tvReferEarnDetailsSec) {
    this.rootView = rootView;
    this.btnReferAndEarn = btnReferAndEarn;
    this.cvRefer = cvRefer;
    this.ivThumbnail = ivThumbnail;
    this.referBackgroundImage = referBackgroundImage;
    this.tvInviteTitle = tvInviteTitle;
    this.tvReferEarnDetailsFirst = tvReferEarnDetailsFirst;
    this.tvReferEarnDetailsSec = tvReferEarnDetailsSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferAndEarnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferAndEarnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refer_and_earn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferAndEarnItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups stop at the first null. If btn_refer_and_earn is missing, the exception names
      // it even when later views are also missing.
      id = R.id.btn_refer_and_earn;
      Button btnReferAndEarn = rootView.findViewById(id);
      if (btnReferAndEarn == null) {
        break missingId;
      }

      id = R.id.cv_refer;
      CardView cvRefer = rootView.findViewById(id);
      if (cvRefer == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.refer_background_image;
      ImageView referBackgroundImage = rootView.findViewById(id);
      if (referBackgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = rootView.findViewById(id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_refer_earn_details_first;
      TextView tvReferEarnDetailsFirst = rootView.findViewById(id);
      if (tvReferEarnDetailsFirst == null) {
        break missingId;
      }

      id = R.id.tv_refer_earn_details_sec;
      TextView tvReferEarnDetailsSec = rootView.findViewById(id);
      if (tvReferEarnDetailsSec == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven checks pass, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ReferAndEarnItemBinding((ConstraintLayout) rootView, btnReferAndEarn, cvRefer,
          ivThumbnail, referBackgroundImage, tvInviteTitle, tvReferEarnDetailsFirst,
          tvReferEarnDetailsSec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
