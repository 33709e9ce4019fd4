/*
 * Shows FAQ entries as question and answer pairs in a list; each row is inflated from the layout
 * resource given to the constructor and filled from faqItemList at that position.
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

public class FAQAdapter extends ArrayAdapter<FAQItem> {
    private static final String TAG = FAQAdapter.class.getSimpleName();
    Context context;
    /**
     * openPosition starts at -1 and in this class is only read by the log line in getView.
     */
    int resource, openPosition = -1;
    List<FAQItem> faqItemList;
    ArrayList<FAQItem> allFaqItems;

    public FAQAdapter(Context context, int resource, List<FAQItem> faqItemList) {
        super(context, resource, faqItemList);
        this.context = context;
        this.resource = resource;
        this.faqItemList = faqItemList;
        // A separate list holding the same item references, so later changes to faqItemList do not
        // change it.
        allFaqItems = new ArrayList<FAQItem>();
        allFaqItems.addAll(faqItemList);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView; with a null parent, the
        // layout's root layout parameters are not applied.
        convertView = LayoutInflater.from(context).inflate(resource, null, false);
        TextView textQuest, textAns;
        textQuest = convertView.findViewById(R.id.tv_question_one);
        textAns = convertView.findViewById(R.id.tv_answer_one);

        textQuest.setText(faqItemList.get(position).getQuestions());
        textAns.setText(faqItemList.get(position).getAnswer());
        // Logs the position, that item's status, the list size and openPosition for each row
        // built.
        Log.w(TAG, "onClick: " + position + "-" + faqItemList.get(position).getStatus() + "-" + faqItemList.size() + "-" + openPosition);

        return convertView;
    }
}
