/*
 * Collects a four-digit code in four single-character boxes and checks it, against the server via
 * verifyOtp() when APP_MODE is RELEASE_MODE, or otherwise locally against the OTP extra. On
 * success it marks the session logged in through the inherited preference manager and opens
 * MainActivity as a new task. A 60-second countdown keeps the resend link hidden until it expires;
 * resending restarts the countdown and asks the server for a new code. The inner watcher and key
 * listener share the editTexts array to move focus between boxes as digits are typed, pasted or
 * deleted.
 */
package com.belnora.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnora.ModelClass.UserOtp;
import com.belnora.ModelClass.VerifyOtp;
import com.belnora.R;
import com.belnora.Retrofit.APIClient;
import com.belnora.Retrofit.APIInterface;
import com.belnora.Utils.BaseActivity;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends BaseActivity implements View.OnClickListener {
    /*
     *  This is TAG class for get class name
     * */
    private static String TAG = OTPActivity.class.getSimpleName();
    private MainActivity aContext;
    /*
     * This is material customize edit text code
     * */
    EditText EditOne, EditTwo, EditThree, EditFour;
    /*
     * This is Button
     * */
    Button btnSubmit;
    /**
     * Shared_Contact_No is the contact extra sent to the server; ConfirmOTP is rebuilt from the
     * four boxes on each verification.
     */
    String Shared_Contact_No, ConfirmOTP;
    /*
     * This is material textview
     * */
    TextView otp_redirect, otp_countdown;
    /**
     * Holds the APP_MODE extra; only the text RELEASE_MODE, case ignored, selects server
     * verification, and any other value takes the local comparison.
     */
    String app_mode;
    /*
     * This is material image view
     * */
    ImageView backarrow;
    /**
     * The expected code from the OTP extra, read only by verifyOtpDevelopment().
     */
    String tempOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        /*
         * This is id get material edit text and button and imageview
         * code
         * */
        EditOne = findViewById(R.id.EdtOne);
        EditTwo = findViewById(R.id.EdtTwo);
        EditThree = findViewById(R.id.EdtThree);
        EditFour = findViewById(R.id.EdtFour);
        btnSubmit = findViewById(R.id.btnSubmit);
        otp_redirect = findViewById(R.id.otp_redirect);
        otp_countdown = findViewById(R.id.otp_countdown);
        /*
         * This is imageview code
         * */
        backarrow = findViewById(R.id.back_arrow);
        /*
         * This is material design api interface call code
         * */
        apiInterface = APIClient.getClient().create(APIInterface.class);
        /*
         * This is get value intent code
         * */
        final Bundle extras = getIntent().getExtras();
        // getExtras() is used directly, so the launching intent must carry extras with contact and
        // APP_MODE, and with OTP for the local check.
        Shared_Contact_No = extras.getString("contact");
        app_mode = extras.getString("APP_MODE");
        tempOTP = getIntent().getExtras().getString("OTP");
        /*
         * This is click lister code button and image textview
         * */
        btnSubmit.setOnClickListener(this);
        backarrow.setOnClickListener(this);
        otp_redirect.setOnClickListener(this);

        /*
         * This is material design edit text code
         * */
        initComponents();
        // The 60-second window starts at once, so the resend link stays hidden until it runs out.
        countdown();
    }

    /*
     * This is initComponents code
     * */
    private void initComponents() {
        // The array must be filled before the watchers are built, because PinTextWatcher's
        // constructor reads editTexts.length to mark the last box; with four boxes index 0 is
        // first and index 3 is last.
        editTexts = new EditText[]{EditOne, EditTwo, EditThree, EditFour};
        EditOne.addTextChangedListener(new PinTextWatcher(0));
        // second pin box listener
        EditTwo.addTextChangedListener(new PinTextWatcher(1));
        // third pin box listener
        EditThree.addTextChangedListener(new PinTextWatcher(2));
        // fourth pin box listener
        EditFour.addTextChangedListener(new PinTextWatcher(3));

        // Key listeners cover backspace in an already empty box, which changes no text and so
        // never reaches the watcher.
        EditOne.setOnKeyListener(new PinOnKeyListener(0));
        // second pin box on key listener
        EditTwo.setOnKeyListener(new PinOnKeyListener(1));
        // third pin box on key listener
        EditThree.setOnKeyListener(new PinOnKeyListener(2));
        // fourth pin box on key listener
        EditFour.setOnKeyListener(new PinOnKeyListener(3));

        // The keyboard is hidden only when the action carries an enter KeyEvent; an IME action
        // with a null event hides nothing. Returning false lets the default editor action still
        // run.
        EditFour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent evt) {
                // Hide the keyboard when enter is pressed on the last box
                if (evt != null && evt.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(EditFour.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /*
     * this is countdown method
     * */
    private void countdown() {
        // Counts down 60 seconds in one-second ticks; each call creates and starts a new timer.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Minutes are the whole multiples of 60000 ms and seconds the rest in 1000s: 45300
                // ms shows "0:45", and 5000 ms shows "0:5" because seconds are not zero-padded.
                otp_countdown.setText("" + millisUntilFinished / 60000 + ":" + millisUntilFinished % 60000 / 1000);
            }

            // When time runs out the countdown text is hidden and the resend link shown;
            // resendOtp() swaps them back.
            public void onFinish() {
                otp_countdown.setVisibility(View.GONE);
                otp_redirect.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    // This is view otp edittext array code
    private EditText[] editTexts;

    /*
     * This is validation code
     * */
    private void validation() {
        // All four boxes must hold a non-blank character; any empty box gives the please-enter-OTP
        // toast, and nothing is sent or compared.
        if (!TextUtils.isEmpty(EditOne.getText().toString().trim()) &&
                !TextUtils.isEmpty(EditTwo.getText().toString().trim()) &&
                !TextUtils.isEmpty(EditThree.getText().toString().trim()) &&
                !TextUtils.isEmpty(EditFour.getText().toString().trim())) {
            if (app_mode.equalsIgnoreCase("RELEASE_MODE")) {
                verifyOtp();
            } else {
                verifyOtpDevelopment();
            }
        } else {
            Toasty.error(OTPActivity.this, R.string.please_enter_otp, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * This is verify otp code
     * */
    private void verifyOtpDevelopment() {
        // Joins the boxes, so digits 4, 7, 1, 9 give "4719", and compares that with the OTP extra,
        // ignoring case. A match stores IS_LOGIN and uses the contact number as USER_NAME; a
        // mismatch shows the please-enter-OTP message. Nothing in this method goes to the network.
        checkConnection();
        ConfirmOTP = EditOne.getText().toString().trim() +
                EditTwo.getText().toString().trim() +
                EditThree.getText().toString().trim() +
                EditFour.getText().toString().trim();
        if (tempOTP.equalsIgnoreCase(ConfirmOTP)) {
            prefManagerActivity.setValue("IS_LOGIN", true);
            prefManagerActivity.setValue("USER_NAME", Shared_Contact_No);
            prefManagerActivity.setValue("STATIC_FOLDER", true);
            Toasty.success(OTPActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(OTPActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toasty.error(OTPActivity.this, R.string.please_enter_otp, Toast.LENGTH_LONG).show();
        }
    }

    /*
     * This is verify otp code
     * */
    private void verifyOtp() {
        checkConnection();
        showProgressDialog();
        ConfirmOTP = EditOne.getText().toString().trim() +
                EditTwo.getText().toString().trim() +
                EditThree.getText().toString().trim() +
                EditFour.getText().toString().trim();
        // Sends the contact number exactly as received in the extra, together with the four joined
        // digits.
        Call<VerifyOtp> call = apiInterface.verifyOtp(Shared_Contact_No, ConfirmOTP);
        call.enqueue(new Callback<VerifyOtp>() {
            @Override
            public void onResponse(Call<VerifyOtp> call, Response<VerifyOtp> response) {
                if (response.isSuccessful()) {
                    VerifyOtp verifyOtp = response.body();
                    // A false status shows a localized text for the exact server message "OTP not
                    // match" (case ignored) and the raw server message for anything else.
                    if (!verifyOtp.isStatus()) {
                        if (response.body().getMessage().equalsIgnoreCase("OTP not match")) {
                            Toasty.error(OTPActivity.this, R.string.otp_not_match, Toast.LENGTH_LONG).show();
                        } else {
                            Toasty.error(OTPActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (verifyOtp.isStatus()) {
                        // Success needs both status true and the message "OTP verified success"
                        // (case ignored); a true status with any other message is shown as an
                        // error, and no session is stored.
                        if (verifyOtp.getMessage().equalsIgnoreCase("OTP verified success")) {
                            prefManagerActivity.setValue("IS_LOGIN", true);
                            prefManagerActivity.setValue("USER_NAME", verifyOtp.getData().getName());
                            prefManagerActivity.setValue("STATIC_FOLDER", true);
                            Toasty.success(OTPActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(OTPActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toasty.error(OTPActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toasty.error(OTPActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx response shows the generic error, and every path then dismisses
                    // the dialog.
                    Toasty.error(OTPActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<VerifyOtp> call, Throwable t) {
                dismissProgressDialog();
                Toasty.error(OTPActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     * This is resend otp code
     * */
    private void resendOtp() {
        // The countdown restarts and the link is hidden before the request is sent, so even a
        // failed request keeps the link hidden for another 60 seconds.
        otp_countdown.setVisibility(View.VISIBLE);
        otp_redirect.setVisibility(View.GONE);
        countdown();
        checkConnection();
        showProgressDialog();
        Call<UserOtp> call = apiInterface.resendOtp(Shared_Contact_No);
        call.enqueue(new Callback<UserOtp>() {
            @Override
            public void onResponse(Call<UserOtp> call, Response<UserOtp> response) {
                // Known server messages are replaced by localized strings: "Mobile number is not
                // registered" on failure and "OTP sent successfully." on success. Other messages
                // are shown as received, and a non-2xx response shows nothing.
                if (response.isSuccessful()) {
                    if (!response.body().isStatus()) {
                        if (response.body().getMessage().equalsIgnoreCase("Mobile number is not registered")) {
                            Toasty.error(OTPActivity.this, R.string.mobile_not_registered, Toast.LENGTH_LONG).show();
                        } else {
                            Toasty.error(OTPActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (response.body().isStatus()) {
                        if (response.body().getMessage().equalsIgnoreCase("OTP sent successfully.")) {
                            Toasty.success(OTPActivity.this, R.string.otp_sent_success, Toast.LENGTH_LONG).show();
                        } else {
                            Toasty.success(OTPActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserOtp> call, Throwable t) {
                dismissProgressDialog();
                Toasty.error(OTPActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     *  This is onclick listener
     * */
    @Override
    public void onClick(View v) {
        // Submit runs validation(), and the resend link only takes clicks once the countdown has
        // made it visible, since a GONE view gets no clicks.
        switch (v.getId()) {
            case R.id.btnSubmit:
                validation();
                break;
            case R.id.otp_redirect:
                resendOtp();
                break;
            case R.id.back_arrow:
                onBackPressed();
                break;
            default:
                Log.d(TAG, "onClick: " + v.getId());
        }
    }

    /*
     *  This is onbackselected listener
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
     *  This is pintextwatcher class code
     * */

    public class PinTextWatcher implements TextWatcher {
        /**
         * Each box gets its own watcher holding its index; isFirst and isLast keep focus moves
         * from stepping past either end of editTexts.
         */
        private int currentIndex;
        private boolean isFirst = false, isLast = false;
        private String newTypedString = "";

        PinTextWatcher(int currentIndex) {
            this.currentIndex = currentIndex;

            if (currentIndex == 0)
                this.isFirst = true;
            else if (currentIndex == editTexts.length - 1)
                this.isLast = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps only the newly inserted characters: typing "7" gives "7", pasting "1234" gives
            // "1234", and a deletion inserts nothing, so the result is empty.
            newTypedString = s.subSequence(start, start + count).toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = newTypedString;
            /* Detect paste event and set first char */
            if (text.length() > 1) {
                text = String.valueOf(text.charAt(0));
            }

            // The watcher removes itself while it rewrites the box, because setText would
            // otherwise fire afterTextChanged on it again. The cursor then goes after the
            // character, so typing "7" into a box holding "5" leaves just "7".
            editTexts[currentIndex].removeTextChangedListener(this);
            editTexts[currentIndex].setText(text);
            editTexts[currentIndex].setSelection(text.length());
            editTexts[currentIndex].addTextChangedListener(this);

            // One character moves focus forward and none, after a deletion, moves it back; the
            // first and last boxes do not move past their ends.
            if (text.length() == 1)
                moveToNext();
            else if (text.length() == 0)
                moveToPrevious();
        }

        private void moveToNext() {
            if (!isLast)
                editTexts[currentIndex + 1].requestFocus();

            // Focus leaves the last box only when every box holds a character.
            if (isAllEditTextsFilled() && isLast) {
                editTexts[currentIndex].clearFocus();
            }
        }

        private void moveToPrevious() {
            if (!isFirst)
                editTexts[currentIndex - 1].requestFocus();
        }

        /**
         * Returns false at the first box whose trimmed text is empty, and true only when all boxes
         * are filled.
         */
        private boolean isAllEditTextsFilled() {
            for (EditText editText : editTexts)
                if (editText.getText().toString().trim().length() == 0)
                    return false;
            return true;
        }
    }

    public class PinOnKeyListener implements View.OnKeyListener {
        private int currentIndex;

        PinOnKeyListener(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Backspace pressed down in an empty box other than the first moves focus to the
            // previous box; returning false leaves the key event to normal handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (editTexts[currentIndex].getText().toString().isEmpty() && currentIndex != 0)
                    editTexts[currentIndex - 1].requestFocus();
            }
            return false;
        }
    }
}
