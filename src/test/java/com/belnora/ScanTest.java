/*
 * Drives the scanning flow under Robolectric with native graphics, from the main screen that setUp
 * opens through the scanner, the crop screen, the filter screen and the share screen, feeding it
 * pictures drawn in code, either through the camera shadow or through gallery content URIs. The
 * helpers chain in that order: camera returns the crop screen, process presses Next once per page
 * and builds the filter screen from the intent the crop screen started, and save presses Save and
 * returns the share screen or null. CameraStandIn.picture is static state and must be set before
 * each capture click. Waits go through waitFor, which advances the main looper while background
 * work finishes, and the checks compare pixels of the saved files against the page drawn by
 * page(), with a tolerance per colour channel.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belnora.Activity.ImageEditActivityTemp;
import com.belnora.Activity.ImageProcessActivity;
import com.belnora.Activity.MainActivity;
import com.belnora.Activity.PdfViewerActivity;
import com.belnora.Activity.ScannerActivity;
import com.belnora.Activity.ShareActivity;
import com.belnora.Fragment.SliderImageFragment;
import com.belnora.ImageProcessUtiles.PolygonView;
import com.belnora.Utils.StaticData;
import com.belnora.Utils.photoeditor.PhotoEditorView;
import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Scanning from the app's start: capture or import, crop, filters, save and share, the camera's picture drawn by the test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanTest.CameraStandIn.class, qualifiers = "w360dp-h640dp-xxhdpi") // 1080 x 1920, as the screenshots
public class ScanTest {

    /** The device's camera: takePicture hands over the JPEG the test drew (Robolectric's gives no bytes). */
    @Implements(Camera.class)
    public static class CameraStandIn extends ShadowCamera {
        /**
         * Static, so it is shared by every Camera instance and kept between captures; a test must
         * assign it before clicking capture, or the previous picture is delivered again.
         */
        static byte[] picture;
        /**
         * Robolectric injects the real Camera here so the callback receives the same object the
         * app opened.
         */
        @RealObject Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored and the JPEG callback runs synchronously
            // inside the click, so the capture is complete by the time click returns.
            jpeg.onPictureTaken(picture, camera);
        }
    }

    // The page's corners in the 600 x 800 picture: top-left, top-right, bottom-left, bottom-right.
    static final PointF[] CORNERS = {new PointF(110, 120), new PointF(500, 90), new PointF(80, 720), new PointF(540, 700)};
    /**
     * Colour of the second mark; the filter test reads it back to see how each filter changes a
     * mid grey.
     */
    static final int GRAY = Color.rgb(128, 128, 128);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Gives each test a logged-in user; the folders and files below sit under that user's
        // folder.
        AppHost.loggedIn("5550004", "Ann");
        StaticData.IS_BACK_FROM = ""; // as in a new process; a test may end back from the share screen
        // Declares a camera on the device so the app offers the camera path instead of treating
        // the device as having none.
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // a document the user had: one page
        File receipts = new File(AppHost.userFolder(), "Receipts");
        // mkdirs keeps the setup working whether or not the folder already exists.
        receipts.mkdirs();
        // Seeds an existing one-page document with a yellow mark, so tests that add to "Receipts"
        // can tell the old page from the new red one.
        try (FileOutputStream out = new FileOutputStream(new File(receipts, "BelnoRa_20240101_120000000.jpg"))) {
            page(Color.YELLOW).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The main screen is kept in a field because the helpers click its entries to reach the
        // scanner.
        main = (MainActivity) AppHost.start();
    }

    /** A point of the page at fractions u (across) and v (down). */
    static PointF at(float u, float v) {
        // Bilinear blend of the four corners, weights (1-u)(1-v), u(1-v), (1-u)v and uv. For
        // example, at(.5, .5) averages them to (307.5, 407.5), and at(.3, .3) weights them .49,
        // .21, .21, .09, giving about (224.3, 291.9).
        PointF[] c = CORNERS;
        return new PointF((1 - u) * (1 - v) * c[0].x + u * (1 - v) * c[1].x + (1 - u) * v * c[2].x + u * v * c[3].x,
                (1 - u) * (1 - v) * c[0].y + u * (1 - v) * c[1].y + (1 - u) * v * c[2].y + u * v * c[3].y);
    }

    /** A white page, slightly turned, on a dark table, with a mark of the given colour at (.3, .3) and a grey one at (.7, .7). */
    static Bitmap page(int mark) {
        // Same size as the 600 x 800 picture the crop test uses to convert its corner ratio.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(40, 40, 40));
        // A mark of 0 is the signal for an empty table with no page, used to check the outline of
        // the whole picture when no page is found.
        if (mark == 0) {
            return b;
        }
        Path p = new Path();
        // The corners are visited 0, 1, 3, 2 because the array is ordered row by row, while the
        // path must go round the edge of the quadrilateral.
        p.moveTo(CORNERS[0].x, CORNERS[0].y);
        p.lineTo(CORNERS[1].x, CORNERS[1].y);
        p.lineTo(CORNERS[3].x, CORNERS[3].y);
        p.lineTo(CORNERS[2].x, CORNERS[2].y);
        p.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        c.drawPath(p, paint);
        paint.setColor(mark);
        // Both marks sit at page fractions rather than pixel positions, so they stay at (.3, .3)
        // and (.7, .7) of the page after the crop flattens it.
        c.drawCircle(at(.3f, .3f).x, at(.3f, .3f).y, 45, paint);
        paint.setColor(GRAY);
        c.drawCircle(at(.7f, .7f).x, at(.7f, .7f).y, 45, paint);
        return b;
    }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 keeps the colours close to what was drawn; the pixel checks still allow for
        // JPEG error.
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds, each advancing the main looper by 100 ms of virtual time and
        // sleeping 20 ms of real time, so background threads the app starts get time to finish and
        // post back.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that never holds fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", done.getAsBoolean());
        // Runs whatever the finishing work posted, so the caller sees its effects.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the looper so any screen change or UI update the click posted has already run.
        ShadowLooper.idleMainLooper();
    }

    /** From the given entry (in MainActivity) the scanner; each picture is taken, and with more than one, done. */
    ImageEditActivityTemp camera(int entry, Bitmap... pictures) throws Exception {
        // The entry chooses the scan mode; the screen returned by AppHost.next is cast to
        // ScannerActivity, so the entry must open the scanner.
        click(main, entry);
        ScannerActivity scanner = (ScannerActivity) AppHost.next(main);
        for (Bitmap picture : pictures) {
            // Each picture must be in place before its own capture click, because the camera
            // shadow reads the static field during the click.
            CameraStandIn.picture = jpeg(picture);
            click(scanner, R.id.iv_capture);
        }
        // With a single picture the scanner moves on by itself, while more than one wait for the
        // thumbnail and a press of done.
        if (pictures.length > 1) {
            // Done is pressed only after the thumbnail holds a bitmap, that is, after the last
            // capture has been processed.
            waitFor(() -> ((ImageView) scanner.findViewById(R.id.iv_thumb_image_detail)).getDrawable() instanceof BitmapDrawable);
            AppHost.screenshot(scanner, new File("target/scan-scanner.png"));
            click(scanner, R.id.cv_done);
        }
        // The screen the scanner started next has to be the crop screen, or the cast fails.
        return (ImageEditActivityTemp) AppHost.next(scanner);
    }

    static PolygonView polygon(ImageEditActivityTemp crop) {
        return crop.findViewById(R.id.polygonView);
    }

    /** Next on the crop screen once it shows the given image's corners. */
    static void next(ImageEditActivityTemp crop, int page) throws InterruptedException {
        // "f0" is the fragment ViewPager2's FragmentStateAdapter holds for item 0; with one pager
        // item that fragment loads each picture in turn, which currentImage reflects.
        SliderImageFragment slider = (SliderImageFragment) crop.getSupportFragmentManager().findFragmentByTag("f0");
        // Next is pressed only after the slider shows the wanted picture, its bitmap has loaded
        // and the polygon has its four corners; pressing sooner could crop the wrong picture or no
        // outline.
        waitFor(() -> slider.currentImage == page && slider.original != null && polygon(crop).getPoints().size() == 4);
        click(crop, R.id.iv_next);
    }

    /** Next on each of the crop screen's pages, then the filter screen it opens, ready to save. */
    static ActivityController<ImageProcessActivity> process(ImageEditActivityTemp crop, int pages) throws InterruptedException {
        // Pages are zero-based, so page i must be current before its Next.
        for (int i = 0; i < pages; i++) {
            next(crop, i);
        }
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        // The filter screen is built from the started intent instead of being left to Robolectric,
        // so the test holds its controller and can pause and resume it around the share screen.
        ActivityController<ImageProcessActivity> process = Robolectric.buildActivity(ImageProcessActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup();
        // A disabled Save means the filter screen is still loading its page.
        waitFor(() -> process.get().findViewById(R.id.iv_save).isEnabled());
        return process;
    }

    /** Save: the next page is shown, or after the last one the share screen opens (this screen paused). */
    static ShareActivity save(ActivityController<ImageProcessActivity> process) throws InterruptedException {
        ImageProcessActivity p = process.get();
        click(p, R.id.iv_save);
        // Done when Save is enabled again (the next page is shown) or when a screen has been
        // started (the last page was saved).
        waitFor(() -> p.findViewById(R.id.iv_save).isEnabled() || shadowOf(p).peekNextStartedActivity() != null);
        // No started screen means a further page remains, and null tells the caller that.
        if (shadowOf(p).peekNextStartedActivity() == null) {
            return null;
        }
        // Pausing is what leaving for the share screen does on a device, and the later resume()
        // calls rely on this paused state.
        process.pause();
        return (ShareActivity) AppHost.next(p);
    }

    /** The document folders the scans made (not the defaults, the test's own nor the hidden ones). */
    static List<File> newDocs() {
        // The order follows listFiles, which is unspecified; the tests that index into this list
        // expect exactly one new folder.
        List<File> docs = new ArrayList<>();
        for (File f : AppHost.userFolder().listFiles()) {
            // Dot-prefixed folders and the four names here (three default folders and the seeded
            // "Receipts") are skipped, so what is left was made by a scan.
            if (f.isDirectory() && !f.getName().startsWith(".")
                    && !Arrays.asList("NOTES", "ID_CARDS", "BILLS", "Receipts").contains(f.getName())) {
                docs.add(f);
            }
        }
        return docs;
    }

    static File[] pages(File doc) {
        File[] files = doc.listFiles();
        // Sorted by path, so pages come in file-name order; the order tests rely on the names
        // sorting in the order the pages were saved.
        Arrays.sort(files);
        return files;
    }

    /** The colour at fractions u, v of a saved page (above its footer). */
    static int pageColour(File jpg, float u, float v) {
        Bitmap b = BitmapFactory.decodeFile(jpg.getPath());
        // The footer is taken as a square a fifth-of-twelfths wide... more precisely, a square of
        // 8% of the width plus 30 px below it; for a 461-wide page that is 36 + 30 = 66 px cut
        // from the height.
        int pageHeight = b.getHeight() - (int) (b.getWidth() * 0.08) - 30;
        // u scales with the full width and v only with the page part, so (.3, .3) lands on the
        // drawn mark and not in the footer.
        return b.getPixel((int) (u * b.getWidth()), (int) (v * pageHeight));
    }

    static boolean near(int colour, int expected, int tolerance) {
        // Each channel is compared on its own, and alpha is ignored.
        return Math.abs(Color.red(colour) - Color.red(expected)) <= tolerance
                && Math.abs(Color.green(colour) - Color.green(expected)) <= tolerance
                && Math.abs(Color.blue(colour) - Color.blue(expected)) <= tolerance;
    }

    @Test
    public void singlePageCameraScanMakesNewDocumentWithFooter() throws Exception {
        // The scan button of the main screen with one picture: the scanner goes to the crop screen
        // after a single capture.
        ImageEditActivityTemp crop = camera(R.id.fab_scan, page(Color.RED));
        ShareActivity share = save(process(crop, 1));
        waitFor(() -> ((ImageView) share.findViewById(R.id.iv_thumbnail)).getDrawable() != null);
        AppHost.screenshot(share, new File("target/scan-share.png"));

        assertEquals(1, newDocs().size());
        File doc = newDocs().get(0);
        assertEquals(1, pages(doc).length);
        assertTrue(pages(doc)[0].getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(pages(doc)[0].getPath());
        // The footer square is 8% of the saved width, the same size pageColour subtracts.
        int qr = (int) (saved.getWidth() * 0.08);
        // the footer: the QR at the left under the page, white beside the text
        assertTrue(near(saved.getPixel(5 + qr / 2, saved.getHeight() - 30 - qr / 2), Color.BLACK, 40));
        // The bottom-right corner lies beside the footer text, so it has to be white paper.
        assertTrue(near(saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3), Color.WHITE, 10));
        assertTrue(near(pageColour(pages(doc)[0], .3f, .3f), Color.RED, 60));
        // The share screen's title is the new folder's name.
        assertEquals(doc.getName(), ((TextView) share.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void multiPageGalleryScanKeepsPagesInOrder() throws Exception {
        click(main, R.id.lv_iv_multiple_doc);
        ScannerActivity scanner = (ScannerActivity) AppHost.next(main);
        click(scanner, R.id.iv_gallery);
        // The gallery button starts a chooser for a result; the GET_CONTENT request is wrapped
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Removes the same start from the plain started-activity list, so later peeks see the crop
        // screen and not the chooser.
        shadowOf(scanner).getNextStartedActivity();
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // Several images must be allowed, or the chooser would return a single one.
        assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri red = Uri.parse("content://media/external/images/media/11"), blue = Uri.parse("content://media/external/images/media/12");
        byte[] redPage = jpeg(page(Color.RED)), bluePage = jpeg(page(Color.BLUE));
        // The content resolver shadow serves the drawn JPEG bytes for each URI, fresh for each
        // open.
        shadowOf(AppHost.app().getContentResolver()).registerInputStreamSupplier(red, () -> new ByteArrayInputStream(redPage));
        shadowOf(AppHost.app().getContentResolver()).registerInputStreamSupplier(blue, () -> new ByteArrayInputStream(bluePage));
        // Red is the first item and blue the second, so the pages must be saved in that order.
        ClipData picked = ClipData.newRawUri("", red);
        picked.addItem(new ClipData.Item(blue));
        Intent result = new Intent();
        result.setClipData(picked);
        // The result is handed to the scanner as if the chooser had returned it, with no capture
        // involved.
        shadowOf(scanner).receiveResult(chooser, Activity.RESULT_OK, result);

        // Two picked images mean two Next presses on the crop screen.
        ActivityController<ImageProcessActivity> process = process((ImageEditActivityTemp) AppHost.next(scanner), 2);
        // The first Save shows page 2 and starts nothing, the second opens the share screen.
        assertEquals(null, save(process));
        assertNotNull(save(process));

        File[] pages = pages(newDocs().get(0));
        assertEquals(2, pages.length);
        assertTrue(near(pageColour(pages[0], .3f, .3f), Color.RED, 60));
        assertTrue(near(pageColour(pages[1], .3f, .3f), Color.BLUE, 60));
    }

    /** Opens the "Receipts" document from My docs, as a user taps it. */
    private void openReceipts() {
        click(main, R.id.lv_my_doc);
        GridView grid = main.findViewById(R.id.gv_folder);
        // Only tiles already laid out are children; the document is found by its displayed name
        // and opened with its item's click.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_doc_name)).getText().toString().equals("Receipts")) {
                grid.getChildAt(i).findViewById(R.id.lv_item).performClick();
            }
        }
        // The click's screen change is posted, so the looper is idled before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanFromDocumentDetailAddsPageToThatDocument() throws Exception {
        // The scan is started from inside the document, which ties it to "Receipts".
        openReceipts();
        ImageEditActivityTemp crop = camera(R.id.fab_scan_doc_detail, page(Color.RED));
        ShareActivity share = save(process(crop, 1));

        // No new folder: the page has to go into the existing document.
        assertEquals(0, newDocs().size());
        File[] pages = pages(new File(AppHost.userFolder(), "Receipts"));
        // The seeded yellow page plus the new one; the new page sorts second.
        assertEquals(2, pages.length);
        assertTrue(near(pageColour(pages[1], .3f, .3f), Color.RED, 60));
        // the share screen gets the document's pages, the old one first
        ArrayList<Uri> shared = share.getIntent().getParcelableArrayListExtra("imageArrayList");
        // The intent holds the page paths as Uris; their strings must equal the two file paths in
        // sorted order.
        assertEquals(Arrays.asList(pages[0].getPath(), pages[1].getPath()), Arrays.asList(shared.get(0).toString(), shared.get(1).toString()));
        assertEquals("Receipts", ((TextView) share.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void backOnTheFirstPageAfterShareKeepsTheExistingDocument() throws Exception {
        // A scan added to the existing document, taken as far as the share screen.
        openReceipts();
        ActivityController<ImageProcessActivity> process = process(camera(R.id.fab_scan_doc_detail, page(Color.RED)), 1);
        ShareActivity share = save(process);
        // Leaving the share screen is followed by a resume of the filter screen, as when a user
        // returns to it.
        click(share, R.id.iv_back_arrow);
        process.resume();
        // Back on the only page closes the filter screen.
        click(process.get(), R.id.iv_back);
        assertTrue(process.get().isFinishing());
        // The page the user already had must still exist after backing out.
        assertTrue(new File(AppHost.userFolder(), "Receipts/BelnoRa_20240101_120000000.jpg").exists());
    }

    @Test
    public void savedAgainAfterShareFiltersThePageNotItsSavedLookAtItsOwnSize() throws Exception {
        ActivityController<ImageProcessActivity> process = process(camera(R.id.lv_single_doc, page(Color.RED)), 1);
        ImageProcessActivity p = process.get();
        // The cropped file the filter screen works on; its width is the size the saved page must
        // keep.
        Bitmap cropped = BitmapFactory.decodeFile(p.pathArrayList.get(0));
        // Greyscale is chosen before the first save, so the saved file holds the grey version.
        click(p, R.id.iv_gray);
        ShareActivity share = save(process);
        Bitmap saved = BitmapFactory.decodeFile(pages(newDocs().get(0))[0].getPath());
        assertEquals(cropped.getWidth(), saved.getWidth());
        // back from the share screen: turned left and shown unfiltered, the page is in colour again
        click(share, R.id.iv_back_arrow);
        process.resume();
        // After coming back, the page is rotated left; rotating the saved grey file would give no
        // red, which the last check would catch.
        click(p, R.id.iv_rotate_left);
        // Rotation is done off the main thread behind a progress dialog, so both Save being
        // enabled and the dialog gone are awaited.
        waitFor(() -> p.findViewById(R.id.iv_save).isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        click(p, R.id.iv_original);
        Bitmap shown = ((BitmapDrawable) ((PhotoEditorView) p.findViewById(R.id.photoEditorView)).getSource().getDrawable()).getBitmap();
        // Turned 90 degrees left, a mark at (.3, .3) moves to (.3, .7); red there shows the
        // unfiltered cropped page was rotated, not the saved grey one.
        assertTrue(near(shown.getPixel((int) (.3f * shown.getWidth()), (int) (.7f * shown.getHeight())), Color.RED, 60));
    }

    @Test
    public void cropOfAnImageThatCannotBeReadAsksForTheCornersAgain() throws Exception {
        // Two images are picked from the gallery, the second being bytes that do not decode.
        click(main, R.id.lv_iv_multiple_doc);
        ScannerActivity scanner = (ScannerActivity) AppHost.next(main);
        click(scanner, R.id.iv_gallery);
        Intent chooser = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).getNextStartedActivity();
        Uri red = Uri.parse("content://media/external/images/media/21"), broken = Uri.parse("content://media/external/images/media/22");
        byte[] redPage = jpeg(page(Color.RED));
        shadowOf(AppHost.app().getContentResolver()).registerInputStreamSupplier(red, () -> new ByteArrayInputStream(redPage));
        // The URI opens fine, but its content is plain text, so decoding it as an image fails.
        shadowOf(AppHost.app().getContentResolver()).registerInputStreamSupplier(broken, () -> new ByteArrayInputStream("not an image".getBytes()));
        ClipData picked = ClipData.newRawUri("", red);
        picked.addItem(new ClipData.Item(broken));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(scanner).receiveResult(chooser, Activity.RESULT_OK, result);
        ImageEditActivityTemp crop = (ImageEditActivityTemp) AppHost.next(scanner);
        // The first, readable page is cropped normally.
        next(crop, 0);
        SliderImageFragment slider = (SliderImageFragment) crop.getSupportFragmentManager().findFragmentByTag("f0");
        waitFor(() -> slider.currentImage == 1);
        // Gives the slider a second of virtual time to try, and fail, to load the second picture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(crop, R.id.iv_next);
        // Next on the broken picture must be refused with a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The toast asks the user to crop properly, meaning the corners have to be set again.
        assertEquals(crop.getString(R.string.please_crop_proper), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the flow stays on the crop screen.
        assertEquals(null, shadowOf(crop).peekNextStartedActivity());
    }

    @Test
    public void cropFindsPageCornersAndFlattensPage() throws Exception {
        // A page picture and an empty table, taken as two pictures, so done is pressed on the
        // scanner.
        ImageEditActivityTemp crop = camera(R.id.lv_iv_multiple_doc, page(Color.RED), page(0));
        SliderImageFragment slider = (SliderImageFragment) crop.getSupportFragmentManager().findFragmentByTag("f0");
        waitFor(() -> slider.original != null && polygon(crop).getPoints().size() == 4);
        AppHost.screenshot(crop, new File("target/scan-crop.png"));
        // corners found on the drawn page, in the keys' order
        float ratio = 600f / slider.iv_edit_image.getWidth();
        Map<Integer, PointF> points = polygon(crop).getPoints();
        for (int i = 0; i < 4; i++) {
            // Keys 0 to 3 follow CORNERS' order: top-left, top-right, bottom-left, bottom-right;
            // each is allowed 8 px of error.
            assertEquals(CORNERS[i].x, points.get(i).x * ratio, 8);
            assertEquals(CORNERS[i].y, points.get(i).y * ratio, 8);
        }
        // Next crops the first picture and moves the slider on to the second.
        next(crop, 0);
        // no page on the second picture: the whole picture is outlined
        waitFor(() -> slider.currentImage == 1);
        Bitmap shown = ((BitmapDrawable) slider.iv_edit_image.getDrawable()).getBitmap();
        // With no page found, the outline falls back to the shown bitmap's full rectangle, from
        // (0, 0) to its width and height.
        assertEquals(new PointF(0, 0), polygon(crop).getPoints().get(0));
        assertEquals(new PointF(shown.getWidth(), shown.getHeight()), polygon(crop).getPoints().get(3));
        next(crop, 1);
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        // The crop screen passes the cropped files' paths to the next screen in this extra.
        ArrayList<String> crops = shadowOf(crop).getNextStartedActivity().getStringArrayListExtra("pathArrayList");

        Bitmap flat = BitmapFactory.decodeFile(crops.get(0));
        // The drawn edges give these sizes: the bottom is about 460.4 long and the right side
        // about 611.3, the longer of each opposite pair, each allowed 12 px.
        assertEquals(461, flat.getWidth(), 12);
        assertEquals(611, flat.getHeight(), 12);
        // Near each corner and at the centre the flattened page must be white, which means no
        // table was left at the edges.
        for (float[] uv : new float[][]{{.03f, .03f}, {.97f, .03f}, {.03f, .97f}, {.97f, .97f}, {.5f, .5f}}) {
            assertTrue(near(flat.getPixel((int) (uv[0] * flat.getWidth()), (int) (uv[1] * flat.getHeight())), Color.WHITE, 20));
        }
        assertTrue(near(flat.getPixel((int) (.3f * flat.getWidth()), (int) (.3f * flat.getHeight())), Color.RED, 60));
        Bitmap whole = BitmapFactory.decodeFile(crops.get(1));
        // The outline of the whole picture keeps the picture's 600 x 800 size.
        assertEquals(600, whole.getWidth(), 3);
        assertEquals(800, whole.getHeight(), 3);
    }

    @Test
    public void nextCropsEveryPageInOrderAfterASwipe() throws Exception {
        // Three pictures, so every Next has to advance one page before the filter screen opens.
        ImageEditActivityTemp crop = camera(R.id.lv_iv_multiple_doc, page(Color.RED), page(Color.GREEN), page(Color.BLUE));
        ViewPager2 pager = crop.findViewById(R.id.imageViewPager);
        waitFor(() -> pager.getWidth() > 0);
        // a finger swipes from right to left across the page
        float y = pager.getHeight() / 2f, from = pager.getWidth() * .8f, to = pager.getWidth() * .1f;
        long time = SystemClock.uptimeMillis();
        // All events share a down time; the moves are 20 ms apart and the looper is advanced after
        // each one.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The finger lifts 220 ms after touching down, and one more second lets the pager settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Next until the filter screen; the label names the page being cropped, and rotate turns it
        for (int i = 0; i < 3 && shadowOf(crop).peekNextStartedActivity() == null; i++) {
            // After the swipe the shown fragment depends on the pager's position, so it is looked
            // up by the current item's tag.
            SliderImageFragment slider = (SliderImageFragment) crop.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            int page = slider.currentImage;
            waitFor(() -> slider.original != null && ((PolygonView) slider.getView().findViewById(R.id.polygonView)).getPoints().size() == 4);
            // The label counts from 1, so picture 0 reads "1 / 3".
            assertEquals((page + 1) + " / 3", ((TextView) crop.findViewById(R.id.tv_position)).getText().toString());
            if (page == 1) {
                // Only the second picture is turned, so only its crop comes out in landscape.
                click(crop, R.id.iv_rotate_right);
            }
            click(crop, R.id.iv_next);
            // The press either advances the slider or, after the last picture, starts the filter
            // screen.
            waitFor(() -> slider.currentImage > page || shadowOf(crop).peekNextStartedActivity() != null);
        }
        ArrayList<String> crops = shadowOf(crop).getNextStartedActivity().getStringArrayListExtra("pathArrayList");
        assertEquals(3, crops.size());
        int[] marks = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap flat = BitmapFactory.decodeFile(crops.get(i));
            // Only the picture that was turned is wider than tall.
            assertEquals(i == 1, flat.getWidth() > flat.getHeight());
            float u = i == 1 ? .7f : .3f; // turned right, the mark at (.3, .3) is at (.7, .3)
            // Turned right 90 degrees, a point at (u, v) goes to (1 - v, u), so (.3, .3) goes to
            // (.7, .3).
            assertTrue(near(flat.getPixel((int) (u * flat.getWidth()), (int) (.3f * flat.getHeight())), marks[i], 60));
        }
    }

    @Test
    public void scannerCountsAndRemovesPagesAndIdCardSidesMakeOnePage() throws Exception {
        click(main, R.id.lv_iv_multiple_doc);
        ScannerActivity scanner = (ScannerActivity) AppHost.next(main);
        TextView count = scanner.findViewById(R.id.tv_count);
        RecyclerView thumbnails = scanner.findViewById(R.id.thumnail_rc);
        // The same green picture serves both captures.
        CameraStandIn.picture = jpeg(page(Color.GREEN));
        click(scanner, R.id.iv_capture);
        // Multiple mode stays on the scanner after each capture, and the counter shows the total.
        click(scanner, R.id.iv_capture);
        assertEquals("2", count.getText().toString());
        // Removes one captured page; the counter and the list of thumbnails must both drop to 1.
        click(scanner, R.id.iv_thumb_cross);
        assertEquals("1", count.getText().toString());
        assertEquals(1, thumbnails.getAdapter().getItemCount());
        // ID card: another mode's pages go; front and back, then the crop screen joins them into one page
        ((TabLayout) scanner.findViewById(R.id.type_tabLayout)).getTabAt(2).select();
        assertEquals("0", count.getText().toString());
        CameraStandIn.picture = jpeg(page(Color.RED));
        click(scanner, R.id.iv_capture);
        // After the front alone nothing is started: the scanner waits for the back.
        assertEquals(null, shadowOf(scanner).peekNextStartedActivity());
        CameraStandIn.picture = jpeg(page(Color.BLUE));
        click(scanner, R.id.iv_capture);
        ImageEditActivityTemp crop = (ImageEditActivityTemp) AppHost.next(scanner);
        // The crop screen receives the mode in the "CaptureMode" extra.
        assertEquals("I_CARD", crop.getIntent().getStringExtra("CaptureMode"));
        next(crop, 0);
        next(crop, 1);
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        ArrayList<String> pages = shadowOf(crop).getNextStartedActivity().getStringArrayListExtra("pathArrayList");
        // Two sides cropped, yet a single joined page goes on.
        assertEquals(1, pages.size());
        // on a white card of the picture's size: the front's mark above the back's
        Bitmap card = BitmapFactory.decodeFile(pages.get(0));
        // These two points are expected inside the front's red mark and the back's blue mark, with
        // the front above the back.
        assertTrue(near(card.getPixel(75 + 135, 75 + 75), Color.RED, 60));
        assertTrue(near(card.getPixel(75 + 135, 475 + 75), Color.BLUE, 60));
        // A point near the left edge, beside both sides, is the white card.
        assertTrue(near(card.getPixel(20, 400), Color.WHITE, 10));
    }

    @Test
    public void eachFilterModeShowsAndSavesItsPage() throws Exception {
        ActivityController<ImageProcessActivity> process = process(camera(R.id.lv_single_doc, page(Color.RED)), 1);
        ImageProcessActivity p = process.get();
        PhotoEditorView preview = p.findViewById(R.id.photoEditorView);
        // One row per button, holding the shown colours at the red mark and at the grey mark.
        int[][] seen = new int[5][];
        int[] buttons = {R.id.iv_original, R.id.iv_magic, R.id.iv_gray, R.id.iv_black_white, R.id.iv_lighten};
        for (int i = 0; i < 5; i++) {
            click(p, buttons[i]);
            Bitmap shown = ((BitmapDrawable) preview.getSource().getDrawable()).getBitmap();
            seen[i] = new int[]{shown.getPixel((int) (.3f * shown.getWidth()), (int) (.3f * shown.getHeight())),
                    shown.getPixel((int) (.7f * shown.getWidth()), (int) (.7f * shown.getHeight()))};
            // A screenshot of the black-and-white mode only.
            if (i == 3) {
                AppHost.screenshot(p, new File("target/scan-filter-bw.png"));
            }
        }
        assertTrue(near(seen[0][0], Color.RED, 60) && near(seen[0][1], GRAY, 20));      // original
        // The colour scan keeps red but brings the mid grey down below 90 on its red channel.
        assertTrue(near(seen[1][0], Color.RED, 60) && Color.red(seen[1][1]) < 90);     // colour scan: grey darker on white paper
        // Red's own luminance with the usual weights is about 0.299 x 255 = 76, and all three
        // channels must be equal.
        assertTrue(near(seen[2][0], Color.rgb(76, 76, 76), 25) && grey(seen[2][0], 0));   // greyscale
        for (int c : seen[3]) {                                                         // black and white
            assertTrue(c == Color.WHITE || c == Color.BLACK);
        }
        // The grey mark is brighter than 160 and still close to grey.
        assertTrue(Color.red(seen[4][1]) > 160 && grey(seen[4][1], 2));                 // lighten: grey brighter
        // the page is saved as the chosen filter shows it
        click(p, R.id.iv_gray);
        save(process);
        // A tolerance of 4 allows for JPEG error in the saved file.
        assertTrue(grey(pageColour(pages(newDocs().get(0))[0], .3f, .3f), 4));
    }

    static boolean grey(int c, int tolerance) {
        // The green channel is the reference: a colour is grey when red and blue are within the
        // tolerance of green.
        return near(c, Color.rgb(Color.green(c), Color.green(c), Color.green(c)), tolerance);
    }

    @Test
    public void backAndSaveAgainKeepOneFilePerPage() throws Exception {
        // Two pages, so the first Save only moves on to page 2.
        ActivityController<ImageProcessActivity> process = process(camera(R.id.lv_iv_multiple_doc, page(Color.RED), page(Color.BLUE)), 2);
        ImageProcessActivity p = process.get();
        // Saving page 1 writes its file into the new document straight away.
        assertEquals(null, save(process));
        File doc = newDocs().get(0);
        assertEquals(1, pages(doc).length);
        // back on page 2 steps to page 1 and drops the file saved for it
        click(p, R.id.iv_back);
        waitFor(() -> ((TextView) p.findViewById(R.id.tv_position)).getText().toString().equals("1 / 2"));
        // The document folder is now empty; page 1 is saved afresh below.
        assertEquals(0, pages(doc).length);
        save(process);
        ShareActivity share = save(process);
        // back from the share screen, the last page saved again
        click(share, R.id.iv_back_arrow);
        // Back on the share screen finishes it.
        assertTrue(share.isFinishing());
        process.resume();
        // Page 2 is saved again after the resume; it must replace its file and not add a third.
        share = save(process);

        File[] pages = pages(doc);
        // Still one file per page, red first and blue second.
        assertEquals(2, pages.length);
        assertTrue(near(pageColour(pages[0], .3f, .3f), Color.RED, 60));
        assertTrue(near(pageColour(pages[1], .3f, .3f), Color.BLUE, 60));
        // The share screen is given both pages, not just the one saved last.
        assertEquals(2, share.getIntent().getParcelableArrayListExtra("imageArrayList").size());
    }

    @Test
    public void sharePdfHasOnePagePerImageAtChosenQuality() throws Exception {
        ActivityController<ImageProcessActivity> process = process(camera(R.id.lv_iv_multiple_doc, page(Color.RED), page(Color.BLUE)), 2);
        save(process);
        ShareActivity share = save(process);
        String title = ((TextView) share.findViewById(R.id.et_title)).getText().toString();
        // The PDF is written under the app's external files folder as BelnoRa/<title>.pdf.
        File pdf = new File(AppHost.app().getExternalFilesDir(""), "BelnoRa/" + title + ".pdf");

        // Low quality is expected to encode each page as a JPEG at quality 30; dc(30) is 27.
        click(share, R.id.rb_low);
        click(share, R.id.ib_pdf_preview);
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        // One JPEG image per page, both at the low quality.
        assertEquals(Arrays.asList(dc(30), dc(30)), pdfImageTables(pdf));
        PdfViewerActivity viewer = (PdfViewerActivity) AppHost.next(share);
        // The PDF view's first child holds one view per page: two.
        assertEquals(2, ((ViewGroup) ((ViewGroup) viewer.findViewById(R.id.pdfView)).getChildAt(0)).getChildCount());
        AppHost.screenshot(viewer, new File("target/scan-pdf.png"));

        click(share, R.id.rb_high);
        // Sharing after choosing high quality rewrites the PDF; dc(90) is 3.
        click(share, R.id.btn_share);
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        // The share goes through a chooser; the PDF send intent is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Arrays.asList(dc(90), dc(90)), pdfImageTables(pdf));

        // Gmail missing: the alert says so; done goes back to the main screen
        click(share, R.id.ib_gmail);
        // With no Gmail on the device, a dialog with an OK button is shown.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        click(share, R.id.iv_done);
        // Done starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** First value of the luminance table that a JPEG encoder writes at this quality (IJG scaling). */
    static int dc(int quality) {
        // 16 is the first entry of the standard luminance table, scaled by the IJG rule and
        // rounded. dc(30): 5000 / 30 = 166 in integer division, (16 x 166 + 50) / 100 = 27;
        // dc(90): 200 - 180 = 20, (320 + 50) / 100 = 3.
        return (16 * (quality < 50 ? 5000 / quality : 200 - 2 * quality) + 50) / 100;
    }

    /** For each page of the PDF, in order, its image's first luminance table value (tells its JPEG quality). */
    static List<Integer> pdfImageTables(File pdf) throws Exception {
        // The PDF is read from disk, so it must have been written already.
        PdfReader reader = new PdfReader(pdf.getPath());
        List<Integer> tables = new ArrayList<>();
        // iText numbers pages from 1.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            // Each page's images are the XObjects of its resources.
            PdfDictionary objects = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            for (PdfName name : objects.getKeys()) {
                // Raw bytes are read without applying the stream filter, so a DCT image stays as
                // its JPEG file bytes.
                byte[] image = PdfReader.getStreamBytesRaw((PRStream) PdfReader.getPdfObject(objects.get(name)));
                // Stops 5 bytes before the end so that o + 5 always lies inside the array.
                for (int o = 0; o < image.length - 5; o++) {
                    // 0xFF 0xDB is the JPEG marker for a quantization table; it is followed by a
                    // two-byte length and a precision/table-id byte, so the first table value sits
                    // at o + 5.
                    if ((image[o] & 0xff) == 0xff && (image[o + 1] & 0xff) == 0xdb) {
                        // Only the first table found in each image is recorded, which gives one
                        // value per image, in page order.
                        tables.add(image[o + 5] & 0xff);
                        break;
                    }
                }
            }
        }
        // The reader holds the file open until it is closed.
        reader.close();
        return tables;
    }
}
