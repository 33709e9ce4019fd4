/*
 * Turns the activity_share layout into an object with one typed field per required view. inflate
 * builds the view tree and can add it to a parent, then hands the root to bind. bind looks up
 * sixteen child views by id and passes them to the private constructor, so an instance exists only
 * when every view was found. If a lookup finds nothing, no instance is built and a
 * NullPointerException names the first missing id.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belnora.R;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ActivityShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final AppCompatEditText etTitle;

  @NonNull
  public final AppCompatImageButton ibGmail;

  @NonNull
  public final AppCompatImageButton ibPdfPreview;

  @NonNull
  public final AppCompatImageButton ibPrint;

  @NonNull
  public final AppCompatImageView ivBackArrow;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final AppCompatRadioButton rbHigh;

  @NonNull
  public final AppCompatRadioButton rbLow;

  @NonNull
  public final AppCompatRadioButton rbMedium;

  @NonNull
  public final RadioGroup rgPdfSetting;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in and its null checks always run first; the argument order
   * must match the order of the constructor call in bind.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnShare,
      @NonNull AppCompatEditText etTitle, @NonNull AppCompatImageButton ibGmail,
      @NonNull AppCompatImageButton ibPdfPreview, @NonNull AppCompatImageButton ibPrint,
      @NonNull AppCompatImageView ivBackArrow, @NonNull AppCompatImageView ivDone,
      @NonNull AppCompatImageView ivThumbnail, @NonNull AppCompatRadioButton rbHigh,
      @NonNull AppCompatRadioButton rbLow, @NonNull AppCompatRadioButton rbMedium,
      @NonNull RadioGroup rgPdfSetting, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnContinue = btnContinue;
    this.btnShare = btnShare;
    this.etTitle = etTitle;
    this.ibGmail = ibGmail;
    this.ibPdfPreview = ibPdfPreview;
    this.ibPrint = ibPrint;
    this.ivBackArrow = ivBackArrow;
    this.ivDone = ivDone;
    this.ivThumbnail = ivThumbnail;
    this.rbHigh = rbHigh;
    this.rbLow = rbLow;
    this.rbMedium = rbMedium;
    this.rgPdfSetting = rgPdfSetting;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout instead of plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // is always left to the check below.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same lookup path as a view inflated elsewhere.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, but rootView must itself be a ConstraintLayout, or the
   * cast at the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed alphabetical order, so only the first gap is reported: with
    // btn_continue and toolbar both absent, id still holds R.id.btn_continue when the block is
    // left.
    missingId: {
      id = R.id.appbar;
      // findViewById searches rootView itself and all its descendants, returning null when no view
      // carries the id.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.et_title;
      AppCompatEditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ib_gmail;
      AppCompatImageButton ibGmail = rootView.findViewById(id);
      if (ibGmail == null) {
        break missingId;
      }

      id = R.id.ib_pdf_preview;
      AppCompatImageButton ibPdfPreview = rootView.findViewById(id);
      if (ibPdfPreview == null) {
        break missingId;
      }

      id = R.id.ib_print;
      AppCompatImageButton ibPrint = rootView.findViewById(id);
      if (ibPrint == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      AppCompatImageView ivBackArrow = rootView.findViewById(id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_done;
      AppCompatImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new ActivityShareBinding((ConstraintLayout) rootView, appbar, btnContinue, btnShare,
          etTitle, ibGmail, ibPdfPreview, ibPrint, ivBackArrow, ivDone, ivThumbnail, rbHigh, rbLow,
          rbMedium, rgPdfSetting, scrollView, toolbar);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
