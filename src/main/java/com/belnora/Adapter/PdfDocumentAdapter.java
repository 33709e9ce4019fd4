/*
 * Feeds an existing file on disk to the Android print framework as a single document. onLayout
 * reports a document with an unknown page count. onWrite copies the file at pathName byte for byte
 * into the print destination in 16 KB chunks. It then reports every page written, or cancellation
 * or failure, through the framework callbacks.
 */
package com.belnora.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfDocumentAdapter extends PrintDocumentAdapter {

    private static final String TAG = PdfDocumentAdapter.class.getSimpleName();
    Context context = null;
    String pathName = "";

    public PdfDocumentAdapter(Context context, String pathName) {
        this.context = context;
        this.pathName = pathName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        // If the job was cancelled before layout, only the cancellation is reported and no
        // document info is produced.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(" file name");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The second argument is true only when the new print attributes differ from the old
            // ones. This tells the framework the layout changed.
            callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {

        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(new File(pathName));
            output = new FileOutputStream(destination.getFileDescriptor());
            // Each read takes up to 16384 bytes, and the loop ends at end of file (read returns
            // -1) or when cancellation is seen. Example: a 40,000-byte file is written as 16384,
            // 16384 and 7232 bytes.
            byte[] buf = new byte[16384];
            int bytesRead;
            while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                output.write(buf, 0, bytesRead);
            }

            // Cancellation is checked again after the loop, because the loop can exit for either
            // reason.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // ALL_PAGES is reported whatever pageRanges asked for, because the whole file is
                // copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }


        } catch (Exception e) {
            // Any exception, for example no file at pathName, is reported to the framework as a
            // failure with its message.
            callback.onWriteFailed(e.getMessage());
            Log.e(TAG, "onWrite: ", e);
        } finally {

            if (input != null) {
                try {
                    input.close();
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    // A failure while closing is only logged, because the write result has already
                    // been reported.
                    Log.e(TAG, "onWrite: ", e);
                }
            }

        }
    }
}
