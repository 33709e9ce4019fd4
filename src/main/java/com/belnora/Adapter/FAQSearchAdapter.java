/*
 * Shows FAQ question and answer pairs in a list and narrows them by a case-insensitive substring
 * match on the question text. The constructor copies the given list into allFaqItems. filter
 * clears the caller's list, which is the same list ArrayAdapter holds, refills it from that copy
 * and calls notifyDataSetChanged. getView then reads the filtered contents by position.
 */
package com.belnora.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnora.ModelClass.FAQItem;
import com.belnora.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FAQSearchAdapter extends ArrayAdapter<FAQItem> {

    private static final String TAG = FAQSearchAdapter.class.getSimpleName();
    Context context;
    int resource;
    List<FAQItem> faqItemList;
    /**
     * Copy taken once at construction and never changed afterwards, so every filter starts again
     * from the original items, whatever was removed before.
     */
    ArrayList<FAQItem> allFaqItems;
    int openPosition = -1;

    public FAQSearchAdapter(Context context, int resource, List<FAQItem> faqItemList) {
        super(context, resource, faqItemList);
        this.context = context;
        this.resource = resource;
        this.faqItemList = faqItemList;
        allFaqItems = new ArrayList<>();
        allFaqItems.addAll(faqItemList);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call, and it is filled with the question and answer of
        // the item at this position.
        View view = LayoutInflater.from(context).inflate(resource, null, false);
        TextView tv_question = view.findViewById(R.id.tv_question_one);
        TextView tv_answer = view.findViewById(R.id.tv_answer_one);

        FAQItem faq_item = faqItemList.get(position);
        tv_question.setText(faq_item.getQuestions());
        tv_answer.setText(faq_item.getAnswer());
        Log.w(TAG, "onClick: " + position + "-" + faqItemList.get(position).getStatus()+"-"+faqItemList.size()+"-"+openPosition);

        return view;
    }

    /**
     * Example: with the questions "How to scan?" and "Share PDF", filter("SCAN") lowercases the
     * text to "scan" and keeps only the first. filter("") puts both back. A null searchText throws
     * at toLowerCase.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        // Clearing changes the list the caller passed in, because the adapter and the caller share
        // that same list object.
        faqItemList.clear();
        if (searchText.length() == 0) {
            faqItemList.addAll(allFaqItems);
        } else {
            for (FAQItem faqItem : allFaqItems) {
                if (faqItem.getQuestions().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    faqItemList.add(faqItem);
                }
            }
        }
        notifyDataSetChanged();
    }
}
