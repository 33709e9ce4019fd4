/*
 * Gives typed, non-null access to the children of the activity_image_process layout, whose root is
 * a ConstraintLayout. Either inflate overload inflates the layout and passes the root to bind,
 * which can also be called on a root inflated elsewhere. bind first assigns the root to
 * clImageActivity, then looks up every other child by id in declaration order. It stops at the
 * first missing child with a NullPointerException that names it. Only when all lookups succeed
 * does the private constructor run, so every field of a returned instance refers to a view in that
 * one hierarchy.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

public final class ActivityImageProcessBinding implements ViewBinding {
  /**
   * Returned by getRoot; clImageActivity holds the same reference, so either gives the top of the
   * hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind fills it from the root itself, so it can never trigger the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout clImageActivity;

  /**
   * The frame, image and text fields below each come from their own id lookup. bind does not check
   * how they are nested, only that each id exists somewhere under the root.
   */
  @NonNull
  public final FrameLayout flBlackWhite;

  @NonNull
  public final FrameLayout flGray;

  @NonNull
  public final FrameLayout flLighten;

  @NonNull
  public final FrameLayout flMagic;

  @NonNull
  public final FrameLayout flOriginal;

  @NonNull
  public final HorizontalScrollView hsvMode;

  @NonNull
  public final LinearLayoutCompat ivBack;

  @NonNull
  public final AppCompatImageView ivBlackWhite;

  @NonNull
  public final AppCompatImageView ivGray;

  @NonNull
  public final AppCompatImageView ivLighten;

  @NonNull
  public final AppCompatImageView ivMagic;

  @NonNull
  public final LinearLayoutCompat ivModify;

  @NonNull
  public final AppCompatImageView ivOriginal;

  @NonNull
  public final LinearLayoutCompat ivRotateLeft;

  @NonNull
  public final LinearLayoutCompat ivSave;

  @NonNull
  public final LinearLayoutCompat ivSignature;

  @NonNull
  public final LinearLayoutCompat ivStamp;

  @NonNull
  public final LinearLayoutCompat l1;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llModify;

  /**
   * PhotoEditorView and StickerView are app classes. The binding only stores them and calls none
   * of their methods, so any setup happens outside this class.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RelativeLayout rvMode;

  /**
   * Seek bars are stored as found; this class reads and sets no progress or range on them.
   */
  @NonNull
  public final AppCompatSeekBar sbContrast;

  @NonNull
  public final AppCompatSeekBar sbDetails;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppCompatTextView tvBlackWhite;

  @NonNull
  public final AppCompatTextView tvContrast;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvGray;

  @NonNull
  public final AppCompatTextView tvLighten;

  @NonNull
  public final AppCompatTextView tvMagic;

  @NonNull
  public final AppCompatTextView tvOriginal;

  @NonNull
  public final AppCompatTextView tvPosition;

  /**
   * Receives the root twice, as rootView and as clImageActivity, and bind passes the same object
   * for both. Private, so it is reachable only through bind.
   */
  private ActivityImageProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImageActivity, @NonNull FrameLayout flBlackWhite,
      @NonNull FrameLayout flGray, @NonNull FrameLayout flLighten, @NonNull FrameLayout flMagic,
      @NonNull FrameLayout flOriginal, @NonNull HorizontalScrollView hsvMode,
      @NonNull LinearLayoutCompat ivBack, @NonNull AppCompatImageView ivBlackWhite,
      @NonNull AppCompatImageView ivGray, @NonNull AppCompatImageView ivLighten,
      @NonNull AppCompatImageView ivMagic, @NonNull LinearLayoutCompat ivModify,
      @NonNull AppCompatImageView ivOriginal, @NonNull LinearLayoutCompat ivRotateLeft,
      @NonNull LinearLayoutCompat ivSave, @NonNull LinearLayoutCompat ivSignature,
      @NonNull LinearLayoutCompat ivStamp, @NonNull LinearLayoutCompat l1,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llModify,
      @NonNull PhotoEditorView photoEditorView, @NonNull RelativeLayout rvMode,
      @NonNull AppCompatSeekBar sbContrast, @NonNull AppCompatSeekBar sbDetails,
      @NonNull StickerView stickerView, @NonNull AppCompatTextView tvBlackWhite,
      @NonNull AppCompatTextView tvContrast, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvGray, @NonNull AppCompatTextView tvLighten,
      @NonNull AppCompatTextView tvMagic, @NonNull AppCompatTextView tvOriginal,
      @NonNull AppCompatTextView tvPosition) {
    this.rootView = rootView;
    this.clImageActivity = clImageActivity;
    this.flBlackWhite = flBlackWhite;
    this.flGray = flGray;
    this.flLighten = flLighten;
    this.flMagic = flMagic;
    this.flOriginal = flOriginal;
    this.hsvMode = hsvMode;
    this.ivBack = ivBack;
    this.ivBlackWhite = ivBlackWhite;
    this.ivGray = ivGray;
    this.ivLighten = ivLighten;
    this.ivMagic = ivMagic;
    this.ivModify = ivModify;
    this.ivOriginal = ivOriginal;
    this.ivRotateLeft = ivRotateLeft;
    this.ivSave = ivSave;
    this.ivSignature = ivSignature;
    this.ivStamp = ivStamp;
    this.l1 = l1;
    this.llAction = llAction;
    this.llModify = llModify;
    this.photoEditorView = photoEditorView;
    this.rvMode = rvMode;
    this.sbContrast = sbContrast;
    this.sbDetails = sbDetails;
    this.stickerView = stickerView;
    this.tvBlackWhite = tvBlackWhite;
    this.tvContrast = tvContrast;
    this.tvDetails = tvDetails;
    this.tvGray = tvGray;
    this.tvLighten = tvLighten;
    this.tvMagic = tvMagic;
    this.tvOriginal = tvOriginal;
    this.tvPosition = tvPosition;
  }

  /**
   * Implements ViewBinding by returning the root stored at construction, never a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach, so the root has no layout params until it
   * is added somewhere.
   */
  @NonNull
  public static ActivityImageProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params for the
    // root from the parent without adding it. The call then returns the inflated root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_image_process, parent, false);
    // Attachment happens here instead. parent must be non-null when attachToParent is true,
    // otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageProcessBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the child that was absent.
    int id;
    // A break from any check jumps past the return to the throw below; only a complete pass
    // returns an instance.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails at once with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clImageActivity = (ConstraintLayout) rootView;

      // Checks run in declaration order. If fl_black_white and fl_gray are both absent, only
      // fl_black_white is reported, because the first break ends the search.
      id = R.id.fl_black_white;
      FrameLayout flBlackWhite = rootView.findViewById(id);
      if (flBlackWhite == null) {
        break missingId;
      }

      id = R.id.fl_gray;
      FrameLayout flGray = rootView.findViewById(id);
      if (flGray == null) {
        break missingId;
      }

      id = R.id.fl_lighten;
      FrameLayout flLighten = rootView.findViewById(id);
      if (flLighten == null) {
        break missingId;
      }

      id = R.id.fl_magic;
      FrameLayout flMagic = rootView.findViewById(id);
      if (flMagic == null) {
        break missingId;
      }

      id = R.id.fl_original;
      FrameLayout flOriginal = rootView.findViewById(id);
      if (flOriginal == null) {
        break missingId;
      }

      id = R.id.hsv_mode;
      // The assignment casts findViewById's generic result, so a view with this id but another
      // class throws ClassCastException here.
      HorizontalScrollView hsvMode = rootView.findViewById(id);
      if (hsvMode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayoutCompat ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_black_white;
      AppCompatImageView ivBlackWhite = rootView.findViewById(id);
      if (ivBlackWhite == null) {
        break missingId;
      }

      id = R.id.iv_gray;
      AppCompatImageView ivGray = rootView.findViewById(id);
      if (ivGray == null) {
        break missingId;
      }

      id = R.id.iv_lighten;
      AppCompatImageView ivLighten = rootView.findViewById(id);
      if (ivLighten == null) {
        break missingId;
      }

      id = R.id.iv_magic;
      AppCompatImageView ivMagic = rootView.findViewById(id);
      if (ivMagic == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      LinearLayoutCompat ivModify = rootView.findViewById(id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.iv_original;
      AppCompatImageView ivOriginal = rootView.findViewById(id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.iv_rotate_left;
      LinearLayoutCompat ivRotateLeft = rootView.findViewById(id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.iv_save;
      LinearLayoutCompat ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      LinearLayoutCompat ivSignature = rootView.findViewById(id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.iv_stamp;
      LinearLayoutCompat ivStamp = rootView.findViewById(id);
      if (ivStamp == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayoutCompat l1 = rootView.findViewById(id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_modify;
      LinearLayout llModify = rootView.findViewById(id);
      if (llModify == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      // App classes are looked up and null-checked exactly like platform widgets.
      PhotoEditorView photoEditorView = rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.rv_mode;
      RelativeLayout rvMode = rootView.findViewById(id);
      if (rvMode == null) {
        break missingId;
      }

      id = R.id.sb_contrast;
      AppCompatSeekBar sbContrast = rootView.findViewById(id);
      if (sbContrast == null) {
        break missingId;
      }

      id = R.id.sb_details;
      AppCompatSeekBar sbDetails = rootView.findViewById(id);
      if (sbDetails == null) {
        break missingId;
      }

      // The lookup uses the id sticker_view, not the field name, so renaming the field leaves the
      // lookup unchanged.
      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.tv_black_white;
      AppCompatTextView tvBlackWhite = rootView.findViewById(id);
      if (tvBlackWhite == null) {
        break missingId;
      }

      id = R.id.tv_contrast;
      AppCompatTextView tvContrast = rootView.findViewById(id);
      if (tvContrast == null) {
        break missingId;
      }

      id = R.id.tv_details;
      AppCompatTextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_gray;
      AppCompatTextView tvGray = rootView.findViewById(id);
      if (tvGray == null) {
        break missingId;
      }

      id = R.id.tv_lighten;
      AppCompatTextView tvLighten = rootView.findViewById(id);
      if (tvLighten == null) {
        break missingId;
      }

      id = R.id.tv_magic;
      AppCompatTextView tvMagic = rootView.findViewById(id);
      if (tvMagic == null) {
        break missingId;
      }

      id = R.id.tv_original;
      AppCompatTextView tvOriginal = rootView.findViewById(id);
      if (tvOriginal == null) {
        break missingId;
      }

      // Last check; reaching the return below means every lookup found a view.
      id = R.id.tv_position;
      AppCompatTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, giving rootView and clImageActivity the
      // same reference.
      return new ActivityImageProcessBinding((ConstraintLayout) rootView, clImageActivity,
          flBlackWhite, flGray, flLighten, flMagic, flOriginal, hsvMode, ivBack, ivBlackWhite,
          ivGray, ivLighten, ivMagic, ivModify, ivOriginal, ivRotateLeft, ivSave, ivSignature,
          ivStamp, l1, llAction, llModify, photoEditorView, rvMode, sbContrast, sbDetails,
          stickerView, tvBlackWhite, tvContrast, tvDetails, tvGray, tvLighten, tvMagic, tvOriginal,
          tvPosition);
    }
    // id still holds the value from the failing lookup, for example R.id.sb_details if only that
    // seek bar is absent. getResourceName turns it into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
