/*
 * Wraps the list_language layout, exposing its root and one text view as fields. inflate builds
 * the view tree and hands it to bind, which resolves the text view and fails with a
 * NullPointerException naming the id if it is absent.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ListLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llItemlist;

  @NonNull
  public final TextView tvLanguage;

  private ListLanguageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llItemlist, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.llItemlist = llItemlist;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false. attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.list_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // llItemlist is the root itself cast, not a looked-up child, so it and getRoot() return the
      // same object. The cast runs before any lookup, so a root of another type throws
      // ClassCastException before the id check.
      LinearLayoutCompat llItemlist = (LinearLayoutCompat) rootView;

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ListLanguageBinding((LinearLayoutCompat) rootView, llItemlist, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
