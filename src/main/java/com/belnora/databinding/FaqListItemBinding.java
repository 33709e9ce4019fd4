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
 * The type Faq list item binding.
 */
public final class FaqListItemBinding implements ViewBinding {
  /**
   * Root of faq_list_item; mainContent refers to this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvQuestionOne;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView tvAnswerOne;

  @NonNull
  public final TextView tvQuestionOne;

  private FaqListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lvQuestionOne,
      @NonNull LinearLayout mainContent, @NonNull TextView tvAnswerOne,
      @NonNull TextView tvQuestionOne) {
    this.rootView = rootView;
    this.lvQuestionOne = lvQuestionOne;
    this.mainContent = mainContent;
    this.tvAnswerOne = tvAnswerOne;
    this.tvQuestionOne = tvQuestionOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate faq list item binding.
   *
   * @param inflater the inflater
   * @return the faq list item binding
   */
  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate faq list item binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the faq list item binding
   */
  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root.
    View root = inflater.inflate(R.layout.faq_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind faq list item binding.
   *
   * @param rootView the root view
   * @return the faq list item binding
   */
  @NonNull
  public static FaqListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The first missing id ends the lookups and is reported below.
    missingId: {
      id = R.id.lv_question_one;
      LinearLayout lvQuestionOne = rootView.findViewById(id);
      if (lvQuestionOne == null) {
        break missingId;
      }

      // mainContent is the root itself rather than a looked-up child, so it has no id check and
      // cannot be missing.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.tv_answer_one;
      TextView tvAnswerOne = rootView.findViewById(id);
      if (tvAnswerOne == null) {
        break missingId;
      }

      id = R.id.tv_question_one;
      TextView tvQuestionOne = rootView.findViewById(id);
      if (tvQuestionOne == null) {
        break missingId;
      }

      // rootView and mainContent are the same LinearLayout instance.
      return new FaqListItemBinding((LinearLayout) rootView, lvQuestionOne, mainContent,
          tvAnswerOne, tvQuestionOne);
    }
    // The id of the first missing view is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
