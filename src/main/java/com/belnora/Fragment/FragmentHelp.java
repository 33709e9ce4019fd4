/*
 * Shows the help screen: six FAQ category rows, one inline question whose answer expands and
 * collapses, and a search box over a list of FAQ entries. Search results and categories are shown
 * one at a time: a non-empty query shows the results list and hides the category area, while
 * clearing the query or resuming the fragment does the reverse. onCreateView builds the nine-entry
 * static faqItemList from string resources and hands it to FAQSearchAdapter. It also prepares a
 * single FAQFragment whose argument Bundle each category row fills with its own key before
 * navigating to it.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.FAQSearchAdapter;
import com.belnora.ModelClass.FAQItem;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentHelp extends BaseFragment {
    ImageView iv_remove_icon;
    LinearLayout lv_download_purchase, lv_register_account, lv_create_file, lv_edit, lv_share_upload, lv_other_questions;
    TextView tv_remove_icon_ans, tv_remove_icon_question;
    View view_ans;
    LinearLayout ll_search;
    /**
     * Public and static, and replaced by a new nine-entry list every time onCreateView runs.
     */
    public static List<FAQItem> faqItemList;
    FAQSearchAdapter faqSearchAdapter;
    SearchView action_search;
    ListView lv_faq;

    /**
     * Runs after onCreateView has assigned both views. Coming back to this screen always shows the
     * categories and hides any earlier result list.
     */
    @Override
    public void onResume() {
        lv_faq.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_help, container, false);
        mContext.setActionBarTitle(getString(R.string.help));

        lv_download_purchase = rootview.findViewById(R.id.lv_download_purchase);
        lv_register_account = rootview.findViewById(R.id.lv_register_account);
        lv_create_file = rootview.findViewById(R.id.lv_create_file);
        lv_edit = rootview.findViewById(R.id.lv_edit);
        lv_share_upload = rootview.findViewById(R.id.lv_share_upload);
        lv_other_questions = rootview.findViewById(R.id.lv_other_questions);

        ll_search = rootview.findViewById(R.id.ll_search);

        lv_faq = rootview.findViewById(R.id.lv_faq);
        action_search = rootview.findViewById(R.id.action_search);
        tv_remove_icon_ans = rootview.findViewById(R.id.tv_remove_icon_ans);
        tv_remove_icon_question = rootview.findViewById(R.id.tv_remove_icon_question);
        iv_remove_icon = rootview.findViewById(R.id.iv_remove_icon);
        view_ans = rootview.findViewById(R.id.view_ans);

        // One Bundle and one FAQFragment are shared by all six rows. The Bundle is set as the
        // fragment's arguments now, and the row handlers add their keys to it later.
        final Bundle bundle = new Bundle();
        FAQFragment faqFragment = new FAQFragment();
        faqFragment.setArguments(bundle);
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        // Each FAQItem takes a title, a question and an answer from string resources, and false as
        // its last argument.
        faqItemList = new ArrayList<>();
        faqItemList.add(new FAQItem("Download and Purchase Questions", getString(R.string.download_que), getString(R.string.download_ans), false));
        faqItemList.add(new FAQItem("Register Account Questions", getString(R.string.register_que), getString(R.string.register_ans), false));
        faqItemList.add(new FAQItem("Create File Questions1", getString(R.string.create_file_que), getString(R.string.create_file_ans), false));
        faqItemList.add(new FAQItem("Create File Questions2", getString(R.string.create_file_que_two), getString(R.string.create_file_ans_two), false));
        faqItemList.add(new FAQItem("Edit Questions1", getString(R.string.edit_que_one), getString(R.string.edit_ans_one), false));
        faqItemList.add(new FAQItem("Edit Questions2", getString(R.string.edit_que_two), getString(R.string.edit_ans_two), false));
        faqItemList.add(new FAQItem("Share and Upload Questions1", getString(R.string.share_upload_que_one), getString(R.string.share_upload_ans_one), false));
        faqItemList.add(new FAQItem("Share and Upload Questions2", getString(R.string.share_upload_que_two), getString(R.string.share_upload_ans_two), false));
        faqItemList.add(new FAQItem("Other Questions", getString(R.string.other_que_one), getString(R.string.other_ans), false));

        faqSearchAdapter = new FAQSearchAdapter(mContext, R.layout.faq_list_item, faqItemList);
        lv_faq.setAdapter(faqSearchAdapter);
        action_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting switches to the result list. Returning false lets the SearchView also
                // perform its default submit action.
                ll_search.setVisibility(View.GONE);
                lv_faq.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query sends an empty filter, clears the list's text filter and brings
                // the categories back. Returning true marks each change as handled here.
                if (TextUtils.isEmpty(s)) {
                    faqSearchAdapter.filter("");
                    lv_faq.clearTextFilter();
                    ll_search.setVisibility(View.VISIBLE);
                    lv_faq.setVisibility(View.GONE);

                } else {
                    faqSearchAdapter.filter(s);
                    ll_search.setVisibility(View.GONE);
                    lv_faq.setVisibility(View.VISIBLE);
                }
                return true;

            }
        });
        tv_remove_icon_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible answer collapses: the icon rotates back to 0 degrees and the answer
                // and its divider hide. A gone answer expands with a 90 degree rotation. An
                // INVISIBLE answer matches neither branch and stays as it is.
                if (tv_remove_icon_ans.getVisibility() == View.VISIBLE) {
                    iv_remove_icon.animate().rotation(0).start();
                    tv_remove_icon_ans.setVisibility(View.GONE);
                    view_ans.setVisibility(View.GONE);
                } else if (tv_remove_icon_ans.getVisibility() == View.GONE) {
                    iv_remove_icon.animate().rotation(90).start();
                    tv_remove_icon_ans.setVisibility(View.VISIBLE);
                    view_ans.setVisibility(View.VISIBLE);
                }
            }
        });

        lv_download_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row stores a key whose name and value are both the row's view id name, then
                // shows the shared faqFragment through the activity.
                bundle.putString("lv_download_purchase", "lv_download_purchase");
                mContext.setFragment(faqFragment);
            }
        });
        lv_register_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("lv_register_account", "lv_register_account");
                mContext.setFragment(faqFragment);
            }
        });
        lv_create_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("lv_create_file", "lv_create_file");
                mContext.setFragment(faqFragment);
            }
        });
        lv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("lv_edit", "lv_edit");
                mContext.setFragment(faqFragment);
            }
        });
        lv_share_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("lv_share_upload", "lv_share_upload");
                mContext.setFragment(faqFragment);
            }
        });
        lv_other_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("lv_other_questions", "lv_other_questions");
                mContext.setFragment(faqFragment);
            }
        });
        return rootview;
    }
}
