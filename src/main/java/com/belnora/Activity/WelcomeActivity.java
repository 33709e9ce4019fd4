/*
 * Entry screen that offers login, registration or a guest path, and asks for confirmation before
 * leaving on back. The login and registration buttons only open their activities. The guest path
 * writes session values to the prefManagerActivity inherited from BaseActivity, then opens
 * MainActivity in a fresh task. onCreate builds the folder name that skiplogin stores, so the
 * activity lifecycle runs it before any click can arrive.
 */
package com.belnora.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticClassMethod;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only by the default branch of onClick, to log clicks from views it does not recognise.
     */
    private static String TAG = WelcomeActivity.class.getSimpleName();
    TextView BtnLogin, BtnRegistration, skip_login_for_now;
    String android_id, FolderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        BtnLogin = findViewById(R.id.btnLogin);
        BtnRegistration = findViewById(R.id.btnRegister);
        skip_login_for_now = findViewById(R.id.skip_login_for_now);

        BtnLogin.setOnClickListener(this);
        BtnRegistration.setOnClickListener(this);
        skip_login_for_now.setOnClickListener(this);

        android_id = StaticClassMethod.getAndroidId(this);
        // The folder name is the prefix with the id appended directly; for an id of "abc" it is
        // ".BelnoRaabc", which skiplogin saves as USER_FOLDER.
        FolderName = ".BelnoRa" + android_id;
        Log.d("android_id_id", android_id);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly; only the dialog's exit button finishes the
        // activity.
        showExitpopup();
    }

    private void showExitpopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_alert);
        // A touch outside the dialog cancels it, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        // requireNonNull turns a missing window into an immediate NullPointerException, which the
        // next line's unchecked getWindow relies on; the dialog spans the full width and is as
        // tall as its content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent window background leaves only the exit_alert layout's own drawing
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_exit, btn_cancel;
        btn_exit = dialog.findViewById(R.id.btn_ok);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before finish so its window is not still attached to the
                // finishing activity.
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnLogin:
                intent = new Intent(this, LoginActivityNew.class);
                startActivity(intent);
                break;
            case R.id.btnRegister:
                intent = new Intent(this, RegisterActivityNew.class);
                startActivity(intent);
                break;
            case R.id.skip_login_for_now:
                skiplogin();
                break;
            default:
                // Any other view using this listener only logs its id.
                Log.d(TAG, "onClick: " + view.getId());
        }
    }

    private void skiplogin() {
        // Starts a guest session: logged in, under the per-device folder, with the welcome string
        // as the user name and both the static-folder and skip-login flags set.
        prefManagerActivity.setValue("USER_FOLDER", FolderName);
        prefManagerActivity.setValue("IS_LOGIN", true);
        prefManagerActivity.setValue("USER_NAME", getString(R.string.welcome));
        prefManagerActivity.setValue("STATIC_FOLDER", true);
        prefManagerActivity.setValue("SKIP_LOGIN", true);
        // NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts, so back
        // from MainActivity cannot return here; finish() ends this instance as well.
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Toasty.success(this, R.string.welcome, Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }
}
