/*
 * Binds the item_folder_grid_list layout: a CardView root whose ten descendants (a
 * ShapeableImageView, an ImageView, four LinearLayouts and four TextViews) are found once by bind
 * and held in public final fields. Both inflate overloads inflate the layout and hand the root to
 * bind. Every instance therefore has all ten views present, and the private constructor leaves
 * bind as the only way to get one. ItemFolderListItemsBinding looks up the same ten ids and
 * differs only in the class expected for iv_doc.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.belnora.R;

public final class ItemFolderGridListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView ivDoc;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout lvDate;

  @NonNull
  public final LinearLayout lvItem;

  @NonNull
  public final LinearLayout lvMore;

  @NonNull
  public final LinearLayout lvTime;

  @NonNull
  public final TextView tvDocDate;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvDocNo;

  @NonNull
  public final TextView tvDocTime;

  /**
   * Parameters come in the same order as the fields. Four are LinearLayout and four are TextView,
   * so swapping two same-typed arguments in the bind call still compiles but wires the wrong
   * views.
   */
  private ItemFolderGridListBinding(@NonNull CardView rootView, @NonNull
      ShapeableImageView ivDoc, @NonNull ImageView ivMore, @NonNull LinearLayout lvDate,
      @NonNull LinearLayout lvItem, @NonNull LinearLayout lvMore, @NonNull LinearLayout lvTime,
      @NonNull TextView tvDocDate, @NonNull TextView tvDocName, @NonNull TextView tvDocNo,
      @NonNull TextView tvDocTime) {
    this.rootView = rootView;
    this.ivDoc = ivDoc;
    this.ivMore = ivMore;
    this.lvDate = lvDate;
    this.lvItem = lvItem;
    this.lvMore = lvMore;
    this.lvTime = lvTime;
    this.tvDocDate = tvDocDate;
    this.tvDocName = tvDocName;
    this.tvDocNo = tvDocNo;
    this.tvDocTime = tvDocTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderGridListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so layout_ attributes
    // on the root element of the XML are dropped. Use the three-argument form when the row will go
    // into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_folder_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderGridListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      id = R.id.iv_doc;
      // findViewById checks rootView itself and then its descendants. A view under this id that is
      // not a ShapeableImageView fails here with ClassCastException, not with the missing-view
      // message.
      ShapeableImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // If both lv_date and tv_doc_name were absent, the block would stop at lv_date and the
      // message would name only that id.
      id = R.id.lv_date;
      LinearLayout lvDate = rootView.findViewById(id);
      if (lvDate == null) {
        break missingId;
      }

      id = R.id.lv_item;
      LinearLayout lvItem = rootView.findViewById(id);
      if (lvItem == null) {
        break missingId;
      }

      id = R.id.lv_more;
      LinearLayout lvMore = rootView.findViewById(id);
      if (lvMore == null) {
        break missingId;
      }

      id = R.id.lv_time;
      LinearLayout lvTime = rootView.findViewById(id);
      if (lvTime == null) {
        break missingId;
      }

      id = R.id.tv_doc_date;
      TextView tvDocDate = rootView.findViewById(id);
      if (tvDocDate == null) {
        break missingId;
      }

      id = R.id.tv_doc_name;
      TextView tvDocName = rootView.findViewById(id);
      if (tvDocName == null) {
        break missingId;
      }

      id = R.id.tv_doc_no;
      TextView tvDocNo = rootView.findViewById(id);
      if (tvDocNo == null) {
        break missingId;
      }

      id = R.id.tv_doc_time;
      TextView tvDocTime = rootView.findViewById(id);
      if (tvDocTime == null) {
        break missingId;
      }

      return new ItemFolderGridListBinding((CardView) rootView, ivDoc, ivMore, lvDate, lvItem,
          lvMore, lvTime, tvDocDate, tvDocName, tvDocNo, tvDocTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
