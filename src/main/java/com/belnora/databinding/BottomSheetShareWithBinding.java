/*
 * Binds the views of the bottom_sheet_share_with layout, whose root is a LinearLayout, to typed
 * fields: two buttons and eight image buttons. inflate builds the tree and passes its root to
 * bind. bind can also be called directly on an existing tree. bind checks the ten views one by one
 * in a fixed order and constructs the object only when all of them exist, so every public field is
 * non-null. The first lookup that fails stops binding and throws a NullPointerException naming
 * that view's resource.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class BottomSheetShareWithBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnPreview;

  @NonNull
  public final AppCompatButton btnRemove;

  @NonNull
  public final AppCompatImageButton ibImage;

  @NonNull
  public final AppCompatImageButton ibKaizala;

  @NonNull
  public final AppCompatImageButton ibMstTeam;

  @NonNull
  public final AppCompatImageButton ibPdf;

  @NonNull
  public final AppCompatImageButton ibSignal;

  @NonNull
  public final AppCompatImageButton ibSkype;

  @NonNull
  public final AppCompatImageButton ibTelegram;

  @NonNull
  public final AppCompatImageButton ibWhatsapp;

  /**
   * Private and reached only from bind, after every argument has been found and null-checked.
   */
  private BottomSheetShareWithBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPreview, @NonNull AppCompatButton btnRemove,
      @NonNull AppCompatImageButton ibImage, @NonNull AppCompatImageButton ibKaizala,
      @NonNull AppCompatImageButton ibMstTeam, @NonNull AppCompatImageButton ibPdf,
      @NonNull AppCompatImageButton ibSignal, @NonNull AppCompatImageButton ibSkype,
      @NonNull AppCompatImageButton ibTelegram, @NonNull AppCompatImageButton ibWhatsapp) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.btnRemove = btnRemove;
    this.ibImage = ibImage;
    this.ibKaizala = ibKaizala;
    this.ibMstTeam = ibMstTeam;
    this.ibPdf = ibPdf;
    this.ibSignal = ibSignal;
    this.ibSkype = ibSkype;
    this.ibTelegram = ibTelegram;
    this.ibWhatsapp = ibWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareWithBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which means no parent-derived LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout's own root rather than the
    // parent. The addView below attaches it when asked, and that step throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_share_with, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareWithBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order: btn_preview, btn_remove, then the image buttons from
      // ib_image to ib_whatsapp. If several views are missing, only the earliest in this order is
      // reported.
      id = R.id.btn_preview;
      AppCompatButton btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      AppCompatButton btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ib_image;
      AppCompatImageButton ibImage = rootView.findViewById(id);
      if (ibImage == null) {
        break missingId;
      }

      id = R.id.ib_kaizala;
      AppCompatImageButton ibKaizala = rootView.findViewById(id);
      if (ibKaizala == null) {
        break missingId;
      }

      id = R.id.ib_mst_team;
      AppCompatImageButton ibMstTeam = rootView.findViewById(id);
      if (ibMstTeam == null) {
        break missingId;
      }

      id = R.id.ib_pdf;
      AppCompatImageButton ibPdf = rootView.findViewById(id);
      if (ibPdf == null) {
        break missingId;
      }

      id = R.id.ib_signal;
      AppCompatImageButton ibSignal = rootView.findViewById(id);
      if (ibSignal == null) {
        break missingId;
      }

      id = R.id.ib_skype;
      AppCompatImageButton ibSkype = rootView.findViewById(id);
      if (ibSkype == null) {
        break missingId;
      }

      id = R.id.ib_telegram;
      AppCompatImageButton ibTelegram = rootView.findViewById(id);
      if (ibTelegram == null) {
        break missingId;
      }

      id = R.id.ib_whatsapp;
      AppCompatImageButton ibWhatsapp = rootView.findViewById(id);
      if (ibWhatsapp == null) {
        break missingId;
      }

      // Needs the tree's root to be a LinearLayout; a different root type fails with
      // ClassCastException even when all ten children are present.
      return new BottomSheetShareWithBinding((LinearLayout) rootView, btnPreview, btnRemove, ibImage,
          ibKaizala, ibMstTeam, ibPdf, ibSignal, ibSkype, ibTelegram, ibWhatsapp);
    }
    // If only ib_pdf is missing, the six checks before it pass, id is R.id.ib_pdf, and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
