/*
 * Crops Android bitmaps and captures them from an OpenGL surface. removeTransparency scans the
 * pixel array from each side in turn to find the smallest box holding every pixel that is not
 * exactly transparent, then copies that box out. Each later scan starts inside the bounds the
 * earlier scans found. createBitmapFromGLSurface reads the GL framebuffer at the surface view's
 * size, flips the rows and reorders the channels into a second array, and wraps that array as an
 * ARGB_8888 bitmap. It returns null if the read throws GLException.
 */
package com.belnora.Utils.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

class BitmapUtil {
    /**
     * Crops the input drawing to the bounds of its non-transparent pixels.
     *
     * @return cropped bitmap
     */
    static Bitmap removeTransparency(Bitmap bitmap) {
        // These defaults cover the whole bitmap, so a fully transparent input hits no break and
        // comes back at full size.
        int firstX = 0, firstY = 0;
        int lastX = bitmap.getWidth() - 1;
        int lastY = bitmap.getHeight() - 1;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Columns are scanned left to right, and each column top to bottom; the first column with
        // any non-transparent pixel becomes the left edge.
        loop:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    firstX = x;
                    break loop;
                }
            }
        }

        // Columns left of firstX are already known to be empty, so this row scan only checks from
        // firstX rightward.
        loop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = firstX; x < bitmap.getWidth(); x++) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    firstY = y;
                    break loop;
                }
            }
        }

        // The right and bottom edges are found the same way from the far sides, limited to the
        // area past firstX and firstY.
        loop:
        for (int x = bitmap.getWidth() - 1; x >= firstX; x--) {
            for (int y = bitmap.getHeight() - 1; y >= firstY; y--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    lastX = x;
                    break loop;
                }
            }
        }

        loop:
        for (int y = bitmap.getHeight() - 1; y >= firstY; y--) {
            for (int x = bitmap.getWidth() - 1; x >= firstX; x--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    lastY = y;
                    break loop;
                }
            }
        }

        // lastX and lastY are the last opaque column and row, so the width and height include
        // them; content at x = 10 to 20 yields width 11.
        return Bitmap.createBitmap(bitmap, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
    }

    static Bitmap createBitmapFromGLSurface(GLSurfaceView glSurfaceView, GL10 gl) throws OutOfMemoryError {
        int width = glSurfaceView.getWidth();
        int height = glSurfaceView.getHeight();
        // Two full-size arrays are held at once, one for the raw GL read and one for the reordered
        // result, which is why large surfaces can raise OutOfMemoryError.
        int bitmapBuffer[] = new int[width * height];
        int bitmapSource[] = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);
        try {
            gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            for (int row = 0; row < height; row++) {
                int sourceOffset = row * width;
                // glReadPixels returns rows bottom-up, so source row 0 lands in the last target
                // row; with height 100, row 0 goes to row 99.
                int targetOffset = (height - row - 1) * width;
                for (int column = 0; column < width; column++) {
                    // The mask keeps alpha and green in place and trades the low byte with bits 16
                    // to 23, so 0xFF112233 becomes 0xFF332211.
                    int pix = bitmapBuffer[sourceOffset + column];
                    // Flip vertically and swap the red and blue channels of the OpenGL pixels
                    bitmapSource[targetOffset + column] = (pix & 0xff00ff00) | ((pix << 16) & 0xff0000) | ((pix >> 16) & 0xff);
                }
            }
        } catch (GLException ex) {
            // A failed read gives null rather than a bitmap, so callers must check the result.
            return null;
        }
        return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
    }
}
