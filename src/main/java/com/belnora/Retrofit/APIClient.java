package com.belnora.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    // The app's own REST server; the system property "belnora.api.url" points it elsewhere.
    public static final String BASE_URL = "http://127.0.0.1:8089/api/";

    /**
     * Built once on first use and then shared. The property is read only on that first call, so
     * later changes have no effect.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Retrofit rejects a base URL that does not end in "/". Relative endpoint paths
            // resolve against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("belnora.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    // the callers touch views in their callbacks: deliver them on the main thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
