package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * The type Fragment general settings binding.
 */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
  /**
   * Root of fragment_general_settings, cast to LinearLayout in bind; another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChooseLang;

  @NonNull
  public final TextView tvCloudStorage;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvRateUs;

  private FragmentGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChooseLang, @NonNull TextView tvCloudStorage,
      @NonNull TextView tvFeedback, @NonNull TextView tvRateUs) {
    this.rootView = rootView;
    this.tvChooseLang = tvChooseLang;
    this.tvCloudStorage = tvCloudStorage;
    this.tvFeedback = tvFeedback;
    this.tvRateUs = tvRateUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment general settings binding.
   *
   * @param inflater the inflater
   * @return the fragment general settings binding
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment general settings binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment general settings binding
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind sees the layout root.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment general settings binding.
   *
   * @param rootView the root view
   * @return the fragment general settings binding
   */
  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Four text views checked in field order; the first missing one ends the search.
    missingId: {
      id = R.id.tv_choose_lang;
      TextView tvChooseLang = rootView.findViewById(id);
      if (tvChooseLang == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage;
      TextView tvCloudStorage = rootView.findViewById(id);
      if (tvCloudStorage == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_rate_us;
      TextView tvRateUs = rootView.findViewById(id);
      if (tvRateUs == null) {
        break missingId;
      }

      // All four children were found; the root must be a LinearLayout.
      return new FragmentGeneralSettingsBinding((LinearLayout) rootView, tvChooseLang,
          tvCloudStorage, tvFeedback, tvRateUs);
    }
    // Names the missing view by resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
