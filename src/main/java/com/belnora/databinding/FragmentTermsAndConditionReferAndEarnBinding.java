/*
 * Binds the fragment_terms_and_condition_refer_and_earn layout, whose LinearLayout root holds a
 * button, four LinearLayout groups and seventeen TextViews named by question and answer number.
 * inflate creates the tree and calls bind, which resolves twenty-two views by id in a fixed order
 * and takes mainContent from the root itself. bind then passes all twenty-three views, plus the
 * root, to the private constructor. One missing id stops binding with a NullPointerException
 * naming that id, so no partly filled instance is returned.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentTermsAndConditionReferAndEarnBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot, whose return type is LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReferAndEarn;

  @NonNull
  public final LinearLayout lvQuestionFour;

  @NonNull
  public final LinearLayout lvQuestionOne;

  @NonNull
  public final LinearLayout lvQuestionThree;

  @NonNull
  public final LinearLayout lvQuestionTwo;

  /**
   * Not looked up by id: bind assigns the root view here, so mainContent == getRoot() holds for
   * every instance.
   */
  @NonNull
  public final LinearLayout mainContent;

  /**
   * The thirteen answer TextViews fall into groups by the first word after tvAnswer: five First,
   * four Two, two Three and two Four. bind requires every one of them.
   */
  @NonNull
  public final TextView tvAnswerFirstFive;

  @NonNull
  public final TextView tvAnswerFirstFour;

  @NonNull
  public final TextView tvAnswerFirstOne;

  @NonNull
  public final TextView tvAnswerFirstThree;

  @NonNull
  public final TextView tvAnswerFirstTwo;

  @NonNull
  public final TextView tvAnswerFourOne;

  @NonNull
  public final TextView tvAnswerFourTwo;

  @NonNull
  public final TextView tvAnswerThreeOne;

  @NonNull
  public final TextView tvAnswerThreeTwo;

  @NonNull
  public final TextView tvAnswerTwoFour;

  @NonNull
  public final TextView tvAnswerTwoOne;

  @NonNull
  public final TextView tvAnswerTwoThree;

  @NonNull
  public final TextView tvAnswerTwoTwo;

  @NonNull
  public final TextView tvQuestionFour;

  @NonNull
  public final TextView tvQuestionOne;

  @NonNull
  public final TextView tvQuestionThree;

  @NonNull
  public final TextView tvQuestionTwo;

  /**
   * Of the twenty-four parameters, most are TextView, so the compiler cannot catch two same-typed
   * arguments in the wrong order. bind's call must list them in exactly this order, or fields will
   * point at the wrong views.
   */
  private FragmentTermsAndConditionReferAndEarnBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReferAndEarn, @NonNull LinearLayout lvQuestionFour,
      @NonNull LinearLayout lvQuestionOne, @NonNull LinearLayout lvQuestionThree,
      @NonNull LinearLayout lvQuestionTwo, @NonNull LinearLayout mainContent,
      @NonNull TextView tvAnswerFirstFive, @NonNull TextView tvAnswerFirstFour,
      @NonNull TextView tvAnswerFirstOne, @NonNull TextView tvAnswerFirstThree,
      @NonNull TextView tvAnswerFirstTwo, @NonNull TextView tvAnswerFourOne,
      @NonNull TextView tvAnswerFourTwo, @NonNull TextView tvAnswerThreeOne,
      @NonNull TextView tvAnswerThreeTwo, @NonNull TextView tvAnswerTwoFour,
      @NonNull TextView tvAnswerTwoOne, @NonNull TextView tvAnswerTwoThree,
      @NonNull TextView tvAnswerTwoTwo, @NonNull TextView tvQuestionFour,
      @NonNull TextView tvQuestionOne, @NonNull TextView tvQuestionThree,
      @NonNull TextView tvQuestionTwo) {
    // Each field is final and set once here, so a binding keeps referring to the views of the tree
    // it was built from even if that tree is later detached.
    this.rootView = rootView;
    this.btnReferAndEarn = btnReferAndEarn;
    this.lvQuestionFour = lvQuestionFour;
    this.lvQuestionOne = lvQuestionOne;
    this.lvQuestionThree = lvQuestionThree;
    this.lvQuestionTwo = lvQuestionTwo;
    this.mainContent = mainContent;
    this.tvAnswerFirstFive = tvAnswerFirstFive;
    this.tvAnswerFirstFour = tvAnswerFirstFour;
    this.tvAnswerFirstOne = tvAnswerFirstOne;
    this.tvAnswerFirstThree = tvAnswerFirstThree;
    this.tvAnswerFirstTwo = tvAnswerFirstTwo;
    this.tvAnswerFourOne = tvAnswerFourOne;
    this.tvAnswerFourTwo = tvAnswerFourTwo;
    this.tvAnswerThreeOne = tvAnswerThreeOne;
    this.tvAnswerThreeTwo = tvAnswerThreeTwo;
    this.tvAnswerTwoFour = tvAnswerTwoFour;
    this.tvAnswerTwoOne = tvAnswerTwoOne;
    this.tvAnswerTwoThree = tvAnswerTwoThree;
    this.tvAnswerTwoTwo = tvAnswerTwoTwo;
    this.tvQuestionFour = tvQuestionFour;
    this.tvQuestionOne = tvQuestionOne;
    this.tvQuestionThree = tvQuestionThree;
    this.tvQuestionTwo = tvQuestionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionReferAndEarnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation; the caller must add the result to a hierarchy before it
    // can be displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionReferAndEarnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching waits for the addView below;
    // passing true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_terms_and_condition_refer_and_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionReferAndEarnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btn_refer_and_earn through tv_question_two. The first null leaves this
    // block with id still set to that view's constant, so when several views are absent only the
    // earliest in this sequence is named.
    missingId: {
      id = R.id.btn_refer_and_earn;
      Button btnReferAndEarn = rootView.findViewById(id);
      if (btnReferAndEarn == null) {
        break missingId;
      }

      id = R.id.lv_question_four;
      LinearLayout lvQuestionFour = rootView.findViewById(id);
      if (lvQuestionFour == null) {
        break missingId;
      }

      id = R.id.lv_question_one;
      LinearLayout lvQuestionOne = rootView.findViewById(id);
      if (lvQuestionOne == null) {
        break missingId;
      }

      id = R.id.lv_question_three;
      LinearLayout lvQuestionThree = rootView.findViewById(id);
      if (lvQuestionThree == null) {
        break missingId;
      }

      id = R.id.lv_question_two;
      LinearLayout lvQuestionTwo = rootView.findViewById(id);
      if (lvQuestionTwo == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence. A root of another type throws
      // ClassCastException here, after five successful lookups and before any TextView is checked.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.tv_answer_first_five;
      TextView tvAnswerFirstFive = rootView.findViewById(id);
      if (tvAnswerFirstFive == null) {
        break missingId;
      }

      id = R.id.tv_answer_first_four;
      TextView tvAnswerFirstFour = rootView.findViewById(id);
      if (tvAnswerFirstFour == null) {
        break missingId;
      }

      id = R.id.tv_answer_first_one;
      TextView tvAnswerFirstOne = rootView.findViewById(id);
      if (tvAnswerFirstOne == null) {
        break missingId;
      }

      id = R.id.tv_answer_first_three;
      TextView tvAnswerFirstThree = rootView.findViewById(id);
      if (tvAnswerFirstThree == null) {
        break missingId;
      }

      id = R.id.tv_answer_first_two;
      TextView tvAnswerFirstTwo = rootView.findViewById(id);
      if (tvAnswerFirstTwo == null) {
        break missingId;
      }

      id = R.id.tv_answer_four_one;
      TextView tvAnswerFourOne = rootView.findViewById(id);
      if (tvAnswerFourOne == null) {
        break missingId;
      }

      // A layout lacking only tv_answer_four_two passes eleven lookups, fails on the twelfth, and
      // throws with a message ending in id/tv_answer_four_two.
      id = R.id.tv_answer_four_two;
      TextView tvAnswerFourTwo = rootView.findViewById(id);
      if (tvAnswerFourTwo == null) {
        break missingId;
      }

      id = R.id.tv_answer_three_one;
      TextView tvAnswerThreeOne = rootView.findViewById(id);
      if (tvAnswerThreeOne == null) {
        break missingId;
      }

      id = R.id.tv_answer_three_two;
      TextView tvAnswerThreeTwo = rootView.findViewById(id);
      if (tvAnswerThreeTwo == null) {
        break missingId;
      }

      id = R.id.tv_answer_two_four;
      TextView tvAnswerTwoFour = rootView.findViewById(id);
      if (tvAnswerTwoFour == null) {
        break missingId;
      }

      id = R.id.tv_answer_two_one;
      TextView tvAnswerTwoOne = rootView.findViewById(id);
      if (tvAnswerTwoOne == null) {
        break missingId;
      }

      id = R.id.tv_answer_two_three;
      TextView tvAnswerTwoThree = rootView.findViewById(id);
      if (tvAnswerTwoThree == null) {
        break missingId;
      }

      id = R.id.tv_answer_two_two;
      TextView tvAnswerTwoTwo = rootView.findViewById(id);
      if (tvAnswerTwoTwo == null) {
        break missingId;
      }

      // The four question TextViews come last, so a missing tv_question_one is reported only after
      // the button, the four groups and all thirteen answer views have been found.
      id = R.id.tv_question_four;
      TextView tvQuestionFour = rootView.findViewById(id);
      if (tvQuestionFour == null) {
        break missingId;
      }

      id = R.id.tv_question_one;
      TextView tvQuestionOne = rootView.findViewById(id);
      if (tvQuestionOne == null) {
        break missingId;
      }

      id = R.id.tv_question_three;
      TextView tvQuestionThree = rootView.findViewById(id);
      if (tvQuestionThree == null) {
        break missingId;
      }

      id = R.id.tv_question_two;
      TextView tvQuestionTwo = rootView.findViewById(id);
      if (tvQuestionTwo == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; mainContent and the first argument
      // are the same root object, cast twice.
      return new FragmentTermsAndConditionReferAndEarnBinding((LinearLayout) rootView,
          btnReferAndEarn, lvQuestionFour, lvQuestionOne, lvQuestionThree, lvQuestionTwo,
          mainContent, tvAnswerFirstFive, tvAnswerFirstFour, tvAnswerFirstOne, tvAnswerFirstThree,
          tvAnswerFirstTwo, tvAnswerFourOne, tvAnswerFourTwo, tvAnswerThreeOne, tvAnswerThreeTwo,
          tvAnswerTwoFour, tvAnswerTwoOne, tvAnswerTwoThree, tvAnswerTwoTwo, tvQuestionFour,
          tvQuestionOne, tvQuestionThree, tvQuestionTwo);
    }
    // getResourceName converts the failing integer id into its package:id/entry name, so the
    // exception text names the layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
