/*
 * Lists languages for a settings dialog. The row whose code matches the stored "LANG" preference
 * (default "en") is highlighted. Tapping a row switches the app locale: the code is saved to both
 * the fragment and activity preference managers, the dialog in FragmentGeneralSettings is
 * dismissed, and the activity is recreated. filter narrows the visible list by language name,
 * working from a copy taken in the constructor.
 */
package com.belnora.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Fragment.FragmentGeneralSettings;
import com.belnora.ModelClass.Language;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<LanguageRecycleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Language> languageList;
    private FragmentGeneralSettings fragmentGeneralSettings;

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_language;
        LinearLayoutCompat ll_itemlist;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_language = itemView.findViewById(R.id.tv_language);
            ll_itemlist = itemView.findViewById(R.id.ll_itemlist);
        }
    }

    public LanguageRecycleAdapter(Context context, ArrayList<Language> languageList, FragmentGeneralSettings fragmentGeneralSettings) {
        this.context = context;
        this.languageList = languageList;
        this.fragmentGeneralSettings = fragmentGeneralSettings;
        // Copy of every language, used as the source by filter. It is filled here so that filter
        // can restore the full list later.
        tempLanguageList = new ArrayList<>();
        tempLanguageList.addAll(languageList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_language, parent, false);
        final ViewHolder myViewHolder = new ViewHolder(view);

        // This root-view listener only tints the row blue. The language switch is handled by the
        // ll_itemlist listener set in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundColor(Color.BLUE);
            }
        });
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_language.setText(languageList.get(position).getLanguage());
        Log.w("TAG", "languageselected: " + BaseFragment.prefManagerFragment.getValue("LANG", "en"));

        // The comparison ignores case, so a stored "EN" still highlights the item with code "en".
        // The else branch resets the background because a recycled holder may still carry the
        // highlight from an earlier row.
        if (languageList.get(position).getLan_code().equalsIgnoreCase(BaseFragment.prefManagerFragment.getValue("LANG", "en"))) {
            holder.ll_itemlist.setBackgroundColor(BaseFragment.mContext.getResources().getColor(R.color.main_color_low));
        } else {
            holder.ll_itemlist.setBackgroundColor(Color.TRANSPARENT);
        }

        // The listener uses this bind's position. filter calls notifyDataSetChanged, so rows are
        // bound again with current positions after the list changes.
        holder.ll_itemlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The locale is applied and saved to both preference stores before recreate, so
                // the stored value is already in place when the activity is rebuilt.
                BaseFragment.mContext.setLocale(languageList.get(position).getLan_code());
                BaseFragment.prefManagerFragment.setValue("LANG", languageList.get(position).getLan_code());
                BaseFragment.mContext.prefManagerActivity.setValue("LANG", languageList.get(position).getLan_code());
                fragmentGeneralSettings.language_dialog.dismiss();
                BaseFragment.mContext.recreate();
            }
        });
    }


    @Override
    public int getItemCount() {
        return languageList.size();
    }

    private ArrayList<Language> tempLanguageList;

    /**
     * Example: with "English" and "French", filter("EN") lowercases to "en" and keeps both,
     * because "english" and "french" each contain "en". An empty string restores every language.
     */
    public void filter(String strSearch) {

        strSearch = strSearch.toLowerCase(Locale.getDefault());
        languageList.clear();
        if (strSearch.length() == 0) {
            languageList.addAll(tempLanguageList);
        } else {
            for (Language language : tempLanguageList) {
                if (language.getLanguage().toLowerCase().contains(strSearch)) {
                    languageList.add(language);
                }
            }
        }
        notifyDataSetChanged();
    }
}
