package com.belnora;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belnora.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Runs the app as a user would: from its launcher activity, against the REST server stand-in. */
public final class AppHost {

    /**
     * Static, so one server serves every test in the JVM; server() is synchronized so it starts
     * only once.
     */
    private static StubServer server;

    private AppHost() {
    }

    /** The server stand-in on the port that APIClient names, started once for the test JVM. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            try {
                server = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (java.net.BindException e) { // another test JVM on this machine holds the port: use a free one
                // Port 0 lets the system pick a free port; the property then carries that port
                // into the base URL.
                server = StubServer.start(0);
                System.setProperty("belnora.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
            }
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The camera and storage permissions MainActivity asks for, as a user who allowed them. */
    public static void grantPermissions() {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Stores what a login leaves in the app's preferences (the user's folder is named after the number). */
    public static void loggedIn(String number, String name) {
        SharedPreferences.Editor prefs = app().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        // commit() writes synchronously, so the values are in place before start() builds the
        // first activity.
        prefs.putBoolean("IS_LOGIN", true).putBoolean("SKIP_LOGIN", false).putString("LANG", "en")
                .putString("USER_FOLDER", ".BelnoRa" + number).putString("CONTACT_NO", number)
                .putString("USER_NAME", name).commit();
    }

    /** Starts the launcher activity, lets the splash timer run and returns the screen it opens. */
    public static Activity start() throws IOException {
        server();
        grantPermissions();
        // One process per start on a device; here the sandbox keeps the statics of the previous test's app.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.facebook.FacebookSdk.class, "applicationContext", app());
        // Its cached path strategies belong to the previous test's app, whose files directory
        // differs from this one's.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // A device creates the manifest's providers when the process starts; Robolectric only on first use.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.belnora.FacebookInitProvider");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.belnora");
        Activity splash = open(launch);
        // Four seconds must cover the splash delay; a shorter wait leaves next() with no started
        // activity, and the test fails.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Builds, starts and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            // Needs an explicit intent: an implicit one has no component and throws here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Cleared before the build so the new activity's first use binds the manager to this
            // test's app.
            freshPreferences();
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    public static Activity next(Activity from) {
        // Work posted during the last step may be what starts the activity; idling first lets it
        // be recorded.
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return open(intent);
    }

    /** BelnoRa/<USER_FOLDER> as the app computes it on API 30+. */
    public static File userFolder() {
        // Call after loggedIn(), which stores the folder name read here.
        String folder = app().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("USER_FOLDER", "");
        return new File(app().getExternalFilesDir(""), "BelnoRa/" + folder);
    }

    /** Lays out the activity's window at a phone's size and writes it as a PNG (needs GraphicsMode NATIVE). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // 1080 x 1920 pixels is 360 x 640 dp at the xxhdpi factor of 3, the size DocPagesTest
        // configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the condition holds: Retrofit answers on OkHttp threads and posts to it. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds; the sleep between polls leaves the network threads time to
        // post their results.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** SharedPreferencesManager keeps the first context it saw; a new test has a new app (and app data dir). */
    private static void freshPreferences() {
        try {
            java.lang.reflect.Field instance = com.belnora.Utils.SharedPreferencesManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
