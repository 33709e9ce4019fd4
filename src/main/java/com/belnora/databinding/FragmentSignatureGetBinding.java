/*
 * Binds the fragment_signature_get layout, a LinearLayoutCompat root with two nested LinearLayout
 * groups and three buttons. Callers get an instance from inflate, or from bind on a view that is
 * already inflated. bind resolves the five children in the order of its field list and fails fast
 * with a NullPointerException naming the first view it cannot find. The fields are final and set
 * once in the private constructor, so a binding keeps referring to the views of one tree.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentSignatureGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout canvasLayout;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button getsign;

  private FragmentSignatureGetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout buttonLayout, @NonNull Button cancel,
      @NonNull LinearLayout canvasLayout, @NonNull Button clear, @NonNull Button getsign) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.canvasLayout = canvasLayout;
    this.clear = clear;
    this.getsign = getsign;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is inflated fresh on every call, so each binding owns a separate view
    // tree; two calls produce two independent sets of buttons.
    View root = inflater.inflate(R.layout.fragment_signature_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureGetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups use the R.id constants exactly as the ids are spelled in the layout, such as
    // buttonLayout and getsign, so renaming an id there stops this method compiling until the
    // constant is renamed here too.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.canvasLayout;
      LinearLayout canvasLayout = rootView.findViewById(id);
      if (canvasLayout == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.getsign;
      Button getsign = rootView.findViewById(id);
      if (getsign == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat, and it runs only after all
      // five lookups have returned views.
      return new FragmentSignatureGetBinding((LinearLayoutCompat) rootView, buttonLayout, cancel,
          canvasLayout, clear, getsign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
