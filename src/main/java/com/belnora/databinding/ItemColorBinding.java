/*
 * Wraps the item_color layout: a LinearLayoutCompat root holding one AppCompatImageView with id
 * iv_color. Both inflate methods end in bind, and callers can also call bind on a view they
 * inflated themselves. bind finds the child once and keeps it in a final field, so later code
 * reads it without searching again.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivColor;

  private ItemColorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivColor) {
    this.rootView = rootView;
    this.ivColor = ivColor;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root without
    // attaching it. Attaching is left to addView, which runs only when asked, so attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      id = R.id.iv_color;
      AppCompatImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      return new ItemColorBinding((LinearLayoutCompat) rootView, ivColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
