/*
 * Binds the item_folder_list_items layout: a CardView root with the same ten ids as
 * item_folder_grid_list, except that iv_doc is expected to be the app's RoundRectangleImageView
 * instead of a ShapeableImageView. bind searches for each id in a fixed order. It either returns a
 * binding holding all ten views in final fields or throws for the first id not found. The inflate
 * overloads only produce the root and route it through bind.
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

import com.belnora.R;
import com.belnora.Utils.RoundRectangleImageView;

public final class ItemFolderListItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundRectangleImageView ivDoc;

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

  private ItemFolderListItemsBinding(@NonNull CardView rootView, @NonNull
      RoundRectangleImageView ivDoc, @NonNull ImageView ivMore, @NonNull LinearLayout lvDate,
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
  public static ItemFolderListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attachToRoot is false. The explicit
    // addView below attaches the root when attachToParent is true, and that needs a non-null
    // parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_folder_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderListItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // id holds the constant of the lookup in progress, so when a break leaves the block it still
      // names the view that was not found. Each assignment comes before its break, which is why id
      // is definitely assigned after the block.
      id = R.id.iv_doc;
      RoundRectangleImageView ivDoc = rootView.findViewById(id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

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

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a CardView.
      return new ItemFolderListItemsBinding((CardView) rootView, ivDoc, ivMore, lvDate, lvItem,
          lvMore, lvTime, tvDocDate, tvDocName, tvDocNo, tvDocTime);
    }
    // getResourceName turns the int id into its package:type/entry name. A missing tv_doc_time is
    // therefore reported by its layout name, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
