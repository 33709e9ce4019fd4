/*
 * Builds the general settings screen, where four text rows open a feedback mail chooser, a cloud
 * storage notice dialog, a searchable language picker and the app's store listing. onCreateView
 * first sets the toolbar controls, which are static views on MainActivity shared by every screen,
 * then wires each row to a method of this class. The language picker creates the adapter that its
 * own search listener filters, so that field is non-null only after showLangDialouge has run once.
 * The store redirect tries the store app's URI scheme first and falls back to the web page when no
 * app can handle it.
 */
package com.belnora.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Activity.MainActivity;
import com.belnora.Adapter.LanguageRecycleAdapter;
import com.belnora.ModelClass.Language;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import java.util.ArrayList;
import java.util.Objects;

public class FragmentGeneralSettings extends BaseFragment {
    TextView tv_feedback, tv_rate_us, tv_cloud_storage, tv_choose_lang;
    /**
     * Holds the most recent cloud storage dialog. The OK listener reads this field when clicked,
     * so it cancels whichever instance the field holds at that moment.
     */
    private Dialog colud_storage_dialouge;
    private Dialog rate_dialouge;
    /**
     * Assigned each time showLangDialouge runs. This fragment is passed into
     * LanguageRecycleAdapter's constructor alongside it.
     */
    public Dialog language_dialog;
    /**
     * Created in showLangDialouge. The search listener reads this field, not a local, so queries
     * reach the adapter built for the dialog now open.
     */
    private LanguageRecycleAdapter adapter;
    int checkedItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general_settings, container, false);
        // Every screen sets the shared static toolbar views itself, so this block decides what
        // shows on settings: only the menu button stays visible.
        mContext.setActionBarTitle(getString(R.string.general_settings));
        MainActivity.toolbar_more.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        MainActivity.toolbar_share.setVisibility(View.GONE);
        MainActivity.toolbar_pdf.setVisibility(View.GONE);
        MainActivity.toolbar_save_btn.setVisibility(View.GONE);
        MainActivity.toolbar_menu.setVisibility(View.VISIBLE);
        MainActivity.toolbar_back.setVisibility(View.GONE);
        MainActivity.toolbar_term_condition.setVisibility(View.GONE);
        tv_feedback = rootView.findViewById(R.id.tv_feedback);
        tv_rate_us = rootView.findViewById(R.id.tv_rate_us);
        tv_cloud_storage = rootView.findViewById(R.id.tv_cloud_storage);
        tv_choose_lang = rootView.findViewById(R.id.tv_choose_lang);

        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with an EXTRA_EMAIL array fills in the recipient and subject.
                // setPackage restricts which app may handle the intent, and createChooser wraps it
                // before it is started from the activity.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack for BelnoRa");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("text/html");
                emailIntent.setPackage("com.google.android.gm");
                mContext.startActivity(Intent.createChooser(emailIntent, "Send mail"));
            }
        });
        tv_cloud_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialouge();
            }
        });
        tv_choose_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLangDialouge();
            }
        });
        tv_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToPlayStore();
            }
        });
        // The floating scan button is hidden while settings is shown, since the home screen turns
        // it on.
        MainActivity.fab_scan.setVisibility(View.GONE);
        MainActivity.toolbar_search.setVisibility(View.GONE);
        return rootView;
    }

    private void showLangDialouge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because the builder installs it as the whole dialog content.
        final View edittext_get = getLayoutInflater().inflate(R.layout.edittext_get, null);

        final SearchView sv_searchbox = edittext_get.findViewById(R.id.sv_searchbox);
        // Focus goes to the search box so typing can start as soon as the dialog opens.
        sv_searchbox.requestFocus();

        builder.setView(edittext_get);
        RecyclerView languageRecyclerView = edittext_get.findViewById(R.id.rv_alertdialoglanguage);
        // The listener is attached before adapter is assigned below. This works because query
        // changes can only arrive after the dialog is shown at the end of this method.
        sv_searchbox.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // TextUtils.isEmpty is true for both null and empty text, so either reaches the
                // adapter as an empty filter. Returning false leaves default handling to the
                // SearchView.
                if (TextUtils.isEmpty(s)) {
                    adapter.filter("");
                } else {
                    adapter.filter(s.toString());
                }
                return false;
            }
        });

        // Each Language gets a label, an integer equal to its position in this list (0 through 38)
        // and a language code.
        ArrayList<Language> languages = new ArrayList<>();
        languages.add(new Language("English", 0, "en"));
        languages.add(new Language("Hindi (हिन्दी)", 1, "hi"));
        languages.add(new Language("Gujarati (ગુજરાતી) ", 2, "gu"));
        languages.add(new Language("Marathi (मराठी)", 3, "mr"));
        languages.add(new Language("Telugu (తెలుగు)", 4, "te"));
        languages.add(new Language("Tamil (தமிழ்)", 5, "ta"));
        languages.add(new Language("Urdu (اردو)", 6, "ur"));
        languages.add(new Language("Kannada (ಕನ್ನಡ)", 7, "kn"));
        languages.add(new Language("Malayalam (മലയാളം)", 8, "ml"));
        languages.add(new Language("Odia (ଓଡିଆ)", 9, "or"));
        languages.add(new Language("Punjabi (ਪੰਜਾਬੀ)", 10, "pa"));
        languages.add(new Language("Bengali (বাংলা)", 11, "bn"));
        languages.add(new Language("Catalan(Català)", 12, "ca"));
        languages.add(new Language("Czech(čeština)", 13, "cs"));
        languages.add(new Language("Danish(dansk)", 14, "da"));
        languages.add(new Language("German(Deutsche)", 15, "de"));
        languages.add(new Language("Greek(Ελληνικά)", 16, "el"));
        languages.add(new Language("Spanish(Español)", 17, "es"));
        languages.add(new Language("Estonian(Eestlane)", 18, "et"));
        languages.add(new Language("Persian(Pärsia keel)", 19, "fa"));
        languages.add(new Language("Finnish(Suomalainen)", 20, "fi"));
        languages.add(new Language("French(français)", 21, "fr"));
        languages.add(new Language("Croatian(Hrvatski)", 22, "hr"));
        languages.add(new Language("Hungarian(Magyar)", 23, "hu"));
        languages.add(new Language("Indonasian(bahasa Indonesia)", 24, "id"));
        languages.add(new Language("Japanese(日本語)", 25, "ja"));
        languages.add(new Language("Italian(Italiano)", 26, "it"));
        languages.add(new Language("Lithuanian(Lietuvis)", 27, "lt"));
        languages.add(new Language("Dutch(Nederlands)", 28, "nl"));
        languages.add(new Language("Norwegian(norsk)", 29, "no"));
        languages.add(new Language("Polish(Polskie)", 30, "pl"));
        languages.add(new Language("Portugues(Portugues)", 31, "pt"));
        languages.add(new Language("Romanian(Română)", 32, "ro"));
        languages.add(new Language("Russian(русский)", 33, "ru"));
        languages.add(new Language("Swedish(svenska)", 34, "sv"));
        languages.add(new Language("Turkish(Türk)", 35, "tr"));
        languages.add(new Language("Vietnamese(Tiếng Việt)", 36, "vi"));
        languages.add(new Language("Chinese(简体中文)", 37, "zh"));
        languages.add(new Language("Arabic(عربي)", 38, "ar"));
        // The adapter receives the hosting activity, the full list and this fragment. It is
        // rebuilt on every opening, which replaces the field the search listener uses.
        adapter = new LanguageRecycleAdapter(getActivity(), languages, FragmentGeneralSettings.this);
        languageRecyclerView.setAdapter(adapter);
        language_dialog = builder.create();
        // Touching outside the dialog dismisses it without a selection being handled here.
        language_dialog.setCanceledOnTouchOutside(true);
        language_dialog.show();

    }

    private void showDialouge() {
        // A new Dialog is built on every call from getContext(), replacing the earlier instance in
        // the field.
        colud_storage_dialouge = new Dialog(getContext());
        // The no-title feature has to be requested before setContentView; Android rejects window
        // feature requests after content has been added.
        colud_storage_dialouge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colud_storage_dialouge.setContentView(R.layout.cloud_storage_pop_up);
        colud_storage_dialouge.setCanceledOnTouchOutside(true);
        // requireNonNull throws if the dialog has no window. The width fills the screen, the
        // height wraps the content, and the transparent background leaves only the layout's own
        // drawing visible.
        Objects.requireNonNull(colud_storage_dialouge.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colud_storage_dialouge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Looked up inside the dialog's content, so btn_ok must exist in the cloud_storage_pop_up
        // layout.
        Button btn_ok = colud_storage_dialouge.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colud_storage_dialouge.cancel();

            }
        });
        colud_storage_dialouge.show();
    }
    /**
     * Uses the same window setup as showDialouge but with the rate layout. OK opens the store
     * listing and then cancels; Cancel only closes the dialog.
     */
    private void showRateDialouge() {
        rate_dialouge = new Dialog(getContext());
        rate_dialouge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rate_dialouge.setContentView(R.layout.rate_popup);
        rate_dialouge.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(rate_dialouge.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rate_dialouge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn_ok = rate_dialouge.findViewById(R.id.btn_ok);
        Button btn_cancel = rate_dialouge.findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code for opening google app on Play Store
                redirectToPlayStore();
                rate_dialouge.cancel();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate_dialouge.cancel();

            }
        });
        rate_dialouge.show();
    }

    public void redirectToPlayStore() {
        // The package name of the hosting context identifies the listing. For example, a package
        // named a.b becomes details?id=a.b in either URI.
        final String appId = mContext.getPackageName();
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
