/*
 * Binds a tabbed layout: a LinearLayout root holding a Material TabLayout and a ViewPager from the
 * androidx viewpager library. inflate builds the views from R.layout.fragment__refer_and_earn_tab
 * and delegates to bind. bind requires both views and stores them in final fields, so callers can
 * wire the tabs to the pager once the binding exists.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnora.R;

public final class FragmentReferAndEarnTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout referTabLayout;

  /**
   * This is the androidx ViewPager, not ViewPager2, so callers must pair it with adapters and
   * TabLayout setup meant for that class.
   */
  @NonNull
  public final ViewPager viewPagerReferEarn;

  private FragmentReferAndEarnTabBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout referTabLayout, @NonNull ViewPager viewPagerReferEarn) {
    this.rootView = rootView;
    this.referTabLayout = referTabLayout;
    this.viewPagerReferEarn = viewPagerReferEarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferAndEarnTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferAndEarnTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root. A non-null parent is
    // required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment__refer_and_earn_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferAndEarnTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so the exception reports whichever of the two views was
    // missing first.
    missingId: {
      id = R.id.refer_tabLayout;
      // Mixed-case ids such as refer_tabLayout are referenced exactly as declared in the layout; a
      // rename there must be matched here.
      TabLayout referTabLayout = rootView.findViewById(id);
      if (referTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager_refer_earn;
      ViewPager viewPagerReferEarn = rootView.findViewById(id);
      if (viewPagerReferEarn == null) {
        break missingId;
      }

      // Requires the inflated or supplied root to be a LinearLayout.
      return new FragmentReferAndEarnTabBinding((LinearLayout) rootView, referTabLayout,
          viewPagerReferEarn);
    }
    // Uses getResourceName so the exception names the missing view instead of giving a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
