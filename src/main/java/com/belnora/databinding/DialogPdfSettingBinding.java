package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * The type Dialog pdf setting binding.
 */
public final class DialogPdfSettingBinding implements ViewBinding {
  /**
   * Root of dialog_pdf_setting, cast to CardView in bind; a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatRadioButton rbHigh;

  @NonNull
  public final AppCompatRadioButton rbLow;

  @NonNull
  public final AppCompatRadioButton rbMedium;

  /**
   * Holds the three radio buttons above; each is still looked up and required on its own.
   */
  @NonNull
  public final RadioGroup rgPdfSetting;

  private DialogPdfSettingBinding(@NonNull CardView rootView, @NonNull Button btnSubmit,
      @NonNull AppCompatRadioButton rbHigh, @NonNull AppCompatRadioButton rbLow,
      @NonNull AppCompatRadioButton rbMedium, @NonNull RadioGroup rgPdfSetting) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rbHigh = rbHigh;
    this.rbLow = rbLow;
    this.rbMedium = rbMedium;
    this.rgPdfSetting = rgPdfSetting;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog pdf setting binding.
   *
   * @param inflater the inflater
   * @return the dialog pdf setting binding
   */
  @NonNull
  public static DialogPdfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog pdf setting binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the dialog pdf setting binding
   */
  @NonNull
  public static DialogPdfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when asked, so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_pdf_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog pdf setting binding.
   *
   * @param rootView the root view
   * @return the dialog pdf setting binding
   */
  @NonNull
  public static DialogPdfSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The first absent view ends the search; its id is kept for the error below.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rb_high;
      AppCompatRadioButton rbHigh = rootView.findViewById(id);
      if (rbHigh == null) {
        break missingId;
      }

      id = R.id.rb_low;
      AppCompatRadioButton rbLow = rootView.findViewById(id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rb_medium;
      AppCompatRadioButton rbMedium = rootView.findViewById(id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rg_pdf_setting;
      RadioGroup rgPdfSetting = rootView.findViewById(id);
      if (rgPdfSetting == null) {
        break missingId;
      }

      return new DialogPdfSettingBinding((CardView) rootView, btnSubmit, rbHigh, rbLow, rbMedium,
          rgPdfSetting);
    }
    // Converts the failing numeric id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
