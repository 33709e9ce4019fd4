/*
 * Drives the app from its launcher through home and My docs into document folders at three depths
 * (top, sub and child) under Robolectric, and checks the outcome on disk, in the toolbar texts, in
 * the started intents and in the PDFs produced. setUp writes solid-colour JPEG pages for one
 * logged-in user before the app starts. colours() later reads any folder back as one letter per
 * page, in name order, so drags, copies, moves, deletes and renames can be asserted as short
 * strings such as "GBR". Every tap is followed by a short run of the main looper, and popup menus
 * are found as the newest window. An empty media-store provider and a PrintManager shadow stand in
 * for system services: the shadow keeps the print adapter so a test can spool it into a file.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belnora.Activity.MainActivity;
import com.belnora.Activity.PdfViewerActivity;
import com.belnora.Activity.ScannerActivity;
import com.belnora.Fragment.FragmentChildDoc;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentPageView;
import com.belnora.Fragment.FragmentSelectTargetChildDoc;
import com.belnora.Fragment.FragmentSelectTargetSubDoc;
import com.belnora.Fragment.FragmentSubDoc;
import com.facebook.internal.FacebookInitProvider;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A document's pages (three levels), from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = DocPagesTest.PrintSpooler.class)
public class DocPagesTest {

    /**
     * The MainActivity that AppHost.start reached from the launcher; current(), chosen() and the
     * back presses all go through it, so the folder screens must stay fragments of this activity.
     */
    private MainActivity main;
    /**
     * The logged-in user's folder; userFolder() reads the USER_FOLDER preference, so it is only
     * right once loggedIn has stored it.
     */
    private File root;

    /**
     * Order matters here: preferences first, then the folder they name, then the page files, and
     * the app only after all of that.
     */
    @Before
    public void setUp() throws IOException {
        // The user's folder is named after this number, so each page path below depends on it.
        AppHost.loggedIn("5550107", "Ana");
        root = AppHost.userFolder();
        pages(new File(root, "Report"), Color.RED, Color.GREEN, Color.BLUE);
        pages(new File(root, "Work/Tax"), Color.YELLOW, Color.CYAN);
        pages(new File(root, "Work/Deeds/House"), Color.MAGENTA, Color.WHITE);
        // as Android does at process start (Robolectric doesn't create the manifest's providers)
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Runs each AsyncTask's background work inline on the calling thread, so a click followed
        // by idle() has already finished that work when the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = (MainActivity) AppHost.start();
    }

    /**
     * Shared by every pages() call in the test JVM and never reset, so each page name is unique
     * and later files sort after earlier ones. In the first setUp, Report gets suffixes 120000100
     * to 120000102, Tax gets 120000103 and 120000104, and House gets 120000105 and 120000106.
     */
    private static int stamp;

    /** Writes one JPEG page per colour, named as the app names pages (by time stamp). */
    private static void pages(File dir, int... colours) throws IOException {
        // Creates any missing parents too, so "Work/Deeds/House" produces all three levels in one
        // call.
        dir.mkdirs();
        for (int i = 0; i < colours.length; i++) {
            // A 120 by 160 bitmap, whose centre (60, 80) colours() samples later.
            Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            // Every suffix has nine digits, so name order equals creation order; a page named with
            // 999999999 sorts after all of them.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "BelnoRa_20240101_" + (120000100 + stamp++) + ".jpg"))) {
                // Each page is a single flat colour, and colours() uses a threshold of 127 per
                // channel, so small shifts from JPEG compression don't change the letter.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    /** The pages of a folder in the order the app lists them (by name), one letter per colour. */
    private static String colours(File dir) {
        // For a folder that doesn't exist, list() returns null and the sort throws, which fails
        // the test.
        String[] names = dir.list();
        // Sorted ignoring case, the same way the app orders pages by name, so the letters follow
        // the order of the list on screen.
        Arrays.sort(names, String::compareToIgnoreCase);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            int c = BitmapFactory.decodeFile(new File(dir, name).getPath()).getPixel(60, 80);
            // Each channel above 127 sets a bit (red 4, green 2, blue 1), and the bits index the
            // letters. Red (255,0,0) gives 4 and 'R'; yellow gives 4|2=6 and 'Y'; cyan gives 2|1=3
            // and 'C'; black gives 0 and 'K'; white gives 7 and 'W'.
            text.append("KBGCRMYW".charAt((Color.red(c) > 127 ? 4 : 0) | (Color.green(c) > 127 ? 2 : 0) | (Color.blue(c) > 127 ? 1 : 0)));
        }
        return text.toString();
    }

    /**
     * The page at adapter position 0, found with the same sort that colours() uses.
     */
    private static File firstPage(File dir) {
        String[] names = dir.list();
        Arrays.sort(names, String::compareToIgnoreCase);
        return new File(dir, names[0]);
    }

    private static void idle() {
        // Runs the main looper for 100 ms of simulated time, which also runs tasks posted with
        // short delays, such as click handling and small animations.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private Fragment current() {
        // The fragment on screen in the activity's single container; the tests use its type to
        // tell which level of the folder tree is showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    /** From home (or My docs): My docs, then the folders named, as a user taps them; returns the page list. */
    private RecyclerView openPages(String... path) {
        // openPages accepts either home or My docs as a start; from home it taps the My docs entry
        // first.
        if (!(current() instanceof FragmentMyDoc)) {
            click(main.findViewById(R.id.lv_my_doc));
        }
        // Each name is one level deeper. With no names the call stops at My docs, where the final
        // lookup finds no page list.
        for (String name : path) {
            click(folder(name));
        }
        // The page list of the deepest folder opened.
        return current().getView().findViewById(R.id.rv_folder);
    }

    private static View page(RecyclerView pages, int position, int id) {
        // Only laid-out positions have a view holder, so the positions used must be on screen; the
        // small folders here fit the w360dp-h640dp screen.
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void bottom(int id) {
        // An item of the document screen's bottom navigation.
        click(current().getView().findViewById(R.id.bottom_nav_doc_detail).findViewById(id));
    }

    /** Taps the item of the popup menu on screen. */
    private static void menu(int id) {
        // WindowManagerGlobal keeps the root view of every added window in mViews; the last entry
        // is the newest window, the popup menu just shown.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // find() returns the first ListView in a depth-first walk of that window.
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // The popup's adapter holds MenuItems; each item whose id matches is clicked by its
            // position.
            if (((android.view.MenuItem) items.getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order and depth-first: the view itself is checked before its children, and the first
        // match is returned, or null if the subtree has none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void dialogButton(int id) {
        // A button in the most recent dialog shown, such as a confirmation or rename dialog.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The intent inside the chooser the screen started last. */
    private Intent chosen() {
        // getNextStartedActivity takes the intent off the queue, so each call reads the next
        // intent started after the previous one.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real target intent that the chooser wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int pdfPages(InputStream in) throws IOException {
        // PDFBox's Android port needs this context before it loads a document; calling it again is
        // harmless.
        PDFBoxResourceLoader.init(AppHost.app());
        try (PDDocument document = PDDocument.load(in)) {
            return document.getNumberOfPages();
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        // Resolves the content URIs that the share intents carry, and gives the bytes of the file
        // behind them.
        return AppHost.app().getContentResolver().openInputStream(uri);
    }

    /** Drags a page by its handle down onto a later page's place, as a finger would. */
    private static void drag(RecyclerView pages, int from, int to) {
        // The handle's position is its parent row's offset in the list plus the handle's own
        // offset in that row, so the handle is expected to be a direct child of the row.
        View handle = page(pages, from, R.id.iv_rearrange);
        View item = (View) handle.getParent();
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + handle.getTop() + handle.getHeight() / 2f;
        View target = pages.findViewHolderForAdapterPosition(to).itemView;
        // The finger moves by the distance between the two rows' tops plus 10 px, so it ends just
        // inside the target row rather than on its edge.
        float dx = target.getLeft() - item.getLeft(), dy = target.getTop() - item.getTop() + 10;
        // Every event uses this same down time; the moves are spaced 20 ms apart and the up comes
        // at 300 ms.
        long time = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves with the looper run between each, so the list sees a gradual drag it can
        // follow, as it would with a real finger.
        for (int step = 1; step <= 10; step++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
            idle();
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // A full second lets the drop animation and the file renames that follow it finish before
        // the files are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void opensAPageAndKeepsADraggedOrder() throws Exception {
        // Report holds red, green and blue pages, in that order by name.
        RecyclerView pages = openPages("Report");
        AppHost.screenshot(main, new File("target/doc-detail.png"));
        assertEquals(3, pages.getAdapter().getItemCount());
        click(page(pages, 1, R.id.iv_doc));
        assertTrue(current() instanceof FragmentPageView);
        // The page viewer opens on the page that was tapped, here index 1.
        assertEquals(1, ((ViewPager2) current().getView().findViewById(R.id.viewpager2_image)).getCurrentItem());
        main.onBackPressed();
        idle();

        // the files take the new order's names: a reload (which sorts by name) keeps it
        drag(current().getView().findViewById(R.id.rv_folder), 0, 2);
        // Dragging the first page (R) onto the third place gives G, B, R; reading the names back
        // on disk proves the order was saved in the file names.
        assertEquals("GBR", colours(new File(root, "Report")));
    }

    @Test
    public void selectsSavesToGalleryAndDeletes() throws Exception {
        RecyclerView pages = openPages("Report");
        File first = firstPage(new File(root, "Report"));
        // A long press enters selection mode with nothing selected yet.
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        assertEquals("0 selected", MainActivity.toolbar_text_extra_start.getText().toString());
        click(page(pages, 0, R.id.cb_doc));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.screenshot(main, new File("target/doc-detail-selection.png"));
        assertEquals("1 selected", MainActivity.toolbar_text_extra_start.getText().toString());
        // The end text works as a toggle: "Select all" selects all three pages, and a second tap
        // ("Deselect all") clears them.
        click(MainActivity.toolbar_text_extra_end);
        assertEquals("3 selected", MainActivity.toolbar_text_extra_start.getText().toString());
        assertEquals("Deselect all", MainActivity.toolbar_text_extra_end.getText().toString());
        click(MainActivity.toolbar_text_extra_end);
        assertEquals("0 selected", MainActivity.toolbar_text_extra_start.getText().toString());

        click(page(pages, 0, R.id.cb_doc));
        bottom(R.id.nav_save_gallery);
        // The gallery copy is expected under Pictures in external storage, with the same name as
        // the page; equal lengths show the bytes were copied in full.
        File pictures = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + first.getName());
        assertEquals(first.length(), pictures.length());
        bottom(R.id.nav_delete);
        // The delete waits for the OK button in the confirmation dialog.
        dialogButton(R.id.btn_ok);
        assertFalse(first.exists());
        // Only the first page (R) was deleted, so G and B stay; the adapter count and the hidden
        // counter show the screen has left selection mode.
        assertEquals("GB", colours(new File(root, "Report")));
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, MainActivity.toolbar_text_extra_start.getVisibility());
    }

    @Test
    public void sharesAndPrintsASelection() throws Exception {
        openPages("Work", "Tax");
        click(MainActivity.toolbar_more);
        // Selection mode is entered here from the overflow menu instead of by a long press.
        menu(R.id.nav_select);
        click(MainActivity.toolbar_text_extra_end);
        // Tax holds two pages (Y and C), and both are selected.
        assertEquals("2 selected", MainActivity.toolbar_text_extra_start.getText().toString());

        bottom(R.id.nav_share);
        menu(R.id.nav_share_Image);
        Intent images = chosen();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        ArrayList<Uri> streams = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // The first shared image has the same length as the first page file, so the image is
        // shared without being re-encoded.
        assertEquals(firstPage(new File(root, "Work/Tax")).length(), open(streams.get(0)).readAllBytes().length);

        bottom(R.id.nav_share);
        menu(R.id.nav_share_pdf);
        Intent pdf = chosen();
        assertEquals("application/pdf", pdf.getType());
        // One PDF page per selected image.
        assertEquals(2, pdfPages(open(pdf.getParcelableExtra(Intent.EXTRA_STREAM))));

        bottom(R.id.nav_more);
        menu(R.id.nav_print);
        // The PrintSpooler shadow kept the adapter that the print menu passed to print(); spooling
        // it into a file shows the printed document also has two pages.
        assertEquals(2, pdfPages(new java.io.FileInputStream(PrintSpooler.spool(new File(root, "printed.pdf")))));
    }

    @Test
    public void viewsSharesAndMailsTheWholeFolderAsPdf() throws Exception {
        openPages("Work", "Deeds", "House");
        // The PDF button converts the whole folder and opens the viewer, and the file is named
        // after the folder.
        click(MainActivity.toolbar_pdf);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("House.pdf", view.getStringExtra("filename"));
        Activity viewer = AppHost.open(view);
        AppHost.screenshot(viewer, new File("target/pdf-viewer.png"));
        // The viewer's first child holds one view per rendered page, here House's two pages.
        assertEquals(2, ((ViewGroup) ((ViewGroup) viewer.findViewById(R.id.pdfView)).getChildAt(0)).getChildCount());

        click(MainActivity.toolbar_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The size of the shared PDF at the setting in use before the change below.
        long high = open(share.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes().length;

        click(MainActivity.toolbar_more);
        menu(R.id.nav_pdf_setting);
        // Picks the low setting in the PDF setting dialog; the mailed PDF must then be smaller
        // than the one shared before, with the same two pages.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_low));
        dialogButton(R.id.btn_submit);
        click(MainActivity.toolbar_more);
        menu(R.id.nav_email_to);
        Intent mail = chosen();
        // The mail action addresses its intent to one particular app package instead of leaving
        // the choice open.
        assertEquals("com.google.android.gm", mail.getPackage());
        byte[] low = open(mail.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes();
        assertTrue(low.length < high);
        assertEquals(2, pdfPages(new java.io.ByteArrayInputStream(low)));
    }

    @Test
    public void renamesTheFolder() throws Exception {
        openPages("Work", "Deeds", "House");
        rename("Home");
        // Glide loads the thumbnails on its own real threads, so simulated looper time alone is
        // not enough.
        Thread.sleep(1000); // thumbnails load on Glide's threads
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.screenshot(main, new File("target/doc-detail-renamed.png"));
        // After the rename the pages keep their order (M then W) under the new folder name.
        assertEquals("MW", colours(new File(root, "Work/Deeds/Home")));
        assertEquals("Home", MainActivity.toolbar_text.getText().toString());
        RecyclerView pages = current().getView().findViewById(R.id.rv_folder);
        // Deleting a page after the rename proves the screen now works on the renamed folder's
        // path.
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        click(page(pages, 0, R.id.cb_doc));
        bottom(R.id.nav_delete);
        dialogButton(R.id.btn_ok);
        assertEquals("W", colours(new File(root, "Work/Deeds/Home")));
        assertEquals(1, pages.getAdapter().getItemCount());
        // Three backs return from House's pages through the child list and the sub list to My
        // docs.
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
            idle();
        }

        // the rename moves "Work" up the date-sorted list
        openPages("Work", "Tax");
        rename("Taxes 2024");
        // The old folder is gone and its pages sit under the new name.
        assertFalse(new File(root, "Work/Tax").exists());
        assertEquals("YC", colours(new File(root, "Work/Taxes 2024")));
        assertEquals("Taxes 2024", MainActivity.toolbar_text.getText().toString());
        // Going back reloads the sub-folder list, and its title stays on the parent, "Work".
        main.onBackPressed(); // back to the sub-folder list, which reloads in the kept order
        idle();
        assertEquals("Work", MainActivity.toolbar_text.getText().toString());
    }

    @Test
    public void renamesASubFolderWhoseNameIsInItsParentsName() throws IOException {
        // "Trip" is part of its parent's name "Trips"; the rename must change only the last part
        // of the path, giving Trips/Porto.
        pages(new File(root, "Trips/Trip"), Color.YELLOW);
        openPages("Trips", "Trip");
        rename("Porto");
        assertFalse(new File(root, "Trips/Trip").exists());
        assertEquals("Y", colours(new File(root, "Trips/Porto")));
        assertEquals("Porto", MainActivity.toolbar_text.getText().toString());
    }

    private void rename(String name) {
        // Opens the overflow menu, chooses rename, types the new name and confirms with OK.
        click(MainActivity.toolbar_more);
        menu(R.id.nav_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_file_name)).setText(name);
        dialogButton(R.id.btn_ok);
    }

    @Test
    public void movesAndCopiesSelectedPages() throws Exception {
        RecyclerView pages = openPages("Work", "Deeds", "House");
        // Position 1 of House is the white page (House is M, W).
        page(pages, 1, R.id.iv_doc).performLongClick();
        idle();
        click(page(pages, 1, R.id.cb_doc));
        bottom(R.id.nav_more);
        menu(R.id.nav_copy);
        // In the copy picker, tapping Work opens its sub level, and Deeds then opens the child
        // level; neither level shows the copy/move button.
        tapFolder("Work");
        assertTrue(current() instanceof FragmentSelectTargetSubDoc);
        assertEquals(View.GONE, current().getView().findViewById(R.id.fab_copy_move).getVisibility());
        tapFolder("Deeds");
        assertTrue(current() instanceof FragmentSelectTargetChildDoc);
        assertEquals(View.GONE, current().getView().findViewById(R.id.fab_copy_move).getVisibility());
        main.onBackPressed();
        idle();
        // Tax is a sub-level folder, so tapping it copies the page there.
        tapFolder("Tax");
        // The copy lands in Tax and sorts after its pages (YCW), while House keeps both of its
        // pages (MW).
        assertEquals("YCW", colours(new File(root, "Work/Tax")));
        assertEquals("MW", colours(new File(root, "Work/Deeds/House")));
        // After the copy the screen is back on House's pages.
        assertEquals("House", MainActivity.toolbar_text.getText().toString());
        // Backs out to home or My docs, and openPages accepts either.
        for (int i = 0; i < 4; i++) {
            main.onBackPressed();
            idle();
        }

        // all pages of a document moved: the emptied folder goes, the screen returns to My docs
        pages = openPages("Report");
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        // A long press and then "Select all" picks every page of Report.
        click(MainActivity.toolbar_text_extra_end);
        bottom(R.id.nav_move);
        // NOTES has to be listed in the picker; moving every page empties Report, which is then
        // removed.
        tapFolder("NOTES");
        assertFalse(new File(root, "Report").exists());
        assertEquals("RGB", colours(new File(root, "NOTES")));
        // With its folder gone, the screen falls back to My docs.
        assertTrue(current() instanceof FragmentMyDoc);

        // the target moves up the date-sorted list; the page screen keeps showing its own folder
        pages = openPages("Work", "Tax");
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        click(page(pages, 0, R.id.cb_doc));
        bottom(R.id.nav_move);
        // Moving one page of Tax into BILLS leaves CW in Tax, and the screen still shows Tax with
        // its two remaining pages.
        tapFolder("BILLS");
        assertEquals("CW", colours(new File(root, "Work/Tax")));
        assertEquals("Y", colours(new File(root, "BILLS")));
        assertEquals("Tax", MainActivity.toolbar_text.getText().toString());
        assertEquals(2, ((RecyclerView) current().getView().findViewById(R.id.rv_folder)).getAdapter().getItemCount());
    }

    /** Taps a folder in the target picker's list. */
    private void tapFolder(String name) {
        // Only the rows laid out on screen are searched, and the first TextView in each row has to
        // hold the folder's name.
        ListView list = current().getView().findViewById(R.id.lv_folder);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class).getText().toString().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void scanButtonAddsToTheOpenDocument() {
        // With a camera reported, the scan button opens the scanner screen.
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // One folder at each of the three levels.
        String[][] levels = {{"Report"}, {"Work", "Tax"}, {"Work", "Deeds", "House"}};
        for (String[] path : levels) {
            openPages(path);
            click(current().getView().findViewById(R.id.fab_scan_doc_detail));
            Intent scan = shadowOf(main).getNextStartedActivity();
            assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
            File folder = new File(root, String.join("/", path));
            // The scanner receives the open folder's absolute path, and every existing page path
            // sorted by name, so new scans are added to this document.
            assertEquals(folder.getAbsolutePath(), scan.getStringExtra("existFolderPath"));
            ArrayList<String> pagePaths = new ArrayList<>();
            for (File file : folder.listFiles()) {
                pagePaths.add(file.getAbsolutePath());
            }
            pagePaths.sort(String::compareToIgnoreCase);
            assertEquals(pagePaths, scan.getStringArrayListExtra("imageExistArray"));
            // One back per level plus one more returns to home or My docs before the next level
            // starts.
            for (String ignored : path) {
                main.onBackPressed();
                idle();
            }
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void pdfFootersCountThePages() throws Exception {
        openPages("Report");
        click(MainActivity.toolbar_share);
        PDFBoxResourceLoader.init(AppHost.app());
        try (PDDocument document = PDDocument.load(open(chosen().getParcelableExtra(Intent.EXTRA_STREAM)))) {
            String text = new PDFTextStripper().getText(document);
            // Each page carries a footer counting the pages: Report has three, so both "1 of 3"
            // and "3 of 3" appear.
            assertTrue(text, text.contains("Page. 1 of 3") && text.contains("Page. 3 of 3"));
        }
    }

    /** Presses a folder as a finger does: down, held past the long-press time, up. */
    private void longPress(String name) {
        // The press lands at (5, 5) inside the row that folder() returns.
        View item = folder(name);
        long time = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for a simulated second passes the long-press timeout before the finger lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The up event keeps the same down time, so it ends the same gesture.
        item.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private View folder(String name) {
        // Only the grid cells laid out on screen are searched; the clickable row inside the
        // matching cell is returned.
        GridView grid = current().getView().findViewById(R.id.gv_folder);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_doc_name)).getText().toString().equals(name)) {
                return grid.getChildAt(i).findViewById(R.id.lv_item);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void longPressOnAFolderOpensOnlyItsMenu() throws IOException {
        openPages();
        // A long press on a folder opens that folder's menu and doesn't open the folder; the same
        // is checked at the sub and child levels.
        longPress("Report");
        assertTrue(current() instanceof FragmentMyDoc);
        menu(R.id.lv_convert_pdf);
        // Converting from the folder menu starts a chooser for a PDF.
        assertEquals("application/pdf", chosen().getType());
        click(folder("Work"));
        longPress("Tax");
        assertTrue(current() instanceof FragmentSubDoc);
        click(folder("Deeds"));
        longPress("House");
        assertTrue(current() instanceof FragmentChildDoc);
    }

    @Test
    public void aPageThatIsNoImageFailsThePdfAndSaysSo() throws IOException {
        String[][] levels = {{"Work", "Deeds", "House"}, {"Work", "Tax"}, {"Report"}};
        for (String[] path : levels) {
            // An empty file with a picture name; its suffix sorts after every page written in
            // setUp, so it is the last page.
            new File(root, String.join("/", path) + "/BelnoRa_20240101_999999999.jpg").createNewFile();
        }
        for (String[] path : levels) {
            // from the folder's menu in its list, then from its pages' screen
            openPages(Arrays.copyOf(path, path.length - 1));
            // First path: the folder's own menu in the list.
            click(folder(path[path.length - 1]).findViewById(R.id.iv_more));
            menu(R.id.lv_convert_pdf);
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Second path: open the folder and share it from its pages screen.
            click(folder(path[path.length - 1]));
            click(MainActivity.toolbar_share);
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Neither path started any activity, so no broken PDF was handed on.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
            // Backs out of the folder's levels before the next one is tried.
            for (String ignored : path) {
                main.onBackPressed();
                idle();
            }
        }
    }

    @Test
    public void aFailedSaveToTheGallerySaysSo() throws IOException {
        // A plain file named Pictures takes that path, so the gallery copy has no folder to write
        // into and has to report an error.
        new File(android.os.Environment.getExternalStorageDirectory(), "Pictures").createNewFile(); // not a folder: no write
        RecyclerView pages = openPages("Report");
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        click(page(pages, 0, R.id.cb_doc));
        bottom(R.id.nav_save_gallery);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRenameKeepsTheFolder() throws IOException {
        // With Barn, Deeds holds two child folders, so each rename below can target an existing
        // sibling that has files.
        pages(new File(root, "Work/Deeds/Barn"), Color.BLACK);
        // Each row lists the path of the folder to rename and, last, the name it cannot take:
        // Report to Work at the top level, Tax to Deeds in Work, and House to Barn in Deeds.
        String[][] renames = {{"Report", "Work"}, {"Work", "Tax", "Deeds"}, {"Work", "Deeds", "House", "Barn"}};
        for (String[] step : renames) {
            String[] path = Arrays.copyOf(step, step.length - 1);
            openPages(path);
            rename(step[step.length - 1]); // taken by a folder that has files
            assertEquals(path[path.length - 1], MainActivity.toolbar_text.getText().toString());
            File folder = new File(root, String.join("/", path));
            // the screen still shows this folder, also after a page was opened and closed
            click(page(current().getView().findViewById(R.id.rv_folder), 0, R.id.iv_doc));
            main.onBackPressed();
            idle();
            assertEquals(path[path.length - 1], MainActivity.toolbar_text.getText().toString());
            assertEquals(folder.list().length, ((RecyclerView) current().getView().findViewById(R.id.rv_folder)).getAdapter().getItemCount());
            // The failed rename is reported by this toast.
            assertEquals("A file or folder with this name already exists", ShadowToast.getTextOfLatestToast());
            // One back per level plus one more leaves the pages screen and returns to home or My
            // docs.
            for (int i = 0; i <= path.length; i++) {
                main.onBackPressed();
                idle();
            }
        }
    }

    @Test
    public void renamesSubAndChildFoldersToAMainFoldersName() throws IOException {
        openPages("Work", "Deeds", "House");
        // A name used by a top-level folder can still be taken by a folder at another level, as
        // long as its parent differs.
        rename("Report");
        assertEquals("MW", colours(new File(root, "Work/Deeds/Report")));
        assertEquals("Report", MainActivity.toolbar_text.getText().toString());
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
            idle();
        }
        openPages("Work", "Tax");
        rename("Report");
        assertEquals("YC", colours(new File(root, "Work/Report")));
        assertEquals("Report", MainActivity.toolbar_text.getText().toString());
        // After the rename the page list still shows Tax's two pages.
        assertEquals(2, ((RecyclerView) current().getView().findViewById(R.id.rv_folder)).getAdapter().getItemCount());
    }

    /** Stand-in for the device's media store (Robolectric has none): it indexes no files. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Returning true marks the provider as created, so lookups of the media store authority
         * reach it.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Queries return no cursor, so the app finds nothing indexed.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Inserts give no Uri back, and delete and update report zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stand-in for the system print spooler, which Robolectric lacks: keeps what print() gets and,
     *  like the spooler, lays the document out and has it written into a file. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * The adapter from the latest print() call, shared by all tests in the JVM; spool() uses
         * it, so a print must run earlier in the same test.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }

        static File spool(File file) throws IOException {
            // A4 is the only attribute set for the layout.
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build();
            // Layout and write follow the order a print spooler uses; the callbacks are empty, so
            // the adapter has to finish its work within these calls.
            adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            }, null);
            // The file is created if missing and closed once onWrite returns, so the file is read
            // only after the write.
            try (ParcelFileDescriptor out = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                });
            }
            return file;
        }
    }

    /** The top-level picker for pages has no copy/move button (it serves whole folders only). */
    @Test
    public void pagePickerShowsNoFolderButton() {
        // Copying the first page (R) from the top-level picker: that picker shows no copy/move
        // button, and tapping NOTES copies the page into it.
        RecyclerView pages = openPages("Report");
        page(pages, 0, R.id.iv_doc).performLongClick();
        idle();
        click(page(pages, 0, R.id.cb_doc));
        bottom(R.id.nav_more);
        menu(R.id.nav_copy);
        assertTrue(current() instanceof com.belnora.Fragment.FragmentSelectTargetDoc);
        assertEquals(View.GONE, current().getView().findViewById(R.id.fab_copy_move).getVisibility());
        tapFolder("NOTES");
        assertEquals("R", colours(new File(root, "NOTES")));
    }
}
