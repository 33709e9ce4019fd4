/*
 * Shared parent for screens. onCreate sets up preferences, the API proxy and a progress dialog,
 * then checks connectivity before the framework's own onCreate runs. Subclasses reuse helpers for
 * swapping fragments, showing or hiding a wait dialog and the keyboard, changing the locale, and
 * showing a closable pop-up. Fragment swapping depends on the fragment manager captured at the end
 * of onCreate, so it must not be called earlier.
 */
package com.belnora.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnora.R;
import com.belnora.Retrofit.APIClient;
import com.belnora.Retrofit.APIInterface;

import java.util.Locale;
import java.util.Objects;

/**
 * Base Activity of all activity files
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Filled in initialize(), so it is available to subclasses as soon as super.onCreate has
     * returned.
     */
    public SharedPreferencesManager prefManagerActivity;
    protected APIInterface apiInterface;
    protected ProgressDialog progressDialog;
    /**
     * Null until the end of onCreate; setFragment dereferences it without a check.
     */
    FragmentManager fragmentManager;

    public void showComingSoonDialog() {

        final Dialog coming_soon_dialog = new Dialog(this);
        coming_soon_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        coming_soon_dialog.setContentView(R.layout.cloud_storage_pop_up);
        coming_soon_dialog.setCanceledOnTouchOutside(true);
        // Matching the parent width makes the pop-up span the screen, and requireNonNull throws
        // rather than continuing if the dialog has no window.
        Objects.requireNonNull(coming_soon_dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        coming_soon_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = coming_soon_dialog.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coming_soon_dialog.cancel();
            }
        });

        coming_soon_dialog.show();
    }

    /**
     * initialize() and checkConnection() run before super.onCreate, so the connectivity dialog is
     * built while the activity is still being created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize();
        checkConnection();
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    public void setFragment(Fragment fragment) {

        if (fragment != null) {
            // Replacing the container and adding to the back stack lets the back button restore
            // the previous fragment; a null fragment is only logged.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            Log.e("Dashboard", "Error in creating fragment");
        }
    }

    /**
     * Check if internet is connected or not
     */
    public void checkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no default network exists, which the null check below treats as
        // disconnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Nothing is shown when connected; the dialog appears only for the offline case.
        alertMassege(isConnected);
    }

    /**
     * @param isConnected determine whether status isConnected or not
     */
    public void alertMassege(boolean isConnected) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        if (!isConnected) {

            alertDialogBuilder.setMessage(getString(R.string.no_internet) +getString(R.string.want_try_again));
            alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Recreating runs onCreate again, which repeats the connectivity check and
                    // shows the dialog again if still offline.
                    BaseActivity.super.recreate();
                }
            });

            alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Non-cancelable, so back or an outside tap cannot dismiss it; the user has to pick
            // retry or close.
            alertDialogBuilder.setCancelable(false);
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /*Set language at the spot */
    public void setLocale(String code) {
        // Changes the JVM default locale and this Resources configuration; text already shown
        // keeps its old strings, and only later lookups use the new language.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Sets up the preferences, the API client and the progress dialog
     */
    private void initialize() {
        prefManagerActivity = SharedPreferencesManager.getInstance(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // A single dialog is created per activity and reused by every show and dismiss call.
        progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    /**
     * Called while calling APIs to show wait screen
     */
    public void showProgressDialog() {

        // Posted to the UI thread so network callbacks running on background threads can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setTitle(R.string.app_name);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Called after getting API response to dismiss waiting screen and show activity's content
     */
    public void dismissProgressDialog() {
        // Any exception from dismissing, such as one raised after the window is gone, is logged
        // instead of crashing the screen.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /*Called for open keyboard manually*/
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggle semantics: if the keyboard is already open this call closes it instead.
        imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /*Called for hide keyboard manually*/
    public void hideKeyboard(AppCompatActivity activity, View view) {
        // Uses the passed activity's service and the view's own window token, so any attached view
        // in that window will work.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
