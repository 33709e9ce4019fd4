/*
 * Collects a mobile number and a dial code from the country picker, then starts a login that needs
 * a one-time password. The login button checks the number's length, makes sure the Firebase
 * instance-ID token is in place, and sends the number and token to the server through the Retrofit
 * APIInterface. When the server agrees, it stores the folder name and contact number in
 * preferences and opens OTPActivity. The Google and Facebook buttons apply the same number check,
 * run the provider's sign-in, and split the returned display name into first and last name fields.
 * Stored preferences are cleared every time the screen is created.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belnora.ModelClass.UserOtp;
import com.belnora.R;
import com.belnora.Retrofit.APIClient;
import com.belnora.Retrofit.APIInterface;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.CountryPickerListener;
import com.yesterselga.countrypicker.Theme;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = LoginActivity.class.getSimpleName();

    //Widgets
    ImageView backarrow;
    LinearLayout lv_login_otp, lv_login;
    CircleImageView lv_facebook, lv_google;
    TextView tv_registration_redirect, tvCountry;
    EditText EdtContact;

    //Facebook
    FragmentManager fragmentManager;
    /**
     * Receives Facebook login results, because onActivityResult forwards every result here.
     * facebook() replaces it on each tap.
     */
    CallbackManager callbackManager;
    /**
     * Filled in asynchronously by getUserProfile once the Graph request returns.
     */
    String fb_FirstName, fb_LastName, FacebookName, FacebookEmail, FacebookId;

    //Country Picker
    CountryPicker picker;
    APIInterface apiInterface;

    //Google Sign In
    private GoogleSignInClient googleSignInClient;
    /**
     * Set in onActivityResult after a successful Google sign-in with request code 101.
     */
    String GoogleEmail, GoogleId, GoogleName, google_first_name, google_last_name;

    //Firebase token
    static String token;

    StaticData session;

    InstallReferrerClient mReferrerClient;
    String sharelink, refercode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new StaticData();
        EdtContact = findViewById(R.id.EdtContact);
        tv_registration_redirect = findViewById(R.id.tv_registration_redirect);
        lv_login_otp = findViewById(R.id.lv_login_otp);
        lv_facebook = findViewById(R.id.lv_facebook);
        lv_google = findViewById(R.id.lv_google);
        lv_login = findViewById(R.id.lv_login);
        backarrow = findViewById(R.id.back_arrow);
        tvCountry = findViewById(R.id.tvCountry);

        callbackManager = CallbackManager.Factory.create();
        fragmentManager = getSupportFragmentManager();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        lv_facebook.setOnClickListener(this);
        lv_google.setOnClickListener(this);
        backarrow.setOnClickListener(this);
        lv_login_otp.setOnClickListener(this);
        tv_registration_redirect.setOnClickListener(this);
        // Wipes what prefManagerActivity holds, so USER_FOLDER and CONTACT_NO from an earlier
        // login are gone until a new login stores them again.
        prefManagerActivity.clear();

        //Country Picker
        picker = CountryPicker.newInstance("Select Country", Theme.LIGHT);
        // Only the dial code reaches the screen. The name, country code and flag are ignored.
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                tvCountry.setText(dialCode);
                picker.dismiss();
            }
        });

        //Google Sign In
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        // Starts the token fetch early so that it has usually finished by the time the login
        // button is pressed.
        getFirebaseToken();

    }


    //Country Picker Dialog
    public void openPicker(View view) {
        // Hides the soft keyboard for the tapped view first, then shows the picker dialog tagged
        // COUNTRY_PICKER.
        hideKeyboard(this, view);
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    /**
     * Hashes each signing certificate with SHA-1, Base64-encodes the digest and logs it. Returns
     * the hash of the last certificate, or null if the package lookup or the digest fails.
     */
    private String printKeyHash(Context context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retrieving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a newline, so the logged and returned key
                // includes it.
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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_arrow:
                onBackPressed();
                break;

            case R.id.lv_facebook:
                String number = EdtContact.getText().toString();
                // Emptiness is checked on the trimmed text, but the length range is checked on the
                // untrimmed text, so spaces count toward the length.
                if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
                    EdtContact.setError(getString(R.string.enter_mobile_no));
                    EdtContact.requestFocus();
                    return;
                } else if (number.length() > 9 && number.length() <= 13) {
                    facebook();
                } else {
                    EdtContact.setError(getString(R.string.enter_valid_mobile_no));
                    EdtContact.requestFocus();
                }
                break;

            case R.id.lv_google:
                String numberForGoogle = EdtContact.getText().toString();
                if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
                    EdtContact.setError(getString(R.string.enter_mobile_no));
                    EdtContact.requestFocus();
                    return;
                } else if (numberForGoogle.length() > 9 && numberForGoogle.length() <= 13) {
                    // Request code 101 is the one onActivityResult matches to treat the result as
                    // Google sign-in.
                    startActivityForResult(googleSignInClient.getSignInIntent(), 101);
                } else {
                    EdtContact.setError(getString(R.string.enter_valid_mobile_no));
                    EdtContact.requestFocus();
                }
                break;

            case R.id.lv_login_otp:
                validation();
                break;

            case R.id.tv_registration_redirect:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP and finish(), this screen is not left behind under
                // registration.
                registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(registerIntent);
                this.finish();
                break;

            default:
                Log.d(TAG, "onClick: " + v.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbackManager first, so the Facebook login started
        // in facebook() gets its answer here. Google is handled only for code 101 with RESULT_OK.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            try {
                // getResult throws ApiException when the sign-in task failed, which the catch
                // below turns into a login_failed toast.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                Log.d(TAG, "onActivityResult: " + account);
                GoogleEmail = account.getEmail();
                GoogleName = account.getDisplayName();
                GoogleId = account.getId();

                // Splits on single spaces. "Ann Marie Lee" gives first "Ann" and last "Marie", and
                // "Lee" is dropped. A null name gives "" for both.
                String[] apiUserName = GoogleName == null ? new String[]{""} : GoogleName.split(" ");
                google_first_name = apiUserName[0];
                google_last_name = apiUserName.length > 1 ? apiUserName[1] : "";

                // Signs the account out right after its details are read. The completion listener
                // does nothing.
                if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                    googleSignInClient.signOut().addOnCompleteListener(
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                }
                            });
                }
            } catch (ApiException e) {
                Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getFirebaseToken() {
        // The result arrives later on the listener. If the task fails, token keeps its previous
        // value, which is null before the first success.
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
                        Log.w("getFirebaseToken", "token received");
                    }
                });
    }


    /**
     * Runs the same emptiness and 10–13 length checks as the social buttons before trying the
     * server login.
     */
    public void validation() {

        String contact = EdtContact.getText().toString();
        if (TextUtils.isEmpty(EdtContact.getText().toString().trim())) {
            EdtContact.setError(getString(R.string.enter_mobile_no));
            EdtContact.requestFocus();
        } else if (contact.length() > 9 && contact.length() <= 13) {

            // With no token yet, the user sees an error and a new fetch starts. The user must
            // press login again after it finishes, because doLogin is not called from here.
            if (token==null){
                Toasty.error(this, R.string.Please_press_login_button, Toast.LENGTH_SHORT).show();
                getFirebaseToken();
            }else{
                doLogin();
            }
        } else {
            EdtContact.setError(getString(R.string.enter_valid_mobile_no));
            EdtContact.requestFocus();
        }
    }


    /**
     * Skips the server: it picks a code from StaticClassMethod.getRandomNumberBetween(1000, 9999),
     * shows it in a toast and passes it to OTPActivity with APP_MODE DEBUG_MODE.
     */
    private void doLoginDevelopment() {

        int otp = StaticClassMethod.getRandomNumberBetween(1000, 9999);

        String contact = EdtContact.getText().toString().trim();
        // The folder name is the prefix followed by the trimmed contact, so "9876543210" becomes
        // ".BelnoRa9876543210".
        String FolderName = ".BelnoRa" + contact;

        prefManagerActivity.setValue("USER_FOLDER", FolderName);
        prefManagerActivity.setValue("CONTACT_NO", contact);

        Toasty.success(LoginActivity.this, "OTP : " + otp, Toast.LENGTH_LONG).show();

        Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("APP_MODE", "DEBUG_MODE");
        intent.putExtra("OTP", String.valueOf(otp));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    private void doLogin() {

        checkConnection();
        showProgressDialog();
        String contact = EdtContact.getText().toString().trim();
        String FolderName = ".BelnoRa" + contact;


        // Sends the trimmed contact, the Firebase token and an empty third argument.
        Call<UserOtp> call = apiInterface.sendOtp(contact, token, "");
        call.enqueue(new Callback<UserOtp>() {
            @Override
            public void onResponse(Call<UserOtp> call, Response<UserOtp> response) {
                // For a response that is not successful, nothing is shown or stored, and only the
                // progress dialog below is dismissed.
                if (response.isSuccessful()) {
                    UserOtp loginBean = response.body();
                    // A false status shows the server's message as an error and stays on this
                    // screen.
                    if (!loginBean.isStatus()) {
                        Toasty.error(LoginActivity.this, loginBean.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        prefManagerActivity.setValue("USER_FOLDER", FolderName);
                        prefManagerActivity.setValue("CONTACT_NO", contact);
                        Toasty.success(LoginActivity.this, loginBean.getMessage(), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
                        intent.putExtra("contact", contact);
                        // Unlike the development path, no OTP extra is passed here and the mode is
                        // RELEASE_MODE.
                        intent.putExtra("APP_MODE", "RELEASE_MODE");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
                // Runs for every response, including after finish() has been called in the success
                // branch.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserOtp> call, Throwable t) {
                dismissProgressDialog();
                Toasty.error(LoginActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });


    }


    private void facebook() {
        // A new manager is made on every tap. The field now points to it, so onActivityResult
        // forwards results to this one.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().logOut();
        // The callback is registered after the login call. This works because the login result
        // only comes back later, through onActivityResult and the callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("API123", (AccessToken.getCurrentAccessToken() == null) + " ??");
                        getUserProfile(AccessToken.getCurrentAccessToken());

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    private void getUserProfile(AccessToken currentAccessToken) {
        // Requests the signed-in user's own profile. A null JSON object means the request returned
        // no data, and the handler returns without changing any field.
        GraphRequest graphRequest = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    return;
                }
                Log.d("TAG", object.toString());
                try {
                    // getString throws JSONException when a key is missing. The catch only prints
                    // it, so fields set before the missing key keep their new values.
                    FacebookName = object.getString("name");
                    FacebookId = object.getString("id");

                    // Uses the same split rule as the Google name: only the first two
                    // space-separated words are kept.
                    String[] apiUserName = FacebookName.split(" ");
                    fb_FirstName = apiUserName[0];
                    fb_LastName = apiUserName.length > 1 ? apiUserName[1] : "";

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs in the background, so the Facebook name fields are not yet set when this method
        // returns.
        graphRequest.executeAsync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
