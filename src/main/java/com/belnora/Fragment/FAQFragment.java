/*
 * Shows the FAQ entries for one topic in a ListView through FAQAdapter, with the topic chosen by
 * the fragment's arguments. A topic is chosen when its argument key holds a string equal, ignoring
 * case, to the key's own name; that branch sets the action bar title and adds one or two collapsed
 * FAQItem entries built from string resources. The list, adapter and ListView are static fields,
 * replaced each time the view is created. MainActivity's shared toolbar buttons are set both on
 * view creation and on resume, leaving the menu button as the only one of them shown.
 */
package com.belnora.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.FAQAdapter;
import com.belnora.ModelClass.FAQItem;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FAQFragment extends BaseFragment {
    public static ListView listView;
    /**
     * Each field holds its argument's value, or an empty string when the key is absent.
     */
    String lv_register_account, lv_create_file, lv_edit, lv_share_upload, lv_other_questions,lv_download_purchase;
    public static FAQAdapter faqAdapter;
    public static List<FAQItem> faqItemList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_f_a_q, container, false);
        //hide views
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity. toolbar_share.setVisibility(View.GONE);
        MainActivity. toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        //initialize widgets
        listView = view.findViewById(R.id.lv_faq);
        // The fragment must be created with an arguments Bundle, or getArguments() is null here;
        // missing keys default to "", so the comparisons below never see null.
        lv_download_purchase = getArguments().getString("lv_download_purchase", "");
        lv_register_account = getArguments().getString("lv_register_account", "");
        lv_create_file = getArguments().getString("lv_create_file", "");
        lv_edit = getArguments().getString("lv_edit", "");
        lv_share_upload = getArguments().getString("lv_share_upload", "");
        lv_other_questions = getArguments().getString("lv_other_questions", "");
        faqItemList = new ArrayList<>();
        // Every item is added collapsed.
        Boolean expanded = false;
        // The checks are independent, so when several keys match, items from each topic are
        // appended in this order and the title ends as the last matching topic's; e.g. lv_edit and
        // lv_other_questions both set give three items under the other-questions title.
        if (lv_download_purchase.equalsIgnoreCase("lv_download_purchase")) {
            mContext.setActionBarTitle(getString(R.string.download_amp_purchase));
            faqItemList.add(new FAQItem(getString(R.string.lv_download_purchase_title),
                    getString(R.string.lv_download_purchase_que), getString(R.string.lv_download_purchase_ans), expanded));
        }
        if (lv_register_account.equalsIgnoreCase("lv_register_account")) {
            mContext.setActionBarTitle(getString(R.string.register_amp_account));
            faqItemList.add(new FAQItem(getString(R.string.lv_register_account_title),
                    getString(R.string.lv_register_account_questions), getString(R.string.lv_register_account_answer), expanded));
        }
        if (lv_create_file.equalsIgnoreCase("lv_create_file")) {
            mContext.setActionBarTitle(getString(R.string.create_file));
            faqItemList.add(new FAQItem(getString(R.string.lv_create_file_title),
                    getString(R.string.lv_create_file_que), getString(R.string.lv_create_file_ans), expanded));
            faqItemList.add(new FAQItem(getString(R.string.lv_create_file_title_two),
                    getString(R.string.lv_create_file_que_two), getString(R.string.lv_create_file_ans_two), expanded));
        }
        if (lv_edit.equalsIgnoreCase("lv_edit")) {
            mContext.setActionBarTitle(getString(R.string.edit));
            faqItemList.add(new FAQItem(getString(R.string.lv_edit_title_one),
                    getString(R.string.lv_edit_que_one), getString(R.string.lv_edit_ans_one), expanded));
            faqItemList.add(new FAQItem(getString(R.string.lv_edit_title_two),
                    getString(R.string.lv_edit_que_two), getString(R.string.lv_edit_ans_two), expanded));
        }
        if (lv_share_upload.equalsIgnoreCase("lv_share_upload")) {
            mContext.setActionBarTitle(getString(R.string.share_and_upload));
            faqItemList.add(new FAQItem(getString(R.string.lv_share_upload_title),
                    getString(R.string.lv_share_upload_que_one), getString(R.string.lv_share_upload_ans_one), expanded));
            faqItemList.add(new FAQItem(getString(R.string.lv_share_upload_title_sec),
                    getString(R.string.lv_share_upload_que_two), getString(R.string.lv_share_upload_ans_two), expanded));
        }
        if (lv_other_questions.equalsIgnoreCase("lv_other_questions")) {
            mContext.setActionBarTitle(getString(R.string.other_questions));
            faqItemList.add(new FAQItem(getString(R.string.lv_other_questions_title),
                    getString(R.string.lv_other_quest), getString(R.string.lv_other_ans), expanded));
        }
        // If no key matched, the list is empty and the ListView shows no rows.
        faqAdapter = new FAQAdapter(mContext, R.layout.faq_list_item, faqItemList);
        listView.setAdapter(faqAdapter);
        return view;
    }

    @Override
    public void onResume() {
        // Reapplies the same toolbar visibility on every resume, because these views are shared
        // static fields of MainActivity and may have been changed while this fragment was not in
        // front.
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity. toolbar_share.setVisibility(View.GONE);
        MainActivity. toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);

        super.onResume();
    }
}
