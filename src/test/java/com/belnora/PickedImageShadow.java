package com.belnora;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Robolectric's MediaStore.Images.Media.getBitmap hands back a blank 100x100 bitmap; this decodes the picked
 *  image's bytes, as the platform does. */
@Implements(MediaStore.Images.Media.class)
public class PickedImageShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed once decoded. Bytes that BitmapFactory cannot read give a null
        // bitmap rather than an exception, and the unreadable-image test relies on that.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
