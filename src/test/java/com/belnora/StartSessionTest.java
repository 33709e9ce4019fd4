/*
 * Drives the app from a launcher start through AppHost and checks which activity and state each
 * path leads to. Covered paths are splash timing, a saved login and language, guest mode, logout,
 * camera permission requests and the exit dialog. Between steps, state is read back from the
 * "UserData" SharedPreferences that prefs() opens. Every click idles the main looper so that
 * posted work has run before the next assertion. Several tests save screenshots under target/.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belnora.Activity.MainActivity;
import com.belnora.Activity.SplashActivity;
import com.belnora.Activity.WelcomeActivity;
import com.belnora.Fragment.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Start-up by login state, guest mode, leaving a session and leaving the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSessionTest {

    /**
     * These are the preferences where the tests find IS_LOGIN, USER_FOLDER, LANG and SKIP_LOGIN.
     */
    private static SharedPreferences prefs() {
        return AppHost.app().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, such as an activity start or a
        // dialog, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newUserGetsSplashThenWelcome() throws Exception {
        AppHost.server();
        Activity splash = AppHost.open(AppHost.app().getPackageManager().getLaunchIntentForPackage("com.belnora"));
        assertTrue(splash instanceof SplashActivity);
        AppHost.screenshot(splash, new File("target/splash.png"));
        // After two seconds nothing has started. After two more, Welcome has. So the splash delay
        // lies between 2 and 4 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity welcome = AppHost.next(splash);
        assertTrue(welcome instanceof WelcomeActivity);
        // The splash must finish itself when it hands over to Welcome.
        assertTrue(splash.isFinishing());
        AppHost.screenshot(welcome, new File("target/welcome.png"));
    }

    @Test
    public void loggedInUserGetsHomeInSavedLanguage() throws Exception {
        AppHost.loggedIn("491511234567", "Anna Berg");
        // commit writes synchronously, so the language is stored before AppHost.start launches the
        // app.
        prefs().edit().putString("LANG", "de").commit();
        MainActivity main = (MainActivity) AppHost.start();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof FragmentHome);
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Anna Berg", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_tv_logout).getVisibility());
        // A logged-in start must leave the user folder with a NOTES subfolder in place.
        assertTrue(new File(AppHost.userFolder(), "NOTES").isDirectory());
        AppHost.screenshot(main, new File("target/main-user.png"));
        click(main, R.id.toolbar_menu);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.screenshot(main, new File("target/drawer-user.png"));
    }

    @Test
    public void guestGetsOwnFolderAndLogin() throws Exception {
        // A fixed ANDROID_ID makes the guest folder name predictable: ".BelnoRa" followed by this
        // id, as asserted below.
        Settings.Secure.putString(AppHost.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Activity welcome = AppHost.start();
        click(welcome, R.id.skip_login_for_now);
        MainActivity main = (MainActivity) AppHost.next(welcome);
        assertEquals(".BelnoRaa1b2c3d4e5f60718", AppHost.userFolder().getName());
        assertTrue(new File(AppHost.userFolder(), "BILLS").isDirectory());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_tv_logout).getVisibility());
        // The drawer needs a second of looper time to open before the screenshot.
        click(main, R.id.toolbar_menu);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.screenshot(main, new File("target/drawer-guest.png"));
    }

    @Test
    public void logoutAndGuestLoginGoBackToWelcomeKeepingLanguage() throws Exception {
        AppHost.loggedIn("491511234567", "Anna Berg");
        prefs().edit().putString("LANG", "fr").commit();
        Activity main = AppHost.start();
        click(main, R.id.toolbar_menu);
        click(main, R.id.nav_tv_logout);
        // Logout asks first in a dialog; btn_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity welcome = AppHost.next(main);
        assertTrue(welcome instanceof WelcomeActivity);
        // Logout must clear the login flag and the user folder but keep the chosen language.
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
        assertNull(prefs().getString("USER_FOLDER", null));
        assertEquals("fr", prefs().getString("LANG", null));

        click(welcome, R.id.skip_login_for_now);
        main = AppHost.next(welcome);
        click(main, R.id.toolbar_menu);
        // From guest mode, login in the drawer must leave guest mode (SKIP_LOGIN false) and return
        // to Welcome, again keeping the language.
        click(main, R.id.nav_tv_login);
        assertTrue(AppHost.next(main) instanceof WelcomeActivity);
        assertFalse(prefs().getBoolean("SKIP_LOGIN", false));
        assertEquals("fr", prefs().getString("LANG", null));
    }

    @Test
    public void cameraDeniedForGoodIsNotAskedAgainUntilTheNextScanTap() throws Exception {
        AppHost.loggedIn("491511234567", "Anna Berg");
        Activity main = AppHost.start();
        // With CAMERA denied, tapping scan has to make a runtime permission request.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CAMERA);
        click(main, R.id.fab_scan);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 100 is the request code the app sends with the camera request and expects back in
        // onRequestPermissionsResult.
        assertEquals(100, asked.requestCode);
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers every requested permission with a denial, as if the user refused.
        main.onRequestPermissionsResult(100, asked.requestedPermissions, denied);
        // The denial must not trigger another request on its own; only the next scan tap asks
        // again.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        click(main, R.id.fab_scan);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void backOnHomeAndWelcomeAsksBeforeLeaving() throws Exception {
        AppHost.loggedIn("491511234567", "Anna Berg");
        Activity main = AppHost.start();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(exit.isShowing() || main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());

        // Clearing every preference makes the next start a new user's, which ends on Welcome.
        prefs().edit().clear().commit();
        Activity welcome = AppHost.start();
        welcome.onBackPressed();
        // Back on Welcome also shows a dialog first instead of finishing at once.
        assertFalse(welcome.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(welcome.isFinishing());
    }
}
