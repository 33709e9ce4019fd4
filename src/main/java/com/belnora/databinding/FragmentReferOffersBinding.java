/*
 * Binds a layout made of a LinearLayout root with one ListView. inflate builds it from
 * R.layout.fragment_refer_offers and bind looks up the list by id. The binding is created only
 * when the list is found.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentReferOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single required child; bind fails if the layout does not contain it.
   */
  @NonNull
  public final ListView lvReferEarn;

  private FragmentReferOffersBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvReferEarn) {
    this.rootView = rootView;
    this.lvReferEarn = lvReferEarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_refer_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferOffersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Only lv_refer_earn is checked, so it is the only id this error can report.
    missingId: {
      id = R.id.lv_refer_earn;
      ListView lvReferEarn = rootView.findViewById(id);
      if (lvReferEarn == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; another type throws ClassCastException.
      return new FragmentReferOffersBinding((LinearLayout) rootView, lvReferEarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing list fails here at bind time rather than when code first uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
