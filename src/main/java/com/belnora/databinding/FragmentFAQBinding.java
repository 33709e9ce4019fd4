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

/**
 * The type Fragment faq binding.
 */
public final class FragmentFAQBinding implements ViewBinding {
  /**
   * Root of fragment_f_a_q; mainContent is this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvFaq;

  @NonNull
  public final LinearLayout mainContent;

  private FragmentFAQBinding(@NonNull LinearLayout rootView, @NonNull ListView lvFaq,
      @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.lvFaq = lvFaq;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment faq binding.
   *
   * @param inflater the inflater
   * @return the fragment faq binding
   */
  @NonNull
  public static FragmentFAQBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment faq binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment faq binding
   */
  @NonNull
  public static FragmentFAQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout file name is fragment_f_a_q, not matching the class name.
    View root = inflater.inflate(R.layout.fragment_f_a_q, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment faq binding.
   *
   * @param rootView the root view
   * @return the fragment faq binding
   */
  @NonNull
  public static FragmentFAQBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Only lv_faq is looked up, so it is the only id this error can report.
    missingId: {
      id = R.id.lv_faq;
      ListView lvFaq = rootView.findViewById(id);
      if (lvFaq == null) {
        break missingId;
      }

      // mainContent is the root cast, not a child lookup, so it never triggers the missing-view
      // error.
      LinearLayout mainContent = (LinearLayout) rootView;

      return new FragmentFAQBinding((LinearLayout) rootView, lvFaq, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
