/*
 * Binds the add-stamp fragment layout, whose root is a LinearLayoutCompat, to typed references for
 * its nine required child views. Callers either inflate the layout through inflate, which hands
 * the new root to bind, or pass an already inflated root to bind directly. bind looks each child
 * up by id in a fixed order and stops at the first one not found, throwing a NullPointerException
 * that names that id. Only when all nine are found does it build the binding, whose final fields
 * then refer to views of that single inflated tree.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnora.R;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

/**
 * The type Fragment add stamp binding.
 */
public final class FragmentAddStampBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayoutCompat, so a layout with another root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clImageProcessing;

  @NonNull
  public final FloatingActionButton fabPdfImport;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat ivImportStamp;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RecyclerView rvStampList;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView toolbarText;

  private FragmentAddStampBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout clImageProcessing, @NonNull FloatingActionButton fabPdfImport,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayoutCompat ivImportStamp,
      @NonNull PhotoEditorView photoEditorView, @NonNull RecyclerView rvStampList,
      @NonNull StickerView stickerView, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clImageProcessing = clImageProcessing;
    this.fabPdfImport = fabPdfImport;
    this.ivBack = ivBack;
    this.ivImportStamp = ivImportStamp;
    this.photoEditorView = photoEditorView;
    this.rvStampList = rvStampList;
    this.stickerView = stickerView;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment add stamp binding.
   *
   * @param inflater the inflater
   * @return the fragment add stamp binding
   */
  @NonNull
  public static FragmentAddStampBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment add stamp binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment add stamp binding
   */
  @NonNull
  public static FragmentAddStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false so the returned view is the layout's own root,
    // which bind casts; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_stamp, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView is
    // called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment add stamp binding.
   *
   * @param rootView the root view
   * @return the fragment add stamp binding
   */
  @NonNull
  public static FragmentAddStampBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the lookup that
    // failed.
    missingId: {
      // The order of these lookups decides which id is reported when several children are missing:
      // the first missing one in this order wins.
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_image_Processing;
      ConstraintLayout clImageProcessing = rootView.findViewById(id);
      if (clImageProcessing == null) {
        break missingId;
      }

      id = R.id.fab_pdf_import;
      FloatingActionButton fabPdfImport = rootView.findViewById(id);
      if (fabPdfImport == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_import_stamp;
      LinearLayoutCompat ivImportStamp = rootView.findViewById(id);
      if (ivImportStamp == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.rv_stampList;
      RecyclerView rvStampList = rootView.findViewById(id);
      if (rvStampList == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so each argument is non-null.
      return new FragmentAddStampBinding((LinearLayoutCompat) rootView, btnSave, clImageProcessing,
          fabPdfImport, ivBack, ivImportStamp, photoEditorView, rvStampList, stickerView,
          toolbarText);
    }
    // getResourceName turns the numeric id into its resource name, so if ivBack were the first
    // view not found, the message would name the iv_back entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
