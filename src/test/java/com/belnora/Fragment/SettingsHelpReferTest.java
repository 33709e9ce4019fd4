/*
 * Drives the settings, help and refer-and-earn screens of MainActivity under Robolectric. Each
 * test logs in, starts the app and opens one drawer entry through fromDrawer. Every tap goes
 * through click, which asserts that a listener handled it and then runs the main looper, so
 * fragment commits, dialogs and started intents are settled before the next assertion. Started
 * intents are read back from the activity's shadow. Outside apps are faked by adding resolve
 * entries to the shadow package manager, and some steps save screenshots under target.
 */
package com.belnora.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnora.Activity.MainActivity;
import com.belnora.AppHost;
import com.belnora.ModelClass.FAQItem;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;
import com.belnora.Utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

import se.simbio.encryption.Encryption;

/** Settings, help and refer-and-earn, each driven from the app's start through the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHelpReferTest {

    /**
     * Starts the app as a logged-in user, opens the drawer with the toolbar menu button and taps
     * the given drawer entry, so the returned activity already shows the screen under test.
     */
    private static MainActivity fromDrawer(int entry) throws Exception {
        AppHost.loggedIn("9876543210", "Asha");
        MainActivity main = (MainActivity) AppHost.start();
        click(main.findViewById(R.id.toolbar_menu));
        click(main.findViewById(entry));
        return main;
    }

    /**
     * Failing when no click listener is attached catches a wrong view id at once. Idling
     * afterwards runs whatever the click posted, such as fragment commits or dialog shows.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * This is the fragment in the main container, used to tell which screen a tap led to.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * This expects the last started activity to be a chooser and unwraps its EXTRA_INTENT. It
     * consumes that started intent, so a second call reads the next one.
     */
    private static Intent started(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Makes an ACTION_VIEW on this URI resolve to a fake app. Deriving the package name from the
     * URI length gives URIs of different lengths their own entries: the 31-character store URI
     * gets app.31.
     */
    private static void resolves(String uri) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "app." + uri.length();
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void languageIsSearchedSavedAppliedAndKeptAtNextStart() throws Exception {
        MainActivity main = fromDrawer(R.id.nav_tv_setting);
        assertTrue(current(main) instanceof FragmentGeneralSettings);
        click(main.findViewById(R.id.tv_choose_lang));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_alertdialoglanguage);
        // The full language list holds 39 entries before any search.
        assertEquals(39, list.getAdapter().getItemCount());
        ((SearchView) dialog.findViewById(R.id.sv_searchbox)).setQuery("ENGL", false);
        ShadowLooper.idleMainLooper();
        ((SearchView) dialog.findViewById(R.id.sv_searchbox)).setQuery("DEUT", false);
        ShadowLooper.idleMainLooper();
        // Setting a new query replaces the old one rather than narrowing it: after ENGL and then
        // DEUT, only the German entry is left.
        assertEquals(1, list.getAdapter().getItemCount());
        AppHost.screenshot(main, new File("target/settings.png"));
        View german = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("German(Deutsche)", text(german, R.id.tv_language));
        // only the saved language (English) is highlighted, also in the row the list reuses from it
        assertTrue(!(german.getBackground() instanceof ColorDrawable) || ((ColorDrawable) german.getBackground()).getAlpha() == 0);
        click(german);

        // Picking a language closes the dialog, stores its code under LANG in UserData and
        // recreates the activity. BaseFragment.mContext is read to reach the new instance.
        assertTrue(!dialog.isShowing());
        assertEquals("de", AppHost.app().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("LANG", ""));
        MainActivity recreated = BaseFragment.mContext;
        assertNotSame(main, recreated);
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Resetting the qualifiers and the default locale to English before a fresh start shows
        // that the German locale comes from the saved LANG and not from leftover process state.
        RuntimeEnvironment.setQualifiers("en");
        Locale.setDefault(Locale.ENGLISH);
        MainActivity restarted = (MainActivity) AppHost.start();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void feedbackRateAndCloudStorage() throws Exception {
        MainActivity main = fromDrawer(R.id.nav_tv_setting);
        click(main.findViewById(R.id.tv_feedback));
        // Feedback is sent as an ACTION_SEND mail, wrapped in a chooser, with one fixed recipient.
        Intent mail = started(main);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        String web = "https://play.google.com/store/apps/details?id=com.belnora";
        String store = "market://details?id=com.belnora";
        // With activity checks on, starting an intent that nothing resolves fails. The rate button
        // therefore opens the web page while only that resolves, and prefers the store URI once it
        // resolves too.
        shadowOf(AppHost.app()).checkActivities(true);
        resolves(web);
        click(main.findViewById(R.id.tv_rate_us));
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        resolves(store);
        click(main.findViewById(R.id.tv_rate_us));
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());

        // Cloud storage is not a feature yet: it only shows a notice dialog that its OK button
        // closes.
        click(main.findViewById(R.id.tv_cloud_storage));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(text(notice.getWindow().getDecorView(), R.id.textView).startsWith("Coming soon"));
        click(notice.findViewById(R.id.btn_ok));
        assertTrue(!notice.isShowing());
    }

    @Test
    public void faqTopicsSearchAndHotQuestion() throws Exception {
        MainActivity main = fromDrawer(R.id.nav_tv_help);
        // Each row holds the topic's button id, its toolbar title and then its question strings.
        // So topic.length - 2 is the question count; the create-file row, for example, has two.
        int[][] topics = {
                {R.id.lv_download_purchase, R.string.download_amp_purchase, R.string.download_que},
                {R.id.lv_register_account, R.string.register_amp_account, R.string.register_que},
                {R.id.lv_create_file, R.string.create_file, R.string.create_file_que, R.string.create_file_que_two},
                {R.id.lv_edit, R.string.edit, R.string.edit_que_one, R.string.edit_que_two},
                {R.id.lv_share_upload, R.string.share_and_upload, R.string.share_upload_que_one, R.string.share_upload_que_two},
                {R.id.lv_other_questions, R.string.other_questions, R.string.other_que_one}};
        for (int[] topic : topics) {
            click(main.findViewById(topic[0]));
            assertTrue(current(main) instanceof FAQFragment);
            assertEquals(main.getString(topic[1]), MainActivity.toolbar_text.getText().toString());
            ListView faq = main.findViewById(R.id.lv_faq);
            assertEquals(topic.length - 2, faq.getAdapter().getCount());
            for (int i = 2; i < topic.length; i++) {
                // Rows are built straight from the adapter rather than read from the laid-out
                // list, so every question is checked whatever fits on screen.
                View row = faq.getAdapter().getView(i - 2, null, faq);
                assertEquals(main.getString(topic[i]), text(row, R.id.tv_question_one));
                assertTrue(text(row, R.id.tv_answer_one).length() > 0);
            }
            if (topic[0] == R.id.lv_edit) {
                AppHost.screenshot(main, new File("target/help-faq.png"));
            }
            // Back from a topic must return to the help screen, so the next topic button is found
            // again.
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(current(main) instanceof FragmentHelp);
        }

        // The help search covers the questions of all topics. SCAN matches two, with the
        // create-file question first, and the matches show in a list that replaces the topic
        // buttons in ll_search.
        SearchView search = main.findViewById(R.id.action_search);
        ListView found = main.findViewById(R.id.lv_faq);
        search.setQuery("SCAN", false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_search).getVisibility());
        assertEquals(2, found.getAdapter().getCount());
        assertEquals(main.getString(R.string.create_file_que), ((FAQItem) found.getAdapter().getItem(0)).getQuestions());
        // Clearing the query hides the list and shows the topics again. The adapter falls back to
        // all nine questions, 1+1+2+2+2+1 from the rows above.
        search.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search).getVisibility());
        assertEquals(9, found.getAdapter().getCount());

        View answer = main.findViewById(R.id.tv_remove_icon_ans);
        // The hot question toggles its answer. Idling one second lets the expand animation finish,
        // leaving the arrow at 90 degrees; a second tap folds the answer and turns the arrow back
        // to 0.
        click(main.findViewById(R.id.tv_remove_icon_question));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(90f, main.findViewById(R.id.iv_remove_icon).getRotation(), 0f);
        AppHost.screenshot(main, new File("target/help.png"));
        click(main.findViewById(R.id.tv_remove_icon_question));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(0f, main.findViewById(R.id.iv_remove_icon).getRotation(), 0f);
    }

    @Test
    public void referTabLoadsOffersSharesReferralAndShowsTerms() throws Exception {
        MainActivity main = fromDrawer(R.id.nav_tv_earn_refer);
        assertTrue(current(main) instanceof Fragment_Refer_and_earn_tab);
        assertEquals(main.getString(R.string.refer_and_earn), MainActivity.toolbar_text.getText().toString());
        ListView offers = null;
        // The offers arrive asynchronously, so this polls up to 100 times at 50 ms (about five
        // seconds), idling the looper each time until the list has an adapter.
        for (int i = 0; i < 100 && (offers == null || offers.getAdapter() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            offers = main.findViewById(R.id.lv_refer_earn);
        }
        assertEquals(2, offers.getAdapter().getCount());
        // Both rows must exist as laid-out children, since the checks below read views inside the
        // second row.
        assertEquals(2, offers.getChildCount());
        View offer = offers.getChildAt(1);
        assertEquals("Refer 5 friends", text(offer, R.id.tv_invite_title));
        assertEquals(" earn a bigger reward", text(offer, R.id.tv_refer_earn_details_sec));
        AppHost.screenshot(main, new File("target/refer.png"));

        // each row shares its own offer: the first by its button, the second by its card
        Intent share = null;
        // The first row is shared through its button and the second through its card view. Each
        // share must be a SEND intent wrapped in a chooser.
        for (int row = 0; row < 2; row++) {
            click(offers.getChildAt(row).findViewById(row == 0 ? R.id.btn_refer_and_earn : R.id.cv_refer));
            share = started(main);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // The referrer is everything after the ten characters of &referrer=. Decrypting it
            // must give the logged-in number followed by the 1-based row, so each offer carries
            // its own code.
            String referrer = text.substring(text.indexOf("&referrer=") + 10);
            assertTrue(text.startsWith(main.getString(R.string.refer_share) + "https://play.google.com/store/apps/details?id=com.belnora&referrer="));
            assertEquals("9876543210-" + (row + 1), Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(referrer));
        }
        // share now holds the second row's intent. Its image is a PNG written under temp in the
        // cache dir and exposed through a content URI, and the file must decode as a bitmap.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.belnora/cache/temp/share_image.png", image.toString());
        byte[] png = Files.readAllBytes(new File(main.getCacheDir(), "temp/share_image.png").toPath());
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));

        // The terms button appears in the toolbar while the refer tab is shown and opens the refer
        // terms screen, whose first question is checked.
        View terms = main.findViewById(R.id.toolbar_term_condition);
        assertEquals(View.VISIBLE, terms.getVisibility());
        click(terms);
        assertTrue(current(main) instanceof Terms_and_condition_refer_and_earn);
        assertEquals(main.getString(R.string.refer_terms_conditions), MainActivity.toolbar_text.getText().toString());
        assertEquals(main.getString(R.string.refer_tc_question_one), text(main.findViewById(R.id.fragment_container_view), R.id.tv_question_one));
        AppHost.screenshot(main, new File("target/refer-terms.png"));
    }
}
