/*
 * Holds direct references to the views of the activity_image_edit layout so that callers need no
 * lookups of their own. Control enters through either inflate overload, which inflates the layout
 * and hands its root to bind. bind can also be called directly on a root that was inflated
 * elsewhere. bind resolves each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a returned instance has every field set. The root must be
 * a ConstraintLayout, and cvEditMain is that same root object rather than a child.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.ImageProcessUtiles.PolygonView;
import com.belnora.R;
import com.belnora.Utils.MagnifierView;

public final class ActivityImageEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it refers to the same object as cvEditMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOcr;

  /**
   * Not found by id: bind casts the root itself into this field, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final ConstraintLayout cvEditMain;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivAnimateImage;

  @NonNull
  public final LinearLayoutCompat ivBack;

  @NonNull
  public final AppCompatImageView ivEditImage;

  @NonNull
  public final LinearLayoutCompat ivNext;

  @NonNull
  public final LinearLayoutCompat ivRotateLeft;

  @NonNull
  public final LinearLayoutCompat ivRotateRight;

  @NonNull
  public final LinearLayoutCompat ivSelectAll;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final MagnifierView magnifyView;

  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final FrameLayout sourceFrame;

  @NonNull
  public final AppCompatTextView tvPosition;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityImageEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOcr,
      @NonNull ConstraintLayout cvEditMain, @NonNull FrameLayout flMain,
      @NonNull ImageView ivAnimateImage, @NonNull LinearLayoutCompat ivBack,
      @NonNull AppCompatImageView ivEditImage, @NonNull LinearLayoutCompat ivNext,
      @NonNull LinearLayoutCompat ivRotateLeft, @NonNull LinearLayoutCompat ivRotateRight,
      @NonNull LinearLayoutCompat ivSelectAll, @NonNull LinearLayout llAction,
      @NonNull MagnifierView magnifyView, @NonNull PolygonView polygonView,
      @NonNull FrameLayout sourceFrame, @NonNull AppCompatTextView tvPosition) {
    this.rootView = rootView;
    this.btnOcr = btnOcr;
    this.cvEditMain = cvEditMain;
    this.flMain = flMain;
    this.ivAnimateImage = ivAnimateImage;
    this.ivBack = ivBack;
    this.ivEditImage = ivEditImage;
    this.ivNext = ivNext;
    this.ivRotateLeft = ivRotateLeft;
    this.ivRotateRight = ivRotateRight;
    this.ivSelectAll = ivSelectAll;
    this.llAction = llAction;
    this.magnifyView = magnifyView;
    this.polygonView = polygonView;
    this.sourceFrame = sourceFrame;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so LayoutInflater can build layout params for the root from it, and the returned view
    // stays the layout root rather than the parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    // With attachToParent true, parent must not be null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed and the error can
    // name it.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw.
    // The only normal exit is the return at its end.
    missingId: {
      id = R.id.btn_ocr;
      // findViewById searches the root and its descendants. Its generic result is cast to Button
      // by this assignment, so a view with this id but another class throws ClassCastException
      // rather than the missing-view error.
      Button btnOcr = rootView.findViewById(id);
      if (btnOcr == null) {
        break missingId;
      }

      // Cast with no lookup, only after btn_ocr was found. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout cvEditMain = (ConstraintLayout) rootView;

      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_animate_image;
      ImageView ivAnimateImage = rootView.findViewById(id);
      if (ivAnimateImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayoutCompat ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit_image;
      AppCompatImageView ivEditImage = rootView.findViewById(id);
      if (ivEditImage == null) {
        break missingId;
      }

      id = R.id.iv_next;
      LinearLayoutCompat ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_rotate_left;
      LinearLayoutCompat ivRotateLeft = rootView.findViewById(id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.iv_rotate_right;
      LinearLayoutCompat ivRotateRight = rootView.findViewById(id);
      if (ivRotateRight == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      LinearLayoutCompat ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.magnifyView;
      // App-specific view classes are resolved exactly like platform widgets; this class calls no
      // methods on them.
      MagnifierView magnifyView = rootView.findViewById(id);
      if (magnifyView == null) {
        break missingId;
      }

      id = R.id.polygonView;
      PolygonView polygonView = rootView.findViewById(id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.sourceFrame;
      FrameLayout sourceFrame = rootView.findViewById(id);
      if (sourceFrame == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and cvEditMain hold one
      // reference.
      return new ActivityImageEditBinding((ConstraintLayout) rootView, btnOcr, cvEditMain, flMain,
          ivAnimateImage, ivBack, ivEditImage, ivNext, ivRotateLeft, ivRotateRight, ivSelectAll,
          llAction, magnifyView, polygonView, sourceFrame, tvPosition);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    // For example, if only iv_next is absent, the earlier lookups succeed, id holds R.id.iv_next,
    // and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
