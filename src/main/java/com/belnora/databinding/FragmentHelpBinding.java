/*
 * Gives the help screen typed access to its search box, FAQ list, question rows and text views, so
 * callers need no findViewById calls of their own. An instance comes from one of the two inflate
 * methods, which inflate R.layout.fragment_help and hand the root to bind, or from bind called
 * directly on a view tree that already exists. bind looks up each required child by id exactly
 * once. The private constructor stores the results in final fields, so each reference stays fixed
 * for the binding's lifetime. The root LinearLayout is returned by getRoot and is also exposed as
 * mainContent.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView actionSearch;

  @NonNull
  public final ImageView ivRemoveIcon;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout lvCreateFile;

  @NonNull
  public final LinearLayout lvDownloadPurchase;

  @NonNull
  public final LinearLayout lvEdit;

  @NonNull
  public final ListView lvFaq;

  @NonNull
  public final LinearLayout lvOtherQuestions;

  @NonNull
  public final LinearLayout lvQuestionOne;

  @NonNull
  public final LinearLayout lvRegisterAccount;

  @NonNull
  public final LinearLayout lvShareUpload;

  /**
   * Not found by id: bind assigns the root view itself here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView tvHotQuestions;

  @NonNull
  public final TextView tvRemoveIconAns;

  @NonNull
  public final TextView tvRemoveIconQuestion;

  @NonNull
  public final TextView tvTypeQuestions;

  @NonNull
  public final View viewAns;

  /**
   * Private, so bind is the only way to build an instance; every argument has already passed
   * bind's null check.
   */
  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull SearchView actionSearch,
      @NonNull ImageView ivRemoveIcon, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout lvCreateFile, @NonNull LinearLayout lvDownloadPurchase,
      @NonNull LinearLayout lvEdit, @NonNull ListView lvFaq,
      @NonNull LinearLayout lvOtherQuestions, @NonNull LinearLayout lvQuestionOne,
      @NonNull LinearLayout lvRegisterAccount, @NonNull LinearLayout lvShareUpload,
      @NonNull LinearLayout mainContent, @NonNull TextView tvHotQuestions,
      @NonNull TextView tvRemoveIconAns, @NonNull TextView tvRemoveIconQuestion,
      @NonNull TextView tvTypeQuestions, @NonNull View viewAns) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.ivRemoveIcon = ivRemoveIcon;
    this.llSearch = llSearch;
    this.lvCreateFile = lvCreateFile;
    this.lvDownloadPurchase = lvDownloadPurchase;
    this.lvEdit = lvEdit;
    this.lvFaq = lvFaq;
    this.lvOtherQuestions = lvOtherQuestions;
    this.lvQuestionOne = lvQuestionOne;
    this.lvRegisterAccount = lvRegisterAccount;
    this.lvShareUpload = lvShareUpload;
    this.mainContent = mainContent;
    this.tvHotQuestions = tvHotQuestions;
    this.tvRemoveIconAns = tvRemoveIconAns;
    this.tvRemoveIconQuestion = tvRemoveIconQuestion;
    this.tvTypeQuestions = tvTypeQuestions;
    this.viewAns = viewAns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attachToParent is true. The parent then
    // only supplies layout params, and the returned view is the layout's own root rather than the
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id variable always holds the id of the lookup just attempted, so when a break leaves
    // this block the message below names the view that was absent. For example, if iv_remove_icon
    // is missing, id equals R.id.iv_remove_icon when control reaches the throw.
    missingId: {
      id = R.id.action_search;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view with this id but another class fails with a ClassCastException instead of
      // the missing-view error.
      SearchView actionSearch = rootView.findViewById(id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.iv_remove_icon;
      ImageView ivRemoveIcon = rootView.findViewById(id);
      if (ivRemoveIcon == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lv_create_file;
      LinearLayout lvCreateFile = rootView.findViewById(id);
      if (lvCreateFile == null) {
        break missingId;
      }

      id = R.id.lv_download_purchase;
      LinearLayout lvDownloadPurchase = rootView.findViewById(id);
      if (lvDownloadPurchase == null) {
        break missingId;
      }

      id = R.id.lv_edit;
      LinearLayout lvEdit = rootView.findViewById(id);
      if (lvEdit == null) {
        break missingId;
      }

      id = R.id.lv_faq;
      ListView lvFaq = rootView.findViewById(id);
      if (lvFaq == null) {
        break missingId;
      }

      id = R.id.lv_other_questions;
      LinearLayout lvOtherQuestions = rootView.findViewById(id);
      if (lvOtherQuestions == null) {
        break missingId;
      }

      id = R.id.lv_question_one;
      LinearLayout lvQuestionOne = rootView.findViewById(id);
      if (lvQuestionOne == null) {
        break missingId;
      }

      id = R.id.lv_register_account;
      LinearLayout lvRegisterAccount = rootView.findViewById(id);
      if (lvRegisterAccount == null) {
        break missingId;
      }

      id = R.id.lv_share_upload;
      LinearLayout lvShareUpload = rootView.findViewById(id);
      if (lvShareUpload == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup and no null check. Both this cast and the one
      // in the constructor call require rootView to be a LinearLayout.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.tv_hot_questions;
      TextView tvHotQuestions = rootView.findViewById(id);
      if (tvHotQuestions == null) {
        break missingId;
      }

      id = R.id.tv_remove_icon_ans;
      TextView tvRemoveIconAns = rootView.findViewById(id);
      if (tvRemoveIconAns == null) {
        break missingId;
      }

      id = R.id.tv_remove_icon_question;
      TextView tvRemoveIconQuestion = rootView.findViewById(id);
      if (tvRemoveIconQuestion == null) {
        break missingId;
      }

      id = R.id.tv_type_questions;
      TextView tvTypeQuestions = rootView.findViewById(id);
      if (tvTypeQuestions == null) {
        break missingId;
      }

      id = R.id.view_ans;
      View viewAns = rootView.findViewById(id);
      if (viewAns == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; any null breaks out of the block
      // before this point.
      return new FragmentHelpBinding((LinearLayout) rootView, actionSearch, ivRemoveIcon, llSearch,
          lvCreateFile, lvDownloadPurchase, lvEdit, lvFaq, lvOtherQuestions, lvQuestionOne,
          lvRegisterAccount, lvShareUpload, mainContent, tvHotQuestions, tvRemoveIconAns,
          tvRemoveIconQuestion, tvTypeQuestions, viewAns);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, so the failure
    // message names the view in readable text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child therefore fails immediately at bind time, instead of surfacing later as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
