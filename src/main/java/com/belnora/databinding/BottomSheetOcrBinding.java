/*
 * Binds the views of the bottom_sheet_ocr layout, whose root is a LinearLayoutCompat, to typed
 * fields: four buttons, one edit text and one image view. Callers either inflate, which builds the
 * view tree and then hands it to bind, or call bind on a tree they already hold. bind looks up
 * each of the six views and only constructs the object once all are found, so no public field is
 * ever null afterwards. A missing view ends binding with a NullPointerException that names the
 * view's resource.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class BottomSheetOcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnCopyText;

  @NonNull
  public final AppCompatButton btnRetake;

  @NonNull
  public final AppCompatButton btnSelectText;

  @NonNull
  public final AppCompatEditText etCopy;

  @NonNull
  public final AppCompatImageView ivOcr;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private BottomSheetOcrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnCopyText,
      @NonNull AppCompatButton btnRetake, @NonNull AppCompatButton btnSelectText,
      @NonNull AppCompatEditText etCopy, @NonNull AppCompatImageView ivOcr) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnCopyText = btnCopyText;
    this.btnRetake = btnRetake;
    this.btnSelectText = btnSelectText;
    this.etCopy = etCopy;
    this.ivOcr = ivOcr;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived LayoutParams and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return the parent
    // rather than the layout's own root. Any attaching is done by the addView below, so bind gets
    // the same root either way. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.bottom_sheet_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOcrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_copy_text;
      AppCompatButton btnCopyText = rootView.findViewById(id);
      if (btnCopyText == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      AppCompatButton btnRetake = rootView.findViewById(id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btn_select_text;
      AppCompatButton btnSelectText = rootView.findViewById(id);
      if (btnSelectText == null) {
        break missingId;
      }

      id = R.id.et_copy;
      AppCompatEditText etCopy = rootView.findViewById(id);
      if (etCopy == null) {
        break missingId;
      }

      id = R.id.iv_ocr;
      AppCompatImageView ivOcr = rootView.findViewById(id);
      if (ivOcr == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new BottomSheetOcrBinding((LinearLayoutCompat) rootView, btnContinue, btnCopyText,
          btnRetake, btnSelectText, etCopy, ivOcr);
    }
    // Example: if btn_continue is found but btn_copy_text is not, id still holds
    // R.id.btn_copy_text, and the message ends with that resource's full name, in the form
    // package:id/btn_copy_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
