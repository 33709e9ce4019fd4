/*
 * Application subclass that, at process start, lets AppCompat load vector drawables from
 * resources.
 */
package com.belnora.Utils;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }
}
