/*
 * Reads the page paths from the intent, shows the first page and titles the document after that
 * page's folder. It then builds a PDF from all pages in a background task each time an export
 * button is pressed. CreatePdf fixes the output file when it is created, taking the name from the
 * title field, and writes one A4 page per image at the quality chosen in the radio group. On
 * success it hands the file to the share sheet, Gmail, the print service or the in-app viewer,
 * chosen by its mode string.
 */
package com.belnora.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;

import com.belnora.Adapter.PdfDocumentAdapter;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;
import com.belnora.Utils.StaticClassMethod;
import com.belnora.Utils.StaticData;
import com.belnora.databinding.ActivityShareBinding;
import com.bumptech.glide.Glide;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Last step of a scan: shows the document's first page and exports its pages as one PDF (share,
 * Gmail, print, preview) at the chosen quality. Done returns to the main screen; back returns to
 * ImageProcessActivity, which may then save the last page again.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShareActivity.class.getSimpleName();
    /**
     * Checked before the Gmail export and used to aim the mail intent at that app only.
     */
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private ActivityShareBinding binding;
    private ArrayList<Uri> imageArrayList;
    private Boolean captureCamera = false;
    // JPEG quality of the pages inside the PDF: 90 high, 60 medium, 30 low.
    private int compressionLevel = 90;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Each Uri's string is a file path, and the list must hold at least one page for the title
        // and thumbnail below.
        imageArrayList = getIntent().getParcelableArrayListExtra("imageArrayList");
        captureCamera = getIntent().getBooleanExtra("captureCamera", false);

        // The pages are plain paths; the document is the folder holding them.
        File firstPage = new File(String.valueOf(imageArrayList.get(0)));
        // The field starts with the folder's name, and getOutputPDFFile falls back to that name
        // when the field is left empty.
        binding.etTitle.setText(firstPage.getParentFile().getName());
        Glide.with(this).load(firstPage).into(binding.ivThumbnail);

        // High is checked before the listener exists, matching the starting compressionLevel of
        // 90.
        binding.rgPdfSetting.check(R.id.rb_high);
        binding.rgPdfSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids not listed leave the level unchanged; a new level only affects PDFs built
                // afterwards.
                switch (checkedId) {
                    case R.id.rb_high:
                        compressionLevel = 90;
                        break;
                    case R.id.rb_medium:
                        compressionLevel = 60;
                        break;
                    case R.id.rb_low:
                        compressionLevel = 30;
                        break;
                }
            }
        });
        binding.ivBackArrow.setOnClickListener(this);
        binding.ivDone.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.ibGmail.setOnClickListener(this);
        binding.ibPrint.setOnClickListener(this);
        binding.ibPdfPreview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                onBackPressed();
                break;
            case R.id.iv_done:
            case R.id.btn_continue:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity, so the scan
                // screens leave the stack, and this screen finishes too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_share:
                // Each export builds the PDF again, so it uses the current title and quality.
                new CreatePdf("share").execute();
                break;
            case R.id.ib_gmail:
                // Without Gmail installed, no PDF is built and a dialog says so.
                if (isAppAvailable(this, GMAIL_PACKAGE)) {
                    new CreatePdf("gmail").execute();
                } else {
                    showAppNotInstalledDialog();
                }
                break;
            case R.id.ib_print:
                new CreatePdf("print_pdf").execute();
                break;
            case R.id.ib_pdf_preview:
                new CreatePdf("view").execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // ImageProcessActivity reads this to allow saving its last page again.
        StaticData.IS_BACK_FROM = ShareActivity.class.getSimpleName();
        super.onBackPressed();
    }

    //=============================PDF_AND_SHARE===========================================================================================>
    public class CreatePdf extends AsyncTask<Void, Void, Boolean> {
        private final String mode;
        /**
         * Initialised when the task is constructed on the main thread, so the title field is read
         * at the click, not in the background.
         */
        private final File pdfFile = getOutputPDFFile();

        public CreatePdf(String mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // iText's A4 page is 595 by 842 points.
                Document document = new Document(PageSize.A4);
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                writer.setPageEvent(new StaticClassMethod.MyPdfPageEventHelper());
                document.open();
                for (Uri uri : imageArrayList) {
                    // One page per image, the image fitted and centred on an A4 page.
                    document.newPage();
                    // The Uri's string is read as a file path, and the full bitmap is re-encoded
                    // as JPEG at the quality chosen when each page is reached.
                    Bitmap bmp = BitmapFactory.decodeFile(String.valueOf(uri));
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream);
                    Image image = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio within 595 by 837 points: a 1000 by 2000
                    // image scales by min(0.595, 0.4185) to about 418.5 by 837, and the line below
                    // places it at x 88.25, y 2.5.
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 5);
                    image.setAbsolutePosition((PageSize.A4.getWidth() - image.getScaledWidth()) / 2, (PageSize.A4.getHeight() - image.getScaledHeight()) / 2);
                    document.add(image);
                }
                // Closing the document finishes the file; the result tells onPostExecute whether
                // to go on.
                document.close();
                return true;
            } catch (IOException | DocumentException e) {
                Log.e(TAG, "CreatePdf: ", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            dismissProgressDialog();
            // A failed build only takes down the progress dialog.
            if (!done) {
                return;
            }
            // The authority must match the app's FileProvider declaration, and the file must lie
            // under one of its configured paths, or getUriForFile throws.
            Uri pdfUri = FileProvider.getUriForFile(ShareActivity.this, "com.belnora", pdfFile);
            // Only the four mode strings used in onClick are handled; any other builds the PDF and
            // does nothing more.
            switch (mode) {
                case "share":
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.watermark_belnora));
                    shareIntent.setType("application/pdf");
                    // Lets the receiving app read the content Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.chooser_title)));
                    break;
                case "gmail":
                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, pdfFile.getName());
                    mailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.watermark_belnora));
                    mailIntent.setType("application/pdf");
                    mailIntent.setPackage(GMAIL_PACKAGE);
                    mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(mailIntent);
                    break;
                case "print_pdf":
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    // Printing reads the file through its path rather than through the content
                    // Uri.
                    printManager.print("Document", new PdfDocumentAdapter(ShareActivity.this, pdfFile.getAbsolutePath()), new PrintAttributes.Builder().build());
                    break;
                case "view":
                    Intent viewIntent = new Intent(ShareActivity.this, PdfViewerActivity.class);
                    // The viewer gets the content Uri as a string and parses it back.
                    viewIntent.putExtra("sharePdf", pdfUri.toString());
                    viewIntent.putExtra("filename", pdfFile.getName());
                    startActivity(viewIntent);
                    break;
            }
        }
    }

    /**
     * BelnoRa/<title>.pdf in the app's external files folder (shared storage root before API 30),
     * where the detail screens put their PDFs too.
     */
    private File getOutputPDFFile() {
        File directory;
        // From API 30 the app's own external files folder is used; older versions use the shared
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            directory = new File(getExternalFilesDir(""), "BelnoRa");
        } else {
            directory = new File(Environment.getExternalStorageDirectory(), "BelnoRa");
        }
        directory.mkdirs();
        // Typing "Receipts " gives BelnoRa/Receipts.pdf, and an empty field falls back to the
        // first page's folder name; the same title writes over the earlier PDF.
        String title = Objects.requireNonNull(binding.etTitle.getText()).toString().trim();
        if (title.isEmpty()) {
            title = new File(String.valueOf(imageArrayList.get(0))).getParentFile().getName();
        }
        return new File(directory, title + ".pdf");
    }
    //=============================================End==========================================================================================

    private void showAppNotInstalledDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_not_installed_alert);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width with height as needed, and a transparent window background so only the
        // layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
