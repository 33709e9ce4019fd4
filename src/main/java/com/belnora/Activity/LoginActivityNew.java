/*
 * Collects a mobile number and password, checks them locally, and posts them with a Firebase
 * messaging token to the sign-in endpoint. On success it stores the session through the inherited
 * preference manager and opens MainActivity as a fresh task. onCreate wires the views and country
 * picker, clears stored preferences, and starts the asynchronous token fetch. That fetch fills a
 * static field that validation() checks before doLogin() may run. The forgot-password link sends
 * the bare contact number with the same token, while doLogin() prefixes the dial code picked into
 * tvCountry.
 */
package com.belnora.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belnora.ModelClass.UserForgotPass;
import com.belnora.ModelClass.UserOtp;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivityNew extends BaseActivity implements View.OnClickListener {
    /*
     *  This is TAG class for get class name
     * */
    private static String TAG = LoginActivity.class.getSimpleName();
    ImageView backarrow;
    CountryPicker picker;
    /**
     * tvCountry shows the dial code chosen in the picker; doLogin() strips its plus sign and puts
     * it in front of the typed number.
     */
    TextView tvCountry;
    TextView tv_registration_redirect, tv_forgot_pass;
    /**
     * EdtContact holds the local number without dial code, and both length checks count its
     * trimmed text.
     */
    EditText EdtContact, EdtPassword;
    /*
     *   This is Button
     * */
    Button lv_login_btn;
    LinearLayout lv_login;
    CallbackManager callbackManager;
    FragmentManager fragmentManager;
    /*
     *   This is token
     * */
    static String token;
    StaticData session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        session = new StaticData();
        /*
         *  This is id get material design
         * */

        EdtContact = findViewById(R.id.EdtContact);
        EdtPassword = findViewById(R.id.EdtPassword);
        tv_registration_redirect = findViewById(R.id.tv_registration_redirect);
        tv_forgot_pass = findViewById(R.id.tv_forgot_pass);
        lv_login_btn = findViewById(R.id.lv_login_btn);
        lv_login = findViewById(R.id.lv_login);
        backarrow = findViewById(R.id.back_arrow);
        tvCountry = findViewById(R.id.tvCountry);
        /*
         *   This is callback manager
         * */
        callbackManager = CallbackManager.Factory.create();
        fragmentManager = getSupportFragmentManager();
        /*
         *  This is click listener
         * */
        backarrow.setOnClickListener(this);
        lv_login_btn.setOnClickListener(this);
        tv_registration_redirect.setOnClickListener(this);
        tv_forgot_pass.setOnClickListener(this);
        /*
         *   ... This is login shared clear method call
         * */

        prefManagerActivity.clear();

        // This is country picker code
        picker = CountryPicker.newInstance("Select Country", Theme.LIGHT);
        // The listener only writes the dial code, for example "+44", into tvCountry and closes the
        // dialog; the country name, code and flag resource are not used.
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                tvCountry.setText(dialCode);
                picker.dismiss();
            }
        });
        // The token fetch is started here so it is usually done before the user taps login;
        // validation() will not log in while the token is still null and starts another fetch.
        getFirebaseToken();
    }

    /**
     * Hides the soft keyboard for the given view before the picker dialog is shown under the tag
     * COUNTRY_PICKER.
     */
    public void openPicker(View v) {
        hideKeyboard(this, v);
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    // This is printKeyHash
    private String printKeyHash(Context context) {
        String key = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the four views registered in onCreate have cases,
        // and any other id is only logged.
        switch (view.getId()) {
            /*
             *   This is registration click listener
             * */
            case R.id.tv_registration_redirect:
                Intent intent = new Intent(LoginActivityNew.this, RegisterActivityNew.class);
                // finish() removes this screen, so pressing back on the registration screen does
                // not come back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            /*
             *   This is login button
             * */
            case R.id.lv_login_btn:
                hideKeyboard(LoginActivityNew.this, view);
                validation();
                break;
            /*
             *   This is backarrow click
             * */
            case R.id.back_arrow:
                onBackPressed();
                break;
            /*
             *   This is forgot password click
             * */
            case R.id.tv_forgot_pass:
                // Uses the same rule as validation(): the trimmed number must be 10 to 13
                // characters, so "98765" (5) or a 14-character entry gets the invalid-number
                // error. No password is needed on this path.
                String contact_no = EdtContact.getText().toString().trim();
                if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
                    EdtContact.setError(getString(R.string.enter_mobile_no));
                    EdtContact.requestFocus();
                } else if (contact_no.length() <= 9 || contact_no.length() > 13) {
                    EdtContact.setError(getString(R.string.enter_valid_mobile_no));
                    EdtContact.requestFocus();
                } else {
                    hideKeyboard(LoginActivityNew.this, view);
                    forgotpass();
                }
                break;
            default:
                /*
                 *   This is set log
                 * */
                Log.d(TAG, "onClick: " + view.getId());
        }
    }

    // This is forgot password
    private void forgotpass() {
        // Sends only the typed contact number, without the dial code that doLogin() adds, together
        // with the static token as it stands at this moment.
        checkConnection();
        showProgressDialog();
        String contact_no = EdtContact.getText().toString().trim();
        Call<UserForgotPass> call = apiInterface.forgot_password(contact_no, token);
        call.enqueue(new Callback<UserForgotPass>() {
            @Override
            public void onResponse(Call<UserForgotPass> call, Response<UserForgotPass> response) {
                // A non-2xx response only closes the dialog with no message; for a 2xx the
                // server's status flag chooses an error or success toast showing the server's own
                // message text.
                if (response.isSuccessful()) {
                    UserForgotPass userForgotPass = response.body();
                    if (!userForgotPass.isStatus()) {
                        Toasty.error(LoginActivityNew.this, userForgotPass.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toasty.success(LoginActivityNew.this, userForgotPass.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserForgotPass> call, Throwable t) {
                dismissProgressDialog();
                Toasty.error(LoginActivityNew.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     *   This is get token firebase code
     * */
    private void getFirebaseToken() {
        // The result arrives later in onComplete on the main thread, so token stays as it was
        // until then; a failed task is only logged and leaves token unchanged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Tag", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Stored in a static field, so the value outlives this activity instance
                        // and is seen by any later LoginActivityNew.
                        token = task.getResult().getToken();
                        Log.w("getFirebaseToken", token.toString());
                    }
                });
    }

    /*...
     *   This is validation
     * */
    public void validation() {
        // Checks run in order and stop at the first failure, focusing the failing field: empty
        // number, number length outside 10..13, empty password, then missing token. With no token
        // the user gets a toast to press login again while a new fetch starts; nothing is sent
        // until a later tap finds the token set.
        String contact_no = EdtContact.getText().toString().trim();
        if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
            EdtContact.setError(getString(R.string.enter_mobile_no));
            EdtContact.requestFocus();
        } else if (contact_no.length() <= 9 || contact_no.length() > 13) {
            EdtContact.setError(getString(R.string.enter_valid_mobile_no));
            EdtContact.requestFocus();
        } else if (TextUtils.isEmpty(EdtPassword.getText().toString().trim())) {
            EdtPassword.setError(getString(R.string.enter_4_digit_pass));
            EdtPassword.requestFocus();
        } else if (token == null) {
            Toasty.error(LoginActivityNew.this, R.string.Please_press_login_button, Toast.LENGTH_SHORT).show();
            getFirebaseToken();
        } else {
            doLogin();
        }
    }

    /*
     *   This is login method code
     * */
    private void doLoginDevelopment() {
        int otp = StaticClassMethod.getRandomNumberBetween(1000, 9999);
        String contactNo = EdtContact.getText().toString().trim();
        String folderName = ".BelnoRa" + contactNo;
        prefManagerActivity.setValue("USER_FOLDER", folderName);
        prefManagerActivity.setValue("CONTACT_NO", contactNo);
        Toasty.success(LoginActivityNew.this, "OTP : " + otp, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(LoginActivityNew.this, OTPActivity.class);
        intent.putExtra("contact", contactNo);
        intent.putExtra("APP_MODE", "DEBUG_MODE");
        intent.putExtra("OTP", String.valueOf(otp));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
     *   This is login method code
     * */
    private void doLogin() {
        // checkConnection() and the progress dialog come from BaseActivity; the dialog is
        // dismissed in both callbacks.
        checkConnection();
        showProgressDialog();
        // Built as dial code without '+' followed by the typed number: tvCountry "+44" and
        // "7911123456" give "447911123456", which is both sent and stored.
        final String mobilNo = tvCountry.getText().toString().replace("+", "").trim() + EdtContact.getText().toString().trim();
        final String password = EdtPassword.getText().toString().trim();
        // The folder name reuses the full number, for example ".BelnoRa447911123456", but it is
        // only saved once the server accepts the login.
        String FolderName = ".BelnoRa" + mobilNo;
        Call<UserOtp> call = apiInterface.sendOtp(mobilNo, token, password);
        call.enqueue(new Callback<UserOtp>() {
            @Override
            public void onResponse(Call<UserOtp> call, Response<UserOtp> response) {
                // On a 2xx with status true the session keys are written before MainActivity
                // starts, and NEW_TASK with CLEAR_TASK drops every earlier screen so back cannot
                // return to login. A false status shows the server's message; a non-2xx response
                // only dismisses the dialog.
                if (response.isSuccessful()) {
                    UserOtp userOtp = response.body();
                    if (userOtp.isStatus()) {
                        prefManagerActivity.setValue("USER_FOLDER", FolderName);
                        prefManagerActivity.setValue("CONTACT_NO", mobilNo);
                        prefManagerActivity.setValue("IS_LOGIN", true);
                        // USER_NAME comes from the response's data object, so a true status is
                        // expected to carry data with a first name.
                        prefManagerActivity.setValue("USER_NAME", userOtp.getData().getFirstName());
                        prefManagerActivity.setValue("STATIC_FOLDER", true);
                        // IS_LOGIN true and SKIP_LOGIN false are written together, marking a full
                        // login rather than a skipped one.
                        prefManagerActivity.setValue("SKIP_LOGIN", false);

                        Toasty.success(LoginActivityNew.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivityNew.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toasty.error(LoginActivityNew.this, userOtp.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserOtp> call, Throwable t) {
                dismissProgressDialog();
                Toasty.error(LoginActivityNew.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling; the back arrow is routed here as well.
        super.onBackPressed();
    }
}
