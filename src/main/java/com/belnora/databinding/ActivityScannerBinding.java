/*
 * Exposes the scanner screen's layout as forty typed, final view fields, so that screen code can
 * reach each control without calling findViewById itself. Both inflate overloads inflate
 * R.layout.activity_scanner and hand the root to bind. bind looks up every ID in the same order as
 * the constructor's parameters and builds an instance only when all forty views are present. The
 * root must be a ConstraintLayout, which getRoot returns unchanged. Besides platform widgets, the
 * fields use AppCompat, ConstraintLayout, CardView, RecyclerView, Toolbar and Material component
 * types, so the layout must declare views of those classes, or subclasses of them, under the
 * matching IDs.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belnora.R;

/**
 * The constructor is private and bind is its only caller, so every instance has all forty views
 * resolved. No field is reassigned after construction.
 */
public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Top-level view of the layout. getRoot returns it typed as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cPreview;

  @NonNull
  public final ConstraintLayout clScanner;

  @NonNull
  public final ConstraintLayout clTab;

  /**
   * Typed as a Material AppBarLayout, unlike the ConstraintLayout fields next to it. bind throws
   * ClassCastException if the view with ID cl_top is another class.
   */
  @NonNull
  public final AppBarLayout clTop;

  @NonNull
  public final ConstraintLayout cvDone;

  @NonNull
  public final CardView cvFlash;

  @NonNull
  public final CardView cvHd;

  @NonNull
  public final ConstraintLayout cvIcardFrame;

  @NonNull
  public final CardView cvMore;

  @NonNull
  public final ConstraintLayout cvRv;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGallery;

  /**
   * Some image fields here are AppCompatImageView and others are plain ImageView. If a layout tag
   * changes class, the matching field type here must change with it, or the assignment in bind
   * fails.
   */
  @NonNull
  public final AppCompatImageView ivGrid;

  @NonNull
  public final AppCompatImageView ivLeftBottom;

  @NonNull
  public final AppCompatImageView ivLeftTop;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final AppCompatImageView ivRightBottom;

  @NonNull
  public final AppCompatImageView ivRightTop;

  @NonNull
  public final AppCompatImageView ivScannedImage;

  @NonNull
  public final AppCompatImageView ivSound;

  /**
   * Holds a LinearLayout rather than an image view, under the ID iv_thumb_cross.
   */
  @NonNull
  public final LinearLayout ivThumbCross;

  @NonNull
  public final ImageView ivThumbImageDetail;

  @NonNull
  public final LinearLayout lvThumbDetails;

  @NonNull
  public final RadioButton rbFlashAuto;

  @NonNull
  public final RadioButton rbFlashOff;

  @NonNull
  public final RadioButton rbFlashOn;

  @NonNull
  public final RadioButton rbHigh;

  @NonNull
  public final RadioButton rbLow;

  @NonNull
  public final RadioButton rbStandard;

  @NonNull
  public final RadioButton rbTorch;

  @NonNull
  public final RadioGroup rgFlash;

  @NonNull
  public final RadioGroup rgHd;

  /**
   * Only stored here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView thumnailRc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final AppCompatTextView tvIcardPage;

  @NonNull
  public final AppCompatTextView tvResolution;

  /**
   * Material TabLayout stored from ID type_tabLayout, the last ID that bind checks.
   */
  @NonNull
  public final TabLayout typeTabLayout;

  /**
   * Many neighbouring parameters share a type, such as the seven RadioButtons and the
   * AppCompatImageViews. A swapped order here, or in the argument list in bind, would still
   * compile but put views into the wrong fields, so all three orders must stay aligned.
   */
  private ActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cPreview, @NonNull ConstraintLayout clScanner,
      @NonNull ConstraintLayout clTab, @NonNull AppBarLayout clTop,
      @NonNull ConstraintLayout cvDone, @NonNull CardView cvFlash, @NonNull CardView cvHd,
      @NonNull ConstraintLayout cvIcardFrame, @NonNull CardView cvMore,
      @NonNull ConstraintLayout cvRv, @NonNull ImageView ivCapture, @NonNull ImageView ivDone,
      @NonNull ImageView ivFlash, @NonNull ImageView ivGallery, @NonNull AppCompatImageView ivGrid,
      @NonNull AppCompatImageView ivLeftBottom, @NonNull AppCompatImageView ivLeftTop,
      @NonNull ImageView ivOption, @NonNull AppCompatImageView ivRightBottom,
      @NonNull AppCompatImageView ivRightTop, @NonNull AppCompatImageView ivScannedImage,
      @NonNull AppCompatImageView ivSound, @NonNull LinearLayout ivThumbCross,
      @NonNull ImageView ivThumbImageDetail, @NonNull LinearLayout lvThumbDetails,
      @NonNull RadioButton rbFlashAuto, @NonNull RadioButton rbFlashOff,
      @NonNull RadioButton rbFlashOn, @NonNull RadioButton rbHigh, @NonNull RadioButton rbLow,
      @NonNull RadioButton rbStandard, @NonNull RadioButton rbTorch, @NonNull RadioGroup rgFlash,
      @NonNull RadioGroup rgHd, @NonNull RecyclerView thumnailRc, @NonNull Toolbar toolbar,
      @NonNull TextView tvCount, @NonNull AppCompatTextView tvIcardPage,
      @NonNull AppCompatTextView tvResolution, @NonNull TabLayout typeTabLayout) {
    this.rootView = rootView;
    this.cPreview = cPreview;
    this.clScanner = clScanner;
    this.clTab = clTab;
    this.clTop = clTop;
    this.cvDone = cvDone;
    this.cvFlash = cvFlash;
    this.cvHd = cvHd;
    this.cvIcardFrame = cvIcardFrame;
    this.cvMore = cvMore;
    this.cvRv = cvRv;
    this.ivCapture = ivCapture;
    this.ivDone = ivDone;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivGrid = ivGrid;
    this.ivLeftBottom = ivLeftBottom;
    this.ivLeftTop = ivLeftTop;
    this.ivOption = ivOption;
    this.ivRightBottom = ivRightBottom;
    this.ivRightTop = ivRightTop;
    this.ivScannedImage = ivScannedImage;
    this.ivSound = ivSound;
    this.ivThumbCross = ivThumbCross;
    this.ivThumbImageDetail = ivThumbImageDetail;
    this.lvThumbDetails = lvThumbDetails;
    this.rbFlashAuto = rbFlashAuto;
    this.rbFlashOff = rbFlashOff;
    this.rbFlashOn = rbFlashOn;
    this.rbHigh = rbHigh;
    this.rbLow = rbLow;
    this.rbStandard = rbStandard;
    this.rbTorch = rbTorch;
    this.rgFlash = rgFlash;
    this.rgHd = rgHd;
    this.thumnailRc = thumnailRc;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvIcardPage = tvIcardPage;
    this.tvResolution = tvResolution;
    this.typeTabLayout = typeTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not generated for any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. That way inflate returns the layout's own root,
    // which bind must receive, while the parent, if given, still shapes its layout parameters.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains these IDs, not only one created by inflate. The
   * existing comment's early exit means later IDs are never looked up once one is missing.
   */
  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out so its ID can be reported.
    int id;
    missingId: {
      // findViewById checks rootView itself and then its descendants. The generic result is cast
      // to the declared type, so a view of the wrong class fails here with ClassCastException
      // rather than reaching the missing-ID path.
      id = R.id.cPreview;
      LinearLayout cPreview = rootView.findViewById(id);
      if (cPreview == null) {
        break missingId;
      }

      id = R.id.cl_scanner;
      ConstraintLayout clScanner = rootView.findViewById(id);
      if (clScanner == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = rootView.findViewById(id);
      if (clTab == null) {
        break missingId;
      }

      // Same lookup pattern as above, but the target is a Material AppBarLayout, so the layout
      // needs that class, or a subclass, at cl_top.
      id = R.id.cl_top;
      AppBarLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cv_done;
      ConstraintLayout cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.cv_flash;
      CardView cvFlash = rootView.findViewById(id);
      if (cvFlash == null) {
        break missingId;
      }

      id = R.id.cv_hd;
      CardView cvHd = rootView.findViewById(id);
      if (cvHd == null) {
        break missingId;
      }

      id = R.id.cv_icard_frame;
      ConstraintLayout cvIcardFrame = rootView.findViewById(id);
      if (cvIcardFrame == null) {
        break missingId;
      }

      id = R.id.cv_more;
      CardView cvMore = rootView.findViewById(id);
      if (cvMore == null) {
        break missingId;
      }

      id = R.id.cv_rv;
      ConstraintLayout cvRv = rootView.findViewById(id);
      if (cvRv == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = rootView.findViewById(id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      // The first of several AppCompatImageView targets. A plain ImageView found at this ID would
      // not satisfy the cast.
      id = R.id.iv_grid;
      AppCompatImageView ivGrid = rootView.findViewById(id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_left_bottom;
      AppCompatImageView ivLeftBottom = rootView.findViewById(id);
      if (ivLeftBottom == null) {
        break missingId;
      }

      id = R.id.iv_left_top;
      AppCompatImageView ivLeftTop = rootView.findViewById(id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = rootView.findViewById(id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.iv_right_bottom;
      AppCompatImageView ivRightBottom = rootView.findViewById(id);
      if (ivRightBottom == null) {
        break missingId;
      }

      id = R.id.iv_right_top;
      AppCompatImageView ivRightTop = rootView.findViewById(id);
      if (ivRightTop == null) {
        break missingId;
      }

      id = R.id.iv_scanned_image;
      AppCompatImageView ivScannedImage = rootView.findViewById(id);
      if (ivScannedImage == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      AppCompatImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, matching the field's declared type.
      id = R.id.iv_thumb_cross;
      LinearLayout ivThumbCross = rootView.findViewById(id);
      if (ivThumbCross == null) {
        break missingId;
      }

      id = R.id.iv_thumb_image_detail;
      ImageView ivThumbImageDetail = rootView.findViewById(id);
      if (ivThumbImageDetail == null) {
        break missingId;
      }

      id = R.id.lv_thumb_details;
      LinearLayout lvThumbDetails = rootView.findViewById(id);
      if (lvThumbDetails == null) {
        break missingId;
      }

      // The seven radio buttons are looked up one by one. bind makes no check on which group, if
      // any, contains each of them.
      id = R.id.rb_flash_auto;
      RadioButton rbFlashAuto = rootView.findViewById(id);
      if (rbFlashAuto == null) {
        break missingId;
      }

      id = R.id.rb_flash_off;
      RadioButton rbFlashOff = rootView.findViewById(id);
      if (rbFlashOff == null) {
        break missingId;
      }

      id = R.id.rb_flash_on;
      RadioButton rbFlashOn = rootView.findViewById(id);
      if (rbFlashOn == null) {
        break missingId;
      }

      id = R.id.rb_high;
      RadioButton rbHigh = rootView.findViewById(id);
      if (rbHigh == null) {
        break missingId;
      }

      id = R.id.rb_low;
      RadioButton rbLow = rootView.findViewById(id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rb_standard;
      RadioButton rbStandard = rootView.findViewById(id);
      if (rbStandard == null) {
        break missingId;
      }

      id = R.id.rb_torch;
      RadioButton rbTorch = rootView.findViewById(id);
      if (rbTorch == null) {
        break missingId;
      }

      // Both radio groups are required like every other view. A missing rg_flash is reported even
      // when all radio buttons were found.
      id = R.id.rg_flash;
      RadioGroup rgFlash = rootView.findViewById(id);
      if (rgFlash == null) {
        break missingId;
      }

      id = R.id.rg_hd;
      RadioGroup rgHd = rootView.findViewById(id);
      if (rgHd == null) {
        break missingId;
      }

      // Needs the androidx RecyclerView class, or a subclass, at thumnail_rc.
      id = R.id.thumnail_rc;
      RecyclerView thumnailRc = rootView.findViewById(id);
      if (thumnailRc == null) {
        break missingId;
      }

      // Resolves to the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, so
      // the layout must use the AppCompat class.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_icard_page;
      AppCompatTextView tvIcardPage = rootView.findViewById(id);
      if (tvIcardPage == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all forty IDs resolved to non-null views.
      id = R.id.type_tabLayout;
      TabLayout typeTabLayout = rootView.findViewById(id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout. The argument order
      // mirrors the lookup order above and the constructor's parameter list.
      return new ActivityScannerBinding((ConstraintLayout) rootView, cPreview, clScanner, clTab,
          clTop, cvDone, cvFlash, cvHd, cvIcardFrame, cvMore, cvRv, ivCapture, ivDone, ivFlash,
          ivGallery, ivGrid, ivLeftBottom, ivLeftTop, ivOption, ivRightBottom, ivRightTop,
          ivScannedImage, ivSound, ivThumbCross, ivThumbImageDetail, lvThumbDetails, rbFlashAuto,
          rbFlashOff, rbFlashOn, rbHigh, rbLow, rbStandard, rbTorch, rgFlash, rgHd, thumnailRc,
          toolbar, tvCount, tvIcardPage, tvResolution, typeTabLayout);
    }
    // id holds the first ID, in lookup order, that returned null. For example, if both iv_grid and
    // toolbar are missing, only iv_grid is named, because its lookup comes earlier;
    // getResourceName gives it in package:type/entry form. The exception type is
    // NullPointerException, so callers that catch that type also catch this case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
