package com.belnora.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belnora.ImageProcessUtiles.PDFReport;
import com.belnora.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import es.dmoral.toasty.Toasty;

/**
 * Static helpers shared by the screens: device id, OTP number, moving and copying pages between
 * document folders, bitmaps for sharing and drawing, and the PDF page event.
 */
public class StaticClassMethod {

    private static final String TAG = StaticClassMethod.class.getSimpleName();

    /**
     * The device's Settings.Secure.ANDROID_ID; it names the guest folder.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNumberBetween(int min, int max) {
        // max - min + 1 is the count of values. For example, min 1000 and max 9999 give
        // nextInt(9000) + 1000, i.e. 1000 to 9999. max must be at least min, or nextInt throws.
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Moves inputDir + fileName into outputDir, creating outputDir when needed. A file that is
     * already in outputDir stays as it is; a different file of the same name in outputDir is not
     * overwritten. The last item of a batch shows the result once: addIcon marks the PDF import
     * flow.
     */
    public static void moveFile(Context context, boolean addIcon, boolean isLastItem, String inputDir, String fileName, String outputDir) {
        File source = new File(inputDir, fileName);
        File dir = new File(outputDir);
        File target = new File(dir, fileName);
        try {
            // Canonical paths compare equal for one file reached by different paths. Moving a file
            // onto itself therefore changes nothing and still reports success.
            if (!source.getCanonicalFile().equals(target.getCanonicalFile())) {
                // An existing target returns before the success message, even for the last item.
                if (target.exists()) {
                    Toasty.error(context, context.getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // rename is enough on one volume; otherwise copy the bytes and delete the original
                if (!source.renameTo(target)) {
                    // copyBytes throws on failure, so the source is deleted only after a complete
                    // copy.
                    copyBytes(source, target);
                    source.delete();
                }
            }
            if (isLastItem) {
                if (addIcon) {
                    Toasty.success(context, R.string.import_pdf_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    // The folder path follows the message text directly.
                    Toasty.success(context, context.getString(R.string.image_success_save) + outputDir, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "moveFile: " + e.getMessage(), e);
        }
    }

    /**
     * Copies inputDir + fileName into outputDir, creating outputDir when needed. A file of the
     * same name already in outputDir (the source itself included) is not overwritten.
     */
    public static void copyFile(Context context, boolean isLastItem, String inputDir, String fileName, String outputDir) {
        File dir = new File(outputDir);
        File target = new File(dir, fileName);
        // Checked before the folder is created, so a clash leaves the disk unchanged.
        if (target.exists()) {
            Toasty.error(context, context.getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The source is left in place; only moveFile removes it.
            copyBytes(new File(inputDir, fileName), target);
            if (isLastItem) {
                Toasty.success(context, context.getString(R.string.image_success_save) + outputDir, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Log.e(TAG, "copyFile: " + e.getMessage(), e);
        }
    }

    /**
     * FileOutputStream truncates the target first. Any IOException propagates to the caller.
     */
    private static void copyBytes(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.flush();
        out.close();
    }

    /**
     * Writes the bitmap as a PNG under the cache folder "temp" (a FileProvider cache-path of
     * authority com.belnora) so it can be shared; the file is replaced on every call.
     */
    public static File saveTempBitmap(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A fixed name, so the cache never holds more than one shared image.
        File file = new File(dir, "share_image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless; the quality value is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "saveTempBitmap: " + e.getMessage(), e);
        }
        // The file is returned even when writing failed.
        return file;
    }

    /**
     * Renders a (vector) drawable into a square bitmap of size x size pixels.
     */
    public static Bitmap getBitmapFromSvg(Context context, int drawableId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // ARGB_8888 keeps the drawable's transparent areas. For example, size 64 gives a 64 x 64
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds stretch the drawable to the square, whatever its own aspect ratio.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Page event of the exported PDFs: the footer of PDFReport ("printed on date ... Page x of y")
     * on every page.
     */
    public static class MyPdfPageEventHelper extends PDFReport {
    }
}
