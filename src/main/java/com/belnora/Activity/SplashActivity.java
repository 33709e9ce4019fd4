/*
 * Shows the splash layout for three seconds, then opens MainActivity when the saved IS_LOGIN flag
 * is true and WelcomeActivity otherwise, applying the saved LANG locale first in both cases.
 */
package com.belnora.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.SharedPreferencesManager;

public class SplashActivity extends BaseActivity {

    /**
     * This is the delay in milliseconds handed to postDelayed.
     */
    private static int SPLASH_TIME_OUT = 3000;
    SharedPreferencesManager sharedPreferences;
    public String Lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPreferences = new SharedPreferencesManager(this);


        // new Handler() binds to the looper of the thread running onCreate, which is the main
        // thread, so the runnable runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // RegisterActivityNew writes IS_LOGIN as true after a successful registration,
                // which selects this branch.
                if (sharedPreferences.getValue("IS_LOGIN", false)) {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);

                    Lang = sharedPreferences.getValue("LANG", "");
                    setLocale(Lang);

                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);

                } else {
                    Intent welcomeIntent = new Intent(SplashActivity.this, WelcomeActivity.class);
                    Lang = sharedPreferences.getValue("LANG", "");
                    setLocale(Lang);

                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(welcomeIntent);
                    finish();
                }
                finish();
            }
        }, SPLASH_TIME_OUT);


    }


}
