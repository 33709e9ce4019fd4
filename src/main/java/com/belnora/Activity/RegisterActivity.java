/*
 * Collects a first name, last name and mobile number, checks them, and posts them with referral
 * data and a push token to the registration endpoint, then hands the number to the OTP screen.
 * onCreate starts two asynchronous lookups: refercode reads the install referrer and decrypts it
 * into decrypted_refercode, and getFirebaseToken fills the static token. validation runs on the
 * register tap and calls doRegistration only once token is set; otherwise it starts another fetch
 * and the user has to tap again. doRegistration encrypts the typed number into a store link, saved
 * as the user's own referral link, and refercode decrypts such a referrer when another install
 * arrives through it.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = RegisterActivity.class.getSimpleName();
    EditText EdtFName, EdtLName,EDTContact;
    TextView tvCountry;
    Button BtnRegistration;
    ImageView back_arrow;
    TextView tv_redirect_login,tv_terms;
    /**
     * refercode holds the raw referrer string, decrypted_refercode holds its decrypted form that
     * is sent as referred_by, and sharelink holds the link built in doRegistration. Each stays
     * null until its step has run.
     */
    String refercode,decrypted_refercode,sharelink;
    /**
     * This field is static, so the token outlives a recreated activity and is shared by every
     * instance of this class in the process. Null means no fetch has succeeded yet, which
     * validation treats as not ready.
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
        setContentView(R.layout.activity_register);

        EdtFName = findViewById(R.id.EdtFName);
        EdtLName = findViewById(R.id.EdtLName);
        back_arrow = findViewById(R.id.back_arrow);
        EDTContact = findViewById(R.id.EdtContact);
        tvCountry = findViewById(R.id.tvCountry);
        BtnRegistration = findViewById(R.id.btRegister);
        tv_redirect_login = findViewById(R.id.tv_redirect_login);
        tv_terms = findViewById(R.id.tv_terms);
        cb_terms = findViewById(R.id.cb_terms);

        tv_redirect_login.setOnClickListener(this);
        BtnRegistration.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        tv_terms.setOnClickListener(this);

        // Both calls return at once and finish later on callbacks, so the fields they set may
        // still be null when the user first taps register.
        refercode();
         getFirebaseToken();

        //-------Country Code

        picker = CountryPicker.newInstance("Select Country", Theme.LIGHT);  // dialog title
        // Only the label changes here. doRegistration sends the bare typed number, so the chosen
        // dial code is shown on screen and logged in validation but not sent to the server.
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {

                tvCountry.setText(dialCode);
                picker.dismiss();
            }
        });
    }

    //--------Show Country List
    public void openPicker(View view) {
        // Hides the soft keyboard for the tapped view before the picker fragment is shown under
        // the COUNTRY_PICKER tag.
        hideKeyboard(RegisterActivity.this,view);
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }


    private void refercode() {

        // The referrer result arrives later on the listener, not as a return value.
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            // getInstallReferrer is read only after setup reports OK. It can
                            // throw, and the catch below absorbs that so registration still works
                            // without referral data.
                            final ReferrerDetails response = mReferrerClient.getInstallReferrer();

                             refercode = response.getInstallReferrer();

                            // Decrypt referrer code
                            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

                            // The Encryption settings match those in doRegistration, so a referrer
                            // taken from another user's share link decrypts back to that user's
                            // typed number. decryptOrNull yields null instead of throwing when the
                            // string is not such a value, which leaves referred_by null.
                            decrypted_refercode = encryption.decryptOrNull(refercode);
                            Log.d("decryptedString", decrypted_refercode);
                            // The raw, still-encrypted referrer is what gets stored, not the
                            // decrypted one.
                            prefManagerActivity.setValue("REFER_CODE", refercode);
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();

                            Log.d("ReferDasDemoUrl", refercode);
                            Log.d("getappInstallTime", String.valueOf(appInstallTime));

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // The connection is closed after the referrer has been read, whether or
                        // not the read succeeded.
                        mReferrerClient.endConnection();
                        break;
                    // On the failure codes nothing is stored, so decrypted_refercode stays null
                    // and the registration goes out without a referrer.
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
     * Checks the fields in a fixed order and stops at the first failure, marking that field and
     * focusing it, so only one error shows per tap. doRegistration runs only when every check
     * passes and token is non-null.
     */
    public void validation() {
        String contact = EDTContact.getText().toString();

        if (TextUtils.isEmpty(EdtFName.getText().toString().trim())) {
            EdtFName.setError(getString(R.string.enter_first_name));
            EdtFName.requestFocus();
        } else if (TextUtils.isEmpty(EdtLName.getText().toString().trim())) {
            EdtLName.setError(getString(R.string.enter_last_name));
            EdtLName.requestFocus();
        } else if (TextUtils.isEmpty(EDTContact.getText().toString().trim())) {
            EDTContact.setError(getString(R.string.enter_mobile_no));
            EDTContact.requestFocus();
        }  else if(contact.length()<=9 || contact.length()>13){
            EDTContact.setError(getString(R.string.enter_valid_mobile_no));
            EDTContact.requestFocus();
        }else if (!cb_terms.isChecked())
        {
            Toasty.error(RegisterActivity.this, R.string.please_accept_terms_conditions, Toast.LENGTH_SHORT).show();

        }

        else {
            // The token fetch started in onCreate may not have finished yet. Another fetch is
            // started and the user must press register again, because nothing retries the
            // registration automatically.
            if(token==null)
            {
                Toasty.error(RegisterActivity.this, R.string.press_again_register_button, Toast.LENGTH_SHORT).show();
                getFirebaseToken();
            }
            else {
                Log.d("Contry_code",tvCountry.getText()+EDTContact.getText().toString().trim());
                doRegistration();
            }

        }

    }



    /**
     * Sends the registration, and on success saves the contact, its folder name and the referral
     * link before moving on to OTP verification.
     */
    private void doRegistration() {
        final String contact = EDTContact.getText().toString().trim();
        // For the contact 1234567890 the folder name is .BelnoRa1234567890. It is saved only after
        // the server accepts the request.
        final String FolderName = ".BelnoRa"+contact;
        // checkConnection and showProgressDialog come from the base class. The dialog is dismissed
        // on every reply and failure path below.
        checkConnection();
         showProgressDialog();

        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The encrypted number becomes the referrer parameter of the share link, and refercode
        // decrypts that parameter on a device installed through the link. decryptedString is only
        // logged.
        String encryptedString = encryption.encryptOrNull(EDTContact.getText().toString().trim());
        String decryptedString = encryption.decryptOrNull(encryptedString);


        Log.d("decryptedString", decryptedString);
        Log.d("encryptedString", encryptedString);

         sharelink="https://play.google.com/store/apps/details?id=com.belnora&referrer="+encryptedString;
        Log.d("Sharelink",sharelink);


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("first_name", EdtFName.getText().toString().trim());
        hashMap.put("last_name", EdtLName.getText().toString().trim());
        hashMap.put("mobile_no", EDTContact.getText().toString().trim());
        hashMap.put("referral_url", sharelink);
        // This may be null when no install referrer was read or when it did not decrypt.
        hashMap.put("referred_by", decrypted_refercode);
        // validation only reaches doRegistration with token non-null.
        hashMap.put("device_token", token);

        Call<UserRegister> userRegisterCall = apiInterface.newRegistrationUser(hashMap);
        // enqueue runs the request off the main thread and delivers the callbacks on it, so views
        // and toasts can be touched directly inside them.
        userRegisterCall.enqueue(new Callback<UserRegister>() {
            @Override
            public void onResponse(Call<UserRegister> call, Response<UserRegister> response) {

                // A non-2xx reply skips all of the handling below and only dismisses the dialog,
                // so the user sees no message for it.
                if (response.isSuccessful()) {

                    if (!response.body().isStatus()) {

                        // This one server message is matched case-insensitively and replaced by a
                        // localized string. Any other failure message is shown as the server sent
                        // it.
                        if(response.body().getMessage().equalsIgnoreCase("Mobile is already registered"))
                        {
                            Toasty.error(RegisterActivity.this, R.string.mobile_already_register, Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toasty.error(RegisterActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if(response.body().isStatus())
                    {
                        // The server's wording must match exactly apart from case to get the
                        // localized success text. Otherwise the server's own message is shown.
                        if(response.body().getMessage().equalsIgnoreCase("OTP sent succesfully."))
                        {
                            Toasty.success(RegisterActivity.this, getString(R.string.otp_sent_success), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toasty.success(RegisterActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }



                        // These values are saved only after success, so a failed attempt leaves
                        // any earlier values in place.
                        prefManagerActivity.setValue("USER_FOLDER",FolderName);
                        prefManagerActivity.setValue("CONTACT_NO",contact);
                        prefManagerActivity.setValue("USER_REFER_LINK",sharelink);

                        Intent intent = new Intent(RegisterActivity.this, OTPActivity.class);
                        intent.putExtra("contact", contact);
                        intent.putExtra("APP_MODE", "RELEASE_MODE");
                        // finish removes this form from the back stack, so pressing back on the
                        // OTP screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                }
                // This line is reached for every reply that arrived, whatever its HTTP code or
                // status flag.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserRegister> call, Throwable t) {
                // Transport errors such as a missing network end up here. The cause in t is not
                // shown to the user.
                dismissProgressDialog();
                Toasty.error(RegisterActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the four views registered in onCreate. Any other id is only
        // logged.
        switch (view.getId()) {
            case R.id.btRegister:
                validation();
                break;
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.tv_redirect_login:
                // The register and login screens replace each other: this one finishes when login
                // opens.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_terms:
                // The terms screen opens on top without finishing this one, so back returns to the
                // filled-in form.
                checkConnection();
                Intent termsIntent = new Intent(RegisterActivity.this, Terms_and_conditions.class);
                termsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(termsIntent);
                break;

            default:
                Log.d(TAG, "onClick: " + view.getId());
                break;
        }
    }

    /**
     * Runs asynchronously. token is written only on success, so after a failure it keeps its
     * previous value, which is null if no fetch has ever succeeded.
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

                        Log.w("990", token.toString());

                    }
                });
    }
}
