/*
 * Loads the terms text for the saved language from the API and shows it as formatted HTML in a
 * single TextView. onCreate reads LANG, defaulting to en, and setPrivacy sends that code with the
 * request. The progress dialog opened before the call is closed on every reply and on failure.
 */
package com.belnora.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.belnora.ModelClass.PrivacyResponse;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Terms_and_conditions extends BaseActivity {

    private TextView tv_privacy;
    private ArrayList<String> titleArray = new ArrayList<>();
    private ArrayList<String> descriptionArray = new ArrayList<>();
    String Language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        tv_privacy = findViewById(R.id.tv_privacy);
        // The language code is read once here, so a change made while this screen is open is not
        // picked up until the screen is recreated.
        Language = prefManagerActivity.getValue("LANG", "en");
        setPrivacy();

    }

    private void setPrivacy() {
        checkConnection();
        showProgressDialog();

        Call<PrivacyResponse> privacyResponseCall = apiInterface.getPrivacy(Language);
        privacyResponseCall.enqueue(new Callback<PrivacyResponse>() {
            @Override
            public void onResponse(Call<PrivacyResponse> call, Response<PrivacyResponse> response) {
                if (response.isSuccessful()) {
                    // When the HTTP call is not successful or status is false, the view keeps its
                    // layout text and no message is shown.
                    if (response.body().isStatus()) {

                        // FROM_HTML_MODE_LEGACY separates block elements such as paragraphs with
                        // blank lines.
                        tv_privacy.setText(HtmlCompat.fromHtml(response.body().getData(), HtmlCompat.FROM_HTML_MODE_LEGACY));

                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PrivacyResponse> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }
}
