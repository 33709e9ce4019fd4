/*
 * Binds the items_image_open layout, whose LinearLayoutCompat root contains 32 required
 * descendants. These are a button, image views and text views, nested LinearLayoutCompat,
 * LinearLayout and RelativeLayout containers, a RecyclerView, an AppCompatSeekBar, and the app's
 * PhotoEditorView and StickerView. Each inflate overload produces the root and passes it to bind,
 * which looks the ids up one by one and builds the binding only if none is missing. Callers then
 * hold direct final references to every view, resolved once, instead of calling findViewById
 * repeatedly on the tree.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

public final class ItemsImageOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSignature;

  @NonNull
  public final ImageView chec;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final ImageView ivCrossarrow;

  @NonNull
  public final AppCompatImageView ivPaint;

  @NonNull
  public final ImageView ivRectangle;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final AppCompatImageView ivSize;

  @NonNull
  public final ImageView ivStamp;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final LinearLayoutCompat llBrush;

  /**
   * Typed as the framework LinearLayout, unlike the other ll fields, which are LinearLayoutCompat.
   * The lookup in bind casts to whichever type is declared here, so the layout must inflate a
   * matching class under ll_contrast.
   */
  @NonNull
  public final LinearLayout llContrast;

  @NonNull
  public final LinearLayoutCompat llRectangle;

  @NonNull
  public final LinearLayoutCompat llSignature;

  @NonNull
  public final LinearLayoutCompat llStamp;

  @NonNull
  public final LinearLayoutCompat llWrong;

  @NonNull
  public final LinearLayoutCompat llright;

  /**
   * The app's own view class from Utils.photoeditor. bind only finds and stores it, so any setup
   * it needs is left to the code using this binding.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RelativeLayout rlColor;

  @NonNull
  public final RelativeLayout rlSize;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView tvBrush;

  @NonNull
  public final TextView tvCheckarrow;

  @NonNull
  public final AppCompatTextView tvContrast;

  @NonNull
  public final TextView tvCrossarrow;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final TextView tvRectangle;

  @NonNull
  public final TextView txtTool;

  @NonNull
  public final TextView txtstamp;

  /**
   * Takes the 32 views in the same order as bind passes them. Many share a type (ImageView,
   * TextView, LinearLayoutCompat), so reordering arguments compiles but silently puts one view in
   * another's field.
   */
  private ItemsImageOpenBinding(@NonNull LinearLayoutCompat rootView, @NonNull
      AppCompatButton btnSignature, @NonNull ImageView chec, @NonNull ImageView ivBrush,
      @NonNull ImageView ivCrossarrow, @NonNull AppCompatImageView ivPaint,
      @NonNull ImageView ivRectangle, @NonNull AppCompatImageView ivRedo,
      @NonNull ImageView ivSignature, @NonNull AppCompatImageView ivSize,
      @NonNull ImageView ivStamp, @NonNull AppCompatImageView ivUndo,
      @NonNull LinearLayoutCompat llBrush, @NonNull LinearLayout llContrast,
      @NonNull LinearLayoutCompat llRectangle, @NonNull LinearLayoutCompat llSignature,
      @NonNull LinearLayoutCompat llStamp, @NonNull LinearLayoutCompat llWrong,
      @NonNull LinearLayoutCompat llright, @NonNull PhotoEditorView photoEditorView,
      @NonNull RelativeLayout rlColor, @NonNull RelativeLayout rlSize, @NonNull RecyclerView rvColor,
      @NonNull AppCompatSeekBar sbSize, @NonNull StickerView stickerView, @NonNull TextView tvBrush,
      @NonNull TextView tvCheckarrow, @NonNull AppCompatTextView tvContrast,
      @NonNull TextView tvCrossarrow, @NonNull AppCompatTextView tvPosition,
      @NonNull TextView tvRectangle, @NonNull TextView txtTool, @NonNull TextView txtstamp) {
    this.rootView = rootView;
    this.btnSignature = btnSignature;
    this.chec = chec;
    this.ivBrush = ivBrush;
    this.ivCrossarrow = ivCrossarrow;
    this.ivPaint = ivPaint;
    this.ivRectangle = ivRectangle;
    this.ivRedo = ivRedo;
    this.ivSignature = ivSignature;
    this.ivSize = ivSize;
    this.ivStamp = ivStamp;
    this.ivUndo = ivUndo;
    this.llBrush = llBrush;
    this.llContrast = llContrast;
    this.llRectangle = llRectangle;
    this.llSignature = llSignature;
    this.llStamp = llStamp;
    this.llWrong = llWrong;
    this.llright = llright;
    this.photoEditorView = photoEditorView;
    this.rlColor = rlColor;
    this.rlSize = rlSize;
    this.rvColor = rvColor;
    this.sbSize = sbSize;
    this.stickerView = stickerView;
    this.tvBrush = tvBrush;
    this.tvCheckarrow = tvCheckarrow;
    this.tvContrast = tvContrast;
    this.tvCrossarrow = tvCrossarrow;
    this.tvPosition = tvPosition;
    this.tvRectangle = tvRectangle;
    this.txtTool = txtTool;
    this.txtstamp = txtstamp;
  }

  /**
   * Returns the view given to bind, typed as LinearLayoutCompat. On the inflate paths that is the
   * layout's top element.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsImageOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from inflation, so its layout_ attributes
    // in the XML are not applied. The three-argument overload avoids that when a container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root. Attaching happens in the addView
    // call below, after inflation, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.items_image_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsImageOpenBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // Lookups run in field order, and the first id not found stops the rest. For example, with
      // both iv_redo and tv_position absent, the exception names only iv_redo, and tv_position
      // surfaces once iv_redo is restored.
      id = R.id.btn_signature;
      AppCompatButton btnSignature = rootView.findViewById(id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.chec;
      ImageView chec = rootView.findViewById(id);
      if (chec == null) {
        break missingId;
      }

      id = R.id.iv_brush;
      ImageView ivBrush = rootView.findViewById(id);
      if (ivBrush == null) {
        break missingId;
      }

      id = R.id.iv_crossarrow;
      ImageView ivCrossarrow = rootView.findViewById(id);
      if (ivCrossarrow == null) {
        break missingId;
      }

      id = R.id.iv_paint;
      AppCompatImageView ivPaint = rootView.findViewById(id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.iv_rectangle;
      ImageView ivRectangle = rootView.findViewById(id);
      if (ivRectangle == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      AppCompatImageView ivRedo = rootView.findViewById(id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      ImageView ivSignature = rootView.findViewById(id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.iv_size;
      AppCompatImageView ivSize = rootView.findViewById(id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.iv_stamp;
      ImageView ivStamp = rootView.findViewById(id);
      if (ivStamp == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      AppCompatImageView ivUndo = rootView.findViewById(id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_brush;
      LinearLayoutCompat llBrush = rootView.findViewById(id);
      if (llBrush == null) {
        break missingId;
      }

      id = R.id.ll_contrast;
      LinearLayout llContrast = rootView.findViewById(id);
      if (llContrast == null) {
        break missingId;
      }

      id = R.id.ll_rectangle;
      LinearLayoutCompat llRectangle = rootView.findViewById(id);
      if (llRectangle == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      LinearLayoutCompat llSignature = rootView.findViewById(id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.ll_stamp;
      LinearLayoutCompat llStamp = rootView.findViewById(id);
      if (llStamp == null) {
        break missingId;
      }

      id = R.id.ll_wrong;
      LinearLayoutCompat llWrong = rootView.findViewById(id);
      if (llWrong == null) {
        break missingId;
      }

      // Id constants are used exactly as declared in the layout, mixed casing included (llright,
      // photoEditorView, sbSize, txtTool). If such an id no longer exists anywhere, this class
      // fails to compile. If it survives only in another layout, bind throws the missing-view
      // exception instead.
      id = R.id.llright;
      LinearLayoutCompat llright = rootView.findViewById(id);
      if (llright == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      // findViewById is generic, so the result is cast to PhotoEditorView on assignment. A
      // different view class under this id throws ClassCastException rather than reaching the
      // missing-view message.
      PhotoEditorView photoEditorView = rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.rl_color;
      RelativeLayout rlColor = rootView.findViewById(id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.rl_size;
      RelativeLayout rlSize = rootView.findViewById(id);
      if (rlSize == null) {
        break missingId;
      }

      id = R.id.rv_color;
      // rv_color is found and stored like any other view. Nothing here gives it an adapter or a
      // layout manager.
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sbSize;
      AppCompatSeekBar sbSize = rootView.findViewById(id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.tv_brush;
      TextView tvBrush = rootView.findViewById(id);
      if (tvBrush == null) {
        break missingId;
      }

      id = R.id.tv_checkarrow;
      TextView tvCheckarrow = rootView.findViewById(id);
      if (tvCheckarrow == null) {
        break missingId;
      }

      id = R.id.tv_contrast;
      AppCompatTextView tvContrast = rootView.findViewById(id);
      if (tvContrast == null) {
        break missingId;
      }

      id = R.id.tv_crossarrow;
      TextView tvCrossarrow = rootView.findViewById(id);
      if (tvCrossarrow == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_rectangle;
      TextView tvRectangle = rootView.findViewById(id);
      if (tvRectangle == null) {
        break missingId;
      }

      id = R.id.txtTool;
      TextView txtTool = rootView.findViewById(id);
      if (txtTool == null) {
        break missingId;
      }

      id = R.id.txtstamp;
      TextView txtstamp = rootView.findViewById(id);
      if (txtstamp == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. The cast then requires the root passed
      // to bind to be a LinearLayoutCompat, otherwise ClassCastException is thrown.
      return new ItemsImageOpenBinding((LinearLayoutCompat) rootView, btnSignature, chec, ivBrush,
          ivCrossarrow, ivPaint, ivRectangle, ivRedo, ivSignature, ivSize, ivStamp, ivUndo,
          llBrush, llContrast, llRectangle, llSignature, llStamp, llWrong, llright, photoEditorView,
          rlColor, rlSize, rvColor, sbSize, stickerView, tvBrush, tvCheckarrow, tvContrast,
          tvCrossarrow, tvPosition, tvRectangle, txtTool, txtstamp);
    }
    // id still holds the constant of the failed lookup, because each step assigns it before
    // testing. getResourceName turns it into the readable package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
