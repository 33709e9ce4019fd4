/*
 * Robolectric tests that drive the page viewer through its real views and then check the saved
 * page file on disk. Setup writes two white JPEG pages into a "Lease" folder under
 * AppHost.userFolder(), starts MainActivity and clicks through to the first page. Each test picks
 * tools, colours, stamps or a signature, sends synthetic drags through the window's decor view and
 * saves. It then decodes the page and counts dark pixels in regions mapped from editor fractions
 * to bitmap pixels through the inverse of the source image matrix. Every click and drag helper
 * lays the window out at 1080x1920 and idles the main looper, so queued UI work has run before the
 * next step or assertion.
 */
package com.belnora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belnora.Activity.ImageProcessActivity;
import com.belnora.Activity.MainActivity;
import com.belnora.Fragment.FragmentHome;
import com.belnora.Fragment.FragmentPageView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Page markup from the page viewer (My docs -> document -> page): drawing tools, colour, size, undo/redo, stamps,
 *  signatures (also from the scan flow's ImageProcessActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PickedImageShadow.class)
public class PageMarkupTest {

    /**
     * The activity that click(View), drag(View, ...) and layout() act on; the recreation test
     * replaces it with a new instance.
     */
    MainActivity main;
    /**
     * The first page's file, which the tests decode after saving to see what was written over it.
     */
    File page;

    @Before
    public void openViewer() throws Exception {
        AppHost.loggedIn("9000000005", "Page Tester");
        File doc = new File(AppHost.userFolder(), "Lease");
        doc.mkdirs();
        page = new File(doc, "p1.jpg");
        jpeg(page);
        jpeg(new File(doc, "p2.jpg"));
        main = (MainActivity) AppHost.start();
        click(main.findViewById(R.id.lv_my_doc));
        GridView grid = main.findViewById(R.id.gv_folder);
        View item = null;
        // Scans adapter positions from 0 until the item named "Lease" appears; the loop has no
        // upper bound of its own, so it depends on that folder being listed in the grid.
        for (int i = 0; item == null || !((TextView) item.findViewById(R.id.tv_doc_name)).getText().toString().equals("Lease"); i++) {
            // A null convertView makes the adapter build a fresh item view for each position, used
            // only to read the name and to click.
            item = grid.getAdapter().getView(i, null, grid);
        }
        click(item.findViewById(R.id.lv_item));
        RecyclerView pages = main.findViewById(R.id.rv_folder);
        // Opens the page at adapter position 0, which the tests later read back from p1.jpg.
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_doc));
    }

    @Test
    public void eachToolDrawsWhereDraggedAndSaveWritesItOverThePage() throws Exception {
        ViewPager2 pager = main.findViewById(R.id.viewpager2_image);
        File next = new File(page.getParentFile(), "p2.jpg");
        // The second page's bytes are kept so the last assertion can show that saving wrote only
        // the page being edited.
        byte[] nextBefore = Files.readAllBytes(next.toPath());
        pager.setCurrentItem(1, false); // to the next page and back: that page's view is now the one made last
        layout();
        pager.setCurrentItem(0, false);
        layout();
        View shown = shownPage();
        PhotoEditorView editor = shown.findViewById(R.id.photoEditorView);
        // Four separate boxes as {x0, y0, x1, y1} fractions of the editor, one per tool, with gaps
        // of 0.2 of the width and 0.3 of the height, so each tool's marks can be counted on their
        // own.
        float[][] boxes = {{0.1f, 0.1f, 0.4f, 0.3f}, {0.6f, 0.1f, 0.9f, 0.3f}, {0.1f, 0.6f, 0.4f, 0.8f}, {0.6f, 0.6f, 0.9f, 0.8f}};
        int[] tools = {R.id.ll_brush, R.id.ll_rectangle, R.id.llright, R.id.ll_wrong};
        for (int i = 0; i < 4; i++) {
            click(shown.findViewById(tools[i]));
            // Picking a tool turns off pager swiping so the drag draws instead of paging; the save
            // below turns it back on.
            assertFalse(pager.isUserInputEnabled());
            drag(editor, boxes[i]);
        }
        AppHost.screenshot(main, new File("target/markup-tools.png"));
        click(main.findViewById(R.id.toolbar_save_btn));
        assertTrue(pager.isUserInputEnabled());
        Bitmap saved = BitmapFactory.decodeFile(page.getAbsolutePath());
        int all = 0;
        for (float[] box : boxes) {
            // The 30-pixel margin, in bitmap pixels, takes in stroke width and shape edges around
            // each dragged box.
            int inside = dark(saved, imageRect(editor, box, 30));
            assertTrue(inside > 100);
            all += inside;
        }
        // The dark pixels of the whole page equal the sum over the boxes only if no mark falls
        // outside the margined boxes and the boxes do not overlap, since an overlap would count
        // pixels twice.
        assertEquals(all, dark(saved, new Rect(0, 0, saved.getWidth(), saved.getHeight())));
        assertArrayEquals(nextBefore, Files.readAllBytes(next.toPath()));
    }

    @Test
    public void undoAndRedoGoBackAndForthAcrossTools() throws Exception {
        View shown = shownPage();
        PhotoEditorView editor = shown.findViewById(R.id.photoEditorView);
        float[] a = {0.1f, 0.1f, 0.4f, 0.3f}, b = {0.6f, 0.6f, 0.9f, 0.8f};
        click(shown.findViewById(R.id.ll_brush));
        drag(editor, a);
        click(shown.findViewById(R.id.ll_rectangle));
        drag(editor, b);
        // Two undos remove the rectangle and then the brush stroke; the single redo restores only
        // the brush stroke, so a must be drawn and b must be blank.
        click(shown.findViewById(R.id.iv_undo));
        click(shown.findViewById(R.id.iv_undo));
        click(shown.findViewById(R.id.iv_redo));
        click(main.findViewById(R.id.toolbar_save_btn));
        Bitmap saved = BitmapFactory.decodeFile(page.getAbsolutePath());
        assertTrue(dark(saved, imageRect(editor, a, 30)) > 100);
        assertEquals(0, dark(saved, imageRect(editor, b, 30)));
    }

    @Test
    public void colourAndSizeChangeTheStrokesDrawnAfterThem() throws Exception {
        View shown = shownPage();
        PhotoEditorView editor = shown.findViewById(R.id.photoEditorView);
        float[] thin = {0.1f, 0.2f, 0.9f, 0.2f}, thick = {0.1f, 0.6f, 0.9f, 0.6f};
        click(shown.findViewById(R.id.ll_brush));
        click(shown.findViewById(R.id.rl_color));
        RecyclerView colours = shown.findViewById(R.id.rv_color);
        click(colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_color)); // red
        click(shown.findViewById(R.id.rl_size));
        SeekBar size = shown.findViewById(R.id.sbSize);
        // The seek bar is set to 2 for the first stroke and 20 for the second, so the stroke
        // widths can be compared.
        size.setProgress(2);
        drag(editor, thin);
        size.setProgress(20);
        drag(editor, thick);
        click(main.findViewById(R.id.toolbar_save_btn));
        Bitmap saved = BitmapFactory.decodeFile(page.getAbsolutePath());
        // Both strokes are horizontal, so each box has no height and the rectangle is just the
        // stroke's y plus and minus 30 image pixels.
        Rect a = imageRect(editor, thin, 30), b = imageRect(editor, thick, 30);
        int x = saved.getWidth() / 2;
        // Counting dark pixels in a one-pixel-wide column at the image's centre x gives each
        // stroke's thickness in bitmap pixels.
        int thinWidth = dark(saved, new Rect(x, a.top, x + 1, a.bottom)), thickWidth = dark(saved, new Rect(x, b.top, x + 1, b.bottom));
        assertTrue(thinWidth > 0 && thinWidth <= 6);
        assertTrue(thickWidth >= 15);
        // The centre of the thick stroke must be red-dominant; the limits of 170 leave room for
        // anti-aliasing and JPEG blending.
        int c = saved.getPixel(x, b.centerY());
        assertTrue(Color.red(c) > 200 && Color.green(c) < 170 && Color.blue(c) < 170);
    }

    @Test
    public void stampIsImportedListedPlacedSavedAndDeleted() throws Exception {
        File picked = new File(main.getCacheDir(), "seal.png");
        // A solid red 120x80 PNG in the cache folder plays the picked image.
        Bitmap seal = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        seal.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            seal.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMyStamps();
        click(main.findViewById(R.id.iv_import_stamp));
        // Importing starts a chooser for a result; answering it with a file Uri stands for the
        // user picking the image.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        layout();
        File stamps = new File(AppHost.userFolder(), ".stamp");
        // The import copies one file into the hidden ".stamp" folder of the user folder.
        assertEquals(1, stamps.listFiles().length);
        RecyclerView list = main.findViewById(R.id.rv_stampList);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the thumbnail places the stamp; after saving, the page's centre pixel must be
        // red.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb_image));
        AppHost.screenshot(main, new File("target/markup-stamp.png"));
        click(main.findViewById(R.id.toolbar_save_btn));
        assertReddishCentre(BitmapFactory.decodeFile(page.getAbsolutePath()));

        // Reopening the stamp screen shows that the list comes from the stored file and not from
        // memory.
        openMyStamps();
        list = main.findViewById(R.id.rv_stampList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The cross removes both the stored file and the list entry.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cross));
        assertEquals(0, stamps.listFiles().length);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_stampList)).getAdapter().getItemCount());
    }

    @Test
    public void stampThatCannotBeReadIsNotImported() throws Exception {
        openMyStamps();
        click(main.findViewById(R.id.iv_import_stamp));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The returned Uri names a file that was never written, so the import has nothing to read.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "gone.png"))));
        layout();
        File[] stamps = new File(AppHost.userFolder(), ".stamp").listFiles();
        // listFiles() returns null when the ".stamp" folder was never made, so either outcome
        // means nothing was imported.
        assertTrue(stamps == null || stamps.length == 0);
    }

    @Test
    public void appLeftOnThePageViewerComesBackAfterItsProcessWasEnded() throws Exception {
        Bundle state = new Bundle();
        // The saved bundle carries the viewer's state into the recreated activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        // a new process: MainActivity's toolbar views are not set until it makes its own
        for (String view : new String[]{"fab_scan", "toolbar_save_btn", "toolbar_share", "toolbar_pdf", "toolbar_search", "toolbar_more"}) {
            ReflectionHelpers.setStaticField(MainActivity.class, view, null);
        }
        // setup(state) runs create, start and resume with the bundle; the test expects the home
        // fragment instead of the page viewer.
        main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        layout();
        assertEquals(FragmentHome.class, currentFragment(main).getClass());
    }

    @Test
    public void signatureDrawnAcceptedPlacedAndSavedOverThePage() throws Exception {
        click(shownPage().findViewById(R.id.ll_signature));
        // Signing from the viewer opens the signature pad, is drawn on, and getsign places the
        // drawing on the page.
        click(main.findViewById(R.id.btn_signature));
        sign(main, "target/markup-signature-pad.png");
        click(main.findViewById(R.id.getsign));
        AppHost.screenshot(main, new File("target/markup-signature-placed.png"));
        Button save = main.findViewById(R.id.btn_save);
        // Save is enabled only once a signature has been placed.
        assertTrue(save.isEnabled());
        click(save);
        assertSignedCentre(BitmapFactory.decodeFile(page.getAbsolutePath()));
        // After saving, the container shows the page viewer again.
        assertEquals(FragmentPageView.class, currentFragment(main).getClass());
    }

    @Test
    public void cancelledSignatureLeavesThePageAsItWas() throws Exception {
        byte[] before = Files.readAllBytes(page.toPath());
        click(shownPage().findViewById(R.id.ll_signature));
        click(main.findViewById(R.id.btn_signature));
        sign(main, null);
        click(main.findViewById(R.id.cancel));
        // Cancelling the pad leaves nothing placed, so save stays disabled.
        assertFalse(main.findViewById(R.id.btn_save).isEnabled());
        main.onBackPressed();
        // Idling lets the back press's fragment transaction finish before the fragment is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(FragmentPageView.class, currentFragment(main).getClass());
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));
    }

    @Test
    public void signatureInTheScanFlowIsSavedIntoThePage() throws Exception {
        // ImageProcessActivity uses OpenCV, so the native library must load first.
        assertTrue(OpenCVLoader.initDebug());
        File crop = new File(AppHost.userFolder(), ".temp/BelnoRa_crop.jpeg");
        crop.getParentFile().mkdirs();
        jpeg(crop);
        ArrayList<String> crops = new ArrayList<>(Collections.singletonList(crop.getAbsolutePath()));
        // The scan flow gets the crop path list and captureCamera false, the way it would be
        // reached from a gallery pick.
        Activity process = AppHost.open(new Intent(main, ImageProcessActivity.class)
                .putStringArrayListExtra("pathArrayList", crops).putExtra("captureCamera", false));
        waitFor(process);
        click(process, process.findViewById(R.id.iv_signature));
        // As in the viewer, save stays disabled until a signature is placed.
        assertFalse(process.findViewById(R.id.btn_save).isEnabled());
        click(process, process.findViewById(R.id.btn_signature));
        sign(process, null);
        click(process, process.findViewById(R.id.getsign));
        AppHost.screenshot(process, new File("target/process-signature.png"));
        click(process, process.findViewById(R.id.btn_save));
        // Saving the signature writes it into the crop file itself.
        assertSignedCentre(BitmapFactory.decodeFile(crop.getAbsolutePath()));
        // Waits again for the progress dialog to close and for iv_save to be enabled before the
        // final save is clicked.
        waitFor(process);
        click(process, process.findViewById(R.id.iv_save));
        // The final save starts the next activity with an "imageArrayList" of Uris; the first
        // one's path must also hold the signature.
        Uri saved = shadowOf(process).getNextStartedActivity().<Uri>getParcelableArrayListExtra("imageArrayList").get(0);
        assertSignedCentre(BitmapFactory.decodeFile(saved.getPath()));
    }

    // --- helpers ---

    static void jpeg(File file) throws IOException {
        // A 600x800 white page; the tests rely on a blank page having no pixels below the dark
        // threshold used by dark().
        Bitmap white = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Page viewer -> Stamp -> "My stamps": the stamp screen for the page shown. */
    void openMyStamps() {
        click(shownPage().findViewById(R.id.ll_stamp));
        // Chooses the "My stamps" option from the stamp dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_mydocs));
    }

    /** Signs on the signature pad with two strokes. */
    void sign(Activity activity, String png) throws IOException {
        // The pad is the first child of canvasLayout.
        View pad = ((ViewGroup) activity.findViewById(R.id.canvasLayout)).getChildAt(0);
        // Two strokes across the middle of the pad, one rising and one falling, so the signature
        // covers its centre.
        drag(activity, pad, new float[]{0.2f, 0.6f, 0.5f, 0.3f});
        drag(activity, pad, new float[]{0.5f, 0.3f, 0.8f, 0.7f});
        if (png != null) AppHost.screenshot(activity, new File(png));
    }

    static Fragment currentFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    static void assertReddishCentre(Bitmap image) {
        int c = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // The limits below 100 for green and blue are stricter than in the colour test, since a
        // stamp fills the centre with flat red.
        assertTrue(Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100);
    }

    /** Strokes in the middle half of the image, where the signature is placed. */
    static void assertSignedCentre(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        // For a 600x800 page this is x 150 to 450 and y 200 to 600.
        assertTrue(dark(image, new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4)) > 100);
    }

    /** Lets ImageProcessActivity's background filter task finish: its progress dialog closes. */
    static void waitFor(Activity activity) throws InterruptedException {
        // Polls up to 400 times at 50 ms, about 20 seconds, idling the looper each time;
        // getLatestDialog() must already hold the progress dialog.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.iv_save).isEnabled());
    }

    void click(View view) {
        click(main, view);
    }

    static void click(Activity activity, View view) {
        // Laying out before the click gives the view its size and position; laying out after
        // measures what the click changed.
        layout(activity);
        view.performClick();
        ShadowLooper.idleMainLooper();
        layout(activity);
    }

    void layout() {
        layout(main);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 1080x1920 is the configured w360dp-h640dp screen at xxhdpi's factor of 3 (360 x 3 and
        // 640 x 3).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The root view of the page the viewer shows. */
    View shownPage() {
        ViewPager2 pager = main.findViewById(R.id.viewpager2_image);
        // ViewPager2's first child is its inner RecyclerView; the layout manager returns the item
        // view for the current page.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    void drag(View view, float[] box) {
        drag(main, view, box);
    }

    /** A finger drag over the view, from and to fractions of its size {x0, y0, x1, y1}, sent through the window. */
    static void drag(Activity activity, View view, float[] box) {
        int[] at = new int[2];
        // Window coordinates are used because the events go to the decor view and reach the editor
        // through normal hit testing.
        view.getLocationInWindow(at);
        float w = view.getWidth(), h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // Sends 11 events 10 ms apart: DOWN at i = 0, MOVE for i = 1 to 9 with f = (i - 1) / 9, so
        // 0 to 8/9, and UP at i = 10 with f = 1, the end point; at i = 5, for example, f = 4/9.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = i == 0 ? 0 : (i - 1) / 9f;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, at[0] + w * (box[0] + (box[2] - box[0]) * f),
                    at[1] + h * (box[1] + (box[3] - box[1]) * f), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(e);
            // Recycling returns each event to the pool once the window has handled it.
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The image pixels under the editor area between two points given as fractions of the editor's size, plus a margin. */
    static Rect imageRect(PhotoEditorView editor, float[] box, int margin) {
        Matrix toImage = new Matrix();
        // Inverting the source image's matrix maps editor coordinates to bitmap pixels; if the
        // matrix scaled by 2, editor x 200 would map to bitmap x 100.
        editor.getSource().getImageMatrix().invert(toImage);
        float[] p = {editor.getWidth() * box[0], editor.getHeight() * box[1], editor.getWidth() * box[2], editor.getHeight() * box[3]};
        toImage.mapPoints(p);
        // The margin is added after mapping, so it is in bitmap pixels; the bounds may fall off
        // the image, which dark() clamps.
        return new Rect((int) p[0] - margin, (int) p[1] - margin, (int) p[2] + margin, (int) p[3] + margin);
    }

    /** Pixels in the rectangle darker than light grey. */
    static int dark(Bitmap image, Rect r) {
        int n = 0;
        // The loops are clamped to the bitmap, so a rectangle reaching past its edges counts only
        // the pixels inside.
        for (int y = Math.max(0, r.top); y < Math.min(image.getHeight(), r.bottom); y++) {
            for (int x = Math.max(0, r.left); x < Math.min(image.getWidth(), r.right); x++) {
                int c = image.getPixel(x, y);
                // A pixel counts when its channels sum below 600, an average under 200; pure red
                // (255 + 0 + 0 = 255) counts, white (765) does not.
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 600) n++;
            }
        }
        return n;
    }
}
