/*
 * Renders synchronously: load() opens the document and draws every page up front at a fixed 1.5
 * scale on the calling thread, where the library decodes in the background. An IOException is only
 * logged.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-pdf-viewer's PDFView (com.github.mhiew:android-pdf-viewer), whose pdfium
 * renderer is native Android code that cannot run on this host. It keeps the library's
 * fromUri(uri).load() call and shows every page, top to bottom in a scrolling column, as a bitmap
 * rendered by the served pdfbox-android.
 */
public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";
    private static final float RENDER_SCALE = 1.5f;
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    private void render(Uri uri) {
        pages.removeAllViews();
        PDFBoxResourceLoader.init(getContext().getApplicationContext());
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             PDDocument document = PDDocument.load(in)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                Bitmap page = renderer.renderImage(i, RENDER_SCALE);
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(page);
                pages.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException e) {
            Log.e(TAG, "render: " + e.getMessage(), e);
        }
    }

    public class Configurator {
        private final Uri uri;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public void load() {
            render(uri);
        }
    }
}
