/*
 * Registers a user from a full name, mobile number, password and chosen country, and on success
 * marks the user as logged in and opens the main screen directly. It follows the same steps as
 * RegisterActivity: onCreate starts the install referrer read and the push token fetch, and the
 * picker callback records the dial code and country name. validation gates on the field checks and
 * a non-null token, and doRegistration then posts the request. The number sent is the displayed
 * dial code, without its plus sign, joined to the typed number, while the share link encrypts only
 * the typed number.
 */
package com.belnora.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belnora.ModelClass.UserRegister;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class RegisterActivityNew extends BaseActivity implements View.OnClickListener {

    private static String TAG = RegisterActivity.class.getSimpleName();
    EditText EdtFullName ,EdtPassword, EdtContact;
    TextView tvCountry;
    Button BtnRegistration;
    ImageView back_arrow;
    TextView tv_redirect_login,tv_terms;
    String refercode,decrypted_refercode,sharelink;
    /**
     * The picker sets register_country_code and register_country_name together. validation fills
     * both with defaults when either is still null, so doRegistration always has values to send.
     */
    String  register_country_code;
    String register_country_name=null;
    /**
     * This static field is separate from RegisterActivity's token, so a token fetched there does
     * not satisfy the check here. Null means no fetch has succeeded yet.
     */
    static String token;
    CountryPicker picker;
    CheckBox cb_terms;
    MainActivity aContext;
    MainActivity activity;
    InstallReferrerClient mReferrerClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);

        EdtFullName = findViewById(R.id.EdtFullName);
        EdtContact = findViewById(R.id.EdtContact);
        back_arrow = findViewById(R.id.back_arrow);
        EdtPassword = findViewById(R.id.EdtPassword);
        tvCountry = findViewById(R.id.tvCountry);
        BtnRegistration = findViewById(R.id.btRegister);
        tv_redirect_login = findViewById(R.id.tv_redirect_login);
        tv_terms = findViewById(R.id.tv_terms);
        cb_terms = findViewById(R.id.cb_terms);

        tv_redirect_login.setOnClickListener(this);
        BtnRegistration.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        tv_terms.setOnClickListener(this);

        // Both calls finish later on callbacks, so the referrer and token fields can still be null
        // on the first register tap.
        refercode();
        getFirebaseToken();

        //-------Country Code

        picker = CountryPicker.newInstance("Select Country", Theme.LIGHT);  // dialog title
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {

                tvCountry.setText(dialCode);
                // Unlike the label text, these two fields are what doRegistration sends as
                // country_code and country_name.
                RegisterActivityNew.this.register_country_code =dialCode;
                RegisterActivityNew.this.register_country_name =name;
                picker.dismiss();
            }
        });
    }

    //--------Show Country List
    public void openPicker(View view) {
        hideKeyboard(RegisterActivityNew.this,view);
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }


    private void refercode() {

        // The outcome is delivered later to the listener below.
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            // getInstallReferrer is valid only once setup reports OK. If it
                            // throws, the catch keeps the screen usable with no referral data.
                            final ReferrerDetails response = mReferrerClient.getInstallReferrer();

                            refercode = response.getInstallReferrer();

                            // Decrypt referrer code
                            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

                            // The settings match those used for the share link, so a referrer from
                            // another user's link decrypts to that user's typed number. When
                            // decryption fails, decryptOrNull gives null and referred_by goes out
                            // null.
                            decrypted_refercode = encryption.decryptOrNull(refercode);
                            Log.d("decryptedString", decrypted_refercode);
                            // The stored value is the encrypted referrer as received.
                            prefManagerActivity.setValue("REFER_CODE", refercode);
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();

                            Log.d("ReferDasDemoUrl", refercode);
                            Log.d("getappInstallTime", String.valueOf(appInstallTime));

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // The connection is released once the OK result has been handled, whether
                        // or not the read succeeded.
                        mReferrerClient.endConnection();
                        break;
                    // Neither failure code stores anything, so registration proceeds without a
                    // referrer.
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        Log.d("Failllllllllllll", "connection fail");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        Log.d("Failllllllllllll", "fail");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Checks run in the order name, number, number length, password, terms. The first failure
     * marks its field and stops, so one error appears per tap.
     */
    public void validation() {
        String contact = EdtContact.getText().toString();

        if (TextUtils.isEmpty(EdtFullName.getText().toString().trim())) {
            EdtFullName.setError(getString(R.string.pls_enter_full_name));
            EdtFullName.requestFocus();
        }
        else if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
            EdtContact.setError(getString(R.string.enter_mobile_no));
            EdtContact.requestFocus();
        }  else if(contact.length()<=9 || contact.length()>13){
            EdtContact.setError(getString(R.string.enter_valid_mobile_no));
            EdtContact.requestFocus();
        }
        else if (TextUtils.isEmpty(EdtPassword.getText().toString().trim())) {
            EdtPassword.setError(getString(R.string.enter_4_digit_pass));
            EdtPassword.requestFocus();
        }
       else if (!cb_terms.isChecked())
        {
            Toasty.error(RegisterActivityNew.this, R.string.please_accept_terms_conditions, Toast.LENGTH_SHORT).show();
        }
        else {
            // With no token yet, a new fetch starts and the user must tap register again. Nothing
            // resubmits the form automatically.
            if(token==null) {
                Toasty.error(RegisterActivityNew.this, R.string.press_again_register_button, Toast.LENGTH_SHORT).show();
                getFirebaseToken();
            } else {
                // If no country was picked, both fields get the defaults +91 and india. tvCountry
                // is left unchanged, so the prefix joined in doRegistration still comes from the
                // label's current text.
                if(register_country_code!=null&& register_country_name!=null)
                {
                    doRegistration();
                }
                else {
                    register_country_code="+91";
                    register_country_name="india";
                    doRegistration();
                }
            }
        }
    }



    private void doRegistration() {
        // For example, a label of +44 and a typed 1234567890 give 441234567890. This joined value
        // is sent as mobile_no, saved as CONTACT_NO and used in the folder name.
        final String contact = tvCountry.getText().toString().replace("+","").trim()  + EdtContact.getText().toString().trim();
        final String FolderName = ".BelnoRa"+contact;
        checkConnection();
         showProgressDialog();

        // Only the typed number, without the dial code, is encrypted into the link, which is the
        // value refercode decrypts on a referred device. The link is sent to the server but not
        // saved in preferences here.
        sharelink="https://play.google.com/store/apps/details?id=com.belnora&referrer="+ Encryption.getDefault("Key", "Salt", new byte[16]).encryptOrNull(EdtContact.getText().toString().trim());
        Log.d("Sharelink",sharelink);


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("first_name", EdtFullName.getText().toString().trim());
        hashMap.put("password", EdtPassword.getText().toString().trim());
        hashMap.put("mobile_no", contact);
        hashMap.put("referral_url", sharelink);
        hashMap.put("country_code", register_country_code);
        hashMap.put("country_name", register_country_name);
        hashMap.put("referred_by", decrypted_refercode);
        hashMap.put("device_token", token);
        Log.d("register_country_code",register_country_code);
        Log.d("register_country_name",register_country_name);

        Call<UserRegister> userRegisterCall = apiInterface.newRegistrationUser(hashMap);
        userRegisterCall.enqueue(new Callback<UserRegister>() {
            @Override
            public void onResponse(Call<UserRegister> call, Response<UserRegister> response) {

                // A non-2xx reply skips straight to dismissing the dialog with no message.
                if (response.isSuccessful()) {
                    // The body is used without a null check once the reply is successful.
                    UserRegister userRegister = response.body();
                    if (!userRegister.isStatus()) {
                        Toasty.error(RegisterActivityNew.this, userRegister.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Setting IS_LOGIN here is what makes SplashActivity open MainActivity on
                        // the next launch.
                        prefManagerActivity.setValue("USER_FOLDER",FolderName);
                        prefManagerActivity.setValue("CONTACT_NO",contact);
                        prefManagerActivity.setValue("IS_LOGIN",true);
                        prefManagerActivity.setValue("USER_NAME",EdtFullName.getText().toString().trim());
                        prefManagerActivity.setValue("STATIC_FOLDER",true);
                        prefManagerActivity.setValue("SKIP_LOGIN",false);

                        Toasty.success(RegisterActivityNew.this, userRegister.getMessage(), Toast.LENGTH_LONG).show();
                        // No OTP step follows: the user goes straight to the main screen and this
                        // form finishes.
                        Intent intent = new Intent(RegisterActivityNew.this, MainActivity.class);
                        intent.putExtra("APP_MODE", "RELEASE_MODE");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserRegister> call, Throwable t) {
                // Any transport failure closes the dialog and shows this fixed string, whatever t
                // contains.
                dismissProgressDialog();
                Toasty.error(RegisterActivityNew.this, R.string.user_already_registered, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Routes the four registered views by id. The login link goes to LoginActivityNew and
        // finishes this form.
        switch (view.getId()) {
            case R.id.btRegister:
                validation();
                break;
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.tv_redirect_login:
                Intent intent = new Intent(RegisterActivityNew.this, LoginActivityNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_terms:
                checkConnection();
                // The terms screen opens above this form without finishing it, so the entered
                // fields survive the round trip.
                Intent termsIntent = new Intent(RegisterActivityNew.this, Terms_and_conditions.class);
                termsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(termsIntent);
                break;

            default:
                Log.d(TAG, "onClick: " + view.getId());
                break;
        }
    }

    /**
     * token is assigned only in the success branch. A failed fetch leaves it as it was, which is
     * null if no fetch has ever succeeded.
     */
    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Tag", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();

                        Log.w("getFirebaseToken", token.toString());

                    }
                });
    }
}
