/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). Firebase's instance-id
 * service can't be reached here, so the token is made on the device: a random UUID, created on
 * first use and kept in SharedPreferences for the life of the install. getInstanceId() hands it
 * over in a completed Play services Task, as the real call does once the service has answered.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREF_NAME = "instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    /**
     * Needs no initialised FirebaseApp, unlike the library, whose getInstance fails without one.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            final String token = getToken(currentApplication());
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getToken() {
                    return token;
                }
            });
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static synchronized String getToken(Application application) {
        SharedPreferences preferences = application.getSharedPreferences(PREF_NAME, Application.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /**
     * The real library gets the application from FirebaseApp, set up by a content provider of
     * its own; without it the running application is asked for through ActivityThread.
     */
    private static Application currentApplication() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
