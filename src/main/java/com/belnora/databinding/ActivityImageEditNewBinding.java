/*
 * Binds the activity_image_edit_new layout by inflating it, or by accepting an already inflated
 * root, and storing each required child in a final public field. Both inflate overloads end in
 * bind, which checks the children in declaration order. bind throws a NullPointerException naming
 * the first id it cannot find. Unlike ActivityImageEditBinding, no field here aliases the root; it
 * is reachable only through getRoot.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belnora.R;

public final class ActivityImageEditNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like the other children; the binding only stores the pager and sets no adapter or
   * page on it.
   */
  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final LinearLayoutCompat ivBack;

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
  public final RelativeLayout subServiceListViewCont;

  @NonNull
  public final AppCompatTextView tvPosition;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivityImageEditNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imageViewPager, @NonNull LinearLayoutCompat ivBack,
      @NonNull LinearLayoutCompat ivNext, @NonNull LinearLayoutCompat ivRotateLeft,
      @NonNull LinearLayoutCompat ivRotateRight, @NonNull LinearLayoutCompat ivSelectAll,
      @NonNull LinearLayout llAction, @NonNull RelativeLayout subServiceListViewCont,
      @NonNull AppCompatTextView tvPosition) {
    this.rootView = rootView;
    this.imageViewPager = imageViewPager;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivRotateLeft = ivRotateLeft;
    this.ivRotateRight = ivRotateRight;
    this.ivSelectAll = ivSelectAll;
    this.llAction = llAction;
    this.subServiceListViewCont = subServiceListViewCont;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless inflate: the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false, so the inflated root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_image_edit_new, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditNewBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so that, on a break, it identifies the child that was absent.
    int id;
    // Any failed check breaks to the throw below; falling off the end of the block is impossible
    // because it ends in a return.
    missingId: {
      id = R.id.imageViewPager;
      // The assignment casts findViewById's generic result, so a view with this id but another
      // class throws ClassCastException instead of reaching the missing-view message.
      ViewPager2 imageViewPager = rootView.findViewById(id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayoutCompat ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      // Lookups run in declaration order. If both this id and tv_position were absent, only
      // sub_service_list_view_cont would be reported, because the first break ends the search.
      id = R.id.sub_service_list_view_cont;
      RelativeLayout subServiceListViewCont = rootView.findViewById(id);
      if (subServiceListViewCont == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // passes every check and then fails with ClassCastException.
      return new ActivityImageEditNewBinding((ConstraintLayout) rootView, imageViewPager, ivBack,
          ivNext, ivRotateLeft, ivRotateRight, ivSelectAll, llAction, subServiceListViewCont,
          tvPosition);
    }
    // Reached only by a break. getResourceName converts the id left in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
