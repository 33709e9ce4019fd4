package com.belnora.Activity;

import android.net.Uri;
import android.os.Bundle;

import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows a PDF. Extras: "sharePdf", the PDF's Uri as a string, and "filename", the title.
 */
public class PdfViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        setTitle(getIntent().getStringExtra("filename"));
        PDFView pdfView = findViewById(R.id.pdfView);
        // "sharePdf" must be a Uri string. ShareActivity passes a FileProvider content Uri here,
        // not a file path.
        pdfView.fromUri(Uri.parse(getIntent().getStringExtra("sharePdf"))).load();
    }
}
