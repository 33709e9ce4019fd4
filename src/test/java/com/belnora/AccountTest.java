/*
 * Runs the app's account screens under Robolectric and checks their effects end to end. Each test
 * creates or registers users directly through the API client, opens a screen from Welcome or by
 * Intent, types into fields, clicks buttons and idles the main looper. It then checks the next
 * activity, field errors, toasts, created folders, or what the server returns when asked directly.
 * Because server answers arrive asynchronously, waits go through AppHost.waitFor instead of a
 * single looper idle.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.belnora.Activity.LoginActivity;
import com.belnora.Activity.LoginActivityNew;
import com.belnora.Activity.MainActivity;
import com.belnora.Activity.OTPActivity;
import com.belnora.Activity.RegisterActivity;
import com.belnora.Activity.RegisterActivityNew;
import com.belnora.Activity.Terms_and_conditions;
import com.belnora.ModelClass.UserOtp;
import com.belnora.Retrofit.APIClient;
import com.belnora.Retrofit.APIInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/** Register, log in, forgotten password and terms, from Welcome, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * A fresh client per call, built after AppHost.server(); tests use it to set up users and to
     * read back what the server kept without going through the screens.
     */
    private static APIInterface api() throws java.io.IOException {
        AppHost.server();
        return APIClient.getClient().create(APIInterface.class);
    }

    /** A user that registered earlier (on another phone). */
    private static void registered(String name, String dialCode, String number, String password) throws Exception {
        HashMap<String, String> user = new HashMap<>();
        user.put("first_name", name);
        user.put("password", password);
        // The stored number is the dial code without '+' followed by the number, for example "+46"
        // and "7012345678" give "467012345678".
        user.put("mobile_no", dialCode.replace("+", "") + number);
        user.put("country_code", dialCode);
        user.put("device_token", "other-phone");
        // A refused registration fails the test here, before any screen is opened.
        assertTrue(api().newRegistrationUser(user).execute().body().isStatus());
    }

    private static Activity fromWelcome(int button) throws Exception {
        Activity welcome = AppHost.start();
        welcome.findViewById(button).performClick();
        return AppHost.next(welcome);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as validation, dialogs and toasts, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the country code and picks the country with that dial code from the picker's list. */
    private static void pickCountry(Activity activity, String name) {
        click(activity, R.id.tvCountry);
        DialogFragment picker = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        // Takes the second child of the picker's root view as the country list, so this depends on
        // the picker's layout.
        ListView list = (ListView) ((android.view.ViewGroup) picker.getView()).getChildAt(1);
        ListAdapter countries = list.getAdapter();
        for (int i = 0; i < countries.getCount(); i++) {
            // Matching on the name followed by " (" keeps one country from matching another whose
            // name it begins; every matching row is clicked.
            if (countries.getItem(i).toString().startsWith(name + " (")) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity awaitNext(Activity activity) throws InterruptedException {
        // Polls until some activity has been started, then takes it as the next screen.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return AppHost.next(activity);
    }

    /**
     * Uses the picker for Germany, so the shown code becomes "+49", with a fixed password and the
     * terms box ticked.
     */
    private static void fillRegister(Activity register, String name, String number) {
        type(register, R.id.EdtFullName, name);
        pickCountry(register, "Germany");
        type(register, R.id.EdtContact, number);
        type(register, R.id.EdtPassword, "4821");
        ((CheckBox) register.findViewById(R.id.cb_terms)).setChecked(true);
    }

    @Test
    public void registerKeepsUserAndOpensMainAsThatUser() throws Exception {
        Activity register = fromWelcome(R.id.btnRegister);
        assertTrue(register instanceof RegisterActivityNew);
        fillRegister(register, "Anna Berg", "1511234567");
        assertEquals("+49", ((TextView) register.findViewById(R.id.tvCountry)).getText().toString());
        AppHost.screenshot(register, new File("target/register.png"));
        click(register, R.id.btRegister);
        Activity main = awaitNext(register);
        assertTrue(main instanceof MainActivity);
        assertEquals("Anna Berg", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // The folder for the combined number "49" plus the typed number sits next to the current
        // user folder.
        assertTrue(new File(AppHost.userFolder().getParentFile(), ".BelnoRa491511234567").isDirectory());
        // Fetching the user by stored number and password proves the server kept the typed name.
        UserOtp kept = api().sendOtp("491511234567", "t", "4821").execute().body();
        assertTrue(kept.isStatus());
        assertEquals("Anna Berg", kept.getData().getFirstName());
    }

    @Test
    public void registerWithTheShownCountryCodeStoresThatCode() throws Exception {
        Activity register = fromWelcome(R.id.btnRegister);
        // No country is picked here, so the default code shown on the screen is the one sent.
        assertEquals("+91", ((TextView) register.findViewById(R.id.tvCountry)).getText().toString());
        type(register, R.id.EdtFullName, "Ravi Rao");
        type(register, R.id.EdtContact, "9812345678");
        type(register, R.id.EdtPassword, "4821");
        ((CheckBox) register.findViewById(R.id.cb_terms)).setChecked(true);
        click(register, R.id.btRegister);
        assertTrue(awaitNext(register) instanceof MainActivity);
        // forgot password sends the number alone; the server finds it under the stored code
        assertTrue(api().forgot_password("9812345678", "t").execute().body().isStatus());
    }

    @Test
    public void registerStopsOnEmptyNameShortNumberOrUntickedTerms() throws Exception {
        Activity register = fromWelcome(R.id.btnRegister);
        fillRegister(register, "", "1517654321");
        click(register, R.id.btRegister);
        assertEquals(register.getString(R.string.pls_enter_full_name), error(register, R.id.EdtFullName));

        type(register, R.id.EdtFullName, "Bo Lind");
        type(register, R.id.EdtContact, "151765");
        click(register, R.id.btRegister);
        assertEquals(register.getString(R.string.enter_valid_mobile_no), error(register, R.id.EdtContact));

        type(register, R.id.EdtContact, "1517654321");
        ((CheckBox) register.findViewById(R.id.cb_terms)).setChecked(false);
        click(register, R.id.btRegister);
        assertEquals(register.getString(R.string.please_accept_terms_conditions), ShadowToast.getTextOfLatestToast());
        // Gives any request that might have started time to post its result before checking that
        // no screen opened.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(register).peekNextStartedActivity());
        // A false status shows the server holds no user under that number.
        assertFalse(api().sendOtp("491517654321", "t", "4821").execute().body().isStatus());
    }

    @Test
    public void registeringAKnownNumberGetsTheServersRefusal() throws Exception {
        registered("Carl Ek", "+49", "1510000001", "9999");
        Activity register = fromWelcome(R.id.btnRegister);
        fillRegister(register, "Dora Ek", "1510000001");
        click(register, R.id.btRegister);
        // The toast text comes from the server's answer, and the earlier user's data stays
        // unchanged below.
        awaitToast("Mobile is already registered");
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertEquals("Carl Ek", api().sendOtp("491510000001", "t", "9999").execute().body().getData().getFirstName());
    }

    @Test
    public void loginWithRightPasswordOpensMainInTheNumbersFolder() throws Exception {
        registered("Eva Holm", "+46", "7012345678", "7350");
        Activity login = fromWelcome(R.id.btnLogin);
        assertTrue(login instanceof LoginActivityNew);
        pickCountry(login, "Sweden");
        type(login, R.id.EdtContact, "7012345678");
        type(login, R.id.EdtPassword, "7350");
        AppHost.screenshot(login, new File("target/login.png"));
        click(login, R.id.lv_login_btn);
        Activity main = awaitNext(login);
        assertTrue(main instanceof MainActivity);
        // The folder name carries the picked dial code "46" and the typed number.
        assertEquals(".BelnoRa467012345678", AppHost.userFolder().getName());
        assertTrue(new File(AppHost.userFolder(), "ID_CARDS").isDirectory());
        assertEquals("Eva Holm", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.nav_tv_logout).getVisibility());
    }

    @Test
    public void loginWithWrongPasswordShowsTheServersMessage() throws Exception {
        registered("Finn Berg", "+46", "7012345679", "7350");
        Activity login = fromWelcome(R.id.btnLogin);
        pickCountry(login, "Sweden");
        type(login, R.id.EdtContact, "7012345679");
        // The password differs from the registered one by one digit.
        type(login, R.id.EdtPassword, "7351");
        click(login, R.id.lv_login_btn);
        awaitToast("Password is wrong");
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersForKnownAndUnknownNumbers() throws Exception {
        registered("Gus Dahl", "+46", "7012345680", "7350");
        Activity login = fromWelcome(R.id.btnLogin);
        pickCountry(login, "Sweden");
        type(login, R.id.EdtContact, "7012345680");
        // Only the number is typed; the second request uses a number that was never registered.
        click(login, R.id.tv_forgot_pass);
        awaitToast("Password sent to your registered mobile number.");
        type(login, R.id.EdtContact, "7099999999");
        click(login, R.id.tv_forgot_pass);
        awaitToast("Mobile number is not registered");
    }

    /** The OTP screens (LoginActivity, RegisterActivity) open each other; Welcome leads to the newer ones. */
    @Test
    public void otpRegisterSendsTheUserAndOpensTheOtpScreen() throws Exception {
        Activity register = AppHost.open(new Intent(AppHost.app(), RegisterActivity.class));
        type(register, R.id.EdtFName, "Hana");
        type(register, R.id.EdtLName, "Lund");
        type(register, R.id.EdtContact, "9811122233");
        ((CheckBox) register.findViewById(R.id.cb_terms)).setChecked(true);
        click(register, R.id.btRegister);
        assertTrue(awaitNext(register) instanceof OTPActivity);
        // Registered on this screen without a country picker, the user is found under the bare
        // number with an empty password.
        assertEquals("Hana", api().sendOtp("9811122233", "t", "").execute().body().getData().getFirstName());
    }

    @Test
    public void otpLoginGoesThroughTheServersCode() throws Exception {
        registered("Ida Sen", "+91", "9800000002", "");
        Activity login = AppHost.open(new Intent(AppHost.app(), LoginActivity.class));
        // This number was never registered, so the server's refusal is shown and no screen opens.
        type(login, R.id.EdtContact, "9800000001");
        click(login, R.id.lv_login_otp);
        awaitToast("Mobile number is not registered");
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.EdtContact, "9800000002");
        click(login, R.id.lv_login_otp);
        Activity otp = awaitNext(login);
        assertTrue(otp instanceof OTPActivity);
        // Requests a code, then waits until the server has one for this number.
        click(otp, R.id.otp_redirect);
        com.belnora.stubserver.StubServer server = AppHost.server();
        AppHost.waitFor(() -> server.getOtp("9800000002") != null);
        String code = server.getOtp("9800000002");
        int[] boxes = {R.id.EdtOne, R.id.EdtTwo, R.id.EdtThree, R.id.EdtFour};
        // Puts one character of the code into each of the four boxes, so the code is expected to
        // have at least four characters.
        for (int i = 0; i < 4; i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
        }
        click(otp, R.id.btnSubmit);
        assertTrue(awaitNext(otp) instanceof MainActivity);
    }

    @Test
    public void termsShowTheServersPageInTheSavedLanguage() throws Exception {
        // commit writes synchronously, so the language is stored before Welcome starts.
        AppHost.app().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("LANG", "de").commit();
        Activity register = fromWelcome(R.id.btnRegister);
        click(register, R.id.tv_terms);
        Activity terms = AppHost.next(register);
        assertTrue(terms instanceof Terms_and_conditions);
        TextView page = terms.findViewById(R.id.tv_privacy);
        // Waits for the page loaded from the server to begin with the German heading.
        AppHost.waitFor(() -> page.getText().toString().startsWith("Datenschutzerklärung"));
        AppHost.screenshot(terms, new File("target/terms.png"));
    }
}
