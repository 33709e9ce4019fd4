/*
 * Exercises the My docs screens under Robolectric on a 1080 x 1920 pixel screen. setUp writes
 * folders of JPEG pages into the user's folder and starts the app; each test then taps through the
 * UI and checks both the lists and the files on disk. Helpers stand in for the user: menu clicks
 * popup menu rows, pick and answer return results to started intents, name fills the last dialog
 * and answerPermissions replies to permission prompts. idle re-lays out the window so list rows
 * exist before names or item read them.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.belnora.Activity.MainActivity;
import com.belnora.Fragment.FragmentChildDoc;
import com.belnora.Fragment.FragmentDocDetail;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentSelectTargetChildDoc;
import com.belnora.Fragment.FragmentSelectTargetDoc;
import com.belnora.Fragment.FragmentSelectTargetSubDoc;
import com.belnora.Fragment.FragmentSubDoc;
import com.belnora.Fragment.FragmentSubDocDetail;
import com.belnora.Utils.SharedPreferencesManager;
import com.facebook.FacebookSdk;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** My docs: browse, create folders, import images and PDFs, and a folder's menu, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class, PickedImageShadow.class})
public class MyDocsTest {

    // One day in milliseconds, used to back-date folders.
    private static final long DAY = 24 * 3600 * 1000L;
    private MainActivity main;
    private File user;

    /** A logged-in user with two documents: Bills2023 (two pages) and Travel (Paris: two pages; Rome: Day1, Day2). */
    @Before
    public void setUp() throws IOException {
        AppHost.loggedIn("5550107", "Tess");
        user = AppHost.userFolder();
        // Each call writes that many light-blue pages. Travel holds only sub-folders, so its count
        // shown later is 2, for Paris and Rome.
        pages(new File(user, "Bills2023"), 2);
        pages(new File(user, "Travel/Paris"), 2);
        pages(new File(user, "Travel/Rome/Day1"), 1);
        pages(new File(user, "Travel/Rome/Day2"), 1);
        // Back-dating makes Travel two days old and Bills2023 three days old, so by date Travel is
        // the newer of the two whatever time the filesystem stamped on creation.
        long now = System.currentTimeMillis();
        new File(user, "Bills2023").setLastModified(now - 3 * DAY);
        new File(user, "Travel").setLastModified(now - 2 * DAY);
        // The app starts only after the files exist, so its first listing already sees them.
        main = (MainActivity) AppHost.start();
    }

    @Test
    public void browse() throws Exception {
        click(R.id.lv_my_doc);
        assertTrue(current() instanceof FragmentMyDoc);
        AbsListView grid = main.findViewById(R.id.gv_folder);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> shown = names(grid);
        // The default grid order puts the newer Travel ahead of Bills2023.
        assertTrue(shown.toString(), shown.indexOf("Travel") < shown.indexOf("Bills2023"));
        // The count badge shows pages for Bills2023 and sub-folders for Travel; both are two.
        assertEquals("2", item(grid, "Bills2023").<TextView>findViewById(R.id.tv_doc_no).getText().toString());
        assertEquals("2", item(grid, "Travel").<TextView>findViewById(R.id.tv_doc_no).getText().toString());
        shot("mydocs-grid");
        // The grid thumbnail must show a page image, matched by colour in firstPage.
        assertTrue("no first-page thumbnail", firstPage(item(grid, "Bills2023").findViewById(R.id.iv_doc)));

        click(R.id.toolbar_more);
        menu(R.id.nav_list_view);
        AbsListView list = main.findViewById(R.id.lv_folder);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The layout choice and the sort order are stored in UserData under MY_DOC_OPTION and
        // SHORT_BY.
        assertEquals("LIST", prefs("MY_DOC_OPTION"));
        click(R.id.toolbar_more);
        menu(R.id.nav_sort_by);
        menu(R.id.lv_a_to_z);
        assertEquals("A_TO_Z", prefs("SHORT_BY"));
        // Besides the two folders made in setUp, the list shows BILLS, ID_CARDS and NOTES. In A to
        // Z order, BILLS comes before Bills2023.
        assertEquals(Arrays.asList("BILLS", "Bills2023", "ID_CARDS", "NOTES", "Travel"), names(list));
        click(R.id.toolbar_more);
        menu(R.id.nav_sort_by);
        menu(R.id.lv_date);
        assertEquals("DATE", prefs("SHORT_BY"));
        // By date only the last two places are checked, where the two back-dated, oldest folders
        // sit.
        assertEquals(Arrays.asList("Travel", "Bills2023"), names(list).subList(3, 5));
        click(R.id.toolbar_more);
        menu(R.id.nav_sort_by);
        menu(R.id.lv_z_to_a);
        assertEquals(Arrays.asList("Travel", "NOTES", "ID_CARDS", "Bills2023", "BILLS"), names(list));
        shot("mydocs-list");

        click(R.id.toolbar_search);
        SearchView search = main.findViewById(R.id.action_search);
        // The filter ignores case: BILL matches BILLS and Bills2023, which stay in the Z to A
        // order set above.
        search.setQuery("BILL", false);
        assertEquals(Arrays.asList("Bills2023", "BILLS"), names(list));
        search.setQuery("", false);

        // the drawer's "My documents" opens the list again, in the kept layout and order
        click(R.id.toolbar_menu);
        click(R.id.nav_tv_my_docs);
        list = main.findViewById(R.id.lv_folder);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Travel being first shows that the Z to A order is still in force.
        assertEquals("Travel", names(list).get(0));

        open(list, "Travel");
        assertTrue(current() instanceof FragmentSubDoc);
        assertEquals(Arrays.asList("Paris", "Rome"), names(main.findViewById(R.id.lv_folder)));
        shot("mydocs-subfolders");
        open(main.findViewById(R.id.lv_folder), "Rome");
        assertTrue(current() instanceof FragmentChildDoc);
        assertEquals(Arrays.asList("Day1", "Day2"), names(main.findViewById(R.id.lv_folder)));
        // Back from Rome returns to Travel's sub-folders. Paris holds pages rather than folders,
        // so it opens a detail screen.
        main.onBackPressed();
        idle();
        open(main.findViewById(R.id.lv_folder), "Paris");
        assertTrue(current() instanceof FragmentSubDocDetail);
        // Two backs leave the Paris detail and Travel, returning to the top list.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        open(main.findViewById(R.id.lv_folder), "Bills2023");
        assertTrue(current() instanceof FragmentDocDetail);
    }

    @Test
    public void createFolderAtEachLevel() {
        click(R.id.lv_my_doc);
        click(R.id.toolbar_more);
        menu(R.id.nav_create_new_folder);
        // A name made only of spaces and an existing name are refused with a toast. A new name
        // creates the folder and adds it to the grid.
        name("  ");
        assertEquals(main.getString(R.string.blank_empty_not_allowed), ShadowToast.getTextOfLatestToast());
        name("NOTES");
        assertEquals(main.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast());
        name("Receipts");
        assertEquals(main.getString(R.string.folder_created_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(user, "Receipts").isDirectory());
        assertTrue(names(main.findViewById(R.id.gv_folder)).contains("Receipts"));

        // The same rules hold one level down, where Paris already exists.
        open(main.findViewById(R.id.gv_folder), "Travel");
        click(R.id.toolbar_more);
        menu(R.id.nav_create_new_folder);
        name("Paris");
        assertEquals(main.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast());
        name("Lyon");
        assertTrue(new File(user, "Travel/Lyon").isDirectory());
        // The new folder takes its place among the existing sub-folders in name order.
        assertEquals(Arrays.asList("Lyon", "Paris", "Rome"), names(main.findViewById(R.id.gv_folder)));

        open(main.findViewById(R.id.gv_folder), "Rome");
        click(R.id.toolbar_more);
        menu(R.id.nav_create_new_folder);
        name("Day1");
        assertEquals(main.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast());
        name("Day3");
        assertTrue(new File(user, "Travel/Rome/Day3").isDirectory());
        assertEquals(Arrays.asList("Day1", "Day2", "Day3"), names(main.findViewById(R.id.gv_folder)));
    }

    @Test
    public void importImagesAtEachLevel() throws Exception {
        // Two solid-colour JPEGs in the cache dir serve as gallery picks. Red and green each have
        // a channel at 0, so both pass newDoc's picture check.
        Uri red = Uri.fromFile(jpeg(new File(main.getCacheDir(), "red.jpg"), Color.RED));
        Uri green = Uri.fromFile(jpeg(new File(main.getCacheDir(), "green.jpg"), Color.GREEN));
        click(R.id.lv_my_doc);
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(red, green);
        // At the top level the import runs behind a progress dialog, which must close before the
        // toast and the folder are checked.
        waitForProgress();
        assertEquals(main.getString(R.string.image_imported), ShadowToast.getTextOfLatestToast());
        File doc = newDoc(user, 2);
        assertTrue(names(main.findViewById(R.id.gv_folder)).contains(doc.getName()));
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(red);
        // A second import makes a second folder; newDoc skips the folder already recorded in
        // imported.
        newDoc(user, 1);

        open(main.findViewById(R.id.gv_folder), "Travel");
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(red, green);
        newDoc(new File(user, "Travel"), 2);
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(green);
        newDoc(new File(user, "Travel"), 1);
        // Travel now lists Paris, Rome and the two new documents.
        assertEquals(4, names(main.findViewById(R.id.gv_folder)).size());

        open(main.findViewById(R.id.gv_folder), "Rome");
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(red, green);
        newDoc(new File(user, "Travel/Rome"), 2);
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(green);
        newDoc(new File(user, "Travel/Rome"), 1);
        assertEquals(4, names(main.findViewById(R.id.gv_folder)).size());
        shot("mydocs-imported");
    }

    @Test
    public void importPdfAtEachLevel() throws Exception {
        Uri pdf = Uri.fromFile(pdf(new File(main.getCacheDir(), "letter.pdf")));
        click(R.id.lv_my_doc);
        // My docs renders the pages with PdfRenderer, then its target picker places them: here in a folder made there
        click(R.id.toolbar_more);
        menu(R.id.nav_import_pdf);
        answer(Intent.ACTION_GET_CONTENT, "application/pdf", new Intent().setData(pdf));
        waitForProgress();
        assertTrue(current() instanceof FragmentSelectTargetDoc);
        // The rendered pages first land in a new BelnoRa_ folder beside the user's folder. The
        // copy-move button stays hidden in this picker because the picker was opened for a PDF
        // import.
        File rendered = newDoc(user.getParentFile(), 2);
        shot("mydocs-pdf-picker");
        assertEquals(View.GONE, main.findViewById(R.id.fab_copy_move).getVisibility());
        click(R.id.fab_pdf_import);
        // fab_pdf_import asks for a folder name; opening the new folder puts the pages there, and
        // the staging folder is gone afterwards.
        name("Letters");
        open(main.findViewById(R.id.lv_folder), "Letters");
        assertEquals(main.getString(R.string.import_pdf_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(2, new File(user, "Letters").list().length);
        assertFalse(rendered.exists());
        assertTrue(current() instanceof FragmentMyDoc);
        // one and two levels down, in a folder made in the sub-folder picker and in the child-folder picker
        for (String folder : new String[]{"Travel/Scans", "Travel/Rome/Scans"}) {
            click(R.id.toolbar_more);
            menu(R.id.nav_import_pdf);
            answer(Intent.ACTION_GET_CONTENT, "application/pdf", new Intent().setData(pdf));
            waitForProgress();
            open(main.findViewById(R.id.lv_folder), "Travel");
            assertTrue(current() instanceof FragmentSelectTargetSubDoc);
            // Only the Rome target needs one more step, which takes the picker down to the child
            // level.
            if (folder.contains("Rome")) {
                open(main.findViewById(R.id.lv_folder), "Rome");
            }
            click(R.id.fab_pdf_import);
            name("Scans");
            open(main.findViewById(R.id.lv_folder), "Scans");
            assertEquals(2, new File(user, folder).list().length);
        }

        // the sub- and child-folder screens render with pdfbox-android into a new folder of their own
        open(main.findViewById(R.id.gv_folder), "Travel");
        click(R.id.toolbar_more);
        menu(R.id.nav_import_pdf);
        answer(Intent.ACTION_GET_CONTENT, "application/pdf", new Intent().setData(pdf));
        waitForProgress();
        // Importing from Travel keeps the user there: Paris, Rome, Scans and the new document make
        // four.
        assertEquals(4, names(main.findViewById(R.id.gv_folder)).size());
        newDoc(new File(user, "Travel"), 2);
        open(main.findViewById(R.id.gv_folder), "Rome");
        click(R.id.toolbar_more);
        menu(R.id.nav_import_pdf);
        answer(Intent.ACTION_GET_CONTENT, "application/pdf", new Intent().setData(pdf));
        waitForProgress();
        newDoc(new File(user, "Travel/Rome"), 2);
    }

    @Test
    public void folderMenu() throws Exception {
        click(R.id.lv_my_doc);
        AbsListView grid = main.findViewById(R.id.gv_folder);
        // Tapping iv_more opens the folder's popup menu, which menu then searches for an item.
        item(grid, "Bills2023").findViewById(R.id.iv_more).performClick();
        shot("mydocs-folder-menu");
        menu(R.id.lv_convert_pdf);
        waitForProgress();
        Intent send = shared("application/pdf");
        // The PDF is written beside the user's folder and named after the folder, one page per
        // image.
        File exported = new File(user.getParentFile(), "Bills2023.pdf");
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Bills2023.pdf"));
        try (PDDocument document = PDDocument.load(exported)) {
            assertEquals(2, document.getNumberOfPages());
        }
        item(grid, "Bills2023").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_share);
        // Share sends both page images as a list of streams in a multi-item image share.
        assertEquals(2, shared("image/*").getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // move Bills2023's pages into NOTES through the picker; the emptied folder goes
        item(grid, "Bills2023").findViewById(R.id.iv_more).performClick();
        // Move opens the target picker; opening NOTES there moves the pages into it.
        menu(R.id.lv_move_file);
        assertTrue(current() instanceof FragmentSelectTargetDoc);
        open(main.findViewById(R.id.lv_folder), "NOTES");
        // NOTES had no pages before, so it now holds exactly the two moved ones.
        assertEquals(2, new File(user, "NOTES").list().length);
        assertFalse(new File(user, "Bills2023").exists());
        grid = main.findViewById(R.id.gv_folder);
        assertFalse(names(grid).contains("Bills2023"));

        item(grid, "NOTES").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_rename);
        // Rename asks for a new name in a dialog; the folder is renamed on disk and in the grid.
        name("Notes 2024");
        assertTrue(new File(user, "Notes 2024").isDirectory());
        assertTrue(names(grid).contains("Notes 2024"));

        item(grid, "ID_CARDS").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_sub_folder);
        // The sub-folder entry creates a folder inside the chosen one.
        name("Passports");
        assertTrue(new File(user, "ID_CARDS/Passports").isDirectory());

        // delete goes three levels deep
        item(grid, "Travel").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_delete);
        // Delete asks for confirmation first; OK removes Travel with everything below it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(user, "Travel").exists());
        assertFalse(names(grid).contains("Travel"));
    }

    @Test
    public void folderMenuInSubAndChildFolders() throws Exception {
        click(R.id.lv_my_doc);
        open(main.findViewById(R.id.gv_folder), "Travel");
        // copy Paris's pages down into Travel/Rome/Day2, through all three pickers
        item(main.findViewById(R.id.gv_folder), "Paris").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_copy_file);
        // The copy picker starts at the top, and Travel and then Rome lead through the sub-folder
        // and child-folder pickers. Day2 ends with its own page plus Paris's two, while Paris
        // keeps its pages.
        open(main.findViewById(R.id.lv_folder), "Travel");
        open(main.findViewById(R.id.lv_folder), "Rome");
        assertTrue(current() instanceof FragmentSelectTargetChildDoc);
        open(main.findViewById(R.id.lv_folder), "Day2");
        assertEquals(3, new File(user, "Travel/Rome/Day2").list().length);
        assertEquals(2, new File(user, "Travel/Paris").list().length);

        // and keep a copy of Paris as a document of its own at the top
        open(main.findViewById(R.id.gv_folder), "Travel");
        item(main.findViewById(R.id.gv_folder), "Paris").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_copy_file);
        // The copy button in the top picker copies into the top level itself, as a new Paris.
        click(R.id.fab_copy_move);
        assertEquals(2, new File(user, "Paris").list().length);

        open(main.findViewById(R.id.gv_folder), "Travel");
        item(main.findViewById(R.id.gv_folder), "Paris").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_rename);
        name("Lyon");
        assertTrue(new File(user, "Travel/Lyon").isDirectory());
        // The renamed folder appears in place of Paris in the sorted grid.
        assertEquals(Arrays.asList("Lyon", "Rome"), names(main.findViewById(R.id.gv_folder)));
        item(main.findViewById(R.id.gv_folder), "Rome").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_sub_folder);
        name("Day3");
        assertTrue(new File(user, "Travel/Rome/Day3").isDirectory());

        open(main.findViewById(R.id.gv_folder), "Rome");
        item(main.findViewById(R.id.gv_folder), "Day2").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_convert_pdf);
        waitForProgress();
        // Day2 now holds three pages, so its PDF has three.
        assertTrue(shared("application/pdf").getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Day2.pdf"));
        try (PDDocument document = PDDocument.load(new File(user.getParentFile(), "Day2.pdf"))) {
            assertEquals(3, document.getNumberOfPages());
        }
        item(main.findViewById(R.id.gv_folder), "Day1").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(user, "Travel/Rome/Day1").exists());
        // Only Day1 is gone; Day3 from the earlier sub-folder step remains.
        assertEquals(Arrays.asList("Day2", "Day3"), names(main.findViewById(R.id.gv_folder)));
    }

    // ---- helpers ----

    private static int pageNumber;

    private static void pages(File folder, int count) throws IOException {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            // The static pageNumber keeps counting across folders and tests, so every page file
            // name is distinct. Starting at 10 keeps the suffix two digits long for the first 90
            // pages.
            jpeg(new File(folder, "BelnoRa_20240101_1000000" + (10 + pageNumber++) + ".jpg"), Color.rgb(136, 204, 255));
        }
    }

    private static File jpeg(File file, int color) throws IOException {
        // A 300 x 400 pixel image of one colour, saved as JPEG at quality 95. The colour survives
        // closely enough to pass firstPage's tolerance of 12.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Types the name into the dialog shown last and presses its OK button. */
    private void name(String name) {
        // Only the latest dialog is used, so the name dialog must be the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /** Answers the gallery chooser the app opened with these images (ClipData for several, data for one). */
    private void pick(Uri... images) {
        Intent data = new Intent();
        if (images.length == 1) {
            data.setData(images[0]);
        } else {
            // ClipData is built around a first item; the label is left empty and the remaining
            // images are added after it.
            ClipData clip = ClipData.newRawUri("", images[0]);
            for (int i = 1; i < images.length; i++) {
                clip.addItem(new ClipData.Item(images[i]));
            }
            data.setClipData(clip);
        }
        answer(Intent.ACTION_CHOOSER, null, data);
    }

    private void answer(String action, String type, Intent data) {
        // This takes the next intent started for a result, so each answer consumes one request. A
        // chooser must wrap a multi-select GET_CONTENT for images; any other request must match
        // the given type.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        if (Intent.ACTION_CHOOSER.equals(action)) {
            Intent get = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
            assertEquals("image/*", get.getType());
            assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        } else {
            assertEquals(type, asked.intent.getType());
        }
        // Delivering RESULT_OK through the shadow runs the activity's result handling as a real
        // picker would.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** The one new folder BelnoRa_<time> in parent: it holds this many JPEG pages, each its picture with the QR footer. */
    private File newDoc(File parent, int pages) {
        // Folders listed in imported were claimed by earlier calls, so exactly one unclaimed
        // BelnoRa_ folder must remain.
        File[] made = parent.listFiles((dir, name) -> name.startsWith("BelnoRa_") && !imported.contains(new File(dir, name)));
        assertEquals(1, made.length);
        imported.add(made[0]);
        File[] files = made[0].listFiles();
        assertEquals(pages, files.length);
        for (File page : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(page.getPath());
            // A pixel in the middle, a third of the way down, must have some channel under 200,
            // that is, it must not be near-white.
            int picture = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 3);
            assertTrue(page + " lost its picture", Math.min(Color.red(picture), Math.min(Color.green(picture), Color.blue(picture))) < 200);
            // The QR side is taken as 8% of the width, and the probe sits in its middle, 5 px from
            // the left and 30 px above the bottom. At width 1000 the QR is 80 px and the probe is
            // at (45, height - 70); it must be dark in every channel.
            int qr = (int) (bitmap.getWidth() * 0.08);
            int footer = bitmap.getPixel(5 + qr / 2, bitmap.getHeight() - 30 - qr / 2);
            assertTrue(page + " has no QR footer", Color.red(footer) < 80 && Color.green(footer) < 80 && Color.blue(footer) < 80);
        }
        return made[0];
    }

    // This holds the document folders that newDoc has already matched in this test.
    private final List<File> imported = new ArrayList<>();

    /** Waits for the progress dialog shown last (a background task's) to close. */
    private void waitForProgress() throws InterruptedException {
        // The latest dialog is read only once, so this must run right after the task shows its
        // progress dialog. Polling up to 1200 times at 50 ms allows about one minute.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1200 && progress.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse("still busy", progress.isShowing());
        idle();
    }

    /** Saves the screen, with a popup menu open over it, to target/<name>.png once Glide's thumbnails have landed
     *  (drawn as laid out: a new layout pass would rebind the rows and restart their loads). */
    private void shot(String name) throws Exception {
        idle();
        // About two seconds of idling and sleeping lets background thumbnail loads post their
        // results. idle is not used here, because a new layout pass would restart those loads.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // 1080 x 1920 is the 360 x 640 dp screen from @Config at xxhdpi's factor of three.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        main.getWindow().getDecorView().draw(canvas);
        List<View> windows = WindowInspector.getGlobalWindowViews();
        // Only the topmost window is drawn over the activity, and only when it holds a popup menu
        // list. It is drawn at its window coordinates.
        View popup = windows.get(windows.size() - 1);
        if (menuList(popup) != null) {
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean firstPage(ImageView thumbnail) {
        // A placeholder, or a load that has not finished, leaves a non-bitmap drawable, which
        // counts as no thumbnail.
        if (!(thumbnail.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // The centre pixel is compared with the page colour 136, 204, 255 written by pages,
        // allowing 12 per channel for JPEG and scaling changes.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - 136) < 12 && Math.abs(Color.green(pixel) - 204) < 12 && Math.abs(Color.blue(pixel) - 255) < 12;
    }

    /** The share sheet the app opened last: its chooser wraps a send of this type. */
    private Intent shared(String type) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // A share must come as a chooser wrapping a SEND of the given MIME type; the started
        // intent is consumed.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return send;
    }

    /** A two-page PDF (200 x 300 pt pages, a blue box on each), made with pdfbox-android. */
    private static File pdf(File file) throws IOException {
        // pdfbox-android needs its resources initialised with a context before any document is
        // made.
        PDFBoxResourceLoader.init(AppHost.app());
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                // Each page is 200 x 300 points, and the filled box runs from 20 to 180 across and
                // from 20 to 280 up.
                PDPage page = new PDPage(new PDRectangle(200, 300));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(30, 60, 200);
                    content.addRect(20, 20, 160, 260);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    private String prefs(String key) {
        // Returns null when the key has never been stored.
        return main.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString(key, null);
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
        // Measuring and laying out the decor view exactly at screen size after each looper run
        // makes list views create their rows, which names and item read as children.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void click(int id) {
        // Idling before the lookup makes views added by the previous step findable; idling after
        // settles what the click posted.
        idle();
        main.findViewById(id).performClick();
        idle();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private List<String> names(AbsListView list) {
        idle();
        List<String> names = new ArrayList<>();
        // Only rows currently laid out as children are read, so a long list yields just its
        // visible names.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_doc_name)).getText().toString());
        }
        return names;
    }

    private View item(AbsListView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_doc_name)).getText().toString())) {
                return item;
            }
        }
        // A missing name fails the test here rather than with a null view later.
        throw new AssertionError(name + " not shown");
    }

    /** Taps the folder's row: its own click listener (folder lists) or the list's item click (target pickers). */
    private void open(AbsListView list, String name) {
        View item = item(list, name);
        // Folder screens put a click listener on the row's lv_item; target pickers handle the tap
        // as the list's item click, which needs the row's adapter position.
        if (item.findViewById(R.id.lv_item).hasOnClickListeners()) {
            item.findViewById(R.id.lv_item).performClick();
        } else {
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    /** Clicks the item with this id in the popup menu shown last, as a finger on its row would. */
    private void menu(int id) {
        idle();
        List<View> windows = WindowInspector.getGlobalWindowViews();
        // Windows are walked from the last one added, so the newest popup wins. Only the first
        // window holding a menu list is searched, and a missing id fails there.
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = menuList(windows.get(w));
            if (list == null) {
                continue;
            }
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((MenuItem) adapter.getItem(i)).getItemId() == id) {
                    // No view is passed, since the list's item click listener picks the menu item
                    // by position.
                    list.performItemClick(null, i, adapter.getItemId(i));
                    idle();
                    return;
                }
            }
            fail("menu item not shown: " + main.getResources().getResourceEntryName(id));
        }
        fail("no popup menu shown");
    }

    private static ListView menuList(View view) {
        // A MenuAdapter marks the list inside an AppCompat popup menu; the search recurses depth
        // first through view groups.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof MenuAdapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = menuList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- first launch, imports and permissions ----

    /** On a first launch the app folder isn't there yet; My docs lists nothing and an import makes it. */
    @Test
    public void firstLaunchWithoutTheAppFolder() throws Exception {
        Uri red = Uri.fromFile(jpeg(new File(main.getCacheDir(), "red.jpg"), Color.RED));
        // Removing the whole app folder, not just the user's, mimics a first launch.
        deleteTree(user.getParentFile());
        click(R.id.lv_my_doc);
        // With no folder on disk the grid must come up empty rather than fail.
        assertTrue(names(main.findViewById(R.id.gv_folder)).isEmpty());
        click(R.id.toolbar_more);
        menu(R.id.nav_import_gallery);
        pick(red);
        assertEquals(main.getString(R.string.image_imported), ShadowToast.getTextOfLatestToast());
        assertTrue(names(main.findViewById(R.id.gv_folder)).contains(newDoc(user, 1).getName()));
    }

    /** A picked file that isn't an image is not saved, neither as a copy of the
     *  image before it nor alone, at each level. */
    @Test
    public void undecodableImagesAreNotImported() throws Exception {
        Uri red = Uri.fromFile(jpeg(new File(main.getCacheDir(), "red.jpg"), Color.RED));
        File text = new File(main.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        Uri bad = Uri.fromFile(text);
        click(R.id.lv_my_doc);
        // The same two imports are tried at the top, in Travel and in Rome.
        File[] parents = {user, new File(user, "Travel"), new File(user, "Travel/Rome")};
        for (File parent : parents) {
            if (parent != user) {
                open(main.findViewById(R.id.gv_folder), parent.getName());
            }
            click(R.id.toolbar_more);
            menu(R.id.nav_import_gallery);
            pick(red, bad);
            // Only the top-level import is awaited through its progress dialog; at the other
            // levels the result is checked after the looper has been idled.
            if (parent == user) {
                waitForProgress();
            }
            // The mixed pick keeps only the readable red image, as a one-page document.
            newDoc(parent, 1);
            click(R.id.toolbar_more);
            menu(R.id.nav_import_gallery);
            pick(bad);
            // A pick of only the unreadable file shows the error toast and leaves no new unclaimed
            // folder.
            assertEquals(main.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertEquals(0, parent.listFiles((dir, name) -> name.startsWith("BelnoRa_") && !imported.contains(new File(dir, name))).length);
        }
    }

    /** My docs opened with its search box before the permissions were allowed: typing while they are
     *  refused finds nothing, and once they are allowed the list comes and filters. */
    @Test
    public void searchOpenedBeforeThePermissionsWereAllowed() {
        // a new process holds no list adapters yet
        ReflectionHelpers.setStaticField(FragmentMyDoc.class, "docGridAdapter", null);
        // Clearing both static adapters makes the search start from the state a fresh process
        // would have.
        ReflectionHelpers.setStaticField(FragmentMyDoc.class, "docListAdapter", null);
        // Permissions are taken away before the search opens, so the screen must ask for them.
        refusePermissions();
        click(R.id.toolbar_search);
        answerPermissions(false);
        SearchView search = main.findViewById(R.id.action_search);
        search.setQuery("BILL", false);
        // While the permissions are refused, the query shows nothing.
        assertTrue(names(main.findViewById(R.id.gv_folder)).isEmpty());
        main.onBackPressed();
        main.onBackPressed();
        // Opening the search a second time raises a new permission request, and this time it is
        // answered with allow.
        click(R.id.toolbar_search);
        answerPermissions(true);
        search = main.findViewById(R.id.action_search);
        search.setQuery("BILL", false);
        List<String> shown = names(main.findViewById(R.id.gv_folder));
        // Sorting makes the check independent of the list's sort order.
        java.util.Collections.sort(shown);
        assertEquals(Arrays.asList("BILLS", "Bills2023"), shown);
    }

    /** The sub-folder picker opened before the permissions were allowed lists its folders once they are. */
    @Test
    public void subFolderPickerListsFoldersOncePermissionsAreAllowed() {
        click(R.id.lv_my_doc);
        open(main.findViewById(R.id.gv_folder), "Travel");
        item(main.findViewById(R.id.gv_folder), "Paris").findViewById(R.id.iv_more).performClick();
        menu(R.id.lv_copy_file);
        refusePermissions();
        // Permissions are refused just before the sub-folder picker opens, so its folders come
        // only after the answer.
        open(main.findViewById(R.id.lv_folder), "Travel");
        assertTrue(current() instanceof FragmentSelectTargetSubDoc);
        answerPermissions(true);
        open(main.findViewById(R.id.lv_folder), "Rome");
        open(main.findViewById(R.id.lv_folder), "Day2");
        // Day2's own page plus the two copied from Paris make three.
        assertEquals(3, new File(user, "Travel/Rome/Day2").list().length);
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, which the loop condition treats
        // as no children; each child is removed before its parent.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    /** Takes back the permissions AppHost allowed, as a user can in the system settings. */
    private static void refusePermissions() {
        // These four permissions are withdrawn together so that any screen needing one of them
        // must ask again.
        shadowOf(AppHost.app()).denyPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
    }

    /** Answers the permission prompt the screen raised last: all allowed, or all refused. */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The result array starts as all zeros, which is PERMISSION_GRANTED, so on allow every
        // permission is reported granted. On refuse it is filled with PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) {
            // Granting through AppHost as well makes later permission checks in the app pass, not
            // just this one answer.
            AppHost.grantPermissions();
        } else {
            Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // The permission prompt arrives as an activity started for a result. Sending back the
        // names and results under the platform's request-permissions extras completes the request
        // as the system dialog would.
        Intent prompt = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }
}
