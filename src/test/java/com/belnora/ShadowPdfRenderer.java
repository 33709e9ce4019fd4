/*
 * Backs Robolectric's PdfRenderer and PdfRenderer.Page with a pdfbox-android PDDocument, so page
 * counts, sizes and bitmaps come from the real PDF bytes. The renderer shadow loads the whole
 * document in its constructor. Each page shadow reaches that same document through Shadow.extract
 * on its owning PdfRenderer, so pages work only while the renderer's document is open. Page sizes
 * are media-box points truncated to int, and render scales each page so its width fills the
 * bitmap.
 */
package com.belnora;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

/** Test stand-in for android.graphics.pdf.PdfRenderer (native pdfium, which Robolectric lacks): it opens the
 *  document and renders its pages with pdfbox-android, so the app's PdfRenderer code runs as on a device. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The PdfRenderer this shadow backs; openPage hands it to the Page constructor so the page
     * shadow can find this shadow again.
     */
    @RealObject
    private PdfRenderer real;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // pdfbox-android must be initialised with a context before PDDocument.load reads a
        // document.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Invokes Page's constructor reflectively; Robolectric routes it to
        // ShadowPage.__constructor__ with this renderer and the index.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    /** A page: its size in points, rendered to fill the destination bitmap. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer owner, int index) {
            // Extracts the owner's ShadowPdfRenderer, whose document field every page method below
            // reads.
            this.renderer = Shadow.extract(owner);
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            // The media-box width in PDF points, cut to an int: a 595.28 pt wide page reports 595.
            return (int) renderer.document.getPage(index).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) renderer.document.getPage(index).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            // The scale is bitmap width over page width: a 1190-pixel bitmap for a 595-point page
            // renders at 2.0, so the image comes out as wide as the destination.
            Bitmap page = new PDFRenderer(renderer.document).renderImage(index, destination.getWidth() / (float) getWidth());
            // A null source rect with the full-bitmap destination stretches the image over the
            // whole bitmap, which absorbs any height left over from rounding the scale.
            new Canvas(destination).drawBitmap(page, null, new Rect(0, 0, destination.getWidth(), destination.getHeight()), null);
        }

        @Implementation
        protected void close() {
        }
    }
}
