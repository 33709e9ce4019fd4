/*
 * Binds the activity_o_t_p layout to nine typed views under a LinearLayout root: four EditTexts,
 * two TextViews, a Button, an ImageView and an inner LinearLayout. The inflate overloads inflate
 * that layout and forward its root to bind. bind looks up every view by id in a fixed order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ActivityOTPBinding implements ViewBinding {
  /**
   * Root of the layout after the LinearLayout cast in bind; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EdtFour;

  @NonNull
  public final EditText EdtOne;

  @NonNull
  public final EditText EdtThree;

  @NonNull
  public final EditText EdtTwo;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout lvOtp;

  @NonNull
  public final TextView otpCountdown;

  @NonNull
  public final TextView otpRedirect;

  /**
   * The four EditTexts come in alphabetical order (Four, One, Three, Two), not numeric order;
   * since they share a type, reordering the arguments in bind still compiles but silently pairs
   * each field with a different box.
   */
  private ActivityOTPBinding(@NonNull LinearLayout rootView, @NonNull EditText EdtFour,
      @NonNull EditText EdtOne, @NonNull EditText EdtThree, @NonNull EditText EdtTwo,
      @NonNull ImageView backArrow, @NonNull Button btnSubmit, @NonNull LinearLayout lvOtp,
      @NonNull TextView otpCountdown, @NonNull TextView otpRedirect) {
    this.rootView = rootView;
    this.EdtFour = EdtFour;
    this.EdtOne = EdtOne;
    this.EdtThree = EdtThree;
    this.EdtTwo = EdtTwo;
    this.backArrow = backArrow;
    this.btnSubmit = btnSubmit;
    this.lvOtp = lvOtp;
    this.otpCountdown = otpCountdown;
    this.otpRedirect = otpRedirect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOTPBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root has no container layout params and stays detached
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOTPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; passing true here would make inflate return the
    // parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.activity_o_t_p, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOTPBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.EdtFour;
      // The search order sets which id is reported: if EdtOne and EdtTwo are both missing, bind
      // breaks at EdtOne and never reaches EdtTwo.
      EditText EdtFour = rootView.findViewById(id);
      if (EdtFour == null) {
        break missingId;
      }

      id = R.id.EdtOne;
      EditText EdtOne = rootView.findViewById(id);
      if (EdtOne == null) {
        break missingId;
      }

      id = R.id.EdtThree;
      EditText EdtThree = rootView.findViewById(id);
      if (EdtThree == null) {
        break missingId;
      }

      id = R.id.EdtTwo;
      EditText EdtTwo = rootView.findViewById(id);
      if (EdtTwo == null) {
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

      id = R.id.lv_otp;
      LinearLayout lvOtp = rootView.findViewById(id);
      if (lvOtp == null) {
        break missingId;
      }

      id = R.id.otp_countdown;
      TextView otpCountdown = rootView.findViewById(id);
      if (otpCountdown == null) {
        break missingId;
      }

      id = R.id.otp_redirect;
      TextView otpRedirect = rootView.findViewById(id);
      if (otpRedirect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; lv_otp is also a
      // LinearLayout but is a separate view found by id.
      return new ActivityOTPBinding((LinearLayout) rootView, EdtFour, EdtOne, EdtThree, EdtTwo,
          backArrow, btnSubmit, lvOtp, otpCountdown, otpRedirect);
    }
    // id still holds the last id assigned before the break; getResourceName expands it to
    // "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
